package org.dvb.ui;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;

public class FontFactory {
  public FontFactory() throws FontFormatException, IOException {
  }

  /**
   * The location is not stored, so createFont gives the same result for every factory.
   */
  public FontFactory(URL location) throws FontFormatException, IllegalArgumentException, SecurityException, IOException {
  }

  public Font createFont(String spec, int style, int size) throws FontNotAvailableException, IOException, IllegalArgumentException, FontFormatException {
    return null;
  }
}
