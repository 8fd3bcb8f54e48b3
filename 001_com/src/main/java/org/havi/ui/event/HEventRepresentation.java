package org.havi.ui.event;

/**
 * An HEventRepresentation describes how a key is represented to the user. The toolkit's
 * capabilities hand one out per key code, or null for a key it does not support.
 */
public class HEventRepresentation {

    /**
     * Only the toolkit's capabilities create representations.
     */
    protected HEventRepresentation() {
    }
}
