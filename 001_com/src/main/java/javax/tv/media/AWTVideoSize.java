package javax.tv.media;

import java.awt.Rectangle;

/**
 * Where video is shown: the part of the source video that is taken and the
 * screen area, in AWT screen coordinates, that it is scaled into.
 * Both rectangles are copied, so later changes by the caller do not alter
 * this size.
 */
public class AWTVideoSize {

  private Rectangle source;
  private Rectangle destination;

  /**
   * @param source the part of the source video to show
   * @param dest the screen area to show it in
   */
  public AWTVideoSize(Rectangle source, Rectangle dest) {
    this.source = new Rectangle(source);
    this.destination = new Rectangle(dest);
  }

  /** Returns a copy of the source rectangle. */
  public Rectangle getSource() {
    return new Rectangle(source);
  }

  /** Returns a copy of the destination rectangle. */
  public Rectangle getDestination() {
    return new Rectangle(destination);
  }
}
