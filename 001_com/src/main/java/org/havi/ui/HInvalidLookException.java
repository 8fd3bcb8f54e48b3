package org.havi.ui;

/**
 * Thrown when a look is set on an HVisible that cannot be drawn with it.
 */
public class HInvalidLookException extends Exception {

    /**
     * Constructs an HInvalidLookException.
     */
    public HInvalidLookException() {
        super();
    }
}
