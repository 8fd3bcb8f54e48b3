package org.havi.ui;

/**
 * The <code>HScreenRectangle</code> class defines a rectangle in the screen's
 * coordinate space, measured in screen units. The physical size of the screen
 * coordinate units is implementation dependent.
 *
 */
public class HScreenRectangle {
    /**
     * The x coordinate of the associated <code>HScreenPoint</code>,
     * measured in screen units.
     */
    public float x;

    /**
     * The y coordinate of the associated <code>HScreenPoint</code>,
     * measured in screen units.
     */
    public float y;

    /**
     * The width of the associated <code>HScreenDimension</code>,
     * measured in screen units.
     */
    public float width;

    /**
     * The height of the associated <code>HScreenDimension</code>,
     * measured in screen units.
     */
    public float height;

    /**
     * Constructs a new <code>HScreenRectangle</code>
     * at the specified rectangle, with the specified width
     * and height.
     *
     * @param x      the x coordinate of the rectangle
     * @param y      the y coordinate of the rectangle
     * @param width  the width of the rectangle
     * @param height the height of the rectangle
     */
    public HScreenRectangle(float x, float y, float width, float height) {
        // Location is set first, then size, each through its overridable setter. A subclass
        // override therefore runs before the subclass's own fields are initialized.
        setLocation(x, y);
        setSize(width, height);
    }

    /**
     * Sets the point to the specified x,y location.
     *
     * @param x the new x location
     * @param y the new y location
     */
    public void setLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets the dimensions of this <code>HScreenRectangle</code> to the
     * specified width and height.
     *
     * @param width  the width of the rectangle
     * @param height the height of the rectangle
     */
    public void setSize(float width, float height) {
        // No check is made on the size, and a zero width or height is stored as is. convertTo
        // divides pixel resolution by these values, so they act as divisors there.
        this.width = width;
        this.height = height;
    }

}
