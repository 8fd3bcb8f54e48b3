package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.SizingHelper;
import com.brasafen.havi.ui.SizingHelper$a;
import com.brasafen.havi.ui.TextSupport;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * An HTextLook is a {@link org.havi.ui.HLook} which renders an HVisible
 * with its text content, drawn by the visible's HTextLayoutManager, then a
 * border drawn by the toolkit.
 *
 * @see HVisible
 * @see HLook
 */
public class HTextLook implements HLook {
    /**
     * Defines the default insets for the border of this look
     */
    private Insets borderInsets;

    /**
     * Creates an HTextLook with a 2-pixel border on each side.
     */
    public HTextLook() {
        borderInsets = new Insets(2, 2, 2, 2);
    }

    // == implementation of HLook ============================================

    /**
     * Draws an HVisible object with its current text content laid out by its
     * HTextLayoutManager inside the bounds of the HVisible minus the insets of
     * this look. The background is filled first if the background mode of the
     * HVisible is 1. If there is no text content set for the given
     * interactionState, the content of a related state is used instead:
     * states 129 and 132 fall back to 128, states 130 and 131 to 129, states
     * 133 and 135 to 132, and state 134 to 130. The border is then drawn by
     * the toolkit for the given interactionState.
     *
     * @param g     the {@link java.awt.Graphics} context of the HVisible
     * @param comp  the HVisible object containing the text content
     * @param state indicates the interaction state of the HVisible object
     */
    public void showLook(Graphics g, HVisible comp, int state) {
        Dimension size = comp.getSize();

        if (comp.getBackgroundMode() == HVisible.BACKGROUND_FILL) {
            g.setColor(comp.getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }

        String text = getLookText(comp, state);
        Insets insets = getInsets(comp);
        HTextLayoutManager manager = comp.getTextLayoutManager();
        // Without text or a layout manager only the background and the border are drawn.
        if (text != null && manager != null) {
            manager.render(text, g, comp, insets);
        }

        HaviToolkit.getToolkit().drawBorder(g, comp, state, insets);
    }

    /**
     * Incoming notifications of changes to the HVisible. The HTextLook
     * repaints the HVisible.
     *
     * @param comp    the HVisible whose properties have changed
     * @param changes indicates which properties have changed
     */
    public void widgetChanged(HVisible comp, HChangeData[] changes) {
        comp.repaint();
    }

    // == implementation of HLook's sizing methods ==========================

    private final static SizingHelper$a sizingCallback = new SizingHelper$a() {
        // i | 0x80 walks the eight states 128 to 135. This reports whether any of them has text.
        public boolean _mthdo(HVisible comp) {
            for (int i = 0; i < 8; i++)
                if (comp.getTextContent(i | HState.FIRST_STATE) != null)
                    return true;

            return false;
        }

        // The widest line and the most lines of any state, taken separately.
        public Dimension a(HVisible comp) {
            Font font = comp.getFont();
            if (font == null) {
                font = HaviToolkit.getToolkit().getDefaultFont();
            }
            FontMetrics fm = comp.getFontMetrics(font);
            int w = 0, h = 0;

            for (int i = 0; i < 8; i++) {
                String text = comp.getTextContent(i | HState.FIRST_STATE);

                if (text != null) {
                    String[] lines = TextSupport.getLines(text);
                    w = Math.max(w, TextSupport.getMaxWidth(lines, fm));
                    h = Math.max(h, lines.length * TextSupport.getFontHeight(fm));
                }
            }

            return new Dimension(w, h);
        }

        // Text is not scaled, so it needs its full size.
        public Dimension _mthif(HVisible comp) {
            return a(comp);
        }

        public boolean a() {
            return false;
        }
    };

    /**
     * Returns the minimum size of the HVisible component for this HTextLook,
     * as determined by SizingHelper from the text contents of the visible
     * component and the insets of this look.
     *
     * @param comp HVisible object to be measured
     * @return the minimum size of the HVisible component
     */
    public Dimension getMinimumSize(HVisible comp) {
        return SizingHelper.getMinimumSize(comp, this, sizingCallback);
    }

    /**
     * Returns the preferred size of the HVisible component for this
     * HTextLook, as determined by SizingHelper.
     *
     * @param comp HVisible object to be measured
     * @return the preferred size of the HVisible component
     */
    public Dimension getPreferredSize(HVisible comp) {
        return SizingHelper.getPreferredSize(comp, this, sizingCallback);
    }

    /**
     * Returns the maximum size of the HVisible component for this HTextLook,
     * as determined by SizingHelper.
     *
     * @param comp HVisible object to be measured
     * @return the maximum size of the HVisible component
     */
    public Dimension getMaximumSize(HVisible comp) {
        return SizingHelper.getMaximumSize(comp, this, sizingCallback);
    }

    /**
     * Determines if the specified component owns every pixel in its bounding
     * rectangle: its background mode is not 0 and its background color is
     * opaque.
     *
     * @param comp the component whose opaqueness is to be tested
     * @return true if this component is opaque, false otherwise
     */
    public boolean isOpaque(HVisible comp) {
        return (comp.getBackgroundMode() != HVisible.NO_BACKGROUND_FILL && HaviToolkit
                .getToolkit().isOpaque(comp.getBackground()));
    }

    /**
     * Gets the Insets object for this look
     *
     * @return a copy of the insets for this look
     */
    public Insets getInsets(HVisible comp) {
        return (Insets) borderInsets.clone();
    }

    // == Utility implementation methods ===========================

    /*
     * Get the text to paint the visible with, falling back to a related state
     * when the given state has no text.
     */
    private static String getLookText(HVisible comp, int state) {
        String text = comp.getTextContent(state);

        if (text == null)
            switch (state) {
            case HState.FOCUSED_STATE:
            case HState.DISABLED_STATE:
                text = getLookText(comp, HState.NORMAL_STATE);
                break;

            case HState.ACTIONED_STATE:
            case HState.ACTIONED_FOCUSED_STATE:
                text = getLookText(comp, HState.FOCUSED_STATE);
                break;

            case HState.DISABLED_FOCUSED_STATE:
            case HState.DISABLED_ACTIONED_FOCUSED_STATE:
                text = getLookText(comp, HState.DISABLED_STATE);
                break;

            case HState.DISABLED_ACTIONED_STATE:
                text = getLookText(comp, HState.ACTIONED_STATE);
                break;

            default:
                break;
            }

        return text;
    }
}
