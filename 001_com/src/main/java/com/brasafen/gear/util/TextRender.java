package com.brasafen.gear.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/** This is a library of utility methods to assist in rendering
 *  text lines.
 */
public class TextRender
{
    /**
     * Horizontal and vertical constants share values (LEFT==TOP, RIGHT==BOTTOM). CENTER and
     * JUSTIFY serve both axes and also drive addEllipsis, so values must stay distinct within each
     * axis.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int CENTER = 2;
    public static final int JUSTIFY = 3;

    private static final boolean DEBUG = false;

    //////////////////////////////////////////////////////////////////////////
    // Render
    //////////////////////////////////////////////////////////////////////////

    /** Draws a string of text.
     * @param text The text to be rendered. text can contain newline
     *             characters to indicate a new line of text.
     * @param g The graphics context into which the string is written.
     * @param r The boundary where the text is to be drawn.
     * @param horizontalAlign Either LEFT, RIGHT or CENTER
     * @param verticalAlign Either TOP, BOTTOM or CENTER
     */
    public static void render(String text, Graphics g,
                              Rectangle r, int horizontalAlign,
                              int verticalAlign)
    {
        render(text, g, r, horizontalAlign, verticalAlign, false);
    }

    /** Draws a string of text.
     * @param text The text to be rendered. text can contain newline
     *             characters to indicate a new line of text.
     * @param g The graphics context into which the string is written.
     * @param r The boundary where the text is to be drawn.
     * @param horizontalAlign Either LEFT, RIGHT or CENTER
     * @param verticalAlign Either TOP, BOTTOM or CENTER
     * @param truncate Indicates weather long text should be truncated
     *             by adding ellipsis (...) to the text.
     */
    public static void render(String text, Graphics g,
                              Rectangle r, int horizontalAlign,
                              int verticalAlign, boolean truncate) {
        String s = text;
        if(s!=null) {
            String[] lines = TextLines.getLines(s);
            int numLines = lines.length;
            int y;
            int extraSpace=0;
            int spacing=0;
            int spacingRemainder=0;
            FontMetrics fm = g.getFontMetrics();
            switch(verticalAlign) {
            case TOP:
                // y is a baseline. getFontAscent is ascent minus descent, not
                // FontMetrics.getAscent.
                y = getFontAscent(fm);  // ascent
                break;
            case BOTTOM:
                // The last line's baseline sits one descent above the bottom, and lines are then
                // drawn last to first going upward.
                y = r.height-fm.getDescent();
                break;
            case JUSTIFY:
                // Spare height is spread between lines. Height 101 with 3 lines of 20 gives extra
                // 41, spacing 20, remainder 1, so the first gap gets one more pixel. Without spare
                // height, lines stack from the top.
                extraSpace = r.height-numLines*getFontHeight(fm);
                if(extraSpace>0) {
                    if(numLines>1)
                        spacing = extraSpace/(numLines-1);
                    else
                        spacing=1;
                    if(spacing<1) {
                        spacing = 1;
                    }
                    if(numLines>1)
                        spacingRemainder = extraSpace-spacing*(numLines-1);
                }
                y = getFontAscent(fm);
                break;
            default: // CENTER
                // Unknown values are centered too. A single line centers its ascent, and several
                // lines center the whole block.
                if(numLines == 1)
                    y = (r.height+getFontAscent(fm))/2;
                else
                    y = (r.height-numLines*getFontHeight(fm))/2
                                    +getFontAscent(fm);
            }
            // Offsets above are relative to r, so r's origin is added once here.
            y += r.y;

            for(int i=0; i<numLines; ++i) {
                String line;
                if(verticalAlign!=BOTTOM)
                    line = lines[i];
                else
                    line = lines[numLines-i-1];
                renderLine(line, g, r.x, y, r.width, horizontalAlign, truncate);
                switch(verticalAlign) {
                case TOP:
                    y += getFontHeight(fm);
                    break;
                case BOTTOM:
                    y -= getFontHeight(fm);
                    break;
                case JUSTIFY:
                    y += getFontHeight(fm);
                    y += spacing;
                    extraSpace -= spacing;
                    if(spacingRemainder>0) {
                        spacingRemainder--;
                        y++;
                    }
                    break;
                default:
                    y += getFontHeight(fm);
                }
            }
        }
    }

    /** Draws a string of text clipped to the given bounds.
     * @param text The text to be rendered. text can contain newline
     *             characters to indicate a new line of text.
     * @param g The graphics context into which the string is written.
     * @param r The boundary where the text is to be drawn.
     * @param horizontalAlign Either LEFT, RIGHT or CENTER
     * @param verticalAlign Either TOP, BOTTOM or CENTER
     */
    public static void renderClipped(String text, Graphics g, Rectangle r,
                                     int horizontalAlign, int verticalAlign)
    {
        Graphics ng = null;
        try {

            // The copy is clipped to r and is disposed in finally even if rendering throws.
            ng = g.create(r.x, r.y, r.width, r.height);
            render(text, ng, new Rectangle(r.getSize()), horizontalAlign, verticalAlign);
        } finally {
            if(ng!=null) ng.dispose();
        }
    }

    /** Draws a string of text on a given line.
     * @param text The text to be rendered.
     * @param g The graphics context into which the string is written.
     * @param x The x-coordinate of the left edge of the text bounds.
     * @param y The y-coordinate of the baseline of the text.
     * @param width The bounds of the area where the text is to be drawn.
     * @param alignment Either LEFT, RIGHT, CENTER, or JUSTIFY.
     * @param truncate Indicates weather long text should be truncated
     *             by adding ellipsis (...) to the text.
     */
    public static void renderLine(String text, Graphics g, int x, int y,
                                  int width, int alignment,
                                  boolean truncate)
    {
        FontMetrics fm = g.getFontMetrics();
        int spacing=0;
        if(truncate) {
            // Truncation happens before alignment so that positions are measured on the shortened
            // text.
            text = TextLines.addEllipsis(text, width, fm, alignment);
        }
        switch(alignment) {
        case LEFT:
            break;
        case RIGHT:
            x = x+width-fm.stringWidth(text);
            break;
        case JUSTIFY:
            // Leftover width goes between characters. If the text fills or overflows the width, it
            // is drawn plainly from x.
            spacing = width-fm.stringWidth(text);
            break;
        case CENTER:
        default:
            x = x+(width-fm.stringWidth(text))/2;
            break;
        }
        if(spacing<=0) {
            g.drawString(text, x, y);
        } else { // justify
            renderSpaced(g, text, x, y, fm, spacing);
        }
    }

    // The problem here is that as far as I know, there is no way to pass a hint
    // to the graphics engine to adjust kerning among letters. This function
    // does the best it can by ensuring that the entire set of letters will
    // take up as much space as it needs.
    // Note that if the integer size division to fill extra spaces between
    // letters necessitates a remainder, the first gaps will be a pixel wider
    // than the last gaps. This should hardly be percievable except for in the
    // case of special width characters (like i's or t's).
    private static void renderSpaced(Graphics g, String text, int x, int y,
                                     FontMetrics fm, int spacing)
    {
        int len = text.length();
        int gapSize = 1;
        int remainder = 0;
        if(len>1) {
            // Spacing 10 over "abcd" gives gapSize 3 and remainder 1, so the gaps are 4, 3 and 3.
            // When spacing is below len-1, each gap is 1 until spacing runs out, and later
            // characters are set tight.
            gapSize = spacing/(len-1);
            if(gapSize<1) {
                gapSize = 1;
            } else {
                remainder = spacing-gapSize*(len-1);
            }
        }
        char[] ca = new char[len];
        text.getChars(0, len, ca, 0);
        for(int i=0; i<ca.length; ++i) {
            // Each character is drawn alone at its charWidth, so pair kerning is lost.
            g.drawChars(ca, i, 1, x, y);
            x += fm.charWidth(ca[i]);
            if(spacing>0) {
                spacing -= gapSize;
                x += gapSize;
                if(remainder>0) {
                    remainder--;
                    x++;
                }
            }
        }
    }

    public static int getFontAscent(FontMetrics fm)
    {
        // With ascent 12 and descent 3 this gives 9. getFontHeight then equals leading plus
        // ascent, since the descent cancels: 13 with leading 1.
        return fm.getAscent()-fm.getDescent();
    }
    public static int getFontHeight(FontMetrics fm)
    {
        return fm.getLeading()+getFontAscent(fm)+fm.getDescent();
    }
}   // End class TextRender
