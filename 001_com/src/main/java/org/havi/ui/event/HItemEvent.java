package org.havi.ui.event;

import java.awt.AWTEvent;

import org.havi.ui.HItemValue;

/**
 * An HItemEvent tells an HItemValue component to change its selection mode, its current item
 * or the selection of its items.
 */
public class HItemEvent extends AWTEvent {

    /**
     * The component enters selection mode.
     */
    public static final int ITEM_START_CHANGE = 2006;

    /**
     * The selection of the current item is toggled.
     */
    public static final int ITEM_TOGGLE_SELECTED = 2007;

    /**
     * An item has been selected.
     */
    public static final int ITEM_SELECTED = 2008;

    /**
     * An item has been deselected.
     */
    public static final int ITEM_CLEARED = 2009;

    /**
     * The whole selection has been cleared.
     */
    public static final int ITEM_SELECTION_CLEARED = 2010;

    /**
     * The item carried by the event becomes the current item.
     */
    public static final int ITEM_SET_CURRENT = 2011;

    /**
     * The previous item becomes the current item.
     */
    public static final int ITEM_SET_PREVIOUS = 2012;

    /**
     * The next item becomes the current item.
     */
    public static final int ITEM_SET_NEXT = 2013;

    /**
     * The component leaves selection mode.
     */
    public static final int ITEM_END_CHANGE = 2014;

    /**
     * The item the event refers to, or null.
     */
    private Object item;

    /**
     * Constructs an HItemEvent.
     *
     * @param source the HItemValue the event is sent to.
     * @param id     one of the ids above.
     * @param item   the item the event refers to, or null.
     */
    public HItemEvent(HItemValue source, int id, Object item) {
        super(source, id);
        this.item = item;
    }

    /**
     * Returns the item the event refers to.
     *
     * @return the item, or null.
     */
    public Object getItem() {
        return item;
    }
}
