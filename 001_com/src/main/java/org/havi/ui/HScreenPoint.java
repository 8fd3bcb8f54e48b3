package org.havi.ui;

/**
 * The <code>HScreenPoint</code> class defines a location in the screen's
 * coordinate space, measured in screen units. The screen coordinate origin
 * (0, 0) is at the upper left of the screen, the x coordinate increasing left
 * to right, and the y coordinate increasing top to bottom. The physical size
 * of the screen coordinate units is implementation dependent.
 *
 */

public class HScreenPoint {
    /**
     * The x coordinate of this point, measured in screen units.
     */
    public float x;

    /**
     * The y coordinate of this point, measured in screen units.
     */
    public float y;

    /**
     * Constructs a new screen point at the specified (x,y) location.
     *
     * @param x the horizontal component of the screen point
     * @param y the vertical component of the screen point
     */
    public HScreenPoint(float x, float y) {
        // This goes through setLocation, so a subclass override also applies at construction,
        // before the subclass's own fields are set.
        setLocation(x, y);
    }

    /**
     * Sets the point to the specified x,y location.
     *
     * @param x the new x location
     * @param y the new y location
     */
    public void setLocation(float x, float y) {
        // Any float is stored as given, including negative values and points beyond the screen.
        this.x = x;
        this.y = y;
    }

}
