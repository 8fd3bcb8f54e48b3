package com.brasafen.havi.ui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener class used to discard the buffer of a double buffered
 * frame whenever the frame grows beyond the buffer size.
 */
class DBFrameResizeListener extends ComponentAdapter {

    /** Implementation of the double buffer frame */
    private final DBFrame dbf;

    /**
     * Create a <b>DBFrameResizeListener</b>.
     */
    DBFrameResizeListener(DBFrame dbf) {
        this.dbf = dbf;
    }

    // ----------------------------------------------------
    // ComponentListener interface
    // ----------------------------------------------------
    
    /**
     * Resizes the buffer
     */
    public void componentResized(ComponentEvent e) {
        Dimension d = dbf.getSize();
        // check the buffer and flush it if
        // the size exceeds the capacity of the buffer
        if (dbf.buffer == null) {
            // There is no buffer yet; the next paint creates one at the current size.
            return;
        }
        // Only growth discards the buffer; after a shrink the larger buffer is reused.
        if (d.width > dbf.buffer.getWidth(null) ||
            d.height > dbf.buffer.getHeight(null)) {
            // Dropping the reference makes the next paint create a buffer of the new size.
            dbf.buffer.flush();
            dbf.buffer = null;
        }
    }
}
