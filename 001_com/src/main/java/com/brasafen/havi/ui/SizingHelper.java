package com.brasafen.havi.ui;

import java.awt.Dimension;
import java.awt.Insets;

import org.havi.ui.HLook;
import org.havi.ui.HVisible;

/**
 * Computes the minimum, preferred and maximum size of a visible for a look
 * by the HAVi sizing rules, from the content sizes a ContentSizer reports
 * and the look's insets. The rules are the ones the gear sizing decorators
 * follow.
 */
public class SizingHelper
{
    /**
     * Holds static helpers only; it is never instantiated.
     */
    private SizingHelper() {}

    /**
     * The preferred size is, in this order: the visible's default size plus
     * insets if one is set; the visible's current size if it has no content
     * or its content is scaled (resize mode not 0); otherwise the largest
     * content size plus insets.
     */
    public static Dimension getPreferredSize(HVisible v, HLook look, ContentSizer sizer)
    {
        Dimension size = v.getDefaultSize();
        if (size != null && size != HVisible.NO_DEFAULT_SIZE) {
            size = new Dimension(size);
        } else if (!sizer.hasContent(v) || (sizer.isContentSized() && v.getResizeMode() != 0)) {
            return v.getSize();
        } else {
            size = sizer.getMaximumContentSize(v);
        }
        return addInsets(v, look, size);
    }

    /**
     * The maximum size is the visible's current size if its content is
     * scaled (resize mode not 0); otherwise the largest content size plus
     * insets; without content it is unbounded (Short.MAX_VALUE each way).
     */
    public static Dimension getMaximumSize(HVisible v, HLook look, ContentSizer sizer)
    {
        if (sizer.isContentSized() && v.getResizeMode() != 0) {
            return v.getSize();
        } else if (sizer.hasContent(v)) {
            return addInsets(v, look, sizer.getMaximumContentSize(v));
        } else {
            return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
        }
    }

    /**
     * The minimum size is the smallest content size if the content is
     * scaled (resize mode not 0), or the largest content size if it is not;
     * without content it is the default size if one is set, or 0 x 0.
     * Insets are added in every case.
     */
    public static Dimension getMinimumSize(HVisible v, HLook look, ContentSizer sizer)
    {
        Dimension size;
        boolean hasContent = sizer.hasContent(v);
        if (hasContent && sizer.isContentSized() && v.getResizeMode() != 0) {
            size = sizer.getMinimumContentSize(v);
        } else if (hasContent) {
            size = sizer.getMaximumContentSize(v);
        } else if ((size = v.getDefaultSize()) != null && size != HVisible.NO_DEFAULT_SIZE) {
            size = new Dimension(size);
        } else {
            size = new Dimension(0, 0);
        }
        return addInsets(v, look, size);
    }

    /**
     * Adds the look's insets to size, in place, and returns it.
     */
    private static Dimension addInsets(HVisible v, HLook look, Dimension size)
    {
        Insets insets = look.getInsets(v);
        if (insets != null) {
            size.width += insets.left + insets.right;
            size.height += insets.top + insets.bottom;
        }
        return size;
    }
}
