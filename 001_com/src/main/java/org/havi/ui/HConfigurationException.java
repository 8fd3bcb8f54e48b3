package org.havi.ui;

/**
 * Thrown when a screen device cannot take the requested configuration.
 */
public class HConfigurationException extends Exception {

    /**
     * Constructs an HConfigurationException.
     */
    public HConfigurationException() {
        super();
    }
}
