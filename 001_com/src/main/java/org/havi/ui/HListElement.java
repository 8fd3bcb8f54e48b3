package org.havi.ui;

import java.awt.Image;

/**
 * An HListElement is the implementation of an element in an HList.
 * It is an object containing either label text (a String) and/or
 * an Image so that it can be drawn in a HList.
 * 
 * 
 * @see HList
 * @see java.lang.String
 * @see java.awt.Image
 * 
 */
public class HListElement {

    private Image icon;
    private String label;

    /**
     * Constructs an HListElement with a String containing
     * the text to be used when presenting this object in the
     * HList.
     * @param label The String containing the text to be used when presenting this
     * object in the HList.
     */
    public HListElement(String label) {
        // Stored as given, with no check, so a null label is kept.
        setLabel(label);
    }

    /**
     * Constructs an HListElement with a String and an Image both used
     * when presenting this object in the HList.
     * @param icon The Image that is the icon for this HListElement object
     * @param label The String containing the text to be used when presenting this
     * object in the HList.
     */
    public HListElement(Image icon, String label) {
        // Both values are stored as given, and either may be null.
        setLabel(label);
        setIcon(icon);
    }

    // == HListElement methods ==========================================

    /**
     * Returns the String value associated with a particular instance (object) of the class.
     * @return The String value of the object.
     */
    public String getLabel() {
        // Returns the stored reference, which may be null.
        return label;
    }

    /**
     * Returns the Image value associated with a particular instance (object) of the class.
     * @return The Image instance of the object.
     */
    public Image getIcon() {
        // Returns the stored image reference, which may be null.
        return icon;
    }

    /**
     * Sets the String value associated with a instance (object) of the class.
     * @param label The String value to be associated with the object.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets the Image value associated with a particular instance (object) of the class.
     * @param icon The Image value to be associated with the object.
     */
    public void setIcon(Image icon) {
        this.icon = icon;
    }

}
