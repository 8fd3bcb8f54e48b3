package org.havi.ui.event;

import org.davic.resources.ResourceStatusEvent;

/**
 * An HScreenDeviceReleasedEvent reports that an HScreenDevice, its source, has been released.
 */
public class HScreenDeviceReleasedEvent extends ResourceStatusEvent {

    /**
     * Constructs an HScreenDeviceReleasedEvent.
     *
     * @param source the device that has been released.
     */
    public HScreenDeviceReleasedEvent(Object source) {
        super(source);
    }
}
