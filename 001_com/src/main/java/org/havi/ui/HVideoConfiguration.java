package org.havi.ui;

/**
 * A configuration of an HVideoDevice. A port's subclass says which device it belongs to and
 * describes it.
 */
public class HVideoConfiguration extends HScreenConfiguration {

    /**
     * Only ports create configurations.
     */
    protected HVideoConfiguration() {
    }

    /**
     * Returns the device this configuration belongs to.
     *
     * @return the device, or null in this base class.
     */
    public HVideoDevice getDevice() {
        return null;
    }

    /**
     * Returns a template describing this configuration.
     *
     * @return the template, or null in this base class.
     */
    public HVideoConfigTemplate getConfigTemplate() {
        return null;
    }
}
