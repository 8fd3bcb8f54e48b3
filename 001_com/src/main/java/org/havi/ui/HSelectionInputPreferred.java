package org.havi.ui;

import org.havi.ui.event.HItemEvent;

/**
 * Implemented by components whose items can be selected; they receive HItemEvents.
 */
public interface HSelectionInputPreferred {

    /**
     * Handles an item event.
     *
     * @param e the event.
     */
    public void processHItemEvent(HItemEvent e);
}
