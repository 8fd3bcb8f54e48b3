package org.havi.ui;

import java.awt.Graphics;
import java.awt.Insets;

/**
 * An HTextLayoutManager draws the text of an HVisible inside its bounds minus the given insets.
 */
public interface HTextLayoutManager {

    /**
     * Draws the text.
     *
     * @param text    the text to draw.
     * @param g       the graphics context to draw into.
     * @param visible the HVisible the text belongs to.
     * @param insets  the space to keep free at each side.
     */
    public void render(String text, Graphics g, HVisible visible, Insets insets);
}
