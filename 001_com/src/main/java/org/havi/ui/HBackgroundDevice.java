package org.havi.ui;

import com.brasafen.havi.ui.ExtendedBackgroundConfiguration;

/**
 * Represents the background graphics device that displays graphical content beneath the level of all other available
 * HBackgroundDevice instances.
 */
public class HBackgroundDevice extends HScreenDevice {
    /**
     * Constructs an HBackgroundDevice instance.
     */
    protected HBackgroundDevice() {
    }

    /**
     * Returns the configuration objects of this instance of HBackgroundDevice.
     *
     * @return an array of configuration objects available for this device; if no configuration objects are available,
     * this method returns null.
     */
    public HBackgroundConfiguration[] getConfigurations() {
        return null;
    }

    /**
     * Returns an HBackgroundConfiguration object supported by the device, according to the end-user's native
     * configuration settings.
     *
     * @return the configuration object.
     */
    public HBackgroundConfiguration getDefaultConfiguration() {
        return null;
    }

    /**
     * Returns the HBackgroundConfiguration object of this instance of HBackgroundDevice that is closest to the
     * specified HBackgroundConfigTemplate. Returns <code>null</code> if no HBackgroundConfiguration closely matches the
     * HBackgroundConfigTemplate.
     *
     * @param template the HBackgroundConfigTemplate of the desired configuration.
     * @return the HBackgroundConfiguration object; if the configuration object is not found, then it will return a null
     * reference instead.
     */
    public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate template) {
        return (HBackgroundConfiguration)selectBest(getConfigurations(), template);
    }

    /**
     * Returns the HBackgroundConfiguration of this instance of HBackgroundDevice that is closest to the specified
     * array of HBackgroundConfigTemplates. Returns <code>null</code> if no HBackgroundConfiguration closely matches
     * the array of HBackgroundConfigTemplates.
     *
     * @param templates the array of HBackgroundConfigTemplate objects.
     * @return the HBackgroundConfiguration that is closest to the array of HBackgroundConfigTemplates; if none is
     * found, then it will return a null reference instead.
     */
    public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate[] templates) {
        return (HBackgroundConfiguration)selectBest(getConfigurations(), templates);
    }

    /**
     * Return a measure of how well the given template matches the given configuration.
     * Adds the background-specific preferences to the score computed by the superclass.
     *
     * @return -1 if there is no match (not all required characteristics are met), otherwise the match score.
     */
    int scoreConfiguration(HScreenConfiguration screenConfig, HScreenConfigTemplate screenConfigTemplate) {
        // A -1 from the base checks is passed straight through as no match.
        int totalScore = super.scoreConfiguration(screenConfig, screenConfigTemplate);
        if (totalScore == -1) {
            return -1;
        }
        HBackgroundConfiguration config = (HBackgroundConfiguration)screenConfig;
        HBackgroundConfigTemplate template = (HBackgroundConfigTemplate)screenConfigTemplate;
        int pref;
        boolean ok = false;

        // Priority 3 skips the feature. 1 requires it and 5 forbids it; breaking either gives -1.
        // 2 prefers the feature and 4 prefers its absence, each adding 65536 when met.
        if ((pref = template.getPreferencePriority(HBackgroundConfigTemplate.CHANGEABLE_SINGLE_COLOR)) != 3) {
            // The configuration must be an ExtendedBackgroundConfiguration, or this cast throws a
            // ClassCastException.
            boolean changeable = ((ExtendedBackgroundConfiguration)config).getChangeableSingleColor();

            if ((pref == 1 && !changeable) ||
                    (pref == 5 && changeable)) {
                return -1; // exclude causes no match
            } else {
                ok = (pref == 2 && changeable) ||
                        (pref == 4 && !changeable);
                if (ok) {
                    // One preference met counts more than a small base score. A base of 10 with
                    // both preferences met totals 10 + 131072.
                    totalScore += 65536;
                }
            }
        }
        // The same priority rules apply to the still-image feature.
        if ((pref = template.getPreferencePriority(HBackgroundConfigTemplate.STILL_IMAGE)) != 3) {
            boolean stillImage = ((ExtendedBackgroundConfiguration)config).getStillImage();

            if ((pref == 1 && !stillImage) ||
                    (pref == 5 && stillImage)) {
                return -1; // exclude causes no match
            } else {
                ok = (pref == 2 && stillImage) ||
                        (pref == 4 && !stillImage);
                if (ok) {
                    totalScore += 65536;
                }
            }
        }
        return totalScore;
    }

    /**
     * Returns the HBackgroundConfiguration which is the currrent configuration.
     *
     * @return the current configuration of the device or <code>null</code> if there is no configuration set.
     */
    public HBackgroundConfiguration getCurrentConfiguration() {
        return null;
    }

    /**
     * Sets the specified HBackgroundConfiguration to be the current configuration.
     *
     * @param configuration the new configuration of the device.
     * @return <code>true</code> if the graphics configuration has successfully changed to the new specified graphics
     * configuration, and <code>false</code> otherwise.
     * @throws HConfigurationException if the reinitialization of the graphics configuration fails.
     */
    public boolean setBackgroundConfiguration(HBackgroundConfiguration configuration) throws SecurityException,
            HPermissionDeniedException, HConfigurationException {
        return false;
    }
}
