package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Image;

/**
 * This component is a static image, i.e. the widget will only set its graphics content and will not change it
 */
public class HStaticIcon extends HVisible implements HNoInputPreferred {

    private static HGraphicLook defaultLook;

    private static final String PROPERTY_LOOK = "org.havi.ui.HStaticIcon.defaultLook"; //$NON-NLS-1$

    static {
        // Any failure falls back to a plain HGraphicLook. That covers an unset property, an
        // unknown class, and a class that is not an HGraphicLook.
        try {
            String lookClassName = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassName);
            setDefaultLook((HGraphicLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HGraphicLook();
        }
    }

    /**
     * Create a new HStaticIcon object that has no content. The content must later be set using the setGraphicContent method.
     */
    public HStaticIcon() {
        // No content is stored for any state until setGraphicContent is called.
        super(getDefaultLook());
    }

    /**
     * Create a new HStaticIcon object with the specified bounds and content.
     * @param image the image to display
     * @param x the x coordinate of the HStaticIcon object
     * @param y the y coordinate of the HStaticIcon object
     * @param width the width of the HStaticIcon object
     * @param height the height of the HStaticIcon object
     */
    public HStaticIcon(Image image, int x, int y, int width, int height) {
        super(getDefaultLook(), x, y, width, height);
        // The image is stored for state 128 only.
        setGraphicContent(image, NORMAL_STATE);
    }

    /**
     * Create a new HStaticIcon component with the specified content, this component can be resized.
     * @param image the image to display
     */
    public HStaticIcon(Image image) {
        super(getDefaultLook());
        setGraphicContent(image, NORMAL_STATE);
    }

    /**
     * Sets the Look which will be used to render this HStaticIcon object. The Look must be an HGraphicLook, or a subclass of HGraphicLook.
     * @param l The Look to use to render this HVisible
     * @exception org.havi.ui.HInvalidLookException Thrown when the Look is not an HGraphicLook, or a subclass of HGraphicLook
     * @see org.havi.ui.HGraphicLook
     */
    public void setLook(HLook l) throws HInvalidLookException {
        // null passes this check and goes straight to HVisible.
        if (l != null && !(l instanceof HGraphicLook)) {
            throw new HInvalidLookException();
        }

        super.setLook(l);
    }

    /**
     * Sets the default Look for all HStaticIcon objects to use.
     * This is the Look that will be used by newly constructed HStaticIcon objects.
     * Existing HStaticIcon objects will be unaffected.
     * @param l The Look to set as the default.
     * @see org.havi.ui.HGraphicLook
     */
    public static void setDefaultLook(HGraphicLook l) {
        // The default is read only by the constructors, so existing icons keep the Look they were
        // built with. No null check is made.
        defaultLook = l;
    }

    /**
     * Retrieves the current default Look for all HStaticIcon objects.
     * This is the Look that will be used by default for all newly constructed HStaticIcons object.
     * The default look may be set in a number of ways:
     *<ul>
     * <li> by calling {@link #setDefaultLook}
     * <li> by setting the toolkit property org.havi.ui.HStaticIcon.defaultLook to the classname of the default Look
     * </ul>
     * @return The default Look for HStaticIcon objects.
     * @see org.havi.ui.HGraphicLook
     */
    public static HGraphicLook getDefaultLook() {
        return defaultLook;
    }

}
