package org.havi.ui;

import java.awt.Image;
import java.awt.Point;

/**
 * An HImageMatte is based on a single image or animation frame.
 * An instance may be thought of as a flat extension of the image (in x and y) in both
 * directions to fill the whole display area. Note that the images are used as a mask 
 * to modify the graphics content of the HVisible component.
 * The texture matte defines a pass-through, texture-matted visible area. All parts 
 * of the graphics content lying outside the texture-matted visible area are discarded, 
 * i.e. become invisible. 
 * 
 * 
 * @see HMatte
 * 
 */
public class HImageMatte implements HMatte {

    /**
     * The HMatte image data
     */
    private Image matteData;

    /**
     * The x offset of the matte
     */
    int offsetX;
    
    /**
     * The y offset of the matte
     */
    int offsetY;

    /** 
     * Constructs an HImageMatte with no matte data.
     */
    public HImageMatte()
    {
    }
    
    /**
    * An HImageMatte constructor that takes an image as the matte image data.
    * @param image The matte image data.
    */
    public HImageMatte(Image image)
    {
        // Keeps the given image reference. Null means no matte data, as with the no-argument
        // constructor.
        matteData = image;
    }
    
    // -- implementation of interface HMatte -------------------------------

    /**
     * The    sequence of image or animation frames used as mask; interpretation 
     * depends on the particular HMatte subclass. If null, the void is visible; 
     * otherwise, the pixels and the transparency of the masked graphics content 
     * are modulated according the matte. 
     * @param  image Matte data as image object.
     * @see HMatte#setMatteData
     */
    public void setMatteData(Image image)
    {
        matteData = image;
    }

    /**
     * Gets the sequence of image or animation frames used as mask.
     * @return the matte data as image object.
     * @see HMatte#getMatteData
     */
    public Image getMatteData()
    {
        return matteData;
    }

    /**
     * Sets the  offset of the matte graphics relative to the 
     * upper-left corner  of the player component.
     * @param offset the new offset of the matte.
     * @see HMatte#setOffset
     */
    public void setOffset(Point offset)
    {
        // Copies the coordinates, so later changes to the caller's Point do not move the matte. A
        // null offset throws NullPointerException.
        this.offsetX = offset.x;
        this.offsetY = offset.y;
    }

    /**
     * Gets the  offset of the matte graphics relative to the player component.
     * @return the offset of the matte.
     * @see HMatte#getOffset
     */
    public Point getOffset()
    {
        // A new Point on each call, so a caller changing it cannot alter the stored offset. Both
        // coordinates are 0 until setOffset is called.
        return new Point(offsetX, offsetY);
    }
}
