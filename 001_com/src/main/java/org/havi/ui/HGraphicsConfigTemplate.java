package org.havi.ui;

/**
 * The HGraphicsConfigTemplate class is used to get a valid HGraphicsConfiguration. 
 *
 */
public class HGraphicsConfigTemplate extends HScreenConfigTemplate {

    // =========================================================================
    // PUBLIC CONSTANTS
    // =========================================================================
  
    /**
     * Specifies a video mixing preference.
     */
    public static final int VIDEO_MIXING = 12;

    /**
     * Specifies a matte support preference.
     */
    public static final int MATTE_SUPPORT = 13;

    /**
     * Specifies an image scaling support preference.
     */
    public static final int IMAGE_SCALING_SUPPORT = 14;

    // =========================================================================
    // CONSTRUCTOR
    // =========================================================================

    /**
     * Constructor.
     */
    public HGraphicsConfigTemplate() 
    {
        // All three preferences start at priority 3, which HGraphicsDevice scoring skips entirely.
        // Video mixing starts with a null qualifying object.
        setPreference(VIDEO_MIXING, null, 3);
        setPreference(MATTE_SUPPORT, 3);
        setPreference(IMAGE_SCALING_SUPPORT, 3);
    }

    // =========================================================================
    // PUBLIC METHODS
    // =========================================================================

    /**
     * Returns true if the given HGraphicsConfiguration satisfies the constraints of 
     * this template; otherwise, returns false. If hgc does not pass the checks
     * of the superclass, false is returned. The matte support and image scaling
     * support preferences are then compared with the template of hgc.
     * @param hgc The graphics configuration to be compared with the requirements.
     * @return If hgc matches the requirements, true; otherwise, false.
     */
    public boolean isConfigSupported(HGraphicsConfiguration hgc)
    {
        // The inherited preferences are checked first. A failure there ends the check without
        // looking at the graphics preferences.
        if (!super.matches(hgc)) return false;
        // Requires hgc to report a non-null template of this class.
        HGraphicsConfigTemplate hgct =
            hgc.getConfigTemplate();
        int prio;

        prio = getPreferencePriority(MATTE_SUPPORT);
        // If the configuration's template requires the feature, only a template that forbids it
        // fails. If it does not require it, only a template that requires it fails. Preferred and
        // unset priorities never reject here.
        if (hgct.getPreferencePriority(MATTE_SUPPORT) == REQUIRED)
        {
            if (prio == REQUIRED_NOT) return false;
        }
        else
        {
            if (prio == REQUIRED) return false;
        }
        
        // Same rule as matte support, applied to image scaling.
        prio = getPreferencePriority(IMAGE_SCALING_SUPPORT);
        if (hgct.getPreferencePriority(IMAGE_SCALING_SUPPORT) == REQUIRED)
        {
            if (prio == REQUIRED_NOT) return false;
        }
        else
        {
            if (prio == REQUIRED) return false;
        }
        
        // Video mixing is not compared here; it is only scored in HGraphicsDevice.
        return true;
    }

    /**
     * Sets the priority of a preference of this template.
     * @param pref
     * @param value
     */
    public void setPreference(int pref, int value)
    {
        super.setPreference(pref, value);
    }


    /**
     * Returns the preference priority for a particular configuration 
     * preference for this configuration template.
     * @param pref The preference to be retrieved.
     * @return Preference priority for the given configuration preference.
     */
    public int getPreferencePriority(int pref)
    {
        return super.getPreferencePriority(pref);
    }


    /**
     * Sets a preference of this template together with the object that
     * qualifies it and its priority.
     * @param pref
     * @param value
     * @param priority
     */
    public void setPreference(int pref, Object value, int priority)
    {
         super.setPreference(pref, value, priority);
    }


    /**
     * Returns the object that qualifies the preference criterion of 
     * a particular configuration preference for this configuration template. It is used 
     * together with the preference priority as "the priority shall be X to satisfy 
     * Y preference criterion".
     * @param pref The preference to get the object for.
     * @return The object qualifying the given preference.
     */
    public Object getPreferenceObject(int pref)
    {
        return super.getPreferenceObject(pref);
    }


    protected int getPreferenceCount()
    {
        // Equals the highest preference id defined here, IMAGE_SCALING_SUPPORT (14). Adding a
        // preference means raising this.
        return 14;
    }


    protected boolean isBooleanPreference(int pref)
    {
        // Matte and scaling are on/off preferences with no qualifying object.
        if (pref == MATTE_SUPPORT ||
            pref == IMAGE_SCALING_SUPPORT)
            return true;
        else
            return super.isBooleanPreference(pref);
    }

    protected boolean isObjectPreference(int pref)
    {
        // Video mixing carries an object, which HGraphicsDevice reads as an HVideoConfiguration.
        if (pref == VIDEO_MIXING)
            return true;
        else
            return super.isObjectPreference(pref);
    }

  
}
