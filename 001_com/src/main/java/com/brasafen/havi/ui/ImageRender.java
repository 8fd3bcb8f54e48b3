package com.brasafen.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import org.havi.ui.HVisible;

/**
 * Draws an image inside a bounds rectangle following an HVisible's resize mode and alignments.
 */
public class ImageRender
{
    /**
     * Utility method that encapsulates the large set of rendering rules
     * required to draw a HAVi image given the various configuration settings.
     * It is assumed by the method that the bounds of the image exist as a
     * rectangle on the Graphics passed, for which it may draw the image.
     * The image drawn is positioned according to both the horizontal and
     * vertical alignment of the visible.
     * @param bounds the dimensions to draw within.
     * @param visible the view properties associated with the bounds.
     */
    public static void render(Graphics g, Image im,
                              Rectangle bounds, HVisible visible)
    {
        if ( im != null ) {
            int imWidth  = im.getWidth(visible);
            int imHeight = im.getHeight(visible);
            // Width or height is -1 while the image is still loading; nothing is drawn then, and
            // the visible, as observer, is told when more is known.
            if ( imWidth > 0 && imHeight > 0 ) {
                int resizeMode = visible.getResizeMode();
                // Size to draw at: mode 0 keeps the natural size, mode 1 asks scaleBounds, mode 2
                // takes the whole bounds.
                Dimension size = fitDimension(
                    resizeMode, imWidth, imHeight, bounds.width, bounds.height);
                // Alignment uses the drawn size, so centring accounts for any resizing.
                Point pos = alignPoint(bounds,
                    size.width, size.height,
                    visible.getHorizontalAlignment(),
                    visible.getVerticalAlignment());
                switch ( resizeMode ) {
                case 0: {
                    // Clip to the bounds; the graphics created has its
                    // origin at the bounds, so pos is made relative to it
                    java.awt.Graphics res = g.create(bounds.x, bounds.y,
                                                     bounds.width, bounds.height);
                    // The finally block disposes the created Graphics even if drawing throws.
                    try {
                        res.drawImage(im, pos.x - bounds.x, pos.y - bounds.y,
                                      visible);
                    } finally {
                        res.dispose();
                    }
                } break;
                case 1:
                    g.drawImage( im, pos.x, pos.y, size.width, size.height,
                                 visible );
                    break;
                case 2:
                    g.drawImage( im, pos.x, pos.y, size.width, size.height,
                                 visible );
                    break;
                }
            }
        }
    }

    private static Dimension fitDimension(int resizeMode,
                                          int imWidth, int imHeight,
                                          int width, int height)
    {
        switch ( resizeMode ) {
        case 1: // keep aspect ratio
            // Both image sizes are positive here, as render checks, so scaleBounds never divides
            // by zero.
            return scaleBounds(imWidth, imHeight, width, height);
        case 2: // fill the bounds
            return new Dimension(width, height);
        default: // no resizing
            return new Dimension(imWidth, imHeight);
        }
    }

    /**
     * Returns the top-left corner, in the same coordinates as bounds.
     */
    private static Point alignPoint(Rectangle bounds,
                                    int imWidth, int imHeight,
                                    int hAlign, int vAlign)
    {
        // Any other alignment value leaves the image at the left or top edge.
        int x = bounds.x, y = bounds.y;
        switch ( hAlign ) {
        case HVisible.HALIGN_RIGHT: // right
            x = bounds.x + bounds.width - imWidth;
            break;
        case HVisible.HALIGN_CENTER: // center
        case HVisible.HALIGN_JUSTIFY: // justify
            // Bounds width 100 and image width 60 give x = bounds.x + 20; a wider image gives a
            // negative offset and overhangs both sides equally.
            x = bounds.x + ((bounds.width - imWidth) / 2);
            break;
        }
        switch ( vAlign ) {
        case HVisible.VALIGN_BOTTOM: // bottom
            y = bounds.y + bounds.height - imHeight;
            break;
        case HVisible.VALIGN_CENTER:  // center
        case HVisible.VALIGN_JUSTIFY: // justify
            y = bounds.y + ((bounds.height - imHeight) / 2);
            break;
        }
        return new Point(x, y);
    }

    /**
     * Returns the maximum width and height that will fit inside
     * a bounds, while maintaining the aspect of the original size
     * described by parameters.
     */
    public static Dimension scaleBounds(int width, int height,
                                        int boundsWidth, int boundsHeight)
    {
        int bh = boundsHeight * width;
        int bw = boundsWidth * height;
        if ( bh < bw )
            return new Dimension(bh / height, boundsHeight);
        return new Dimension(boundsWidth, bw / width);
    }
}
