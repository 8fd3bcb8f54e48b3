package org.havi.ui;

/**
 * The <code>HScreenDimension</code> class stores a spatial size with
 * <code>float</code> values. This class is analogous to the
 * <code>java.awt.Dimension</code> class, but stores its data using
 * <code>float</code>s instead of <code>int</code>s.
 *
 */
public class HScreenDimension {
    /**
     * The width of the associated <code>HScreenPoint</code>,
     * measured in screen units.
     */
    public float width;

    /**
     * The height of the associated <code>HScreenPoint</code>,
     * measured in screen units.
     */
    public float height;

    /**
     * Constructs a new screen dimension at the specified width and height.
     *
     * @param width  the width of the screen dimension
     * @param height the height of the screen dimension
     */
    public HScreenDimension(float width, float height) {
        // This goes through setSize, so a subclass override of setSize also governs construction
        // and runs before the subclass's own fields are set.
        setSize(width, height);
    }

    /**
     * Sets the dimensions of this <code>HScreenDimension</code> to the
     * specified height and width.
     *
     * @param width  the width of the screen dimension
     * @param height the height of the screen dimensions
     */
    public void setSize(float width, float height) {
        // Any float is stored as given. Zero, negative and NaN sizes are not rejected.
        this.width = width;
        this.height = height;
    }

}
