package org.havi.ui;

/**
 * Thrown when a matte cannot be set on an HMatteLayer.
 */
public class HMatteException extends Exception {

    /**
     * Constructs an HMatteException without a message.
     */
    public HMatteException() {
        super();
    }

    /**
     * Constructs an HMatteException with a message.
     *
     * @param message the reason.
     */
    public HMatteException(String message) {
        super(message);
    }
}
