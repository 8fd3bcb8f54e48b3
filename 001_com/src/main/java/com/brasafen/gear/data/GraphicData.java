package com.brasafen.gear.data;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

/**
 * Image Data Bundle.
 * 
 * Represents a singleton graphic
 */
public interface GraphicData extends DataWrapper{

  /**
   * Returns the size of this object.
   * Should return the MINIMUM size.
   */
  public Dimension getSize();

  /** the width of this object */
  public int getWidth();

  /** the height of this object */
  public int getHeight();

  /** draw this object and return */
  public void draw(Graphics g, int x, int y, ImageObserver o);

  /**
   * Draws this object scaled to w by h with its top left corner at x, y.
   */
  public void draw(Graphics g, int x, int y, int w, int h, ImageObserver o);

}
