package com.brasafen.havi.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

import org.havi.ui.HBackgroundImage;
import org.havi.ui.event.HBackgroundImageListener;

/**
 * This class encapsulate a HBackgroundImage
 */
public class AwtBackgroundImage extends HBackgroundImage {

    /**
     * Maps each parent image to its wrapper for getImpl. A later wrapper for the same parent
     * replaces the earlier one, and flush removes it.
     */
    private final static Hashtable instances = new Hashtable();

    /** the image */
    Image image;

    /** Loaded image flag */
    private boolean loaded = false;

    /** The HBackgroundImages that we are based on */
    HBackgroundImage parent;
    
    /**
     * Create a background image based on the specified <b>HBackgroundImage</b>.
     *
     * @param parent the background image to use.
     * @param filename the image file to use.
     */
    public AwtBackgroundImage(HBackgroundImage parent, String filename) { 

        // filename and imageURL are set by the superclass, and loadImage reads them.
        super(filename); 
        this.parent = parent;
        instances.put(parent, this);

    }

    /**
     * Create a background image based on the specified <b>HBackgroundImage</b>.
     *
     * @param parent the background image to use.
     * @param imageUrl the URL of the image to use.
     */
    public AwtBackgroundImage(HBackgroundImage parent, URL imageUrl) { 

        super(imageUrl);
        this.parent = parent;
        instances.put(parent, this);

    }


    /** 
     * Load the <code>HBackgroundImage</code>.
     */
    public void load(HBackgroundImageListener listener) {

        // Load the image
        loadImage();
        // The image is only requested here. If there is a listener, a separate thread waits for
        // the pixels to load before notifying it.
        BackgroundImageLoader loader;
        // fire event to inform the listener if any
        if (listener != null) {
            // start a new thread to load the image
            loader = new BackgroundImageLoader(this, listener);
            loader.start();
        }
    }

    /**
     * Load the image.
     */
    private synchronized void loadImage() {
        // if already loaded then exit
        if (loaded) {
            // Only the first load requests the image; later calls reuse it.
            return;
        }

        Toolkit toolkit = Toolkit.getDefaultToolkit();

        // A filename takes precedence over a URL. If both are null, the image stays null but is
        // still marked loaded.
        if (filename != null) {
            image = toolkit.getImage(filename);
        } else if (imageURL != null) {
            image = toolkit.getImage(imageURL);
        }
        loaded = true;
    }


    /**
     * Returns the height of the background image 
     *
     * @return a value in pixel units.
     */
    public int getHeight() {
        // load must have run first. Until the size is known, getHeight(null) returns -1.
        return image.getHeight(null);
    }


    /**
     * Returns the width of the background image in pixel units.
     *
     * @return a value in pixel units.
     */
    public int getWidth() {
        return image.getWidth(null);
    }


    /** 
     * Remove the <code>HBackgroundImage</code> from memory, 
     * if wanted.
     */
    public void flush() {
        image.flush();
        instances.remove(parent);
    }

    public Image getAwtImage() {
        return image;
    }

    public static AwtBackgroundImage getImpl(HBackgroundImage targetImage) {
        return (AwtBackgroundImage) instances.get(targetImage);
    }

}
