package javax.tv.graphics;

import java.awt.Color;

/**
 * A colour with an alpha value that is kept when the colour is drawn: 0 is
 * fully transparent, 255 fully opaque. For example a fill with
 * <code>new AlphaColor(r, g, b, 0)</code> punches a hole through which the
 * video below shows.
 */
public class AlphaColor extends Color {

  /**
   * Creates a colour from red, green, blue and alpha values in the range
   * 0 to 255.
   */
  public AlphaColor(int r, int g, int b, int a) {
    super(r, g, b, a);
  }

  /**
   * Creates a colour with the red, green, blue and alpha values of another
   * colour.
   */
  public AlphaColor(Color c) {
    super(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
  }
}
