package org.havi.ui;

import com.brasafen.havi.ui.ContentSizer;
import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.ImageRender;
import com.brasafen.havi.ui.SizingHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A HAnimateLook defines the default look of an HAnimateEffect object.
 */
public class HAnimateLook implements HLook {

    /**
     * Reports content when any of states 0 to 7, each ORed with 0x80, has a non-null image array,
     * even an empty one.
     */
    private static final ContentSizer contentSizer = new ContentSizer() {
        public boolean hasContent(HVisible hv) {
            for (int state = 0; state < 8; state++) {
                Image[] images = hv.getAnimateContent(state | HState.FIRST_STATE);
                if (images != null) {
                    return true;
                }
            }
            return false;
        }

        // Largest width and largest height over all sized images, taken separately. Images of
        // 40x30 and 20x50 give 40x50.
        public Dimension getMaximumContentSize(HVisible hv) {
            int width = 0;
            int height = 0;
            for (int state = 0; state <= 7; state++) {
                Image[] images = hv.getAnimateContent(state | HState.FIRST_STATE);
                if (images != null) {
                    for (int i = 0; i < images.length; i++) {
                        Image image = images[i];
                        if (image == null)
                            continue;
                        // AWT reports -1 while an image's size is not yet known; such images are
                        // left out of the sizing.
                        int imageWidth = image.getWidth(hv);
                        int imageHeight = image.getHeight(hv);
                        if ((imageWidth != -1) && (imageHeight != -1)) {
                            width = Math.max(width, imageWidth);
                            height = Math.max(height, imageHeight);
                        }
                    }
                }
            }
            return new Dimension(width, height);
        }

        // Smallest width and smallest height over all sized images, taken separately. Images of
        // 40x30 and 20x50 give 20x30.
        public Dimension getMinimumContentSize(HVisible hv) {
            int width = Integer.MAX_VALUE;
            int height = Integer.MAX_VALUE;
            for (int state = 0; state <= 7; state++) {
                Image[] images = hv.getAnimateContent(state | HState.FIRST_STATE);
                if (images != null) {
                    for (int i = 0; i < images.length; i++) {
                        Image image = images[i];
                        if (image == null)
                            continue;
                        int imageWidth = image.getWidth(hv);
                        int imageHeight = image.getHeight(hv);
                        if ((imageWidth != -1) && (imageHeight != -1)) {
                            width = Math.min(width, imageWidth);
                            height = Math.min(height, imageHeight);
                        }
                    }
                }
            }
            // no sized image was found: report a zero size
            if (width == Integer.MAX_VALUE) {
                width = 0;
            }
            if (height == Integer.MAX_VALUE) {
                height = 0;
            }
            return new Dimension(width, height);
        }

        // Tells the sizing helper to base sizes on the image content above.
        public boolean isContentSized() {
            return true;
        }
    };

    private Insets borderInsets;

    public HAnimateLook() {
        // The same insets pad the image area and are handed to the border drawing.
        borderInsets = new Insets(2, 2, 2, 2);
    }

    /**
     * Shows this HAnimateLook for the given HVisible object.
     *
     * @param g     the graphics object with which to draw the HAnimateEffect object on.
     * @param v     the graphics context of the HVisible object.
     * @param state the state of interaction of this HAnimateLook.
     */
    public void showLook(Graphics g, HVisible v, int state) {
        Dimension size = v.getSize();

        // The background is filled first so that the image and border drawn later end up on top of
        // it.
        if (v.getBackgroundMode() == HVisible.BACKGROUND_FILL) {
            Color background = v.getBackground();

            g.setColor(background);
            g.fillRect(0, 0, size.width, size.height);
        }

        if ((v instanceof HAnimateEffect)) {
            Image[] images = findAnimateContent(v, state);
            int pos;

            // Draws nothing when the current position has no frame, so a position past the end of
            // a short frame array is skipped.
            if ((images != null) && (images.length > (pos = ((HAnimateEffect)v).getPosition()))) {
                Insets insets = getInsets(v);

                // The image fills the component minus the insets. A 100x50 component with 2-pixel
                // insets gives the rectangle (2, 2, 96, 46).
                ImageRender.render(g, images[pos], new Rectangle(insets.left, insets.top, size.width - insets.left
                        - insets.right, size.height - insets.top - insets.bottom), v);
            }
        }

        // The border is drawn last so that it stays over the image.
        HaviToolkit.getToolkit().drawBorder(g, v, state, this.borderInsets);
    }

    /**
     * It signifies that the selected object's state has changed.
     *
     * @param source the selected object.
     * @param data   the array of data objects and hint objects.
     */
    public void widgetChanged(HVisible source, HChangeData[] data) {
        // Repaints the whole component whatever the change data holds.
        source.repaint();
    }

    /**
     * Gets the minimum size of this HAnimateEffect with this HAnimateLook.
     *
     * @param v the graphics context of the HAnimateEffect object.
     * @return a Dimension object containing the minimum size (width and height).
     */
    public Dimension getMinimumSize(HVisible v) {
        return SizingHelper.getMinimumSize(v, this, contentSizer);
    }

    /**
     * Gets the preferred size of this HAnimateEffect with this HAnimateLook.
     *
     * @param v the graphics context of the HAnimateEffect object.
     * @return a Dimension object containing the preferred size (width and height).
     */
    public Dimension getPreferredSize(HVisible v) {
        return SizingHelper.getPreferredSize(v, this, contentSizer);
    }

    /**
     * Gets the maximum size of this HAnimateEffect with this HAnimateLook.
     *
     * @param v the graphics context of the HAnimateEffect object.
     * @return a Dimension object containing the maximum size (width and height).
     */
    public Dimension getMaximumSize(HVisible v) {
        return SizingHelper.getMaximumSize(v, this, contentSizer);
    }

    /**
     * Determines whether this HAnimateLook is opaque with a given HVisible object.
     *
     * @param v the graphics context of the HVisible object.
     * @return <code>true</code> if the HAnimateLook is opaque, <code>false</code> otherwise.
     */
    public boolean isOpaque(HVisible v) {
        // Opaque only when the background is filled and the toolkit judges the background colour
        // opaque.
        return (v.getBackgroundMode() != HVisible.NO_BACKGROUND_FILL)
                && (HaviToolkit.getToolkit().isOpaque(v.getBackground()));
    }

    /**
     * Gets the inset of this HAnimateLook.
     *
     * @param v the graphics context of the HAnimateEffect object.
     */
    public Insets getInsets(HVisible v) {
        // Returns a copy so callers cannot change the insets this look shares with showLook and
        // drawBorder.
        return (Insets)(borderInsets.clone());
    }

    // falls back to the content of a related state when the given state has none
    private static Image[] findAnimateContent(HVisible v, int state) {
        // Fallbacks always go to a lower state, so the recursion ends. 135 tries 132 and then 128.
        // States outside 129 to 135 get no fallback and may return null.
        Image[] images = v.getAnimateContent(state);
        if (images == null) {
            switch (state) {
            case HState.FOCUSED_STATE:
            case HState.DISABLED_STATE:
                return findAnimateContent(v, HState.NORMAL_STATE);
            case HState.ACTIONED_STATE:
            case HState.ACTIONED_FOCUSED_STATE:
                return findAnimateContent(v, HState.FOCUSED_STATE);
            case HState.DISABLED_FOCUSED_STATE:
            case HState.DISABLED_ACTIONED_FOCUSED_STATE:
                return findAnimateContent(v, HState.DISABLED_STATE);
            case HState.DISABLED_ACTIONED_STATE:
                return findAnimateContent(v, HState.ACTIONED_STATE);
            default:
                break;
            }
        }
        return images;
    }
}
