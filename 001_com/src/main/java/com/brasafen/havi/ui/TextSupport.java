package com.brasafen.havi.ui;

import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Text measuring helpers shared by the HAVi text looks and the default text
 * layout manager. Line heights follow the same rule as the gear text
 * renderer, so HAVi and gear widgets lay text out alike.
 */
public class TextSupport
{
    /**
     * Holds static helpers only; it is never instantiated.
     */
    private TextSupport() {}

    /**
     * Breaks a text on newline characters. Blank lines are kept, a final
     * newline adds no line: "a\n\nb" gives ["a", "", "b"], "a\n" gives
     * ["a"] and "" gives an empty array.
     */
    public static String[] getLines(String text)
    {
        StringTokenizer tokens = new StringTokenizer(text, "\n", true);
        Vector lines = new Vector();
        while (tokens.hasMoreTokens()) {
            String token = tokens.nextToken();
            if (token.charAt(0) == '\n') {
                // a newline that does not end a text token is an empty line
                lines.addElement("");
            } else {
                lines.addElement(token);
                // the newline ending this line
                if (tokens.hasMoreTokens())
                    tokens.nextToken();
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Returns the width of the widest line, or 0 for no lines.
     */
    public static int getMaxWidth(String[] lines, FontMetrics fm)
    {
        int maxWidth = 0;
        for (int i = 0; i < lines.length; i++)
            maxWidth = Math.max(maxWidth, fm.stringWidth(lines[i]));
        return maxWidth;
    }

    /**
     * Returns the distance from a line's top to its baseline: the ascent
     * less the descent. With ascent 12 and descent 3 this is 9.
     */
    public static int getFontAscent(FontMetrics fm)
    {
        return fm.getAscent() - fm.getDescent();
    }

    /**
     * Returns the height of one line: leading, ascent (as getFontAscent
     * counts it) and descent. With leading 1, ascent 12 and descent 3 this
     * is 13.
     */
    public static int getFontHeight(FontMetrics fm)
    {
        return fm.getLeading() + getFontAscent(fm) + fm.getDescent();
    }
}
