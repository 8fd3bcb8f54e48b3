package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;

import java.net.URL;

import org.havi.ui.event.HBackgroundImageListener;

/**
 * Represents a "still" image for the HBackgroundDevice.
 */
public class HBackgroundImage {
    /**
     * Constructs an HBackgroundImage with the specified byte array.
     *
     * @param imageData the byte array describing the image.
     */
    public HBackgroundImage(byte[] imageData) {
    }

    /**
     * Constructs an HBackgroundImage with the specified filename.
     *
     * @param filename the name of the image file to load.
     */
    public HBackgroundImage(String filename) {
        this.filename = filename;
    }

    /**
     * Constructs an HBackgroundImage with filename from the supplied URL.
     *
     * @param url the URL from which to load the image.
     */
    public HBackgroundImage(URL url) {
        this.imageURL = url;
    }

    /**
     * Loads the image data for use in subsequent rendering.
     *
     * @param l the HBackgroundImageListener to notify when image loading has completed.
     */
    public void load(HBackgroundImageListener l) {
        // The filename is used when set; otherwise the URL is. With neither, no delegate is made.
        if (filename != null) {
            // Each call builds a new delegate and replaces any earlier one.
            delegate = HaviToolkit.getToolkit().createBackgroundImage(this, filename);
        } else if (imageURL != null) {
            delegate = HaviToolkit.getToolkit().createBackgroundImage(this, imageURL);
        }

        // When no delegate exists, nothing is loaded and the listener is never called.
        if (delegate != null) {
            delegate.load(l);
        }
    }

    /**
     * Returns the image height, in pixels.
     *
     * @return the image height, in pixels.
     */
    public int getHeight() {
        // The size is -1 until load has made a delegate, and again after flush.
        if (delegate != null) {
            return delegate.getHeight();
        } else {
            return -1;
        }
    }

    /**
     * Returns the image width, in pixels.
     *
     * @return the image width, in pixels.
     */
    public int getWidth() {
        if (delegate != null) {
            return delegate.getWidth();
        } else {
            return -1;
        }
    }

    /**
     * Flushes the data of the still image.
     */
    public void flush() {
        if (delegate != null) {
            // Dropping the delegate means load must be called again before the size is known or
            // the image is used.
            delegate.flush();
            delegate = null;
        }
    }

    /**
     * Platform delegate
     */
    private HBackgroundImage delegate;

    protected String filename;

    protected URL imageURL;
}
