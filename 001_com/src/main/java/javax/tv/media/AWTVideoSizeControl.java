package javax.tv.media;

import java.awt.Dimension;

import javax.media.Control;

/**
 * The control of a video player through which the size and position of the
 * video on screen are read and changed. A player hands it out from
 * <code>getControl("javax.tv.media.AWTVideoSizeControl")</code>.
 */
public interface AWTVideoSizeControl extends Control {

  /** Returns the size and position the video has now. */
  public AWTVideoSize getSize();

  /** Returns the size of the video as the source delivers it. */
  public Dimension getSourceVideoSize();

  /**
   * Returns the size nearest to the one asked for that this player can
   * show.
   */
  public AWTVideoSize checkSize(AWTVideoSize sz);

  /**
   * Shows the video at the given size and position.
   *
   * @return true if the size was applied
   */
  public boolean setSize(AWTVideoSize sz);
}
