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
 * Look for HMultilineEntry components.
 *
 */

public class HMultilineEntryLook extends HSinglelineEntryLook {
  /**
   * Paints the multi-line entry look for the supplied HMultilineEntry.
   *
   * @param g The graphics context to draw into.
   * @param c The HMultilineEntry to draw.
   * @param state The interaction state, passed on when the border is drawn.
   */
  public void showLook(Graphics g, HVisible c, int state) {
    HMultilineEntryLook$a data;
    Dimension size;
    HMultilineEntry entry;

    // Nothing is drawn without a graphics context or for components other than HMultilineEntry;
    // the border is skipped as well.
    if ((g != null) && (c instanceof HMultilineEntry)) {
      entry = (HMultilineEntry) c;
      size = entry.getSize();
      // Line layout lives in the component's look data, so it survives between paints and is
      // rebuilt only when widgetChanged marks it stale.
      data = getOrCreateData(c);

      // This must come before paintLines, which reads metrics from g.getFontMetrics(). Otherwise a
      // component without its own font would be laid out with the previous font's widths.
      g.setFont(entry.getFont());

      // paint background
      if (c.getBackgroundMode() == HVisible.BACKGROUND_FILL) {
        g.setColor(entry.getBackground());
        g.fillRect(0, 0, size.width, size.height);
      }

      // Set after the background fill so that both the text and the caret use the foreground
      // colour.
      g.setColor(entry.getForeground());

      // render the text, keeping track of the character index
      // at which each line starts
      String text = data.paintLines(g, entry);

      // paint insert caret
      if (entry.getEditMode()) {
        int caretPos;
        // The line tables were just rebuilt by paintLines, so the caret line matches what was
        // drawn.
        int caretLine = data.currentLineIndex();
        int caretY = data.lineY(caretLine);
        int caretX = data.leftX;
        // With empty text the tables hold one empty line starting at 0, and the caret stays at the
        // left edge.
        if ((text != null) && (text.length() > 0)) {
          int lineStart = ((Integer) data.lineStarts.elementAt(caretLine)).intValue();
          // The substring from the line start to the caret gives the caret's x offset; for
          // example, a line starting at 12 with the caret at 15 measures 3 characters.
          caretPos = entry.getCaretCharPosition();
          caretX += data._fldif.stringWidth(text.substring(lineStart, caretPos));
        }
        // The caret spans one descent below the baseline up to one height plus one descent above
        // it. For example, with height 20, descent 4 and caretY 100, it runs from y 103 to y 77.
        g.drawLine(caretX, (caretY + data._fldchar) - 1,
          caretX, ((caretY - data._fldbyte) - data._fldchar) + 1);
      }

      // and paint border
      HaviToolkit.getToolkit().drawBorder(g, c, state, getInsets(c));
    }
  }

  /** ----------------------------------------------------------------------
   * This method is called on the Look when state information
   * in the HVisible it is rendering has changed.
   *
   * @param c The component associated with this look.
   * @param changes An array of HChangeData objects defining the
   * properties that have changed.
   * @see org.havi.ui.HChangeData
   * ---------------------------------------------------------------------- */
  public void widgetChanged(HVisible c, HChangeData[] changes) {
    // This also creates the look data on the first change.
    HMultilineEntryLook$a data = getOrCreateData(c);
    if (changes != null) {
      for (int i = 0; i < changes.length; ++i) {
        HChangeData change = changes[i];
        // Only hint 0 forces a new layout. Case 0 falls into default, which only breaks, and every
        // hint is still passed to the superclass.
        switch (change.hint) {
          case 0 : // text content changed, lines must be laid out again
            // layoutLines rebuilds the line tables only while this flag is set, and it clears the
            // flag when it does.
            data._fldtry = true;
          default :
            break;
        }
      }
    }
    super.widgetChanged(c, changes);
  }

  /**
   * Returns the minimum size of a component rendered using this look.
   *
   * @param c The component rendered by this look.
   * @return The minimum size of the component.
   */
  public Dimension getMinimumSize(HVisible c) {
    // All three sizes come from SizingHelper with the shared sizer defined below.
    return SizingHelper.getMinimumSize(c, this, sizer);
  }

  /**
   * Returns the preferred size of a component rendered using this look.
   *
   * @param c The component rendered by this look.
   * @return The preferred size of the component.
   */
  public Dimension getPreferredSize(HVisible c) {
    return SizingHelper.getPreferredSize(c, this, sizer);
  }

  /**
   * Returns the maximum size of a component rendered using this look.
   *
   * @param c The component rendered by this look.
   * @return The maximum size of the component.
   */
  public Dimension getMaximumSize(HVisible c) {
    return SizingHelper.getMaximumSize(c, this, sizer);
  }

  /**
   * Determines whether the default look is opaque.
   *
   * @param c The component rendered by this look.
   * @return true if the component is drawn opaquely, false otherwise.
   */
  public boolean isOpaque(HVisible c) {
    return super.isOpaque(c);
  }

  /**
   * Returns the inset from the border of the look rendering.
   *
   * @param c The component rendered by this look.
   * @return An <code>insets</code> structure.
   */
  public Insets getInsets(HVisible c) {
    return super.getInsets(c);
  }

  /**
   * Returns the character position of the caret if the character at the caret
   * position got moved down to the next line.  The caret position will be left
   * unchanged if the caret line is the last line.
   *
   * @param c The HVisible to be displayed.
   * @return The new caret position for the next line.
   */
  public int getCaretPositionNextLine(HVisible c) {
    int caretPos;
    int offset;
    int line;

    HMultilineEntryLook$a data = getOrCreateData(c);
    caretPos = data.a.getCaretCharPosition();
    // The column is taken before moving so the caret keeps it on the target line;
    // caretPositionInLine clamps it when that line is shorter.
    offset = currentLineOffset(c);
    line = data.currentLineIndex();
    // On the last line the current caret position is returned unchanged.
    if (line + 1 < data.lineStarts.size()) {
      caretPos = caretPositionInLine(c, line + 1, offset);
    }
    return caretPos;
  }

  /**
   * Returns the character position of the caret if the character at the caret
   * position got moved up to the previous line.  The caret position will be left
   * unchanged if the caret line is in the first line.
   *
   * @param c The HVisible to be displayed.
   * @return The new caret position for the previous line.
   */
  public int getCaretPositionPreviousLine(HVisible c) {
    int caretPos;
    int offset;
    int line;

    HMultilineEntryLook$a data = getOrCreateData(c);
    caretPos = data.a.getCaretCharPosition();
    offset = currentLineOffset(c);
    line = data.currentLineIndex();
    // On the first line the current caret position is returned unchanged.
    if (line - 1 >= 0) {
      caretPos = caretPositionInLine(c, line - 1, offset);
    }
    return caretPos;
  }

  /**
   * Returns the character position of the caret if the character at the caret
   * position got moved to a specified line.  The caret position will stay
   * within the line.
   *
   * @param c The HVisible to be displayed.
   * @param n Line number to where the caret position should be moved to.
   * @return The new caret position for the given line number.
   */
  public int getCaretCharPositionForLine(HVisible c, int n) {
    int caretPos;
    int offset;

    HMultilineEntryLook$a data = getOrCreateData(c);
    caretPos = data.a.getCaretCharPosition();
    offset = currentLineOffset(c);
    // Valid line numbers run from 0 to one less than the number of laid-out lines.
    if ((n < 0) || (n >= data.lineStarts.size())) {
      throw new IllegalArgumentException("The line number is out of range.");
    } else {
      caretPos = caretPositionInLine(c, n, offset);
    }
    return caretPos;
  }

  /**
   * Returns an array containing the character positions of the start of all
   * the visible lines of text.
   *
   * @param c The HVisible to be displayed.
   * @return An array of character positions.
   */
  public int[] getVisibleSoftLineBreakPositions(HVisible c) {
    int i = 0;
    HMultilineEntryLook$a data = getOrCreateData(c);
    // only lines that exist from the first visible line onward
    int count = Math.min(data.maxVisibleLines,
        data.lineStarts.size() - data.firstVisibleLine);
    // Math.max stops a negative size when firstVisibleLine is past the last line. For example,
    // with 5 lines, first visible line 3 and 4 visible lines, count is 2, giving the starts of
    // lines 3 and 4.
    int[] positions = new int[Math.max(0, count)];
    for (int j = data.firstVisibleLine;
        j < data.firstVisibleLine + positions.length; ++j) {
      positions[i++] = ((Integer) data.lineStarts.elementAt(j)).intValue();
    }
    return positions;
  }

  /**
   * Returns an array containing the character positions of the start of all
   * the lines of text.
   *
   * @param c The HVisible to be displayed.
   * @return An array of character positions.
   */
  public int[] getSoftLineBreakPositions(HVisible c) {
    HMultilineEntryLook$a data = getOrCreateData(c);
    int[] positions = new int[data.lineStarts.size()];
    for (int i = 0; i < positions.length; i++) {
      positions[i] = ((Integer) data.lineStarts.elementAt(i)).intValue();
    }
    return positions;
  }

  /**
   * Utility method for retrieving persistent MultilineEntry look data.
   * @param c the HVisible to be queried.
   * @return the look data stored for the component.
   */
  private HMultilineEntryLook$a getOrCreateData(HVisible c) {
    HMultilineEntryLook$a data = (HMultilineEntryLook$a) c.getLookData(this);
    try {
      if (data == null) {
        // create the object if necessary
        data = new HMultilineEntryLook$a((HMultilineEntry) c);
        c.setLookData(this, data);
      }
    } catch (Exception e) {
    }
    return data;
  }

  /**
   * Computes the character position within the line containing the current caret.
   * This number gives the offset in characters from the beginning of the line.
   * @param c the HVisible to be checked.
   * @return the character position of the offset.
   */
  private int currentLineOffset(HVisible c) {
    HMultilineEntryLook$a data = getOrCreateData(c);
    // For example, a caret at 17 on a line starting at 12 gives an offset of 5.
    return data.a.getCaretCharPosition() - ((Integer) data.lineStarts.elementAt(data.currentLineIndex())).intValue();
  }

  /**
   * Computes the character position at the given offset within a line.
   * The position is limited to the end of that line.
   * @param c the HVisible to be checked.
   * @param whichline the index of the line.
   * @param offset the number of characters after the line start.
   * @return the character position of the line start plus the offset.
   */
  private int caretPositionInLine(HVisible c, int whichline, int offset) {
    HMultilineEntryLook$a data = getOrCreateData(c);
    int startingCharPos = 0;
    int lineLength = 0;
    int newpos = 0;

    startingCharPos = ((Integer) data.lineStarts.elementAt(whichline)).intValue();
    // Stored lengths count a trailing line feed but the stored text does not. Taking the smaller
    // value keeps the caret before the line feed.
    lineLength = Math.min(((Integer) data.lineLengths.elementAt(whichline)).intValue(), ((String) data.lineTexts.elementAt(whichline)).length());
    newpos = startingCharPos + offset;
    // For example, a line starting at 12 with length 5 and offset 8 is clamped to 17.
    if (newpos > startingCharPos + lineLength) {
      newpos = startingCharPos + lineLength;
    }
    return newpos;
  }

  /**
   * Computes the size needed to show all lines of the entry when the text
   * is laid out within the given size.
   * @param entry the HMultilineEntry to be measured.
   * @param dimension the size the text is laid out in.
   */
  static Dimension computeSize(HMultilineEntry entry, Dimension dimension) {
    // refresh passes the component's current size to updateMetrics. This override lays out against
    // the requested size instead, so measuring does not depend on the current bounds.
    HMultilineEntryLook$a data = new HMultilineEntryLook$a(entry) {
      public void updateMetrics(Dimension ignored) {
        // always lay out against the requested size
        super.updateMetrics(dimension);
      }
    };
    data.refresh(entry);
    int margin = data._fldif.getMaxDescent() * 2;
    // The height is a margin of two descents plus one height and one descent per laid-out line;
    // the width is kept as requested. For example, with height 20, descent 4 and 3 lines: 8 + 24 *
    // 3 = 80.
    return new Dimension(dimension.width, margin + (data._fldbyte + data._fldif.getMaxDescent()) * data.lineTexts.size());
  }

  private static final SizingHelper$a sizer = new SizingHelper$a() {
    public boolean _mthdo(HVisible c) {
      return (c.getTextContent(HVisible.NORMAL_STATE) != null);
    }

    public Dimension a(HVisible c) {
      String text = c.getTextContent(HVisible.NORMAL_STATE);
      if (text == null) {
        text = "";
      }
      Font font = c.getFont();
      if (font == null) {
        font = HaviToolkit.getToolkit().getDefaultFont();
      }
      FontMetrics metrics = c.getFontMetrics(font);
      // This margin of two descents matches the padding that updateMetrics takes off each axis.
      int margin = metrics.getMaxDescent() * 2;
      HMultilineEntry entry = (HMultilineEntry) c;
      try {
        Insets  insets = entry.getLook().getInsets(entry);
        // The trial width fits getMaxCharsPerLine() characters of the width of 'a'. For example,
        // with 'a' at 10 px, 30 characters, descent 4 and insets 2 + 2, the width is 300 + 8 + 4 =
        // 312.
        int w = metrics.charWidth('a') * entry.getMaxCharsPerLine() + margin + (insets.left + insets.right);
        // The trial height is one line; computeSize recomputes the height from the number of lines
        // it lays out.
        int trialHeight = TextSupport.getFontHeight(metrics) + margin + (insets.top + insets.bottom);
        Dimension size = computeSize(entry, new Dimension(w, trialHeight));
        // The horizontal insets are taken off again after layout.
        size.width -= insets.left + insets.right;
        return size;
      } catch (Exception e) {
        // If measuring fails for any reason, the size is estimated from the widest glyph and two
        // font heights.
        return new Dimension(margin + metrics.getMaxAdvance() * entry.getMaxCharsPerLine(), TextSupport.getFontHeight(metrics) * 2 + margin);
      }
    }

    public Dimension _mthif(HVisible c) {
      // The same size is returned as from a(c).
      return a(c);
    }

    public boolean a() {
      return false;
    }

  };

}
