package org.dvb.ui;

/**
 * Thrown when a graphics context cannot perform the drawing operation asked for.
 */
public class UnsupportedDrawingOperationException extends Exception {

  public UnsupportedDrawingOperationException() {
    super();
  }

  public UnsupportedDrawingOperationException(String reason) {
    super(reason);
  }
}
