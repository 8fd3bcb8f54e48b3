package org.dvb.ui;

/**
 * Thrown when the data of a font is not in a format that can be read.
 */
public class FontFormatException extends Exception {

  public FontFormatException() {
    super();
  }

  public FontFormatException(String reason) {
    super(reason);
  }
}
