package com.brasafen.gear.data;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

/**
 * Data Bundle for multiple frames of an animation sequence.
 */
public interface AnimationData extends DataWrapper{

  /**
   * Returns the size of this object.
   * Should return the MINIMUM size.
   */
  public Dimension getSize();

  /** the width of this animation sequence */
  public int getWidth();

  /** the height of this animation sequence */
  public int getHeight();

  /** draw one frame of this animation. */
  public void draw(int frame, Graphics g, int x, int y, ImageObserver o)
    throws IndexOutOfBoundsException;

  /** draw one frame of this animation, scaled. */
  public void draw(int frame, Graphics g, 
    int x, int y, int w, int h,
    ImageObserver o)
    throws IndexOutOfBoundsException;

  /** the number of frames in this animation sequence */
  public int getLength();
}
