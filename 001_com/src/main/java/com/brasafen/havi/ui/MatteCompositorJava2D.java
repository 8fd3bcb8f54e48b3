package com.brasafen.havi.ui;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.havi.ui.HFlatEffectMatte;
import org.havi.ui.HFlatMatte;
import org.havi.ui.HImageEffectMatte;
import org.havi.ui.HImageMatte;
import org.havi.ui.HMatte;

/**
 * Composites mattes with Java2D. Offscreen images are ARGB buffered images.
 * A flat matte draws the image with its alpha (the frame at the current
 * position for an HFlatEffectMatte); an image matte keeps the image only
 * where the matte image, placed at its offset, is opaque, so everything
 * outside the matte image is discarded (the frame at the current position
 * for an HImageEffectMatte). Matte data that is null lets nothing through.
 */
public class MatteCompositorJava2D implements MatteCompositor
{
    /** The container the compositor paints for; it observes matte images. */
    private Component component;

    public MatteCompositorJava2D(Component c)
    {
        this.component = c;
    }

    /**
     * A transparent ARGB image; a width or height below 1 is taken as 1.
     */
    public Image createOffScreenImage(int width, int height)
    {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1),
                                 BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * A graphics context on an image from createOffScreenImage, with the
     * font and foreground colour of the container.
     */
    public Graphics createOffScreenGraphics(Image offscreen)
    {
        Graphics g = ((BufferedImage) offscreen).createGraphics();
        g.setFont(component.getFont());
        g.setColor(component.getForeground());
        return g;
    }

    public void composite(Graphics target, Image image)
    {
        target.drawImage(image, 0, 0, null);
    }

    /**
     * Draws image onto target through the matte. Without an image, as a
     * container calls it before it paints its children, the alpha of a flat
     * matte becomes the alpha that target draws with.
     */
    public void composite(Graphics target, Graphics graphics, Image image, HMatte matte)
    {
        if (image == null) {
            if (target instanceof Graphics2D)
                ((Graphics2D) target).setComposite(
                    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, flatAlpha(matte)));
            return;
        }
        Image mask = maskImage(matte);
        if (mask != null) {
            target.drawImage(applyMask(image, mask, maskOffset(matte)), 0, 0, null);
        } else if (!isImageMatte(matte)) {
            float alpha = flatAlpha(matte);
            if (alpha <= 0f)
                return;
            if (target instanceof Graphics2D) {
                Graphics2D g2 = (Graphics2D) target;
                Composite old = g2.getComposite();
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                g2.drawImage(image, 0, 0, null);
                g2.setComposite(old);
            } else {
                target.drawImage(image, 0, 0, null);
            }
        }
    }

    /**
     * Returns image with its alpha multiplied by the alpha of mask drawn at
     * offset; pixels outside the mask become transparent.
     */
    private Image applyMask(Image image, Image mask, Point offset)
    {
        BufferedImage result = (BufferedImage) createOffScreenImage(
            image.getWidth(null), image.getHeight(null));
        Graphics2D g = result.createGraphics();
        g.setComposite(AlphaComposite.Src);
        g.drawImage(mask, offset.x, offset.y, component);
        g.setComposite(AlphaComposite.SrcIn);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return result;
    }

    /**
     * Tells whether the matte modulates by an image rather than a value.
     */
    static boolean isImageMatte(HMatte matte)
    {
        return matte instanceof HImageMatte || matte instanceof HImageEffectMatte;
    }

    /**
     * The alpha of a flat matte, between 0 and 1: the matte value of an
     * HFlatMatte, or the value at the current position of an
     * HFlatEffectMatte (0 when it has no value there). Other mattes are
     * opaque.
     */
    static float flatAlpha(HMatte matte)
    {
        float alpha = 1f;
        if (matte instanceof HFlatMatte) {
            alpha = ((HFlatMatte) matte).getMatteData();
        } else if (matte instanceof HFlatEffectMatte) {
            float[] data = ((HFlatEffectMatte) matte).getMatteData();
            int pos = ((HFlatEffectMatte) matte).getPosition();
            alpha = (data != null && pos >= 0 && pos < data.length) ? data[pos] : 0f;
        }
        return Math.max(0f, Math.min(1f, alpha));
    }

    /**
     * The mask of an image matte: the image of an HImageMatte, or the frame
     * at the current position of an HImageEffectMatte. Null for flat mattes
     * and for image mattes without data.
     */
    static Image maskImage(HMatte matte)
    {
        if (matte instanceof HImageMatte) {
            return ((HImageMatte) matte).getMatteData();
        } else if (matte instanceof HImageEffectMatte) {
            Image[] data = ((HImageEffectMatte) matte).getMatteData();
            int pos = ((HImageEffectMatte) matte).getPosition();
            return (data != null && pos >= 0 && pos < data.length) ? data[pos] : null;
        }
        return null;
    }

    /**
     * Where the mask of an image matte is placed on the component.
     */
    static Point maskOffset(HMatte matte)
    {
        if (matte instanceof HImageMatte) {
            return ((HImageMatte) matte).getOffset();
        } else if (matte instanceof HImageEffectMatte) {
            return ((HImageEffectMatte) matte).getOffset(((HImageEffectMatte) matte).getPosition());
        }
        return new Point(0, 0);
    }
}
