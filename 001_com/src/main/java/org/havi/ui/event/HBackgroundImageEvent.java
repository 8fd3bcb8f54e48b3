package org.havi.ui.event;

import java.util.EventObject;

/**
 * An HBackgroundImageEvent reports the loading of an HBackgroundImage, which is its source.
 */
public class HBackgroundImageEvent extends EventObject {

    private int id;

    /**
     * Constructs an HBackgroundImageEvent.
     *
     * @param source the HBackgroundImage the event reports on.
     * @param id     the event id; 1 means the image has been loaded.
     */
    public HBackgroundImageEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    /**
     * Returns the id of this event.
     *
     * @return the event id.
     */
    public int getID() {
        return id;
    }
}
