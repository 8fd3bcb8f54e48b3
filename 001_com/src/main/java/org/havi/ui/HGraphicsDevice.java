package org.havi.ui;

import com.brasafen.havi.ui.ExtendedGraphicsConfiguration;
import com.brasafen.havi.ui.ExtendedGraphicsDevice;
import com.brasafen.havi.ui.ExtendedScreen;

/**
 * The HGraphicsDevice represents one or more parallel presentation and rendering planes. 
 *
 */
public class HGraphicsDevice extends HScreenDevice {

    // =========================================================================
    // PROTECTED CONSTRUCTORS
    // =========================================================================

    /**
     * Protected constructor.
     */
    protected HGraphicsDevice() {
    }

    // =========================================================================
    // PUBLIC METHODS
    // =========================================================================

    /**
     * Returns an array HGraphicsConfigurations that can be supported by 
     * this HGraphicsDevice and may be set using setGraphicsConfiguration().
     * @return Array of supported HGraphicsConfigurations for this HGraphicsDevice. 
     */
    public HGraphicsConfiguration[] getConfigurations()
    {
        return null;
    }


    /**
     * Returns the default HGraphicsConfiguration associated with this HGraphicsDevice.
     * @return The HGraphicsConfiguration object that is the default configuration 
     * for this HGraphicsDevice. 
     */
    public HGraphicsConfiguration getDefaultConfiguration()
    {
        return null;
    }


    /**
     * Returns the "best" configuration possible that passes the criteria defined in 
     * the HGraphicsConfigTemplate. The best configuration is chosen from 
     * the HGraphicsConfigurations associated with this HGraphicsDevice; if none
     * matches, an emulated configuration is created.
     * @param gct An HGraphicsConfigTemplate object used to obtain a valid HGraphicsConfiguration.
     * @return A HGraphicsConfiguration that passes the criteria defined in the specified
     * HGraphicsConfigTemplate.
     */
    public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate gct)
    {
        // The inherited matcher picks among getConfigurations(). A null result means no
        // configuration matched and an emulated one is built.
        HGraphicsConfiguration conf = (HGraphicsConfiguration) selectBest(getConfigurations(), gct);

        // Requires every HGraphicsDevice reaching this point to be an ExtendedGraphicsDevice;
        // otherwise the cast throws ClassCastException.
        if (conf == null) conf = ((ExtendedGraphicsDevice) this)
            .createEmulatedConfiguration(gct);

        return conf;
    }


    /**
     * Returns the "best" configuration possible that passes the criteria defined in 
     * the specified HGraphicsConfigTemplates array. The best configuration is
     * chosen from the HGraphicsConfigurations associated with this
     * HGraphicsDevice; if none matches, an emulated configuration is created.
     * @param gctArray An array of HGraphicsConfigTemplate objects used to 
     * obtain a valid HGraphicsConfiguration.
     * @return A HGraphicsConfiguration that passes the criteria defined in the 
     * specified HGraphicsConfigTemplate.
     */
    public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate[] gctArray)
    {
        HGraphicsConfiguration conf = (HGraphicsConfiguration) selectBest(getConfigurations(),
                gctArray);

        // Same fallback and cast requirement as the single-template form.
        if (conf == null) conf = ((ExtendedGraphicsDevice) this)
            .createEmulatedConfiguration(gctArray);

        return conf;
    }


    /**
     * Package-private method to check the specified config against the template.
     */
    int scoreConfiguration(HScreenConfiguration hsc,
        HScreenConfigTemplate hsct)
    {
        // Score -1 means rejected; any other value ranks a match, higher being better.
        int score;
        // A rejection by the inherited preferences ends scoring before the graphics preferences
        // are read.
        if ((score = super.scoreConfiguration(hsc, hsct)) == -1) return -1;

        // Both casts require the configuration and template to be the graphics variants.
        HGraphicsConfiguration hgc = (HGraphicsConfiguration) hsc;
        HGraphicsConfigTemplate hgct = (HGraphicsConfigTemplate) hsct;
        int prio;
        boolean b;

        // Priority 3 leaves the preference out of both rejection and scoring. The template
        // constructor starts all three at 3.
        if ((prio = hgct.getPreferencePriority(HGraphicsConfigTemplate.VIDEO_MIXING)) != 3)
        {
            // The object may be null, as the template constructor sets it so.
            HVideoConfiguration videoc =
                (HVideoConfiguration) hgct.getPreferenceObject(
                    HGraphicsConfigTemplate.VIDEO_MIXING);

            // The screen of this device decides; requires an ExtendedGraphicsDevice.
            b = ((ExtendedGraphicsDevice) this).getScreen().supportsVideoMixing(hgc, videoc);

            // REQUIRED or REQUIRED_NOT against a mismatching capability rejects outright. A
            // satisfied PREFERRED or PREFERRED_NOT adds 1 << 16 (65536), so two satisfied
            // preferences on a base score of 5 give 131077.
            if ((prio == HGraphicsConfigTemplate.REQUIRED && b == false)
                || (prio == HGraphicsConfigTemplate.REQUIRED_NOT && b == true))
                return -1;
            else if ((prio == HGraphicsConfigTemplate.PREFERRED && b == true)
                || (prio == HGraphicsConfigTemplate.PREFERRED_NOT && b == false))
                score += (1 << 16);
        }

        if ((prio = hgct.getPreferencePriority(HGraphicsConfigTemplate.MATTE_SUPPORT)) != 3)
        {
            // Requires the configuration to be an ExtendedGraphicsConfiguration.
            b = ((ExtendedGraphicsConfiguration) hgc).getMatteSupport();

            if ((prio == HGraphicsConfigTemplate.REQUIRED && b == false)
                || (prio == HGraphicsConfigTemplate.REQUIRED_NOT && b == true))
                return -1;
            else if ((prio == HGraphicsConfigTemplate.PREFERRED && b == true)
                || (prio == HGraphicsConfigTemplate.PREFERRED_NOT && b == false))
                score += (1 << 16);
        }

        if ((prio = hgct.getPreferencePriority(HGraphicsConfigTemplate.IMAGE_SCALING_SUPPORT)) != 3)
        {
            b = ((ExtendedGraphicsConfiguration) hgc).getImageScalingSupport();

            if ((prio == HGraphicsConfigTemplate.REQUIRED && b == false)
                || (prio == HGraphicsConfigTemplate.REQUIRED_NOT && b == true))
                return -1;
            else if ((prio == HGraphicsConfigTemplate.PREFERRED && b == true)
                || (prio == HGraphicsConfigTemplate.PREFERRED_NOT && b == false))
                score += (1 << 16);
        }

        return score;
    }


    /**
     * Returns the current HGraphicsConfiguration associated with this HGraphicsDevice. 
     * @return The current HGraphicsConfiguration associated with this HGraphicsDevice. 
     */
    public HGraphicsConfiguration getCurrentConfiguration()
    {
        return null;
    }


    /**
     * Sets the HGraphicsConfiguration for this HGraphicsDevice.
     * @param gc An HGraphicsConfiguration object to apply for this HGraphicsDevice.
     * @return true if gc was set successfully; false otherwise.
     * @exception SecurityException Thrown if an application tries to call this method without permission.
     * @exception HPermissionDeniedException Thrown when an application that tries to 
     * call this method but does not have permission for the specified HGraphicsConfiguration argument.  
     * @exception HConfigurationException Thrown when trying to set a configuration that is not supported by the device.
     */
    public boolean setGraphicsConfiguration(HGraphicsConfiguration gc)
        throws SecurityException,
            HPermissionDeniedException,
            HConfigurationException
    {
        return false;
    }


  
}
