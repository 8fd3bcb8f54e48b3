package com.brasafen.havi.ui;

import java.awt.Dimension;

import org.havi.ui.HVisible;

/**
 * The content sizer the HAVi looks subclass. Its methods carry the short
 * names the looks override: _mthdo tells whether there is content, a(v) and
 * _mthif(v) give the largest and smallest content size, and a() tells
 * whether content is scaled. Unless overridden, a sizer reports no content,
 * zero sizes and unscaled content.
 */
public abstract class SizingHelper$a implements ContentSizer
{
    /** Tells whether the visible has content; none unless overridden. */
    public boolean _mthdo(HVisible v)
    {
        return false;
    }

    /** The largest content size; 0 x 0 unless overridden. */
    public Dimension a(HVisible v)
    {
        return new Dimension(0, 0);
    }

    /** The smallest content size; 0 x 0 unless overridden. */
    public Dimension _mthif(HVisible v)
    {
        return new Dimension(0, 0);
    }

    /** Tells whether content is scaled to the visible; no unless overridden. */
    public boolean a()
    {
        return false;
    }

    public boolean hasContent(HVisible v)
    {
        return _mthdo(v);
    }

    public Dimension getMaximumContentSize(HVisible v)
    {
        return a(v);
    }

    public Dimension getMinimumContentSize(HVisible v)
    {
        return _mthif(v);
    }

    public boolean isContentSized()
    {
        return a();
    }
}
