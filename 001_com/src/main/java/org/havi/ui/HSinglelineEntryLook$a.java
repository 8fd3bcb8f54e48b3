package org.havi.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;

/**
 * This non-public class is the base of the look data that entry looks keep with an entry:
 * the entry, its font measures, the area left for the text, and whether the text must be
 * laid out again.
 *
 * @see HMultilineEntryLook$a
 */
class HSinglelineEntryLook$a {

  /**
   * The entry this data belongs to.
   */
  HSinglelineEntry a;

  /**
   * Metrics of the entry's font.
   */
  FontMetrics _fldif;

  /**
   * The font height.
   */
  int _fldbyte;

  /**
   * The max descent of the font.
   */
  int _fldchar;

  /**
   * The area available for the text, inside the insets and the descent margins.
   */
  Dimension _fldcase;

  /**
   * Set while the text has to be laid out again; it starts set, so the first use lays it out.
   */
  boolean _fldtry;

  /**
   * Create the data for the entry.
   *
   * @param entry the entry it belongs to
   */
  HSinglelineEntryLook$a(HSinglelineEntry entry) {
    // The text area stays 0 x 0 until the metrics are first measured.
    _fldcase = new Dimension();
    _fldtry = true;
    a = entry;
  }

  /**
   * Replace any character other than a newline in the text with the entry's echo char.
   * The result has the same length, so caret and line indices still line up.
   *
   * @param entry the entry whose echo char is used
   * @param text the text to mask
   * @return the masked text
   */
  String a(HSinglelineEntry entry, String text) {
    char echo = entry.getEchoChar();
    char ctext[] = text.toCharArray();
    for (int i = 0; i < ctext.length; i++) {
      if (ctext[i] != '\n') {
        ctext[i] = echo;
      }
    }
    return new String(ctext);
  }
}
