package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.ImageRender;
import com.brasafen.havi.ui.SizingHelper;
import com.brasafen.havi.ui.SizingHelper$a;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * An HGraphicLook is a {@link org.havi.ui.HLook} which renders
 * an HVisible firstly using an image, then a border drawn by the toolkit.
 * 
 * 
 * @see HVisible
 * @see HLook
 * 
 */
public class HGraphicLook implements HLook {
    /**
     * Defines the default insets for the border of this look
     */
    private Insets borderInsets;

    /**
     * A HGraphicLook object describes HVisible objects whose display is
     * described by a single graphic image content which is scaled to the current
     * bounds of the HVisible object.
     * 
     */
    public HGraphicLook() {
        // Every look starts with a 2-pixel border on each side. getInsets hands out copies of
        // this, so the value changes only if this field is reassigned.
        borderInsets = new Insets(2, 2, 2, 2);
    }

    // == implementation of HLook ============================================

    /**
     * Draws an HVisible object with its current image content rendered into
     * the bounds of the HVisible object minus the insets of this look. The
     * background is filled first if the background mode of the HVisible is 1.
     * If there is no image content set for the given interactionState, the
     * content of a related state is used instead: states 129 and 132 fall back
     * to 128, states 130 and 131 to 129, states 133 and 135 to 132, and state
     * 134 to 130. The border is then drawn by the toolkit for the given
     * interactionState.
     * 
     * @param g
     *                the {@link java.awt.Graphics} context of the HVisible
     * @param comp
     *                the HVisible object containing the image content to be
     *                drawn by this HLook
     * @param state
     *                indicates the interaction state of the HVisible object
     * @see HVisible
     */
    public void showLook(Graphics g, HVisible comp, int state) {
        Dimension size = comp.getSize();

        int mode = comp.getBackgroundMode();
        // Only background mode 1 fills the bounds. Any other mode leaves the pixels underneath
        // showing through around and behind the image.
        if (mode == HVisible.BACKGROUND_FILL) {
            Color bg = comp.getBackground();
            g.setColor(bg);
            g.fillRect(0, 0, size.width, size.height);
        }

        // May still be null once the fallback chain ends at state 128 without content.
        Image image = getLookImage(comp, state);

        Insets insets = getInsets(comp);
        // The image gets the component size minus the insets. For example, a 100x40 visible with
        // the default 2-pixel insets renders into a 96x36 rectangle at (2,2).
        ImageRender.render(g,image,new Rectangle(insets.left,insets.top,size.width-insets.left-insets.right,size.height-insets.top-insets.bottom),comp);

        // Draw border
        HaviToolkit.getToolkit().drawBorder(g, comp, state, insets);
    }

    /**
     * 
     * Incoming notifications of changes to the HVisible. The HGraphicLook
     * repaints the HVisible.
     * 
     * @param comp
     *                the HVisible whose properties have changed
     * @param changes
     *                indicates which properties have changed
     */
    public void widgetChanged(HVisible comp, HChangeData[] changes) {
        // The change data is not inspected; any change causes a full repaint.
        comp.repaint();
    }

    // == implementation of HLook's sizing methods ==========================

    private final static SizingHelper$a sizingCallback = new SizingHelper$a() {
        // i | 0x80 walks the eight states 128 to 135. This reports whether any of them has graphic
        // content.
        public boolean _mthdo(HVisible comp) {
            for (int i = 0; i < 8; i++)
                if (comp.getGraphicContent(i | HState.FIRST_STATE) != null)
                    return true;

            return false;
        }

        // Width and height are maximised independently, so images of 40x10 and 20x30 give 40x30.
        public Dimension a(HVisible comp) {
            int w = 0, h = 0;

            for (int i = 0; i < 8; i++) {
                Image image = comp.getGraphicContent(i | HState.FIRST_STATE);

                if (image != null) {
                    int iw = image.getWidth(comp);
                    int ih = image.getHeight(comp);

                    // A dimension of -1 means the image size is not yet known. Such images are
                    // left out rather than counted as zero.
                    if (iw != -1 && ih != -1) {
                        w = Math.max(w, iw);
                        h = Math.max(h, ih);
                    }
                }
            }

            return new Dimension(w, h);
        }

        // Width and height are minimised independently, so images of 40x10 and 20x30 give 20x10.
        public Dimension _mthif(HVisible comp) {
            int w = Integer.MAX_VALUE, h = Integer.MAX_VALUE;

            for (int i = 0; i < 8; i++) {
                Image image = comp.getGraphicContent(i | HState.FIRST_STATE);

                if (image != null) {
                    int iw = image.getWidth(comp);
                    int ih = image.getHeight(comp);

                    if (iw != -1 && ih != -1) {
                        w = Math.min(w, iw);
                        h = Math.min(h, ih);
                    }
                }
            }

            // If no image has a known size, the MAX_VALUE start values are reported as 0 instead.
            if (w == Integer.MAX_VALUE)
                w = 0;
            if (h == Integer.MAX_VALUE)
                h = 0;

            return new Dimension(w, h);
        }

        public boolean a() {
            return true;
        }
    };

    /**
     * Returns the minimum size of the HVisible component for this
     * HGraphicLook, as determined by SizingHelper from the image contents
     * of the visible component and the insets of this look.
     * 
     * @param comp
     *                HVisible object to be measured
     * @return the minimum size of the HVisible component
     */
    public Dimension getMinimumSize(HVisible comp) {
        // All three sizing methods share one stateless callback, so the sizes are always derived
        // from the same eight states.
        return SizingHelper.getMinimumSize(comp, this, sizingCallback);
    }

    /**
     * Returns the preferred size of the HVisible component for this
     * HGraphicLook, as determined by SizingHelper from the image contents
     * of the visible component and the insets of this look.
     * 
     * @param comp
     *                HVisible object to be measured
     * @return the preferred size of the HVisible component
     */
    public Dimension getPreferredSize(HVisible comp) {
        return SizingHelper.getPreferredSize(comp, this, sizingCallback);
    }

    /**
     * Returns the maximum size of the HVisible component for this
     * HGraphicLook, as determined by SizingHelper from the image contents
     * of the visible component and the insets of this look.
     * 
     * @param comp
     *                HVisible object to be measured
     * @return the maximum size of the HVisible component
     */
    public Dimension getMaximumSize(HVisible comp) {
        return SizingHelper.getMaximumSize(comp, this, sizingCallback);
    }

    /**
     * Determines if the specified component owns every pixel in its
     * bounding rectangle. This is the case when the background mode of the
     * component is not 0 and its background color is opaque.
     * 
     * @param comp
     *                - the component whose opaqueness is to be tested
     * @return true if this component is opaque, false otherwise
     */
    public boolean isOpaque(HVisible comp) {
        // Mode 0 is never opaque, whatever the colour. Other modes also need a background colour
        // the toolkit treats as opaque.
        return (comp.getBackgroundMode() != HVisible.NO_BACKGROUND_FILL && HaviToolkit
                .getToolkit().isOpaque(comp.getBackground()));
    }

    // == HGraphicLook-specific methods ======================================

    /**
     * Gets the Insets object for this look
     * 
     * @return the insets for this look
     */
    public Insets getInsets(HVisible comp) {
        // The same insets apply to every component. A copy is returned so callers can change it
        // without altering this look's border.
        return (Insets) borderInsets.clone();
    }

    // == Utility implementation methods ===========================

    /*
     * Get the image to use to paint the visible, depending on passed in look
     * state and image availability.
     */
    private static Image getLookImage(HVisible comp, int state) {
        Image image = comp.getGraphicContent(state);

        // The fallback applies only when the requested state has no content of its own.
        if (image == null)
            switch (state) {
            case HState.FOCUSED_STATE:
            case HState.DISABLED_STATE:
                // Recursion lets fallbacks chain; for example, 134 goes to 130, then 129, then
                // 128. Each step moves to a lower state, so the chain always ends.
                image = getLookImage(comp, HState.NORMAL_STATE);
                break;

            case HState.ACTIONED_STATE:
            case HState.ACTIONED_FOCUSED_STATE:
                image = getLookImage(comp, HState.FOCUSED_STATE);
                break;

            case HState.DISABLED_FOCUSED_STATE:
            case HState.DISABLED_ACTIONED_FOCUSED_STATE:
                image = getLookImage(comp, HState.DISABLED_STATE);
                break;

            case HState.DISABLED_ACTIONED_STATE:
                image = getLookImage(comp, HState.ACTIONED_STATE);
                break;

            // State 128 and any state not listed have no fallback and keep the null.
            default:
                break;
            }

        return image;
    }
}
