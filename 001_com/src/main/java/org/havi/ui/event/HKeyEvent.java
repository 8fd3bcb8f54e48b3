package org.havi.ui.event;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * An HKeyEvent carries a key press to an HKeyboardInputPreferred component. It keeps the key
 * codes (VK_...) of java.awt.event.KeyEvent.
 */
public class HKeyEvent extends KeyEvent {

    /**
     * Constructs an HKeyEvent.
     *
     * @param source    the component the key is sent to.
     * @param id        the event id, such as KEY_PRESSED.
     * @param when      the time the key was pressed.
     * @param modifiers the modifier keys held down.
     * @param keyCode   the key code.
     * @param keyChar   the character of the key.
     */
    public HKeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar) {
        super(source, id, when, modifiers, keyCode, keyChar);
    }
}
