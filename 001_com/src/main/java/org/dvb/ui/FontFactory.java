package org.dvb.ui;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

public class FontFactory {
  /**
   * The font read from the factory's location, or null for a factory of the system fonts.
   */
  private Font font;

  public FontFactory() throws FontFormatException, IOException {
  }

  public FontFactory(URL location) throws FontFormatException, IllegalArgumentException, SecurityException, IOException {
    InputStream in = location.openStream();
    try {
      font = Font.createFont(Font.TRUETYPE_FONT, in);
    } catch (java.awt.FontFormatException e) {
      throw new FontFormatException(e.getMessage());
    } finally {
      in.close();
    }
  }

  /**
   * A factory of the system fonts gives any font family that AWT has; one made from a location
   * gives only the font read from it, named by its family or its name.
   */
  public Font createFont(String spec, int style, int size) throws FontNotAvailableException, IOException, IllegalArgumentException, FontFormatException {
    if (font == null) {
      if (!Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()).contains(spec)) {
        throw new FontNotAvailableException(spec);
      }
      return new Font(spec, style, size);
    }
    if (!spec.equals(font.getFamily()) && !spec.equals(font.getName())) {
      throw new FontNotAvailableException(spec);
    }
    return font.deriveFont(style, size);
  }
}
