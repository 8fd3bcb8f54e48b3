package org.havi.ui;

/**
 * The device that shows video on an HScreen. A port's subclass supplies its configurations and
 * its video source and controller.
 */
public class HVideoDevice extends HScreenDevice {

    /**
     * Only ports create devices.
     */
    protected HVideoDevice() {
    }

    /**
     * Returns the configurations this device can take.
     *
     * @return the configurations, or null in this base class.
     */
    public HVideoConfiguration[] getConfigurations() {
        return null;
    }

    /**
     * Returns the configuration the device starts with.
     *
     * @return the configuration, or null in this base class.
     */
    public HVideoConfiguration getDefaultConfiguration() {
        return null;
    }

    /**
     * Returns the configuration that best meets the template.
     *
     * @param template the wanted configuration.
     * @return the best configuration, or null if none meets the template's requirements.
     */
    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate template) {
        return (HVideoConfiguration) selectBest(getConfigurations(), template);
    }

    /**
     * Returns the configuration in force.
     *
     * @return the configuration, or null in this base class.
     */
    public HVideoConfiguration getCurrentConfiguration() {
        return null;
    }

    /**
     * Changes the configuration of the device. This base class has no configurations and
     * changes nothing.
     *
     * @param config the new configuration.
     * @return true if the configuration was changed.
     * @exception HPermissionDeniedException if the caller does not hold the device.
     * @exception HConfigurationException if the device cannot take the configuration.
     */
    public boolean setVideoConfiguration(HVideoConfiguration config)
            throws SecurityException, HPermissionDeniedException, HConfigurationException {
        return false;
    }

    /**
     * Returns the source of the video shown.
     *
     * @return the source, or null in this base class.
     */
    public Object getVideoSource() throws SecurityException, HPermissionDeniedException {
        return null;
    }

    /**
     * Returns the player that controls the video shown.
     *
     * @return the controller, or null in this base class.
     */
    public Object getVideoController() throws SecurityException, HPermissionDeniedException {
        return null;
    }
}
