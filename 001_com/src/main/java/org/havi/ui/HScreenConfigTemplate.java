package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

/**
 * The <code>HScreenConfigTemplate</code> class creates templates that can
 * be used to obtain <code>HScreenConfiguration</code>s close to the
 * preferred characteristics described by that template or
 * <code>null</code> if no configurations match the template's requirements.
 * The <code>HScreenConfigTemplate</code> is an abstract class; its subclasses
 * include {@link HBackgroundConfigTemplate} and
 * {@link HVideoConfigTemplate}.
 *
 * @see HBackgroundConfigTemplate
 * @see HVideoConfigTemplate
 */
public abstract class HScreenConfigTemplate {

    //BOOLEAN CONSTANTS
    /**
     * Required option.
     */
    public static final int REQUIRED = 1;
    /**
     * Preferred option.
     */
    public static final int PREFERRED = 2;
    /**
     * Don't-care option.
     */
    public static final int DONT_CARE = 3;
    /**
     * Preferred not option.
     */
    public static final int PREFERRED_NOT = 4;
    /**
     * Required not option.
     */
    public static final int REQUIRED_NOT = 5;

    //BOOLEAN PREFERENCES
    /**
     * Constant representing zero background device impact.
     */
    public static final int ZERO_BACKGROUND_IMPACT = 1;
    /**
     * Constant representing zero graphics device impact.
     */
    public static final int ZERO_GRAPHICS_IMPACT = 2;
    /**
     * Constant representing zero video device impact.
     */
    public static final int ZERO_VIDEO_IMPACT = 3;
    /**
     * Constant representing an interlaced mode of display.
     */
    public static final int INTERLACED_DISPLAY = 4;
    /**
     * Constant representing flicker filtering.
     */
    public static final int FLICKER_FILTERING = 5;

    //OBJECT PREFERENCES
    /**
     * This field expects an <code>HScreenConfiguration</code> object
     * set using {@link #setPreference(int, Object, int)}.
     */
    public static final int VIDEO_GRAPHICS_PIXEL_ALIGNED = 6;
    /**
     * This field expects an <code>java.awt.Dimension</code> object
     * set using {@link #setPreference(int, Object, int)}.
     */
    public static final int PIXEL_ASPECT_RATIO = 7;
    /**
     * This field expects an <code>java.awt.Dimension</code> object
     * set using {@link #setPreference(int, Object, int)}.
     */
    public static final int PIXEL_RESOLUTION = 8;
    /**
     * This field expects an <code>HScreenRectangle</code> object
     * set using {@link #setPreference(int, Object, int)}.
     */
    public static final int SCREEN_RECTANGLE = 9;

    //Preference values
    private int[] priorities; //Priority of every preference type
    /**
     * Both arrays are indexed by preference constant minus one, so PIXEL_RESOLUTION (8) lives at
     * index 7. Each slot of priorities holds a value from REQUIRED (1) to REQUIRED_NOT (5).
     */
    private Object[] preferenceObjects; //Only set for the object preference types

    /**
     * Constructs an <code>HScreenConfigTemplate</code>.  Applications can
     * use the newly constructed objects if they don't need any special
     * features or can use get/set methods to choose the desired preferences.
     * During construction all of the inherited preferences are initialized
     * to the value: <code>DONT_CARE</code>.
     */
    public HScreenConfigTemplate() {
        // getPreferenceCount is called from this constructor. A subclass implementation therefore
        // runs before the subclass's own fields are initialized and must not depend on them. It
        // must return at least 9, or the defaults below index past the arrays.
        int count = getPreferenceCount();
        priorities = new int[count];
        preferenceObjects = new Object[count];

        // Every preference starts at DONT_CARE and every object at null. Neither matching nor
        // scoring ever rules a configuration out on DONT_CARE.
        setPreference(ZERO_BACKGROUND_IMPACT, DONT_CARE);
        setPreference(ZERO_GRAPHICS_IMPACT, DONT_CARE);
        setPreference(ZERO_VIDEO_IMPACT, DONT_CARE);
        setPreference(INTERLACED_DISPLAY, DONT_CARE);
        setPreference(FLICKER_FILTERING, DONT_CARE);
        setPreference(VIDEO_GRAPHICS_PIXEL_ALIGNED, null, DONT_CARE);
        setPreference(PIXEL_ASPECT_RATIO, null, DONT_CARE);
        setPreference(PIXEL_RESOLUTION, null, DONT_CARE);
        setPreference(SCREEN_RECTANGLE, null, DONT_CARE);
    }

    /**
     * Sets the preference type with the specified priority level.
     *
     * @param preference the preference type.
     * @param priority   a priority level.
     * @exception IllegalArgumentException if the preference is not a boolean
     * preference or the priority is not one of the priority constants.
     */
    public void setPreference(int preference, int priority) {
        // Priority must lie in 1..5, the span from REQUIRED to REQUIRED_NOT. Object preferences
        // (6..9) are refused here and must use the three-argument form.
        if (!isBooleanPreference(preference) || priority < 1 || priority > 5) {
            throw new IllegalArgumentException();
        }

        priorities[preference - 1] = priority;
    }

    /**
     * Sets the preference type to the specified object with the specified
     * priority level.
     *
     * @param preference    the preference type.
     * @param objectPreference the preference object.
     * @param priority      a priority level.
     * @exception IllegalArgumentException if the preference is not an object
     * preference or the priority is not one of the priority constants.
     */
    public void setPreference(int preference, Object objectPreference, int priority) {
        // A null object is accepted. For the Dimension preferences, a null object never equals a
        // configuration's value.
        if (!isObjectPreference(preference) || priority < 1 || priority > 5) {
            throw new IllegalArgumentException();
        }

        preferenceObjects[preference - 1] = objectPreference;
        priorities[preference - 1] = priority;
    }

    /**
     * Returns the preference priority for the specified preference.
     *
     * @param preference the preference type.
     * @return            a priority level representing the preference.
     * @exception IllegalArgumentException if the preference value is not
     * one of the preference constants.
     */
    public int getPreferencePriority(int preference) {
        // Any of the nine constants is accepted, boolean or object.
        if (!isBooleanPreference(preference) && !isObjectPreference(preference)) {
            throw new IllegalArgumentException();
        }

        return priorities[preference - 1];
    }

    /**
     * Returns an <code>Object</code> that represents preference.
     *
     * @param preference the preference type
     * @return the <code>Object</code> representing the preference.
     * @exception IllegalArgumentException if the preference is not an
     * object preference.
     */
    public Object getPreferenceObject(int preference) {
        // Boolean preferences have no object, so they are refused rather than answered with null.
        if (isObjectPreference(preference)) {
            return preferenceObjects[preference - 1];
        }
        throw new IllegalArgumentException();
    }


    //Subclasses must implement this to return the number of preferences
    //to store
    protected abstract int getPreferenceCount();

    //Helper method to identify the enumeration as a boolean preference
    protected boolean isBooleanPreference(int preference) {
        // This covers exactly the five boolean constants. The setters and getters rely on it to
        // keep the index preference - 1 inside the arrays.
        return (preference >= 1 && preference <= 5);
    }

    //Helper method to identify the enumeration as an object preference
    protected boolean isObjectPreference(int preference) {
        // This covers exactly the four object constants, 6..9.
        return (preference >= 6 && preference <= 9);
    }

    //Helper method to identify whether the preferences are matched by
    //a target configuration
    boolean matches(HScreenConfiguration config) {
        int priority;

        //Only REQUIRED and REQUIRED_NOT priorities rule a configuration out
        priority = getPreferencePriority(INTERLACED_DISPLAY);
        // Interlacing and flicker filtering use the configuration's own boolean. A configuration
        // that does not override them reports false, so REQUIRED on either rejects it.
        if (config.getInterlaced()) {
            if (priority == REQUIRED_NOT) {
                return false;
            }
        } else {
            if (priority == REQUIRED) {
                return false;
            }
        }

        priority = getPreferencePriority(FLICKER_FILTERING);
        if (config.getFlickerFilter()) {
            if (priority == REQUIRED_NOT) {
                return false;
            }
        } else {
            if (priority == REQUIRED) {
                return false;
            }
        }


        priority = getPreferencePriority(PIXEL_ASPECT_RATIO);
        // The comparison runs even at DONT_CARE. Dimension.equals is false against a null template
        // object, so REQUIRED with no object set rejects every configuration.
        if (config.getPixelAspectRatio().equals(getPreferenceObject(PIXEL_ASPECT_RATIO))) {
            if (priority == REQUIRED_NOT) {
                return false;
            }
        } else {
            if (priority == REQUIRED) {
                return false;
            }
        }

        priority = getPreferencePriority(PIXEL_RESOLUTION);
        if (config.getPixelResolution().equals(getPreferenceObject(PIXEL_RESOLUTION))) {
            if (priority == REQUIRED_NOT) {
                return false;
            }
        } else {
            if (priority == REQUIRED) {
                return false;
            }
        }

        priority = getPreferencePriority(SCREEN_RECTANGLE);

        // Screen-area equality is decided by the toolkit, because HScreenRectangle defines no
        // equals of its own.
        if (HaviToolkit.getToolkit().isEqual(config.getScreenArea(), (HScreenRectangle) getPreferenceObject(SCREEN_RECTANGLE))) {
            if (priority == REQUIRED_NOT) {
                return false;
            }
        } else {
            if (priority == REQUIRED) {
                return false;
            }
        }

        //Note that the ZERO_xxx_IMPACT, VIDEO_GRAPHICS_PIXEL_ALIGNED cannot be tested
        //from an individual config, only within an array of coherent configs
        return true;
    }
}
