package org.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * An HLook draws an HVisible and works out its sizes. Each HVisible hands its painting and
 * sizing to its look, and tells the look about changes through widgetChanged.
 */
public interface HLook extends Cloneable {

    /**
     * Draws the visible in the given interaction state.
     *
     * @param g       the graphics context to draw into.
     * @param visible the HVisible to draw.
     * @param state   the interaction state to draw.
     */
    public void showLook(Graphics g, HVisible visible, int state);

    /**
     * Called by the visible when one of its properties has changed.
     *
     * @param visible the HVisible that changed.
     * @param changes one entry per changed property.
     */
    public void widgetChanged(HVisible visible, HChangeData[] changes);

    /**
     * Returns the minimum size of the visible with this look.
     *
     * @param visible the HVisible to measure.
     * @return the minimum size.
     */
    public Dimension getMinimumSize(HVisible visible);

    /**
     * Returns the preferred size of the visible with this look.
     *
     * @param visible the HVisible to measure.
     * @return the preferred size.
     */
    public Dimension getPreferredSize(HVisible visible);

    /**
     * Returns the maximum size of the visible with this look.
     *
     * @param visible the HVisible to measure.
     * @return the maximum size.
     */
    public Dimension getMaximumSize(HVisible visible);

    /**
     * Tells whether this look paints every pixel of the visible's bounds.
     *
     * @param visible the HVisible asked about.
     * @return true if the visible is drawn opaque.
     */
    public boolean isOpaque(HVisible visible);

    /**
     * Returns the space this look keeps free around the content of the visible.
     *
     * @param visible the HVisible asked about.
     * @return the insets.
     */
    public Insets getInsets(HVisible visible);
}
