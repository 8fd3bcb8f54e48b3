package org.havi.ui.event;

import java.util.EventObject;

/**
 * An HScreenConfigurationEvent reports a change of the configuration of an HScreenDevice. Its
 * source is the configuration now in force.
 */
public class HScreenConfigurationEvent extends EventObject {

    /**
     * Constructs an HScreenConfigurationEvent.
     *
     * @param source the configuration the device now has.
     */
    public HScreenConfigurationEvent(Object source) {
        super(source);
    }
}
