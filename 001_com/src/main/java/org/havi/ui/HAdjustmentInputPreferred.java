package org.havi.ui;

import org.havi.ui.event.HAdjustmentEvent;

/**
 * Implemented by components whose value can be adjusted; they receive HAdjustmentEvents.
 */
public interface HAdjustmentInputPreferred {

    /**
     * Handles an adjustment event.
     *
     * @param e the event.
     */
    public void processHAdjustmentEvent(HAdjustmentEvent e);
}
