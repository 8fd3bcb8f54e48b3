/*
 * Answers capability queries for the generic port. Input support comes from boolean properties
 * read through Toolkit, and a key code is accepted only inside a fixed numeric range and only when
 * the matching input is enabled. Character support is tested with Font.canDisplay. getCharRanges
 * walks a table of character pairs and returns the identifier of each pair whose first character
 * the font can show. Every font is reported accessible, and no event representation is supplied.
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.CapabilitiesSupport;

import java.awt.Font;

import org.havi.ui.event.HEventRepresentation;

public class Capabilities extends CapabilitiesSupport {

  public Capabilities() {
  }

  /////////////////////////////////////////
  // mouse event support
  /////////////////////////////////////////

  public boolean isMouseSupported() {
    return Toolkit.booleanProperty(Property.MOUSE, true);
  }

  /////////////////////////////////////////
  // key event support
  /////////////////////////////////////////

  public boolean isKeyboardSupported() {
    return Toolkit.booleanProperty(Property.KEYBOARD, true);
  }

  public boolean isKeySupported(int key) {
    // Both bounds are inclusive, so 400 and 402 pass while 403 fails. With the keyboard property
    // off, every code fails.
    return isKeyboardSupported() && (key >= 400) && (key <= 402);
  }

  public boolean isRemoteSupported() {
    return Toolkit.booleanProperty(Property.REMOTE, false);
  }

  public boolean isRcKeySupported(int key) {
    // The remote accepts the wider inclusive span 400 to 460. For example, 430 passes here but
    // fails isKeySupported.
    return isRemoteSupported() && (key >= 400) && (key <= 460);
  }

  public HEventRepresentation getRepresentation(int key) {
    return null;
  }

  /////////////////////////////////////////
  // character set support
  /////////////////////////////////////////

  public int[] getCharRanges(Font font) {
    // temp is sized to the whole bounds table, which holds at least as many slots as there are
    // pairs, so the writes through j cannot overflow. result then trims it to the j entries found.
    int[] temp = new int[charBounds.length];
    int j = 0;
    // i walks charBounds two at a time while k indexes rangeIds, so pair k maps to rangeIds[k].
    // Only the lower bound of each pair is tested. For example, a font that can show ' '
    // contributes 1 from pair 0.
    for(int i = 0, k = 0; i + 1 < charBounds.length; i += 2, k++)
      if(isCharAvailable(font, charBounds[i]))
        temp[j++] = rangeIds[k];
    int[] result = new int[j];
    System.arraycopy(temp, 0, result, 0, result.length);
    return result;
  }

  public boolean isCharAvailable(Font font, char c) {
    return font.canDisplay(c);
  }

  /////////////////////////////////////////
  // font support
  /////////////////////////////////////////

  public boolean fontAccessible(Font font) {
    return true;
  }

  public void downloadFont(Font font) {
  }

  /////////////////////////////////////////
  // static tables
  /////////////////////////////////////////

  private static final int rangeIds[] = {
        1,   2,   3,   4,   5,   6,   7,   8,   9,  10,
       11,  12,  13,  14,  15,  16,  17,  18,  19,  20,
       21,  22,  23,  24,  25,  26,  27,  28,  29,  30,
       31,  32,  33,  34,  35,  36,  37,  38,  39,  40,
       41,  42,  43,  44,  45,  46,  47,  48,  49,  50,
       51,  52,  53,  54,  55,  56,  57,  58,  59,  60,
       61,  62,  63,  64,  65,  66,  67,  68,  69,  70
  };

  /**
   * Laid out as the start and end characters of consecutive ranges, where entries 2k and 2k+1 form
   * pair k.
   */
  private static final char charBounds[] = {
       ' ', '~', '\u00a0', '\u00ff', '\u0100', '\u017f', '\u0180', '\u024f',
    '\u0250', '\u02af', '\u02b0', '\u02ff', '\u0300', '\u036f', '\u0370', '\u03cf',
    '\u03d0', '\u03ff', '\u0400', '\u04ff', '\u0530', '\u058f', '\u05d0', '\u05ea',
    '\u0590', '\u05cf', '\u0600', '\u0652', '\u0653', '\u06ff', '\u0900', '\u097f',
    '\u0980', '\u09ff', '\u0a00', '\u0a7f', '\u0a80', '\u0aff', '\u0b00', '\u0b7f',
    '\u0b80', '\u0bff', '\u0c00', '\u0c7f', '\u0c80', '\u0cff', '\u0d00', '\u0d7f',
    '\u0e00', '\u0e7f', '\u0e80', '\u0eff', '\u10d0', '\u10ff', '\u10a0', '\u10cf',
    '\u1100', '\u11ff', '\u1e00', '\u1eff', '\u1f00', '\u1fff', '\u2000', '\u206f',
    '\u2070', '\u209f', '\u20a0', '\u20cf', '\u20d0', '\u20ff', '\u2100', '\u214f',
    '\u2150', '\u218f', '\u2190', '\u21ff', '\u2200', '\u22ff', '\u2300', '\u23ff',
    '\u2400', '\u243f', '\u2440', '\u245f', '\u2460', '\u24ff', '\u2500', '\u257f',
    '\u2580', '\u259f', '\u25a0', '\u25ff', '\u2600', '\u26ff', '\u2700', '\u27bf',
    '\u3000', '\u303f', '\u3040', '\u309f', '\u30a0', '\u30ff', '\u3100', '\u312f',
    '\u3130', '\u318f', '\u3190', '\u319f', '\u3200', '\u32ff', '\u3300', '\u33ff',
    '\u3400', '\u3d2d', '\u3d2e', '\u44b7', '\u44b8', '\u4dff', '\u4e00', '\u9fff',
    '\ue000', '\uf8ff', '\uf900', '\ufaff', '\ufb00', '\ufb4f', '\ufb50', '\ufdff',
    '\ufe20', '\ufe2f', '\ufe30', '\ufe4f', '\ufe50', '\ufe6f', '\ufe70', '\ufefe',
    '\uff00', '\uffef', '\ufff0', '\ufffd'
  };

} // of class Capabilities
