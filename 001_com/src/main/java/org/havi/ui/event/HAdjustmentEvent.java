package org.havi.ui.event;

import java.awt.AWTEvent;

import org.havi.ui.HAdjustmentValue;

/**
 * An HAdjustmentEvent tells an HAdjustmentValue component to change its adjust mode or its
 * value.
 */
public class HAdjustmentEvent extends AWTEvent {

    /**
     * The component enters adjust mode.
     */
    public static final int ADJUST_START_CHANGE = 2000;

    /**
     * The value decreases by one unit.
     */
    public static final int ADJUST_LESS = 2001;

    /**
     * The value increases by one unit.
     */
    public static final int ADJUST_MORE = 2002;

    /**
     * The value decreases by one block.
     */
    public static final int ADJUST_PAGE_LESS = 2003;

    /**
     * The value increases by one block.
     */
    public static final int ADJUST_PAGE_MORE = 2004;

    /**
     * The component leaves adjust mode.
     */
    public static final int ADJUST_END_CHANGE = 2005;

    /**
     * Constructs an HAdjustmentEvent.
     *
     * @param source the HAdjustmentValue the event is sent to.
     * @param id     one of the ids above.
     */
    public HAdjustmentEvent(HAdjustmentValue source, int id) {
        super(source, id);
    }
}
