package org.havi.ui;

/**
 * An HImageHints is used to pass information about the kind of an image,
 * so that the most efficient way to represent that Image can be chosen.
 * 
 * 
 * @see HGraphicsConfiguration
 * 
 */
public class HImageHints {

    /**
     * Indicates that the image to be handled contains natural images.
     */
    public static final int NATURAL_IMAGE = 1;
    
    /**
     * Indicates that the image to be handled contains cartoons.
     */
    public static final int CARTOON = 2;
    
    /**
     * Indicates that the image to be handled contains business graphics.
     */
    public static final int BUSINESS_GRAPHICS = 3;
    
    /**
     * Indicates that the image to be handled contains line art.
     */
    public static final int LINE_ART = 4;

    private int type;
    
    /**
     * Initializes a newly created HImageHints with the type NATURAL_IMAGE.
     */
    public HImageHints()
    {
        // A new hint always starts as NATURAL_IMAGE until setType changes it.
        type = NATURAL_IMAGE;
    }
    
    // == HImageHints methods ==========================================================

    /**
     * Sets the image type used in an image object.
     * @param type the image type (see constants defined in this class)
     */
    public void setType(int type)
    {
        // Only the four constants 1 to 4 are accepted. Any other value throws and leaves the
        // current type unchanged.
        switch (type)
        {
            case NATURAL_IMAGE:
            case CARTOON:
            case BUSINESS_GRAPHICS:
            case LINE_ART:
                this.type = type;
                break;
            default:
                throw new IllegalArgumentException("See API documentation");
        }
    }

    /**
     * Gets the image type in an image object.
     * @return the image type (see constants defined in this class).
     */
    public int getType()
    {
        return type;
    }
}
