package org.havi.ui;

/**
 * Describes the HVideoConfiguration wanted from an HVideoDevice. Video adds no preferences to
 * those of HScreenConfigTemplate.
 */
public class HVideoConfigTemplate extends HScreenConfigTemplate {

    /**
     * Creates a template with every preference at DONT_CARE.
     */
    public HVideoConfigTemplate() {
    }

    protected int getPreferenceCount() {
        // The highest inherited preference, SCREEN_RECTANGLE (9).
        return SCREEN_RECTANGLE;
    }
}
