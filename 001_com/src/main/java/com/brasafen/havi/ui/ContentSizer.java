package com.brasafen.havi.ui;

import java.awt.Dimension;

import org.havi.ui.HVisible;

/**
 * Tells SizingHelper about the content a look draws for a visible. A look
 * passes one with its sizing calls, and SizingHelper applies the HAVi
 * sizing rules to the sizes reported.
 */
public interface ContentSizer
{
    /**
     * Tells whether the visible has any content this look draws.
     */
    boolean hasContent(HVisible v);

    /**
     * Returns the width of the widest and the height of the tallest
     * content, without insets. The caller may change the result.
     */
    Dimension getMaximumContentSize(HVisible v);

    /**
     * Returns the width of the narrowest and the height of the shortest
     * content, without insets. The caller may change the result.
     */
    Dimension getMinimumContentSize(HVisible v);

    /**
     * Tells whether the look sizes its content to the visible, that is
     * scales it by the visible's resize mode (as images are scaled). Text
     * is drawn at its own size and is not content sized.
     */
    boolean isContentSized();
}
