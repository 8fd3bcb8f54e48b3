package org.havi.ui;

import java.awt.Color;

/**
 * A configuration of an HBackgroundDevice. The background shows a single colour; a port's
 * subclass says which device it belongs to and paints it.
 */
public class HBackgroundConfiguration extends HScreenConfiguration {

    /**
     * Only ports create configurations.
     */
    protected HBackgroundConfiguration() {
    }

    /**
     * Returns the device this configuration belongs to.
     *
     * @return the device, or null in this base class.
     */
    public HBackgroundDevice getDevice() {
        return null;
    }

    /**
     * Returns a template describing this configuration.
     *
     * @return the template, or null in this base class.
     */
    public HBackgroundConfigTemplate getConfigTemplate() {
        return null;
    }

    /**
     * Returns the colour of the background.
     *
     * @return the colour, or null in this base class.
     */
    public Color getColor() {
        return null;
    }

    /**
     * Sets the colour of the background. This base class has no background to colour and does
     * nothing.
     *
     * @param color the new colour.
     * @exception HPermissionDeniedException if the caller does not hold the device.
     * @exception HConfigurationException if the colour cannot be shown.
     */
    public void setColor(Color color) throws HPermissionDeniedException, HConfigurationException {
    }
}
