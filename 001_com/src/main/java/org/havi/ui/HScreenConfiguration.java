package org.havi.ui;

import com.brasafen.havi.ui.ExtendedScreenDevice;

import java.awt.Dimension;
import java.awt.Point;

/**
 * This is the base for graphics, video and background configurations. The default getters report
 * no interlacing, no flicker filter, and null aspect ratio, resolution and screen area. An
 * unoverridden configuration therefore gets null from convertTo.
 */
public abstract class HScreenConfiguration {
    protected HScreenConfiguration() {
    }

    /**
     * Converts a point from this <code>HScreenConfiguration</code> to another
     * <code>HScreenConfiguration</code>. If either configuration has no
     * pixel resolution or screen area, <code>convertTo</code> will return
     * <code>null</code>.
     *
     * @param other the destination <code>HScreenConfiguration</code>.
     * @param point the point on this <code>HScreenConfiguration</code>
     * @return a <code>Point</code> that lies within the destination
     * <code>HScreenConfiguration</code>
     */
    public Point convertTo(HScreenConfiguration other, Point point) {
        // This stays null on every path that cannot convert, including both caught exceptions.
        Point result = null;

        try {
            Dimension screenResolution = other.getPixelResolution();
            if ((screenResolution == null) || (getPixelResolution()==null)) {
                return null;
            }

            HScreenRectangle otherScreenArea = other.getScreenArea();

            // These are pixels per screen unit on this configuration. The int pixel count is
            // divided by a float, so the fraction is kept. For example, 720 pixels over a width of
            // 1.0 gives 720.
            HScreenPoint scaleFactors = new HScreenPoint(
                    getPixelResolution().width / getScreenArea().width,
                    getPixelResolution().height / getScreenArea().height);

            // This moves the point into shared screen units. With the area origin at (0, 0) and
            // 720x576 pixels over a 1.0 x 1.0 area, pixel (360, 288) becomes (0.5, 0.5).
            HScreenPoint tmp = new HScreenPoint(getScreenArea().x + point.x / scaleFactors.x,
                    getScreenArea().y + point.y / scaleFactors.y);

            // The same scaling is applied for the destination. With area (0.25, 0.25, 0.5, 0.5) at
            // 640x480, the factors are 1280 and 960, so (0.5, 0.5) lands on pixel (320, 240).
            scaleFactors = new HScreenPoint(
                    screenResolution.width / otherScreenArea.width,
                    screenResolution.height / otherScreenArea.height);

            //Note the need to add 0.5 to round to the nearest pixel
            result = new Point((int) Math.floor(0.5 + (tmp.x - otherScreenArea.x) * scaleFactors.x),
                               (int) Math.floor(0.5 + (tmp.y - otherScreenArea.y) * scaleFactors.y));
        } catch (NullPointerException e) {
            //Missing screen area: no conversion possible
        } catch (ArithmeticException e) {
            //Invalid scale: no conversion possible
        }

        return result;
    }

    /**
     * Indicates whether or not flicker filtering is turned on for this
     * <code>HScreenConfiguration</code> At times, it may be helpful for
     * an application to explicitly control flicker filtering which can be
     * done by setting the appropriate attribute in the configuration
     * template.  As well an existing configuration can be modified (overridden)
     * to implement flicker filtering by overriding this method and returning a
     * configuration specific answer.
     *
     * @return <code>true</code> if flicker filtering is enabled,
     * otherwise <code>false</code>.
     */
    public boolean getFlickerFilter() {
        // The default is off. Only subclasses that override this report flicker filtering to
        // matching and scoring.
        return false;
    }

    /**
     * Indicates whether or not interlaced mode is turned on for this
     * <code>HScreenConfiguration</code> At times, it may be helpful for
     * an application to explicitly control interlaced mode which can be
     * done by setting the appropriate attribute in the configuration
     * template.  As well an existing configuration can be modified (overridden)
     * to implement interlaced mode by overriding this method and returning a
     * configuration specific answer.
     *
     * @return <code>true</code> if interlaced mode is enabled,
     * otherwise <code>false</code>.
     */
    public boolean getInterlaced() {
        return false;
    }

    /**
     * Returns the pixel aspect ratio for this
     * <code>HScreenConfiguration</code> as a <code>java.awt.Dimension</code>.
     *
     * @return a <code>Dimension</code> specifying the pixel aspect ratio.
     * @see java.awt.Dimension
     */
    public Dimension getPixelAspectRatio() {
        return null;
    }

    /**
     * Returns the pixel resolution for this
     * <code>HScreenConfiguration</code> as a <code>java.awt.Dimension</code>.
     *
     * @return a <code>Dimension</code> specifying the pixel resolution.
     * @see java.awt.Dimension
     */
    public Dimension getPixelResolution() {
        return null;
    }

    /**
     * Returns the rectangle for this <code>HScreenConfiguration</code>.
     * Coordinates are in platform-dependent screen units.
     *
     * @return a <code>HScreenRectangle</code> specifying the rectangle.
     */
    public HScreenRectangle getScreenArea() {
        return null;
    }

    /**
     * Calculates the offset of this <code>HScreenConfiguration</code> with
     * respect to another <code>HScreenConfiguration</code> using a
     * <code>setLocation</code> call to an instance of
     * <code>java.awt.Component</code> as an example. For example:
     * <pre>
     * Component component = new Button("My button");
     * HGraphicsConfiguration config;
     *
     * Dimension offset = config.getOffset(other_config);
     * component.setLocation(offset.width, offset.height);
     * </pre>
     *
     * @param other <code>HScreenConfiguration</code> upon which
     * this <code>HScreenConfiguration</code> is based
     * @return the offset (relative to top-left pixel)
     * of this <code>HScreenConfiguration</code>.
     */
    public Dimension getOffset(HScreenConfiguration other) {
        // This maps the other configuration's top-left pixel into this configuration's pixels.
        // Both configurations need a resolution and a screen area. Otherwise convertTo yields null
        // and reading p throws NullPointerException.
        Point p = other.convertTo(this, new Point(0, 0));
        return new Dimension(p.x, p.y);
    }

    /**
     * Get the screen device for this config
     *
     * @return the screen device for this config
     */
    ExtendedScreenDevice getScreenDevice() {
        // The device must be an ExtendedScreenDevice. Configurations of any class other than the
        // three listed throw RuntimeException.
        if (this instanceof HGraphicsConfiguration) {
            return (ExtendedScreenDevice) ((HGraphicsConfiguration) this).getDevice();
        } else if (this instanceof HVideoConfiguration) {
            return (ExtendedScreenDevice) ((HVideoConfiguration) this).getDevice();
        } else if (this instanceof HBackgroundConfiguration) {
            return (ExtendedScreenDevice) ((HBackgroundConfiguration) this).getDevice();
        } else {
            throw new RuntimeException("Unknown screen configuration class type");
        }
    }

}
