package org.havi.ui;

import org.havi.ui.event.HFocusEvent;

/**
 * Implemented by components that take part in focus navigation and receive HFocusEvents.
 */
public interface HNavigationInputPreferred {

    /**
     * Returns the key codes for which a navigation target has been set.
     *
     * @return the key codes, or null if none has been set.
     */
    public int[] getNavigationKeys();

    /**
     * Handles a focus gained, focus lost or focus transfer event.
     *
     * @param e the event.
     */
    public void processHFocusEvent(HFocusEvent e);
}
