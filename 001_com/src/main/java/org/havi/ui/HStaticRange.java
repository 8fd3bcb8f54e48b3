package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

/**
 * This class represents a static range, i.e. a range that will not change by itself
 */
public class HStaticRange extends HVisible implements HNoInputPreferred, HOrientable {

    /** A range configuration that represents a slider implementation */
    public static final int SLIDER_BEHAVIOR = 0;

    /**
     * A range configuration that represents a scroll bar implementation. The thumb offsets narrow the range of
     * accepted values at both ends.
     */
    public static final int SCROLLBAR_BEHAVIOR = 1;

    /**
     * After a successful setRange, minValue is below maxValue. Until init calls setRange, both are
     * 0.
     */
    private int minValue, maxValue;

    private int orientation;

    /**
     * Stays 0 until init sets it, so the setValue call inside init always runs with slider rules.
     */
    private int behavior;

    private int value;

    private int thumbMinOffset;

    private int thumbMaxOffset;

    private static final String PROPERTY_LOOK = "org.havi.ui.HStaticRange.defaultLook"; //$NON-NLS-1$

    private static HRangeLook defaultLook;

    static {
        try {
            String lookClassname = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassname);
            setDefaultLook((HRangeLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HRangeLook();
        }
    }

    /**
     * Creates an HStaticRange object with default content.
     * <p>
     * The default values are:
     * <ul>
     * <li>orientation to 0</li>
     * <li>minValue to 0</li>
     * <li>maxValue to 100</li>
     * <li>value to 0</li>
     * </ul>
     */
    public HStaticRange() {
        this(0, 0, 100, 0);
    }

    /**
     * Create an HStaticRange object with the specified bounds, orientation and content.
     * @param orientation the orientation of the HStaticRange
     * @param minValue the minimum value of the range
     * @param maxValue the maximum value of the range
     * @param value the value of the range.
     * @param x the x coordinate of the HStaticRange object
     * @param y the y coordinate of the HStaticRange object
     * @param width the width of the HStaticRange object
     * @param height the height of the HStaticRange object
     * @exception java.lang.IllegalArgumentException If the orientation specified is not one of the allowed values.
     */
    public HStaticRange(int orientation, int minValue, int maxValue, int value, int x, int y, int width, int height) {
        super(getDefaultLook(), x, y, width, height);
        init(orientation, minValue, maxValue, value);
    }

    /**
     * Create a new HStaticRange object with the specified orientation and content.
     * @param orientation the orientation of the HStaticRange
     * @param minValue the minimum value of the range
     * @param maxValue the maximum value of the range
     * @param value the value of the range.
     * @exception java.lang.IllegalArgumentException If the orientation specified is not one of the allowed values.
     */
    public HStaticRange(int orientation, int minValue, int maxValue, int value) {
        super(getDefaultLook());
        init(orientation, minValue, maxValue, value);
    }

    /**
     * The range is set before the value, so the value is clamped against the new range. The result
     * of setRange is not checked. With min >= max, a new object keeps the range 0 to 0 and the
     * value is clamped to 0.
     */
    private void init(int orientation, int minValue, int maxValue, int value) {
        setOrientation(orientation);
        setRange(minValue, maxValue);
        setValue(value);
        behavior = SLIDER_BEHAVIOR;
    }

    /**
     * Sets the Look which will be used to render this HStaticRange object. The Look must be an HRangeLook, or a subclass of HRangeLook.
     * @param l The Look to use to render this HVisible
     * @exception org.havi.ui.HInvalidLookException Thrown when the Look is not an HRangeLook, or a subclass of HRangeLook
     * @see org.havi.ui.HRangeLook
     */
    public void setLook(HLook l) throws HInvalidLookException {
        if (l != null && !(l instanceof HRangeLook)) {
            throw new HInvalidLookException();
        }

        super.setLook(l);
    }

    /**
     * Sets the default Look for all HStaticRange objects to use.
     * This is the Look that will be used by newly constructed HStaticRange objects.
     * Existing HStaticRange objects will be unaffected.
     * @param l The Look to set as the default.
     * @see org.havi.ui.HRangeLook
     */
    public static void setDefaultLook(HRangeLook l) {
        defaultLook = l;
    }

    /**
     * Retrieves the current default Look for a HStaticRange.
     * This is the Look that will be used by default for all newly constructed HStaticRange objects.
     * The default look may be set in a number of ways:
     * <ul>
     * <li> by calling {@link #setDefaultLook}
     * <li> by setting the toolkit property org.havi.ui.HStaticRange.defaultLook to the classname of the default Look
     *  </ul>
     * @return The default Look for HStaticRange objects.
     * @see org.havi.ui.HRangeLook
     */
    public static HRangeLook getDefaultLook() {
        return defaultLook;
    }

    /* javadoc copied from interface */
    public int getOrientation() {
        return orientation;
    }

    /* javadoc copied from interface */
    public void setOrientation(int orientation) {
        // Only 0 to 3 are accepted. Any other value throws and leaves the orientation unchanged.
        switch (orientation) {
            case 0:
            case 1:
            case 2:
            case 3:
                int oldOrientation = this.orientation;
                this.orientation = orientation;
                // a is called only when the orientation really changes, and it receives the old
                // orientation.
                if (orientation != oldOrientation) {
                    a(new HChangeData(10, new Integer(oldOrientation)));
                }
                break;

            default:
                throw new IllegalArgumentException("See API Documentation"); //$NON-NLS-1$
        }
    }

    /**
     * Sets the range bounds.
     * @param min The lower bound of the Range
     * @param max The upper bound of the Range
     * @return True if the range was set, false if min is not less than max.
     */
    public boolean setRange(int min, int max) {

        // Equal bounds are refused as well as reversed ones. In that case nothing changes and a is
        // not called.
        if (min >= max) {
            return false;
        }

        int oldMin = minValue;
        int oldMax = maxValue;
        // The current value is not re-clamped. A value of 80 stays 80 after setRange(0, 50) until
        // setValue runs again.
        minValue = min;
        maxValue = max;

        if ((oldMin != min) || (oldMax != max)) {
            a
                (
                    new HChangeData
                        (8, new Object[] { new Integer(oldMin), new Integer(oldMax)}
                        )
                );
        }
        return true;
    }

    /**
     * Gets the minimum Range for the component.
     * @return The minimum Range.
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * Gets the maximum Range for the component.
     * @return The maximum Range.
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the value for the component.
     * @param value The value to be set.
     * @see #getValue
     */
    public void setValue(int value) {
        int min = getMinValue();
        int max = getMaxValue();
        // Scrollbar behavior narrows the accepted values by the thumb offsets. A range of 0 to 100
        // with offsets 10 and 20 accepts 10 to 80.
        if (getBehavior() == SCROLLBAR_BEHAVIOR) {
            min += getThumbMinOffset();
            max -= getThumbMaxOffset();
        }

        // Out-of-range values are clamped rather than rejected. With 10 to 80, 95 becomes 80 and 3
        // becomes 10.
        value = (value >= min) ? ((value <= max) ? value : max) : min;
        int oldValue = this.value;
        // Setting the current value again does nothing.
        if (value != oldValue) {
            this.value = value;
            a(new HChangeData(13, new Integer(oldValue)));
        }
    }

    /**
     * Gets the current value of the component.
     * @return The current value being set on the component.
     * @see #setValue
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the offsets from the minimum and maximum values.
     * @param min The offset of the minimum value
     * @param max The offset of the maximum value
     */
    public void setThumbOffsets(int min, int max) {
        int oldMin = thumbMinOffset;
        int oldMax = thumbMaxOffset;
        // The offsets are not checked, and the value is not re-clamped; they take effect at the
        // next setValue.
        thumbMinOffset = min;
        thumbMaxOffset = max;
        if ((oldMin != min) || (oldMax != max)) {
            a
                (
                    new HChangeData
                        (9, new Object[] { new Integer(oldMin), new Integer(oldMax)}
                        )
                );
        }
    }

    /**
     * Gets the offset of the minimum value.
     * @return the offset of the minimum value.
     */
    public int getThumbMinOffset() {
        return thumbMinOffset;
    }

    /**
     * Gets the offset of the maximum value.
     * @return the offset of the maximum value.
     */
    public int getThumbMaxOffset() {
        return thumbMaxOffset;
    }

    /**
     * Sets the representation of the HStaticRange: SLIDER_BEHAVIOR or SCROLLBAR_BEHAVIOR
     * @param sliderOrScrollbar The required behavior
     */
    public void setBehavior(int sliderOrScrollbar) {
        if (!((sliderOrScrollbar == SLIDER_BEHAVIOR) || (sliderOrScrollbar == SCROLLBAR_BEHAVIOR))) {
            throw new IllegalArgumentException("See API Documentation"); //$NON-NLS-1$
        }

        // Switching behavior does not re-clamp the current value.
        behavior = sliderOrScrollbar;
    }

    /**
     * Gets the current behavior or the HStaticRange
     * @return The behavior.
     */
    public int getBehavior() {
        return behavior;
    }
}
