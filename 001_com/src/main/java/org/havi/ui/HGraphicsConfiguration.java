package org.havi.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The HGraphicsConfiguration class describes the characteristics of a 
 * graphics rendering surface.  
 *
 */
public class HGraphicsConfiguration extends HScreenConfiguration {

    // =========================================================================
    // PROTECTED CONSTRUCTORS
    // =========================================================================

    /**
     * Protected constructor.
     */
    protected HGraphicsConfiguration() {
    }

    // =========================================================================
    // PUBLIC METHODS
    // =========================================================================

    /**
     * Returns the HGraphicsDevice associated with this HScreenConfiguration. 
     * @return The HGraphicsDevice associated with this HScreenConfiguration.
     */
    public HGraphicsDevice getDevice()
    {
        return null;
    }


    /**
     * Returns the most compatible template constructed by the implementation for this 
     * HGraphicsConfiguration.  
     * @return The best matching configuration template for this HGraphicsConfiguration.
     */
    public HGraphicsConfigTemplate getConfigTemplate()
    {
        return null;
    }


    /**
     * Returns the location/dimensions of a Component in HScreen coordinates. The
     * returned HScreenRectangle will correspond to the position of the Component c 
     * within the HScreen that the Component is on. These coordinates are not 
     * the actual on-screen (e.g. pixel-level) coordinates but are specified in the 
     * HScreen coordinate space (i.e. the coordinate space at the HScene level). 
     * If the Component is not within an HScene (and therefore not on an HScreen), 
     * this method returns null.
     * @param c The Component to get the location/dimensions of.
     * @return The location and dimensions of the Component in HScreen coordinates.
     */
    public HScreenRectangle getComponentHScreenRectangle(Component c)
    {
        // Stays null when the walk up the tree hits a null parent before an HScene. That
        // NullPointerException is caught below.
        HScreenRectangle ssr = null;
        Point relPoint = new Point(0,0);

        try
        {
            // A null c throws here and also yields null.
            Container p = c.getParent();
            Rectangle pr = c.getBounds();

            // A component whose direct parent is the HScene skips the loop and keeps its own
            // bounds unchanged.
            while (!(p instanceof HScene))
            {
                Rectangle gr = p.getBounds();
                relPoint.x += gr.x;
                relPoint.y += gr.y;
                p = p.getParent();
            }

            // Conversion from pixels to HScreen coordinates is left to the scene.
            ssr = ((HScene)p).getPixelCoordinatesHScreenRectangle(
                new Rectangle(relPoint.x + pr.x, relPoint.y + pr.y,
                    pr.width, pr.height));
        }
        catch (NullPointerException e) {
            // This also catches a NullPointerException raised inside the scene's conversion.
            ssr = null;
        }

        return ssr;
    }


    /**
     * Returns the absolute pixel location/dimensions of a Component, based 
     * on an HScreenRectangle. This method maps the rectangle from the logical
     * to pixel coordinates based on the size of the Container c. If the
     * Container is not within an HScene (and therefore not on an HScreen),
     * this method returns null.
     * @param srcRect The source rectangle, in HScreen coordinates.
     * @param c The target Container.
     * @return The location and dimensions of the Component in absolute pixel coordinates.
     */
    public Rectangle getPixelCoordinatesHScreenRectangle(
        HScreenRectangle srcRect, Container c)
    {
        try
        {
            // Null when c is not inside an HScene. The multiplier line then throws and the method
            // returns null.
            HScreenRectangle compRect = getComponentHScreenRectangle(c);
            // Pixels per HScreen unit. A container 720 pixels wide spanning 1.0 in HScreen width
            // gives 720, so a srcRect.x of 0.25 maps to x = 180.
            HScreenPoint multiplier =
                new HScreenPoint(
                    c.getBounds().width / compRect.width,
                    c.getBounds().height / compRect.height);

            return new Rectangle(
                Math.round(srcRect.x * multiplier.x),
                Math.round(srcRect.y * multiplier.y),
                Math.round(srcRect.width * multiplier.x),
                Math.round(srcRect.height * multiplier.y));
        }
        catch (NullPointerException e) { }

        // Reached only after a NullPointerException, including from a null srcRect.
        return null;
    }


    /**
     * Returns a compatible Image based on the HImageHints provided by 
     * the HAVi application. The HGraphicsConfiguration shall determine the actual color 
     * and spatial resolutions.
     * @param img The Image to be converted to a compatible image.
     * @param hints Optimizing hints relevant to the Image.
     * @return The compatible Image.
     */
    public Image getCompatibleImage(Image img, HImageHints hints)
    {
        return null;
    }


    /**
     * This method returns the Array of all fonts that are supported  
     * by this HGraphicsDevice.
     * @return All the fonts supported.
     */
    public Font[] getAllFonts()
    {
        return null;
    }


    /**
     * Returns the appropriate Color instance that should be used when punching 
     * through from either the Background or Video-layer depending on the parameter.    
     * @return The Color that should be used to punch-through to either the Background or the Video. 
     * @param punchThrough Indicates whether the punch is to the background layer or the video layer.
     */
    public Color getPunchThroughToBackgroundColor(int punchThrough)
    {
        return null;
    }


    /**
     * Returns the appropriate Color instance that should be used when punching 
     * through from either the Background or the Video-layer depending on the
     * parameter. If videoDevice is null then return 
     * the Color required to punch-through to the Background else, return 
     * the Color required to punch-through to the video region of the 
     * named videoDevice.  
     * @param punchThrough Indicates whether to punch to the background layer or the video layer.
     * @param videoDevice The HVideoDevice for which to get the punch-through color.
     * @return The Color that should be used to punch-through to either the Background or the Video. 
     */
    public Color getPunchThroughToBackgroundColor(int punchThrough,
        HVideoDevice videoDevice)
    {
        return null;
    }


    /**
     * Returns the appropriate Color instance that should be used when punching 
     * through from either the Background or Video-layer depending on the parameter.  
     * @param punchThrough Indicates a color to be used to adjust the RGB color components of the returned color.
     * @param matte A value used to assist in constructing an alpha channel component for the returned color.
     * @return The Color that should be used to punch-through to either the Background or the Video. 
     */
    public Color getPunchThroughToBackgroundColor(Color punchThrough,
        int matte)
    {
        return null;
    }


    /**
     * Returns the appropriate Color instance that should be used when punching 
     * through from either the Background or Video-layer depending on the
     * parameter. If videoDevice is null then return 
     * the Color required to punch-through to the Background else, return 
     * the Color required to punch-through to the video region of the 
     * named videoDevice.  
     * @param punchThrough Indicates a color to be used to adjust the RGB color components of the returned color.
     * @param matte A value used to assist in constructing an alpha channel component for the returned color.
     * @param videoDevice The HVideoDevice for which to get the punch-through color.
     * @return The Color that should be used to punch-through to either the Background or the Video. 
     */
    public Color getPunchThroughToBackgroundColor(Color punchThrough,
        int matte, HVideoDevice videoDevice)
    {
        return null;
    }


    /**
     * This method shall free the resources associated with the Color 
     * instance specified by the parameter re.  
     * @param re The resource object to dispose.
     */
    public void dispose(Color re)
    {
    }

  
}
