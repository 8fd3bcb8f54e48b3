package com.brasafen.havi.ui;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener class used to discard the buffer of a double buffered
 * panel whenever the panel grows beyond the buffer size.
 */
class DBPanelResizeListener extends ComponentAdapter {

    /** Implementation of the double buffer panel */
    private final DBPanel dbp;

    /**
     * Create a <b>DBPanelResizeListener</b>.
     */
    DBPanelResizeListener(DBPanel dbp) {
        this.dbp = dbp;
    }

    // ----------------------------------------------------
    // ComponentListener interface
    // ----------------------------------------------------
    
    /**
     * Resizes the buffer
     */
    public void componentResized(ComponentEvent e) {
        Dimension d = dbp.getSize();
        // check the buffer and flush it if
        // the size exceeds the capacity of the buffer
        if (dbp.buffer == null) {
            // There is no buffer yet; the next paint creates one at the current size.
            return;
        }
        // Only growth discards the buffer; after a shrink the larger buffer is reused.
        if (d.width > dbp.buffer.getWidth(null) ||
            d.height > dbp.buffer.getHeight(null)) {
            // Dropping the reference makes the next paint create a buffer of the new size.
            dbp.buffer.flush();
            dbp.buffer = null;
        }
    }
}
