package com.brasafen.havi.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import org.dvb.ui.DVBAlphaComposite;
import org.dvb.ui.DVBBufferedImage;
import org.dvb.ui.DVBGraphics;
import org.dvb.ui.UnsupportedDrawingOperationException;
import org.havi.ui.HMatte;

/**
 * Composites mattes through the DVB graphics API, for containers whose
 * graphics are DVBGraphics. Offscreen images are DVBBufferedImages. The
 * mattes act as in MatteCompositorJava2D: a flat matte draws with its alpha,
 * an image matte keeps only what lies under the opaque part of its image.
 */
public class MatteCompositorDVB implements MatteCompositor
{
    /** The container the compositor paints for; it observes matte images. */
    private Component component;

    public MatteCompositorDVB(Component c)
    {
        this.component = c;
    }

    /**
     * A transparent DVBBufferedImage; a width or height below 1 is taken
     * as 1.
     */
    public Image createOffScreenImage(int width, int height)
    {
        return new DVBBufferedImage(Math.max(width, 1), Math.max(height, 1));
    }

    /**
     * The DVBGraphics of an image from createOffScreenImage, with the font
     * and foreground colour of the container.
     */
    public Graphics createOffScreenGraphics(Image offscreen)
    {
        Graphics g = ((DVBBufferedImage) offscreen).createGraphics();
        g.setFont(component.getFont());
        g.setColor(component.getForeground());
        return g;
    }

    public void composite(Graphics target, Image image)
    {
        target.drawImage(pixels(image), 0, 0, null);
    }

    /**
     * Draws image onto target through the matte. Without an image, as a
     * container calls it before it paints its children, the alpha of a flat
     * matte becomes the alpha that target draws with.
     */
    public void composite(Graphics target, Graphics graphics, Image image, HMatte matte)
    {
        if (image == null) {
            try {
                ((DVBGraphics) target).setDVBComposite(DVBAlphaComposite.getInstance(
                    DVBAlphaComposite.SRC_OVER, MatteCompositorJava2D.flatAlpha(matte)));
            } catch (UnsupportedDrawingOperationException e) {
                // the target cannot blend: the children are drawn unblended
            }
            return;
        }
        Image mask = MatteCompositorJava2D.maskImage(matte);
        if (mask != null) {
            target.drawImage(pixels(applyMask(image, mask, MatteCompositorJava2D.maskOffset(matte))),
                             0, 0, null);
        } else if (!MatteCompositorJava2D.isImageMatte(matte)) {
            float alpha = MatteCompositorJava2D.flatAlpha(matte);
            if (alpha > 0f)
                drawWith((DVBGraphics) target, pixels(image),
                         DVBAlphaComposite.getInstance(DVBAlphaComposite.SRC_OVER, alpha));
        }
    }

    /**
     * Returns image with its alpha multiplied by the alpha of mask drawn at
     * offset; pixels outside the mask become transparent.
     */
    private DVBBufferedImage applyMask(Image image, Image mask, Point offset)
    {
        DVBBufferedImage result = (DVBBufferedImage) createOffScreenImage(
            image.getWidth(null), image.getHeight(null));
        DVBGraphics g = result.createGraphics();
        try {
            g.setDVBComposite(DVBAlphaComposite.Src);
            g.drawImage(mask, offset.x, offset.y, component);
            g.setDVBComposite(DVBAlphaComposite.SrcIn);
            g.drawImage(pixels(image), 0, 0, null);
        } catch (UnsupportedDrawingOperationException e) {
            // DVBBufferedImage graphics offer every rule
        } finally {
            g.dispose();
        }
        return result;
    }

    /**
     * Draws image with the given composite rule and restores the rule the
     * target had.
     */
    private void drawWith(DVBGraphics target, Image image, DVBAlphaComposite rule)
    {
        DVBAlphaComposite old = target.getDVBComposite();
        try {
            target.setDVBComposite(rule);
            target.drawImage(image, 0, 0, null);
            target.setDVBComposite(old);
        } catch (UnsupportedDrawingOperationException e) {
            // the target cannot blend: draw the image unblended
            target.drawImage(image, 0, 0, null);
        }
    }

    /**
     * The pixels of a DVBBufferedImage are drawn directly, so they appear at
     * once instead of through an image producer.
     */
    private static Image pixels(Image image)
    {
        return image instanceof DVBBufferedImage ? ((DVBBufferedImage) image).getImage() : image;
    }
}
