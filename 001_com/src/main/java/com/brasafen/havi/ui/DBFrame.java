package com.brasafen.havi.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

/**
 * This class allows the recursive double buffering of a Frame.
 */
public class DBFrame extends Frame {

    /** The buffer image. */
    Image buffer;

    /**
     * Constructor
     */
    public DBFrame() {
        super();
        this.addComponentListener(new DBFrameResizeListener(this));
    }

    /**
     * Constructor
     */
    public DBFrame(String title) {
        super(title);
        this.addComponentListener(new DBFrameResizeListener(this));
    }


    /**
     * Update the off-screen component.
     */
    public void update(Graphics g) {
        // paint fills the whole background itself, so update goes straight to paint and skips the
        // default clearing step.
        paint(g);
    }


    /**
     * Paint the frame through the off-screen buffer.
     */
    public void paint(Graphics graphics) {
        // get the size of this frame
        Dimension d = getSize();
        Graphics bufferGraphics = null;
        try {
            // get the frame image buffer
            Image image = getBuffer();
            // Falls back to painting directly when no buffer is available; createImage returns
            // null while the frame is not displayable.
            if (image == null ||
                    (bufferGraphics = image.getGraphics()) == null) {
                // if the image does not exist then
                // do lightweight painting
                graphics.setColor(getBackground());
                graphics.fillRect(0, 0, d.width, d.height);

                // draw the foreground
                super.paint(graphics);
                return;
            }
            // clear the background
            bufferGraphics.setColor(getBackground());
            // After a shrink the buffer can be larger than the frame. Only the current size is
            // cleared, and the rest lies outside the frame when drawn.
            bufferGraphics.fillRect(0, 0, d.width, d.height);
    
            // render the AWT graphics into the buffer
            super.paint(bufferGraphics);
    
            // draw the image to the display
            graphics.drawImage(image, 0, 0, null);
        } finally {
            // Only the buffer graphics created here is disposed; the caller owns graphics.
            if (bufferGraphics != null) {
                bufferGraphics.dispose();
            }
        }
    }


    /** 
     * Outside classes can query the double buffer setting. This frame
     * is a double-buffered component.
     */
    public boolean isDoubleBuffered() {
        return true;
    }


    /**
     * Return the buffer image and creates it if necessary.
     */
    private Image getBuffer() {
        // The buffer is made once at the current size. It is kept until DBFrameResizeListener
        // drops it because the frame grew.
        if (buffer == null) {
            // get the size of this frame
            Dimension d = getSize();
            buffer = createImage(d.width, d.height);
        }
        return buffer;
    }
    

}
