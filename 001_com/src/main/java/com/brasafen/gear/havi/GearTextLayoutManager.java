package com.brasafen.gear.havi;

import com.brasafen.gear.util.TextLines;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import org.havi.ui.HDefaultTextLayoutManager;
import org.havi.ui.HVisible;

/**
 * A text layout manager that supports line wrapping.
 */
public class GearTextLayoutManager extends HDefaultTextLayoutManager {
    //~ Instance/initializers ------------------------------------------------

    /** Should text be wrapped at the boundary? */
    private boolean wrapped;

    //~ Constructors ---------------------------------------------------------

    /**
     * Create a text layout manager with wrapping.
     */
    public GearTextLayoutManager() {
        this(true);
    }

    /**
     * Create a text layout manager with the desired wrapping status.
     * @param wrapped Should lines be wrapped when they extend out of the
     * bounds of the component?
     */
    public GearTextLayoutManager(boolean wrapped) {
        this.wrapped = wrapped;
    }

    //~ Methods --------------------------------------------------------------

    /**
     * Render the text on the visible.
     * @param text String to be rendered.
     * @param g Graphics onto which the text should be rendered.
     * @param visible Component being laid out.
     * @param insets Insets (if any) for the text.
     */
    public void render(String text, Graphics g, HVisible visible,
                       Insets insets) {
        // When not wrapped, the text passes to the default renderer unchanged.
        if (wrapped) {
            Dimension size = visible.getSize();
            // The wrapping width is the visible's width less the left and right insets, so 200
            // with insets of 10 and 10 gives 180.
            int width = size.width;
            if (insets != null) {
                width -= insets.left + insets.right;
            }
            /* Compute the line breaks based on the font metrics of
             * the visible.
             */
            text = TextLines.breakLines(text, width,
                                        g.getFontMetrics(visible.getFont()));
        }
        // The default manager draws the string; after wrapping, this is the one returned by
        // breakLines.
        super.render(text, g, visible, insets);
    }

    /**
     * Is this text layout manager wrapping text?
     * @return True if output is being word wrapped to fit its container,
     * false otherwise.
     */
    public boolean isWrapped() {
        return wrapped;
    }

    /**
     * Set whether the text this layout manager is governing should be
     * wrapped to fit its container.
     * @param wrapped Should the text be wrapped to fit its container, if it
     * would overrun its boundary?
     */
    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }
}
