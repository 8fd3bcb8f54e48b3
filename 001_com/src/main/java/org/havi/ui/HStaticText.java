package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Color;
import java.awt.Font;

/**
 * This class represents a static text
 */
public class HStaticText extends HVisible implements HNoInputPreferred {

    /**
     * Every HStaticText constructor reads this through getDefaultLook. HText and HTextButton hold
     * their own defaults and swap them in after construction.
     */
    private static HTextLook defaultLook;

    private static final String PROPERTY_LOOK = "org.havi.ui.HStaticText.defaultLook"; //$NON-NLS-1$

    static {
        // Any failure falls back to a plain HTextLook. That covers an unset property, an unknown
        // class, and a class that is not an HTextLook.
        try {
            String lookClassname = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassname);
            setDefaultLook((HTextLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HTextLook();
        }
    }

    /**
     * Create a new HStaticText object that has no content. The content must later be set using the setTextContent method.
     */
    public HStaticText() {
        // No text is stored for any state until setTextContent is called.
        super(getDefaultLook());
    }

    /**
     * Create an HStaticText object with the specified bounds and content.
     * @param value the text to display
     * @param x the x coordinate of the HStaticText object
     * @param y the y coordinate of the HStaticText object
     * @param width the width of the HStaticText object
     * @param height the height of the HStaticText object
     */
    public HStaticText(String value, int x, int y, int width, int height) {
        super(getDefaultLook(), x, y, width, height);
        // The text is stored for state 128 only.
        setTextContent(value, NORMAL_STATE);
    }

    /**
     * Create an HStaticText object with the specified bounds and content.
     * @param value the text to display
     * @param x the x coordinate of the HStaticText object
     * @param y the y coordinate of the HStaticText object
     * @param width the width of the HStaticText object
     * @param height the height of the HStaticText object
     * @param font the font of the HStaticText object
     * @param foreground the foreground color
     * @param background the background color
     * @param layoutManager the text layout manager
     */
    public HStaticText(
        String value,
        int x,
        int y,
        int width,
        int height,
        Font font,
        Color foreground,
        Color background,
        HTextLayoutManager layoutManager) {
        // The bounds constructor stores the text first. The font, colors and layout manager are
        // then applied on top, each as given.
        this(value, x, y, width, height);
        setFont(font);
        setForeground(foreground);
        setBackground(background);
        setTextLayoutManager(layoutManager);
    }

    /**
     * Create an HStaticText object with the specified content and no fixed bounds.
     * @param value the text to display
     * @see #getPreferredSize
     */
    public HStaticText(String value) {
        // The default Look is captured at construction; later setDefaultLook calls do not change
        // this object.
        this();
        setTextContent(value, NORMAL_STATE);
    }

    /**
     * Create an HStaticText object with the specified content and no fixed bounds.
     * @param value the text to display
     * @param font the font of the HStaticText object
     * @param foreground the foreground color
     * @param background the background color
     * @param layoutManager the text layout manager
     * @see #getPreferredSize
     */
    public HStaticText(String value, Font font, Color foreground, Color background, HTextLayoutManager layoutManager) {
        this(value);
        setFont(font);
        setForeground(foreground);
        setBackground(background);
        setTextLayoutManager(layoutManager);
    }

    /**
     * Sets the Look which will be used to render this HStaticText object. The Look must be an HTextLook, or a subclass of HTextLook.
     * @param l The Look to use to render this HVisible
     * @exception org.havi.ui.HInvalidLookException Thrown when the Look is not an HTextLook, or a subclass of HTextLook
     * @see org.havi.ui.HTextLook
     */
    public void setLook(HLook l) throws HInvalidLookException {
        // null passes this check and goes straight to HVisible.
        if (l != null && !(l instanceof HTextLook)) {
            throw new HInvalidLookException();
        }

        super.setLook(l);
    }

    /**
     * Sets the default Look for all HStaticText objects to use. This is the Look that will be used by newly constructed HStaticText objects.
     * Existing HStaticText objects will be unaffected.
     * @param l The Look to set as the default.
     * @see org.havi.ui.HTextLook
     */
    public static void setDefaultLook(HTextLook l) {
        // The default is read only when an object is built, so existing HStaticText objects keep
        // their Look.
        defaultLook = l;
    }

    /**
     * Retrieves the current default Look for all HStaticText objects.
     * This is the Look that will be used by default for all newly constructed HStaticText objects.
     * The default look may be set in a number of ways:
     *<ul>
     * <li> by calling {@link #setDefaultLook}
     * <li> by setting the toolkit property org.havi.ui.HStaticText.defaultLook to the classname of the default Look
     * </ul>
    * @return The default Look for HStaticText objects.
     * @see org.havi.ui.HTextLook
     */
    public static HTextLook getDefaultLook() {
        return defaultLook;
    }

}
