package org.havi.ui;

import java.awt.Point;

/**
 * This interface declares an interface that extends HLook with an additional method.
 */
public interface HAdjustableLook extends HLook {

    /**
     * Value to indicate that no hit test has been performed
     */
    public static final int ADJUST_NONE = 0;

    /**
     * Value to indicate that the hit occured on the "less" button.
     */
    public static final int ADJUST_BUTTON_LESS = 1;

    /**
     * Value to indicate that the hit occured on the "more" button.
     */
    public static final int ADJUST_BUTTON_MORE = 2;

    /**
     * Value to indicate that the hit occured on the "less" page area.
     */
    public static final int ADJUST_PAGE_LESS = 2;

    /**
     * Value to indicate that the hit occured on the "more" page area.
     */
    public static final int ADJUST_PAGE_MORE = 3;

    /**
     * Value to indicate that the hit occured on the "thumb" button.
     */
    public static final int ADJUST_THUMB = 4;

    /**
     * Returns an integer value indicating where, if at all, the specified Point object falls within the specified
     * adjustable object.
     *
     * @param aa the adjustable object to test.
     * @param p  the literal point to test against the adjustable object.
     * @return int a value indicating the region of the adjustable object, if any, within which the literal point
     *         specified in <code>p</code> falls.
     */
    abstract int hitTest(HAdjustmentValue aa, Point p);
}
