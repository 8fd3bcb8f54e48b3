package org.havi.ui.event;

import java.util.EventListener;

/**
 * The listener interface for receiving HAdjustmentEvents from an HAdjustmentValue.
 */
public interface HAdjustmentListener extends EventListener {

    /**
     * Called when the value of an HAdjustmentValue changes.
     *
     * @param e the event describing the change.
     */
    public void valueChanged(HAdjustmentEvent e);
}
