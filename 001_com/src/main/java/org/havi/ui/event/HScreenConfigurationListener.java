package org.havi.ui.event;

import java.util.EventListener;

/**
 * The listener interface for being told that the configuration of an HScreenDevice has changed.
 */
public interface HScreenConfigurationListener extends EventListener {

    /**
     * Called when the configuration of the device has changed.
     *
     * @param e the event carrying the new configuration.
     */
    public void report(HScreenConfigurationEvent e);
}
