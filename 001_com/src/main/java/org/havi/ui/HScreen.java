package org.havi.ui;

import com.brasafen.havi.ui.ExtendedScreen;
import com.brasafen.havi.ui.HaviToolkit;

/**
 * The <code>HScreen</code> class represents a screen.
 * On a simple system with a single 2D or video device there will typically
 * be a single <code>HScreen</code> representing all available
 * devices combined. Additional <code>HScreen</code> objects can be
 * instantiated to model more advanced systems with multiple non-cooperating
 * display systems.
 * <p/>
 * The concept of an <code>HScreen</code> is distinct from that of
 * a device configuration. Each <code>HScreen</code> typically
 * represents one or more <code>HScreenDevice</code>s
 * that work cooperatively to maintain a coherent multiscreen state that
 * can be presented to the end user.
 */
public class HScreen {

    /**
     * Constructs an <code>HScreen</code>.
     */
    protected HScreen() {
    }

    /**
     * Returns all the HScreens available to the resident application.
     *
     * @return an array containing all the available HScreens
     */
    public static HScreen[] getHScreens() {
        // The screen list comes entirely from the toolkit singleton. This class keeps no array of
        // its own.
        return HaviToolkit.getToolkit().getHScreens();
    }

    /**
     * Returns the default HScreen, on which applications should present
     * themselves (as appropriate for the application model used) if they
     * do not make any other more specific request.
     *
     * @return the default HScreen
     */
    public static HScreen getDefaultHScreen() {
        // This is resolved through the toolkit on every call, so the result follows whatever the
        // toolkit currently reports.
        return HaviToolkit.getToolkit().getDefaultHScreen();
    }

    /**
     * Returns an array of all of the <code>HVideoDevice</code> s
     * that belong to this <code>HScreen</code>.
     *
     * @return an array containing all <code>HVideoDevice</code> s
     * on this <code>HScreen</code>
     */
    public HVideoDevice[] getHVideoDevices() {
        return null;
    }

    /**
     * Returns the default <code>HVideoDevice</code> that belongs to this
     * <code>HScreen</code>. The default device is, by convention, the first
     * one returned by {@link #getHVideoDevices()}.
     *
     * @return the default HVideoDevice on this HScreen
     */
    public HVideoDevice getDefaultHVideoDevice() {
        return null;
    }

    /**
     * Returns the <code>HVideoConfiguration</code> that best matches the
     * provided templates, or null if no configurations match. The elements in
     * the specified array of <code>HVideoConfigTemplate</code>s are in order
     * of priority with the entries in the array being examined from start to
     * end. If a configuration is found that meets the requirements of a
     * particular configuration template, it is returned without
     * consideration of any lower priority templates.
     *
     * @param templates an array of one or more <code>HVideoConfigTemplate</code>s
     * @return the best <code>HVideoConfiguration</code> for this
     * <code>HScreen</code> or null.
     */
    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate[] templates) {
        // Returns null when no template, taken in priority order, is met by any configuration of
        // any video device.
        return (HVideoConfiguration) findBestConfiguration(getHVideoDevices(), templates);
    }

    /**
     * Returns an array of all of the <code>HGraphicsDevice</code>s that
     * belong to this <code>HScreen</code>.
     *
     * @return an array containing all the <code>HGraphicsDevice</code>s
     * on this <code>HScreen</code>.
     */
    public HGraphicsDevice[] getHGraphicsDevices() {
        return null;
    }

    /**
     * Returns the default <code>HGraphicsDevice</code> for this
     * <code>HScreen</code>. The default device is, by convention, the first
     * one returned by <code>getHGraphicsDevices</code>.
     *
     * @return the default <code>HGraphicsDevice</code> on this
     * <code>HScreen</code>.
     */
    public HGraphicsDevice getDefaultHGraphicsDevice() {
        return null;
    }

    /**
     * Returns the <code>HGraphicsConfiguration</code> closest to the
     * provided <code>HGraphicsConfigTemplate</code>s. If no graphics device
     * on this screen yields a configuration, an emulated configuration
     * created by the screen is returned instead.
     *
     * @param templates an array of one or more <code>HGraphicsConfigTemplate</code>s,
     * listed in order from highest priority to lowest priority. They can be
     * either required, preferred or ignored.
     * @return the best Graphics Configuration for this <code>HScreen</code> or null.
     */
    public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate[] templates) {
        // Real graphics devices are searched first. The emulated path runs only when none of their
        // configurations scores above -1 for any template.
        HGraphicsConfiguration configuration =
                (HGraphicsConfiguration) findBestConfiguration(getHGraphicsDevices(), templates);
        if (configuration != null) {
            return configuration;
        }
        // This screen must be an ExtendedScreen, or the cast throws ClassCastException. The whole
        // template array is passed on, so the emulation sees the same priority order.
        return ((ExtendedScreen) this).createEmulatedConfiguration(templates);
    }

    /**
     * Returns an array of all of the <code>HBackgroundDevice</code>s
     * that belong to this <code>HScreen</code>.
     *
     * @return an array containing all of the <code>HBackgroundDevice</code>s
     * on this <code>HScreen</code>.
     */
    public HBackgroundDevice[] getHBackgroundDevices() {
        return null;
    }

    /**
     * Returns the default <code>HBackgroundDevice</code> for this
     * <code>HScreen</code>. The default device is, by convention, the first
     * one returned by {@link #getHBackgroundDevices()}.
     *
     * @return the default HBackgroundDevice on this HScreen.
     */
    public HBackgroundDevice getDefaultHBackgroundDevice() {
        return null;
    }

    /**
     * Returns the HBackgroundConfiguration closest to the provided HBackgroundConfigTemplate,
     * or null if there is no device on this HScreen supporting this configuration template.
     *
     * @param templates an array of one or more HBackgroundConfigTemplates.
     * @return the best HBackgroundConfiguration for this HScreen.
     */
    public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate[] templates) {
        return (HBackgroundConfiguration) findBestConfiguration(getHBackgroundDevices(), templates);
    }

    /**
     * Returns an array of HScreenConfigurations which returns the best coherent match for each
     * of the supplied HScreenDeviceConfigTemplates. Each template is matched against the next
     * device of its kind, so the first graphics template is matched on the first graphics device,
     * the second on the second one, and so on.
     *
     * @param requests An array of requested templates to find a coherent set of matches to. These
     * templates must be sorted in decreasing priority order.
     * @return Array of HScreenConfigurations that match the supplied templates. May be a null
     * array if no matching configurations can be found.
     * @exception IllegalArgumentException If the supplied array is null or has length zero.
     */
    public HScreenConfiguration[] getCoherentScreenConfigurations(
            HScreenConfigTemplate[] requests) {
        // Validation happens before any device is queried, so a bad argument never yields a
        // partial result.
        if (requests == null || requests.length == 0) {
            throw new IllegalArgumentException();
        }

        try {
            HScreenConfiguration result[] = new HScreenConfiguration[requests.length];

            // There is one cursor per device kind. The n-th template of a kind goes to the n-th
            // device of that kind, whatever its position among other kinds. For [graphics, video,
            // graphics], the graphics templates go to graphics devices 0 and 1 and the video
            // template goes to video device 0.
            int gi = 0;
            int vi = 0;
            int bi = 0;

            // A template that is none of the three kinds leaves its slot in the result null.
            for (int i = 0; i < requests.length; i++) {
                if (requests[i] instanceof HGraphicsConfigTemplate) {
                    // If there are more templates of one kind than devices of that kind, the
                    // device array overruns. The exception is caught below and the whole call
                    // returns null.
                    result[i] = getHGraphicsDevices()[gi++].getBestConfiguration((HGraphicsConfigTemplate) requests[i]);
                } else if (requests[i] instanceof HVideoConfigTemplate) {
                    result[i] = getHVideoDevices()[vi++].getBestConfiguration((HVideoConfigTemplate) requests[i]);
                } else if (requests[i] instanceof HBackgroundConfigTemplate) {
                    result[i] = getHBackgroundDevices()[bi++].getBestConfiguration((HBackgroundConfigTemplate) requests[i]);
                }
            }

            return result;
        } catch (Exception e) {
            // Any failure discards the partly filled array. Callers see either an array with one
            // slot per request, or null.
            return null;
        }
    }

    /**
     * Sets the HScreen to be coherently configured into the specified set
     * of configurations. The configurations are returned either from
     * <code>getCoherentScreenConfigurations</code> or
     * <code>getBestConfiguration(s)</code> for this
     * HScreen's devices. Each configuration is applied to the next device
     * of its kind.
     *
     * @param configs An array of screen configurations to be used for this
     * HScreen.
     * @return true if all of the configurations could be successfully set,
     * false if setting failed for any other reason than the exceptions below
     * @exception IllegalArgumentException If the array is null or empty.
     * @exception HPermissionDeniedException If permission to call this method is not granted.
     * @exception HConfigurationException if a device rejects one of the configurations.
     * @exception SecurityException If a device refuses the change for security reasons.
     */
    public boolean setCoherentScreenConfigurations(
            HScreenConfiguration[] configs)
            throws SecurityException, HPermissionDeniedException,
            HConfigurationException {
        // This is checked before any device is touched.
        if (configs == null || configs.length == 0) {
            throw new IllegalArgumentException();
        }

        try {
            int gi = 0;
            int vi = 0;
            int bi = 0;

            // Configurations are applied in array order, with the same per-kind cursors as
            // getCoherentScreenConfigurations. Devices set before a failing entry keep their new
            // configuration; nothing is rolled back.
            for (int i = 0; i < configs.length; i++) {
                if (configs[i] instanceof HGraphicsConfiguration) {
                    getHGraphicsDevices()[gi++].setGraphicsConfiguration((HGraphicsConfiguration) configs[i]);
                } else if (configs[i] instanceof HVideoConfiguration) {
                    getHVideoDevices()[vi++].setVideoConfiguration((HVideoConfiguration) configs[i]);
                } else if (configs[i] instanceof HBackgroundConfiguration) {
                    getHBackgroundDevices()[bi++].setBackgroundConfiguration(
                            (HBackgroundConfiguration) configs[i]);
                }
            }

            return true;
        } catch (Exception e) {
            // Only the three declared exception types are rethrown. Any other exception ends in a
            // false return, for example when there are more configurations of one kind than
            // devices.
            if (e instanceof SecurityException) {
                throw (SecurityException) e;
            } else if (e instanceof HPermissionDeniedException) {
                throw (HPermissionDeniedException) e;
            } else if (e instanceof HConfigurationException) {
                throw (HConfigurationException) e;
            }
        }

        // This is reached only after an undeclared exception was swallowed above.
        return false;
    }


    // Templates are tried in priority order; the first one for which any
    // device offers a configuration decides the result.
    HScreenConfiguration findBestConfiguration(HScreenDevice[] devices,
                                               HScreenConfigTemplate[] templates) {
        HScreenConfiguration bestConfiguration = null;
        int bestScore = -1;

        for (int i = 0; i < templates.length; i++) {
            for (int j = 0; j < devices.length; j++) {
                HScreenConfiguration[] configs = devices[j].getScreenConfigurations();
                for (int k = 0; k < configs.length; k++) {
                    int score = devices[j].scoreConfiguration(configs[k], templates[i]);
                    // A score of -1 marks a configuration that misses a REQUIRED preference.
                    // Scores are compared across all devices, and the strict comparison keeps the
                    // first configuration found on a tie.
                    if (score != -1 && (bestConfiguration == null || score > bestScore)) {
                        bestConfiguration = configs[k];
                        bestScore = score;
                    }
                }
            }
            // bestConfiguration is still null when each later template starts. A lower-priority
            // template is therefore consulted only when every higher one found nothing.
            if (bestConfiguration != null) {
                return bestConfiguration;
            }
        }
        return null;
    }
}
