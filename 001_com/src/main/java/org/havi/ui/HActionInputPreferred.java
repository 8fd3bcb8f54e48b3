package org.havi.ui;

import org.havi.ui.event.HActionEvent;

/**
 * This interface is implemented by Objects derived from java.awt.Component.
 * This interface is implemented by a Class that wants to receive HActionEvents.
 */
public interface HActionInputPreferred {
    /**
     * Processes action events occurring on the current component (object) by dispatching them to any registered
     * HActionListener objects.
     *
     * @param e the action event.
     */
    abstract void processHActionEvent(HActionEvent e);
}
