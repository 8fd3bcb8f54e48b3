package org.dvb.ui;

/**
 * Thrown when a font asked for is not available.
 */
public class FontNotAvailableException extends Exception {

  public FontNotAvailableException() {
    super();
  }

  public FontNotAvailableException(String reason) {
    super(reason);
  }
}
