package com.brasafen.gear.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

/** A library of utilities for manipulating lines of text. */
public class TextLines
{
    private static final String ELLIPSIS = "...";

    /**
     * Holds static helpers only; it is never instantiated.
     */
    private TextLines() {}

    //////////////////////////////////////////////////////////////////////////
    // Measurement Utilities
    //////////////////////////////////////////////////////////////////////////

    /** Returns the smallest required Dimension to present the given
     *  array of strings. Height of the collection of lines is assumed to be
     *  lines.length*lineHeight.
     */
    public static Dimension getBounds(String[] lines, FontMetrics fm)
    {
        return new Dimension(getMaxWidth(lines, fm), getHeight(lines, fm));
    }

    /** Returns the width required to show the widest of the
     *  array of strings.
     */
    public static int getMaxWidth(String[] lines, FontMetrics fm)
    {
        int maxWidth = 0;
        for(int i = 0; i < lines.length; ++i)
            maxWidth = Math.max(maxWidth, fm.stringWidth(lines[i]));
        return maxWidth;
    }

    /** Returns the width required to show the thinnest of the
     *  array of strings; that is, the smallest width required to
     *  show any element of the array of strings.
     */
    public static int getMinWidth(String[] lines, FontMetrics fm)
    {
        // Starting from 0 would make every result 0, so the first width seeds the minimum. An
        // empty array gives 0.
        int minWidth = 0;
        if (lines.length > 0) {
            minWidth = fm.stringWidth(lines[0]);
            for(int i = 1; i < lines.length; ++i)
                minWidth = Math.min(minWidth, fm.stringWidth(lines[i]));
        }
        return minWidth;
    }

    /** Returns the total height required to show an array of strings,
     *  assuming TextRender.getFontHeight(fontMetrics) is the height
     *  required by each line.
     */
    public static int getHeight(String[] lines, FontMetrics fm)
    {
        // An empty array gives 0. Each line counts getFontHeight, which equals leading plus
        // ascent.
        return lines.length*TextRender.getFontHeight(fm);
    }

    //////////////////////////////////////////////////////////////////////////
    // Convert String to lines array
    //////////////////////////////////////////////////////////////////////////

    /** Breaks a text string on newline characters.
     */
    public static String[] getLines(String text) {
        // Newlines come back as tokens so that blank lines survive. "a\n\nb" gives ["a", "", "b"].
        // "a\n" gives ["a"], and "" gives an empty array.
        StringTokenizer tokens = new StringTokenizer(text, "\n", true);
        Vector linesVector = new Vector();
        String token;
        char firstCh;
        while(tokens.hasMoreTokens()) {
            token = tokens.nextToken();
            firstCh = token.charAt(0);
            if(firstCh=='\n') { // empty line
                linesVector.addElement("");
            } else {
                linesVector.addElement(token);
                // The newline after a text token only ends that line, so it is consumed here
                // rather than read as an empty line.
                if(tokens.hasMoreTokens())
                    tokens.nextToken();
            }
        }
        String[] lines = new String[linesVector.size()];
        linesVector.copyInto(lines);
        return lines;
    }

    //////////////////////////////////////////////////////////////////////////
    // Line Division Utilities
    //////////////////////////////////////////////////////////////////////////

    /** Break long lines of text into multiple lines.
     */
    public static String breakLines(String txt, int width, FontMetrics fm)
    {
        // Hyphens are delimiters too, so a line can wrap right after one.
        StringTokenizer st = new StringTokenizer(txt, " \t-\n\r", true);
        StringBuffer buf = new StringBuffer();
        int xpos = 0;
        // Starting as if after a newline drops leading whitespace from the whole text.
        boolean justWroteNL = true;
        while(st.hasMoreTokens()) {
            String tok = st.nextToken();
            char firstCh = tok.charAt(0);
            // Whitespace right after a newline is skipped so lines do not start with blanks.
            if(justWroteNL && firstCh!='\n'
               && Character.isWhitespace(firstCh))
                {
                    continue;
                }
            if(firstCh=='\n') {
                buf.append("\n");
                xpos = 0;
                justWroteNL = true;
            } else {
                int w = fm.stringWidth(tok);
                justWroteNL = false;
                // A token that overflows starts a new line. A word then counts its width from 0,
                // while overflowing whitespace becomes the break itself and is dropped. Words are
                // never split, so one wider than width still exceeds it.
                if(xpos + w > width) {
                    buf.append("\n");
                    if(!Character.isWhitespace(firstCh)) {
                        buf.append(tok);
                        xpos = w;
                    } else {
                        xpos = 0;
                    }
                } else {
                    xpos += w;
                    buf.append(tok);
                }
            }
        }
        return buf.toString();
    }

    //////////////////////////////////////////////////////////////////////////
    // Ellipsis Utilities
    //////////////////////////////////////////////////////////////////////////

    /** Add ellipsis to a string if the string is too long to fit in width
     */
    public static String addEllipsis(String label, int width,
                                     FontMetrics fm, int alignment) {
        if(fm.stringWidth(label) > width) {
            int ellipsisWidth = fm.stringWidth(ELLIPSIS);
            // Centered text gets an ellipsis at both ends, so room for two is reserved only when
            // that still leaves some width.
            if(alignment == TextRender.CENTER) {
                if(ellipsisWidth*2 < width) {
                    ellipsisWidth *= 2;
                }
            }
            // With no room left for characters, the label becomes the ellipsis alone, even if that
            // is wider than width.
            if(ellipsisWidth >= width) {
                label = ELLIPSIS;
            } else {
                width -= ellipsisWidth;
                // First guess of how many characters fit, using half the width of "IN" as the
                // average. With width 40 and "IN" 10 wide, count is 8.
                int count = 2*width/fm.stringWidth("IN");
                char[] labelChars = new char[label.length()];
                label.getChars(0, labelChars.length, labelChars,0);
                if(count > label.length())
                    count = label.length();
                int start = 0;
                switch(alignment) {
                case TextRender.CENTER:
                    // Centered text keeps the middle of the label, and right-aligned text keeps
                    // its tail.
                    start = (labelChars.length-count)/2;
                    break;
                case TextRender.RIGHT:
                    start = labelChars.length-count;
                    break;
                default: // TextRender.LEFT
                    break;
                }
                // The guess overflows, so drop characters until the text fits. Right alignment
                // trims from the front. Center alignment alternates, trimming the front on every
                // second step.
                if(fm.charsWidth(labelChars, start, count) > width) {
                    do {
                        count--;
                        if(alignment == TextRender.RIGHT)
                            start++;
                        else if(alignment == TextRender.CENTER) {
                            if((count&1)==0) {
                                start++;
                            }
                        }
                    } while(count != 0 &&
                            fm.charsWidth(labelChars, start, count) > width);
                } else if(fm.charsWidth(labelChars, start, count) < width) {
                    // The guess fits, so add characters until the text overflows or reaches the
                    // whole label. The count then steps back by one.
                    do {
                        count++;
                        if(alignment == TextRender.RIGHT)
                            start--;
                        else if(alignment == TextRender.CENTER) {
                            if((count&1)!=0) {
                                start--;
                            }
                        }
                    } while(count < label.length() &&
                            fm.charsWidth(labelChars, start, count) <= width);
                    if(alignment == TextRender.RIGHT)
                        start++;
                    else if(alignment == TextRender.CENTER && (count&1)!=0)
                        start++;
                    count--;
                }
                // When no characters fit, only the ellipsis is shown.
                if(count > 0 && count < label.length()) {
                    switch(alignment) {
                    case TextRender.JUSTIFY: // use same logic as left
                    case TextRender.LEFT:
                        label = new String(labelChars, 0, count) + ELLIPSIS;
                        break;
                    case TextRender.RIGHT:
                        label = ELLIPSIS + new String(labelChars, start, count);
                        break;
                    case TextRender.CENTER:
                        label=ELLIPSIS+new String(labelChars,start,count)
                                    +ELLIPSIS;
                        break;
                    default:
                        break;
                    }
                } else {
                    label = ELLIPSIS;
                }
            }
        }
        return label;
    }

    /**
     * Counts non-empty runs between '\n' or '\r'. Blank lines therefore do not count, and "a\r\nb"
     * gives 2. getLines, by contrast, keeps blank lines.
     */
    public static int getLineCount(String txt) {
        StringTokenizer st = new StringTokenizer(txt, "\n\r");
        return st.countTokens();
    }
}   // End class TextLines
