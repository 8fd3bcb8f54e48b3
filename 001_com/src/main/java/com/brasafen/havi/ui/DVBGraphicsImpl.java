/*
 * Adapts a Java2D Graphics2D context to the DVBGraphics API by holding it and forwarding every
 * drawing, clip, font, colour and mode call to it unchanged. The DVB composite calls translate
 * between DVBAlphaComposite and AlphaComposite through their shared rule number and alpha, so a
 * rule set with setDVBComposite reads back the same from getDVBComposite. create wraps its copy in
 * a new instance, so contexts derived from this one stay DVBGraphics. The wrapper keeps no drawing
 * state of its own; all of it lives in the wrapped context.
 */
package com.brasafen.havi.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

import org.dvb.ui.DVBAlphaComposite;
import org.dvb.ui.DVBGraphics;

/**
 * DVBGraphics over a Java2D graphics context. Drawing is passed to the
 * wrapped context; the DVB composite rules are Java2D's AlphaComposite
 * rules, which carry the same numbers (CLEAR 1 to DST_OUT 8).
 */
public class DVBGraphicsImpl extends DVBGraphics
{
    /**
     * Indexed by rule number minus one, from CLEAR (1) at index 0 to DST_OUT (8) at index 7,
     * matching the Java2D numbering the class relies on.
     */
    private static final DVBAlphaComposite[] RULES = {
        DVBAlphaComposite.Clear, DVBAlphaComposite.Src,
        DVBAlphaComposite.SrcOver, DVBAlphaComposite.DstOver,
        DVBAlphaComposite.SrcIn, DVBAlphaComposite.DstIn,
        DVBAlphaComposite.SrcOut, DVBAlphaComposite.DstOut
    };

    /**
     * The single context every call goes to; colour, font, clip, transform and composite all live
     * here rather than in this object.
     */
    private Graphics2D g;

    public DVBGraphicsImpl(Graphics2D g)
    {
        // Held, not copied, so drawing through this wrapper and through the original Graphics2D
        // changes the same context.
        this.g = g;
    }

    // == DVBGraphics ===========================================================

    /**
     * All eight DVB rules are available.
     */
    public DVBAlphaComposite[] getAvailableCompositeRules()
    {
        // A copy, since the array is static and shared by every instance; a caller that changes
        // the result cannot change what later callers get.
        return RULES.clone();
    }

    /**
     * The current composite as a DVB rule. A composite that is not one of
     * the eight alpha rules is reported as SrcOver, Java2D's default.
     */
    public DVBAlphaComposite getDVBComposite()
    {
        Composite c = g.getComposite();
        // Only an AlphaComposite carries a rule number; any other Composite, such as a custom one,
        // falls through to SrcOver.
        if (c instanceof AlphaComposite) {
            AlphaComposite ac = (AlphaComposite) c;
            // Java2D also has rules numbered above 8 (DST, SRC_ATOP, DST_ATOP, XOR) with no DVB
            // counterpart; the range test sends those to SrcOver too.
            if (ac.getRule() >= DVBAlphaComposite.CLEAR && ac.getRule() <= DVBAlphaComposite.DST_OUT) {
                // The alpha is kept, so SRC_IN at alpha 0.5 comes back as the DVB rule 5 at alpha
                // 0.5.
                return DVBAlphaComposite.getInstance(ac.getRule(), ac.getAlpha());
            }
        }
        return DVBAlphaComposite.SrcOver;
    }

    public void setDVBComposite(DVBAlphaComposite composite)
    {
        // The DVB rule number is used directly as the Java2D one; for example, DVB DstOut at alpha
        // 0.25 becomes AlphaComposite DST_OUT at 0.25.
        g.setComposite(AlphaComposite.getInstance(composite.getRule(), composite.getAlpha()));
    }

    /**
     * The current colour, as a DVBColor.
     */
    public Color getColor()
    {
        // Converted through the inherited getBestColorMatch on each call, so the result may be a
        // different object from the one passed to setColor.
        return getBestColorMatch(g.getColor());
    }

    public void setColor(Color c)
    {
        // Stored as given in the wrapped context; only getColor converts it.
        g.setColor(c);
    }

    // == Graphics, passed to the wrapped context ===============================

    public Graphics create()
    {
        // Wrapping the copy keeps nested painting on DVBGraphics; the cast relies on create of a
        // Graphics2D returning a Graphics2D.
        return new DVBGraphicsImpl((Graphics2D) g.create());
    }

    public void translate(int x, int y)
    {
        g.translate(x, y);
    }

    public void setPaintMode()
    {
        g.setPaintMode();
    }

    public void setXORMode(Color c)
    {
        g.setXORMode(c);
    }

    public Font getFont()
    {
        return g.getFont();
    }

    public void setFont(Font font)
    {
        g.setFont(font);
    }

    public FontMetrics getFontMetrics(Font f)
    {
        return g.getFontMetrics(f);
    }

    public Rectangle getClipBounds()
    {
        return g.getClipBounds();
    }

    public void clipRect(int x, int y, int width, int height)
    {
        g.clipRect(x, y, width, height);
    }

    public void setClip(int x, int y, int width, int height)
    {
        g.setClip(x, y, width, height);
    }

    public Shape getClip()
    {
        return g.getClip();
    }

    public void setClip(Shape clip)
    {
        g.setClip(clip);
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy)
    {
        g.copyArea(x, y, width, height, dx, dy);
    }

    public void drawLine(int x1, int y1, int x2, int y2)
    {
        g.drawLine(x1, y1, x2, y2);
    }

    public void fillRect(int x, int y, int width, int height)
    {
        g.fillRect(x, y, width, height);
    }

    public void clearRect(int x, int y, int width, int height)
    {
        g.clearRect(x, y, width, height);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawOval(int x, int y, int width, int height)
    {
        g.drawOval(x, y, width, height);
    }

    public void fillOval(int x, int y, int width, int height)
    {
        g.fillOval(x, y, width, height);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        g.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        g.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
    {
        g.drawPolyline(xPoints, yPoints, nPoints);
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
        g.drawPolygon(xPoints, yPoints, nPoints);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
        g.fillPolygon(xPoints, yPoints, nPoints);
    }

    public void drawString(String str, int x, int y)
    {
        g.drawString(str, x, y);
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y)
    {
        g.drawString(iterator, x, y);
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer)
    {
        return g.drawImage(img, x, y, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
    {
        return g.drawImage(img, x, y, width, height, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
    {
        return g.drawImage(img, x, y, bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor,
                             ImageObserver observer)
    {
        return g.drawImage(img, x, y, width, height, bgcolor, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
    {
        return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, Color bgcolor,
                             ImageObserver observer)
    {
        return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
    }

    public void dispose()
    {
        // Disposes the wrapped context itself, since the wrapper has nothing of its own to
        // release.
        g.dispose();
    }
}
