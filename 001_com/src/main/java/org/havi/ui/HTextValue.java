package org.havi.ui;

/**
 * A navigable component whose text can be edited from the keyboard.
 */
public interface HTextValue extends HNavigable, HKeyboardInputPreferred {
}
