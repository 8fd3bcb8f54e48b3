package org.havi.ui.event;

import java.awt.AWTEvent;

import org.havi.ui.HTextValue;

/**
 * An HTextEvent tells an HTextValue component to change its edit mode, its text or the
 * position of its caret.
 */
public class HTextEvent extends AWTEvent {

    /**
     * The component enters edit mode.
     */
    public static final int TEXT_START_CHANGE = 2015;

    /**
     * The text content has changed.
     */
    public static final int TEXT_CHANGE = 2016;

    /**
     * The caret has moved.
     */
    public static final int TEXT_CARET_CHANGE = 2017;

    /**
     * The component leaves edit mode.
     */
    public static final int TEXT_END_CHANGE = 2018;

    /**
     * Moves the caret to the next character.
     */
    public static final int CARET_NEXT_CHAR = 2019;

    /**
     * Moves the caret to the next line.
     */
    public static final int CARET_NEXT_LINE = 2020;

    /**
     * Moves the caret to the previous character.
     */
    public static final int CARET_PREV_CHAR = 2021;

    /**
     * Moves the caret to the previous line.
     */
    public static final int CARET_PREV_LINE = 2022;

    /**
     * Moves the caret down a page.
     */
    public static final int CARET_NEXT_PAGE = 2023;

    /**
     * Moves the caret up a page.
     */
    public static final int CARET_PREV_PAGE = 2024;

    /**
     * Constructs an HTextEvent.
     *
     * @param source the HTextValue the event is sent to.
     * @param id     one of the ids above.
     */
    public HTextEvent(HTextValue source, int id) {
        super(source, id);
    }
}
