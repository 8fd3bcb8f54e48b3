package org.havi.ui;

import com.brasafen.havi.ui.TextSupport;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This non-public class is the Look data instance for <code>HMultilineEntryLook</code>.
 */

class HMultilineEntryLook$a extends HSinglelineEntryLook$a {
  int leftX;
  int topY;
  int maxVisibleLines;
  int firstVisibleLine = 0; // index of the line shown at the top of the display
  int charCount;

  /**
   * These are parallel tables indexed by line: the start character, the length including any line
   * feed, and the text that is drawn.
   */
  Vector  lineStarts = new Vector();
  Vector  lineLengths = new Vector();
  Vector  lineTexts = new Vector();

  public HMultilineEntryLook$a(HMultilineEntry c) {
    super(c);
    // Starting with one empty line at 0 lets caret queries work before any layout.
    lineStarts.insertElementAt(new Integer(0), 0);
    lineLengths.insertElementAt(new Integer(0), 0);
  }

  public void updateMetrics(Dimension dimension) {
    // Without a font or a size the metrics are left as they are; refresh then returns null if they
    // were never set.
    if ((a.getFont() != null) && (dimension != null)) {
      _fldif = a.getFontMetrics(a.getFont());
      _fldbyte = TextSupport.getFontHeight(_fldif);
      _fldchar = _fldif.getMaxDescent();
      HLook look = a.getLook();
      if (look != null) {
        Insets insets = look.getInsets(a);
        // Text is inset by one descent inside the insets on every side.
        leftX = insets.left + _fldchar;
        topY = insets.top + _fldchar;
        _fldcase.setSize(dimension.width - (insets.left + insets.right + _fldchar * 2), dimension.height - (insets.top + insets.bottom + _fldchar * 2));
        // For example, a usable height of 100 with height 20 and descent 4 gives 4 visible lines.
        maxVisibleLines = _fldcase.height / (_fldbyte + _fldchar);
      }
    }
  }

  String refresh(HSinglelineEntry c) {
    int lineIndex;

    String s = a.getTextContent(HVisible.NORMAL_STATE);
    updateMetrics(a.getSize());

    // if the Font is not set yet, return
    if (_fldif == null) {
      return null;
    }

    if ((s != null) && (s.length() > 0)) {
      if (c.echoCharIsSet()) {
        s = a(c, s);
      }
      layoutLines(s);

      // make sure that the current line being edited is in the visible region
      lineIndex = currentLineIndex();
      // The view scrolls by the least amount: the caret line becomes the first visible line when
      // it is above the view, and the last when it is below. For example, with 4 visible lines and
      // the caret on line 6, firstVisibleLine becomes 3.
      if (!isLineVisible(lineIndex)) {
        if (lineIndex < firstVisibleLine) {
          firstVisibleLine = lineIndex;
        } else {
          firstVisibleLine = lineIndex - maxVisibleLines + 1;
        }
      }
    } else {
      // Empty or null text resets to a single empty line at 0.
      clearLines();
    }

    return s;
  }


  // called to determine line that is being edited
  int currentLineIndex() {
    int lc = a.getCaretCharPosition();
    int len = 0;
    int soln = 0;
    int bestlineindex = 0;

    // Lines are searched from the last one back, so a caret on the boundary between two lines
    // picks the later line. For example, line 0 starts at 0 with length 5 and line 1 starts at 5,
    // so a caret at 5 gives line 1. If no line contains the caret, the result is line 0.
    int i = lineStarts.size() - 1;
    while (i >= 0) {
      soln = ((Integer) lineStarts.elementAt(i)).intValue();
      len = soln + ((Integer) lineLengths.elementAt(i)).intValue();
      if ((lc >= soln) && (lc <= len)) {
        bestlineindex = i;
        break;
      }
      --i;
    }
    return bestlineindex;
  }

  /**
   * Splits the text into lines that fit the width and the character limit,
   * recording the text, start and length of each line.
   */
  private void layoutLines(String s) {
    int lineCntr = 0;
    int  charlen = a.getMaxCharsPerLine();
    boolean newline_found = false;
    int  linelen = 0;
    boolean foundlf = false;

    if (_fldtry) {
      charCount = 0;
      lineTexts.removeAllElements();
      _fldtry = false;
      // Delimiters come back as tokens, so spaces stay in the line text and each line feed can end
      // a line.
      StringTokenizer st = new StringTokenizer(s, " \n", true);
      lineStarts.removeAllElements();
      lineLengths.removeAllElements();
      String mainToken = "";  // text collected for the current line
      String lastToken = "";  // text of the line to be stored next
      int linestart = 0;

      do {
        boolean done = false;
        String token = st.nextToken();
        if (token.equals("\n")) {
          newline_found = true;
          lastToken = mainToken;
          foundlf = true;
        } else {
          mainToken = mainToken + token;
        }

        boolean trimonce;
        do {
          trimonce = false;
          // has the width or the char length been exceeded
          boolean tooLong =
            (_fldif.stringWidth(mainToken) > _fldcase.width) ||
            (mainToken.length() > charlen);
          if (!newline_found && !tooLong) {
            lastToken = mainToken;
          } else {
            // A line is chopped only when it has no break point: no space or line feed at all, or
            // spaces only at its ends.
            if (tooLong && ((mainToken.indexOf(' ') == -1) && (mainToken.indexOf('\n') == -1) || (mainToken.trim().indexOf(' ') == -1))) {
              // chop the single token as it is longer than the width or char limit
              lastToken = trimToFit(mainToken, charlen, _fldcase.width);
              // The chopped-off rest starts the next line.
              mainToken = mainToken.substring(lastToken.length());
              trimonce = true;
            }

            linelen = linelen + lastToken.length();
            charCount = charCount + lastToken.length();
            // compensate for line feed
            if (foundlf) {
              // The line feed counts toward the line length and character count but is not part of
              // the stored text.
              linelen++;
              charCount++;
            }

            lineTexts.addElement(lastToken);
            lineStarts.insertElementAt(new Integer(linestart), lineCntr);
            lineLengths.insertElementAt(new Integer(linelen), lineCntr);

            linestart = linestart + linelen;
            lineCntr++;
            linelen = 0;
            if (trimonce) {
              if (done) {
                lastToken = mainToken;
                newline_found = true;
              }
              continue;
            }
            lastToken = "";
            // A token that overflowed the line starts the next one, unless the line ended at a
            // line feed or at the end of the text.
            mainToken = (!foundlf && !done) ? token : "";
          }
          newline_found = false;

          // At the end of the text, the leftover text or a trailing line feed is stored as a last
          // line.
          if ((!done) && (!st.hasMoreTokens()) && ((mainToken.length() > 0) || foundlf)) {
            newline_found = true;
            done = true;
            // is the final word smaller than the width?
            if ((_fldif.stringWidth(mainToken) <= _fldcase.width) && (mainToken.length() <= charlen)) {
              lastToken = !foundlf ? mainToken : "";
            } else {
              // final word is longer, throw it back to be chopped and try again
              newline_found = false;
              trimonce = true;
              lastToken = "";
            }
          }
          foundlf = false;
        }
        while (newline_found || trimonce);
      }
      while (st.hasMoreTokens());
    }
  }

  /** ----------------------------------------------------------------------
   * Method for determining how many characters should fit into the current
   * font within a given pixel width.
   * @param toBeTrimmed The text to be shortened.
   * @param maxChars Maximum number of characters to be shown in the text.
   * @param maxWidth The maximum width in pixels of the drawing text.
   * @return A string containing the sub-string which fits into the component
   * dimensions.
   * ---------------------------------------------------------------------- */
  private String trimToFit(String toBeTrimmed, int maxChars, int maxWidth) {
    int j = toBeTrimmed.length();
    char[] ac = new char[j];
    toBeTrimmed.getChars(0, j, ac, 0);
    // At least one character is always dropped, and dropping continues until both the pixel width
    // and the character limit hold.
    do {
      --j;
    }
    while ((this._fldif.charsWidth(ac, 0, j) > maxWidth) || (j > maxChars));
    return new String(ac, 0, j);
  }

  private void clearLines() {
    lineTexts.removeAllElements();
    lineStarts.removeAllElements();
    lineLengths.removeAllElements();
    // This keeps the single empty line at 0 that caret lookups rely on.
    lineStarts.insertElementAt(new Integer(0), 0);
    lineLengths.insertElementAt(new Integer(0), 0);
    _fldtry = false;
  }

  /**
   * Removes line-feeds from text before it is drawn with Graphics.drawString().
   */
  private String stripNewlines(String text) {
    String result = text;
    if (result.indexOf('\n') != -1) {
      StringBuffer sb = new StringBuffer(result.length());
      for (int i = 0; i < result.length(); i++) {
        char c = result.charAt(i);
        if (c != '\n') {
          sb.append(c);
        }
      }
      result = sb.toString();
    }
    return result;
  }

  /**
   * Checks if the line is currently visible considering that firstVisibleLine
   * and maxVisibleLines have been calculated.
   */
  private boolean isLineVisible(int lineIndex) {
    return (lineIndex >= firstVisibleLine) && (lineIndex < firstVisibleLine + maxVisibleLines);
  }

  /**
   * Returns the Y value of the line index.
   */
  int lineY(int linestart) {
    // This returns a baseline, so the first visible line sits one row below topY. For example,
    // with topY 6, height 20, descent 4, line 5 and first visible line 3: 6 + 24 * 3 = 78.
    return topY + (_fldchar + _fldbyte) *
    (linestart - firstVisibleLine + 1);
  }

  /**
   * Lays out the text and draws the lines that are currently visible.
   */
  String paintLines(Graphics g, HVisible c) {
    String s = null;

    if (g != null) {
      // Taken from the graphics so layout has metrics even when the component has no font;
      // updateMetrics replaces them when it does.
      _fldif = g.getFontMetrics();
      s = refresh(a);
      // draw each line that is currently visible
      for (int i = 0; i < lineTexts.size(); i++) {
        if (isLineVisible(i)) {
          String toPrint = stripNewlines((String)lineTexts.elementAt(i));
          g.drawString(toPrint, leftX, lineY(i));
        }
      }
    }

    return s;
  }
}
