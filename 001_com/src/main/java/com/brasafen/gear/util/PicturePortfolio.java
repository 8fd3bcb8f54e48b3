package com.brasafen.gear.util;

import com.brasafen.gear.data.GraphicData;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Enumeration;

/**
 * Looks up pictures by string ID. The draw methods take the ImageObserver that AWT image drawing
 * notifies while image data is still arriving.
 */
public interface PicturePortfolio {
    /** Draws the named picture at the given location.
     */
    public void draw(Graphics g, String id, int x, int y, ImageObserver observer);
    /** Draws the named picture at the given location, scaled
     *  to the specified size.
     */
    public void draw(Graphics g, String id, int x, int y, int width,
    									int height, ImageObserver observer);
    /** Returns the named picture. */
    public GraphicData getPicture(String id);
    /** Returns the size of the named image icon. */
    public Dimension getSize(String id);
    /** Returns the named picture as an image. */
    public Image getImage(String id) throws Exception;
    /** Returns the number of pictures in this portfolio. */
    public int getSize();
    /** Returns an enumeration of all pictures in this portfolio. */
    public Enumeration getPictures();
    /** Returns an enumeration of all picture IDs in this portfolio. */
    public Enumeration getIDs();
}
