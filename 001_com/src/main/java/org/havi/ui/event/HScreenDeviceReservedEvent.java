package org.havi.ui.event;

import org.davic.resources.ResourceStatusEvent;

/**
 * An HScreenDeviceReservedEvent reports that an HScreenDevice, its source, has been reserved.
 */
public class HScreenDeviceReservedEvent extends ResourceStatusEvent {

    /**
     * Constructs an HScreenDeviceReservedEvent.
     *
     * @param source the device that has been reserved.
     */
    public HScreenDeviceReservedEvent(Object source) {
        super(source);
    }
}
