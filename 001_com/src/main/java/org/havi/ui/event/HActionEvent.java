package org.havi.ui.event;

import java.awt.event.ActionEvent;

import org.havi.ui.HActionable;

/**
 * An HActionEvent is sent when an HActionable component is actioned. It carries the action
 * command of that component.
 */
public class HActionEvent extends ActionEvent {

    /**
     * Constructs an HActionEvent.
     *
     * @param source  the HActionable component that was actioned.
     * @param id      the event id, ACTION_PERFORMED.
     * @param command the action command of the source.
     */
    public HActionEvent(HActionable source, int id, String command) {
        super(source, id, command);
    }
}
