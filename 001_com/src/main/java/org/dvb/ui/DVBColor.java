package org.dvb.ui;

import java.awt.Color;

import javax.tv.graphics.AlphaColor;

/**
 * The colour type of DVB graphics: a colour whose alpha value is honoured
 * when drawing.
 */
public class DVBColor extends AlphaColor {

  /**
   * Creates a DVBColor with the red, green, blue and alpha values of the
   * given colour.
   */
  public DVBColor(Color color) {
    super(color);
  }
}
