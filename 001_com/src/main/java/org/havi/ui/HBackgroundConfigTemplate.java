package org.havi.ui;

/**
 * Used to describe HBackgroundConfiguration based on priority for an image, video, or both to be displayed under or
 * instead of a solid color background.
 */
public class HBackgroundConfigTemplate extends HScreenConfigTemplate {
    // Background preferences
    public static final int CHANGEABLE_SINGLE_COLOR = 10;
    public static final int STILL_IMAGE = 11;

    /**
     * Creates a default template.
     */
    public HBackgroundConfigTemplate() {
        // Both preferences start at priority 3. Device scoring treats that priority as no preference
        // at all.
        setPreference(CHANGEABLE_SINGLE_COLOR, 3);
        setPreference(STILL_IMAGE, 3);

    }

    /**
     * Determines if the specified HBackgroundConfiguration object is found within this configuration template context.
     *
     * @param gsc the end-user's HBackGroundConfiguration to check for
     */
    public boolean isConfigSupported(HBackgroundConfiguration gsc) {
        // Background checks are made only after the base screen checks pass.
        if (!super.matches(gsc)) {
            return false;
        }

        HBackgroundConfigTemplate test = gsc.getConfigTemplate();
        int ret = 0;

        ret = this.getPreferencePriority(CHANGEABLE_SINGLE_COLOR);

        // When the configuration reports priority 1 for a feature, a template with 5 for it is
        // rejected. Otherwise a template with 1 for it is rejected.
        if (test.getPreferencePriority(CHANGEABLE_SINGLE_COLOR) == 1) {
            if (ret == 5) {
                return false;
            }
        } else // test.getPreferencePriority(CHANGEABLE_SINGLE_COLOR) != 1
        {
            if (ret == 1) {
                return false;
            }
        }

        ret = this.getPreferencePriority(STILL_IMAGE);

        if (test.getPreferencePriority(STILL_IMAGE) == 1) {
            if (ret == 5) {
                return false;
            }
        } else // test.getPreferencePriority(STILL_IMAGE) != 1
        {
            if (ret == 1) {
                return false;
            }
        }
        return true;
    }

    /*
     * @param p a preference
     * @param priority a priority
     */
    @Override
    public void setPreference(int p, int priority) {
        super.setPreference(p, priority);
    }

    /*
     * Read a preference priority value from the template.
     */
    @Override
    public int getPreferencePriority(int p) {
        return super.getPreferencePriority(p);
    }

    /*
     * Return the number of supported preferences.
     */
    @Override
    protected int getPreferenceCount() {
        // Returns the highest preference number, 11, as the count.
        return STILL_IMAGE;
    }

    /*
     * Return true if the given preference has boolean values.
     */
    @Override
    protected boolean isBooleanPreference(int p) {
        // Both background preferences are boolean; any other preference number is left to the
        // superclass.
        switch (p) {
        case CHANGEABLE_SINGLE_COLOR:
        case STILL_IMAGE:
            return true;
        default:
            return super.isBooleanPreference(p);
        }
    }
}
