package com.brasafen.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * This class allows the recursive double buffering of a Panel.
 */
public class DBPanel extends Panel {

    /** The buffer image. */
    Image buffer;


    /**
     * Creates a double buffered panel.
     */
    public DBPanel() {
        super();
        this.addComponentListener(new DBPanelResizeListener(this));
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
     * Paint the panel through the off-screen buffer.
     */
    public void paint(Graphics graphics) {
        Graphics buffer_g = null;
        // get the size of this panel
        Dimension d = getSize();
        try {
            // get the panel image buffer
            Image image = getBuffer();
            // Falls back to painting directly when no buffer is available; createImage returns
            // null while the panel is not displayable.
            if (image == null ||
                (buffer_g = image.getGraphics()) == null) {
                // if the image does not exist then
                // do lightweight painting
                graphics.setColor(getBackground());
                graphics.fillRect(0, 0, d.width, d.height);

                // draw the foreground
                super.paint(graphics); 
                return;
            }
            // clear the background
            buffer_g.setColor(getBackground());
            // After a shrink the buffer can be larger than the panel. Only the current size is
            // cleared, and the rest lies outside the panel when drawn.
            buffer_g.fillRect(0, 0, d.width, d.height);

            // render the AWT graphics into the buffer
            super.paint(buffer_g);


            // draw the image to the display
            graphics.drawImage(image, 0, 0, null);
        } finally {
            // Only the buffer graphics created here is disposed; the caller owns graphics.
            if (buffer_g != null) {
                buffer_g.dispose();
            }
        }
    }


    /** 
     * Outside classes can query the double buffer setting. This panel
     * is a double-buffered component.
     */
    public boolean isDoubleBuffered() {
        return true;
    }



    /**
     * Return the buffer image and creates it if necessary.
     */
    private Image getBuffer() {
        // The buffer is made once at the current size. It is kept until DBPanelResizeListener
        // drops it because the panel grew.
        if (buffer == null) {
            // get the size of this panel
            Dimension d = getSize();
            buffer = createImage(d.width, d.height);
        }
        return buffer;
    }

}
