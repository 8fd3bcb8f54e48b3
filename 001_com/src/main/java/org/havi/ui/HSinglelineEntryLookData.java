package org.havi.ui;

import com.brasafen.havi.ui.TextSupport;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

/**
 * Look data for the <code>HSinglelineEntryLook</code> class.
 * The object contains the fields that the object requires to do its look.
 *
 * @see HSinglelineEntryLook
 * @see HVisible#getLookData
 */
class HSinglelineEntryLookData {

  /**
   * An internal copy of the backreference to the <code>HSinglelineEntry</code>.
   */
  HSinglelineEntry entry;

  /**
   *  Index of the first character shown.
   */
  int firstIndex = -1;

  /**
   *  Index after the last character shown.
   */
  int lastIndex = -1;

  /**
   * Save the font height.
   * Used to optimize rendering.
   */
  int fontHeight = 0;

  /**
   * Metrics for the font.
   * Used to optimize rendering.
   */
  FontMetrics metrics = null;

  /**
   * The Max Descent. Used to optimize rendering.
   */
  int maxDescent = 0;

  /**
   * The horizontal scale of the font.
   */
  int scale = 4;

  /**
   * Save the horizontal dimension of the last string measure.
   * Used to optimize the scrolling mechanism.
   */
  int spanWidth = -1;

  /**
   * The area available for the text, inside the insets and the descent margins.
   */
  Dimension textArea;

  /**
   * Flag to indicate that the data is valid.
   */
  boolean valid;

  /**
   * Create a new LookData object associate it with <code>entry</code>.
   *
   * @param entry the object to associate it with
   */
  public HSinglelineEntryLookData(HSinglelineEntry entry) {
    // textArea stays 0 x 0 until measure() runs with a non-null component size.
    textArea = new Dimension();
    valid = true;
    this.entry = entry;
  }

  /**
   * Replace any character other than a newline in the text string with the echo char.
   * @param component reference to the HSinglelineEntry.
   * @param text string to convert to the masked characters.
   * @return the modified text string
   */
  protected String maskText( HSinglelineEntry component, String text ) {
    // The result has the same length as the input, so caret and window indices still line up.
    // Newlines are kept as they are.
    char ctext[] = text.toCharArray();
    char echo = component.getEchoChar();
    for ( int i=0; i<text.length(); i++ ) {
      char c = text.charAt(i);
      switch ( c ) {
      case '\n':
        ctext[i]=c;
        break;
      default:
        ctext[i]=echo;
        break;
      }
    }
    return String.copyValueOf( ctext );
  }

  /**
   * Update the font measures and the area available for the text.
   */
  protected void measure() {
    // metrics must be set before this call. It is read without a null check.
    fontHeight = TextSupport.getFontHeight(metrics);
    maxDescent = metrics.getMaxDescent();

    Dimension comp1Size = entry.getSize();
    Insets insets = entry.getLook().getInsets(entry);
    if (comp1Size == null)
      return;
    // For example, width 100, insets 2 + 2 and descent 3 give 100 - 10 = 90. A small component can
    // give a negative width.
    textArea = new Dimension(comp1Size.width - (insets.left + insets.right + maxDescent*2),
                             comp1Size.height - (insets.top + insets.bottom + maxDescent*2));
  }

  /**
   * Choose the range of characters to show so that the caret stays visible
   * and the shown text fits the text area.
   */
  void updateWindow(String s) {
    int caretpos = entry.getCaretCharPosition();
    int length = s.length();

    // The string is measured in full only when its length is below scale * width / fontHeight. For
    // example, 4 * 90 / 15 = 24 characters. When the whole string fits, all of it is shown.
    if ( length < ((scale*textArea.width)/fontHeight) ) {
      spanWidth = metrics.stringWidth(s);
      if ( spanWidth < textArea.width ) {
        firstIndex  = 0;
        lastIndex  = length;
        return;
      }
    }

    spanWidth = 0;
    // Otherwise the window is built outward from the caret, including the character under the
    // caret when there is one.
    lastIndex = caretpos;
    if ( caretpos < length ) {
      int temp = metrics.charWidth( s.charAt(caretpos) );
      ++lastIndex;
      spanWidth += temp;
    }
    // Growth to the left stops at the previous first index, or at 0, so the view does not slide
    // back while the caret moves right.
    int minw = Math.max(firstIndex, 0);
    firstIndex  = caretpos;
    boolean endreached = false;
    if (firstIndex > minw) do {
      endreached = true;
      int temp = metrics.charWidth( s.charAt(firstIndex-1) );
      if ( spanWidth + temp < textArea.width ) {
        endreached = false;
        --firstIndex;
        spanWidth += temp;
      }
    } while ( firstIndex > minw && !endreached );
    length = s.length();
    // Remaining room is filled with characters after the caret. The strict comparison keeps the
    // span narrower than the text area.
    if ( lastIndex < length ) do {
      endreached = true;
      int temp = metrics.charWidth( s.charAt(lastIndex) );
      if ( spanWidth + temp < textArea.width ) {
        endreached = false;
        ++lastIndex;
        spanWidth += temp;
      }
    } while ( lastIndex < length && !endreached );
  }

}
