package org.havi.ui;

import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/**
 * The HKeyboardInputPreferred interface provides keyboard input.
 *
 * @see HTextArea
 * @see HTextField
 *
 */
public interface HKeyboardInputPreferred {

    /**
     * Represents keyboard input which is alphanumeric.
     */
    public static final int INPUT_ALPHANUMERIC = 0;

    /**
     * Represents keyboard input which is numeric.
     */
    public static final int INPUT_NUMERIC = 1;

    /**
     * Represents keyboard input which is alphabetical.
     */
    public static final int INPUT_ALPHA = 2;

    /**
     * Represents customized keyboard input.
     */
    public static final int INPUT_CUSTOMIZED = 3;

    /**
     * Represents any keyboard input.
     */
    public static final int INPUT_ANY = 4;

    // == HKeyboardInputPreferred methods ===================================

    /**
     * Returns the text edit mode which is a boolean value indicating
     * whether the text can be edited or not.
     */
    public boolean getEditMode();


    /**
     * Sets the text edit mode which is a boolean value indicating whether the text
     * can be edited or not.
     *
     * @param flag
     * <ul>
     * <li><code>true</code> enables the edit mode
     * <li><code>false</code> disables the edit mode
     * </ul>
     */
    public void setEditMode(boolean flag);


    /**
     * Returns the input type which indicates whether the keyboard input is
     * alpha, numeric, alphanumeric, customised, or any key can be used.
     * If the type is customised, then only the input returned by
     * getValidInput shall be valid.
     */
    public int getType();


    /**
     * Returns a char set of valid inputs for this keyboard.
     * Customising will define a finite set of valid characters and exclude all other
     * character input.
     */
    public char[] getValidInput();


    /**
     * Adds the ability to process HTextEvent to the text field or text area
     * according to the interface HTextListener.
     *
     * @param evt An HTextEvent
     *
     */
    public void processHTextEvent(HTextEvent evt);


    /**
     * Adds the ability to process HKeyEvent to the text field or text area
     * according to the interface HKeyListener.
     *
     * @param evt An HKeyEvent
     *
     */
    public void processHKeyEvent(HKeyEvent evt);

}
