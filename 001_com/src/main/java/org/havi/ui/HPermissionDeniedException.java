package org.havi.ui;

/**
 * Thrown when a screen device operation is refused because the caller does not hold the
 * device.
 */
public class HPermissionDeniedException extends Exception {

    /**
     * Constructs an HPermissionDeniedException.
     */
    public HPermissionDeniedException() {
        super();
    }
}
