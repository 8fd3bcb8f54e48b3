package org.havi.ui.event;

import java.awt.Component;
import java.awt.event.FocusEvent;

/**
 * An HFocusEvent is sent to an HNavigable when it gains or loses focus, or when focus is to be
 * transferred from it to the component set for a navigation key.
 */
public class HFocusEvent extends FocusEvent {

    /**
     * A request to transfer the focus to the component set for the transfer id.
     */
    public static final int FOCUS_TRANSFER = 2025;

    /**
     * The transfer id of an event that names no navigation key.
     */
    public static final int NO_TRANSFER_ID = -1;

    /**
     * The key code that selects the focus target, or NO_TRANSFER_ID.
     */
    private int transferId;

    /**
     * Constructs an HFocusEvent that names no navigation key.
     *
     * @param source the component the event is sent to.
     * @param id     FOCUS_GAINED, FOCUS_LOST or FOCUS_TRANSFER.
     */
    public HFocusEvent(Component source, int id) {
        this(source, id, NO_TRANSFER_ID);
    }

    /**
     * Constructs an HFocusEvent for the given navigation key.
     *
     * @param source   the component the event is sent to.
     * @param id       FOCUS_GAINED, FOCUS_LOST or FOCUS_TRANSFER.
     * @param transfer the key code whose target shall receive the focus.
     */
    public HFocusEvent(Component source, int id, int transfer) {
        super(source, id);
        transferId = transfer;
    }

    /**
     * Returns the key code of a FOCUS_TRANSFER event, or NO_TRANSFER_ID.
     *
     * @return the transfer id of this event.
     */
    public int getTransferId() {
        return transferId;
    }
}
