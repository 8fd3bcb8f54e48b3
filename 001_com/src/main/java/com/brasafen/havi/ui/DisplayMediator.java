/*
 * Declares what a display backend offers HAVi scenes: adding and removing them, bringing
 * components to front, per-scene key listeners, focus lookup and a virtual keyboard tied to a text
 * value.
 */
package com.brasafen.havi.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyListener;

import org.havi.ui.HScene;
import org.havi.ui.HTextValue;

public interface DisplayMediator
{
    void add(HScene component);

    void remove(HScene component);

    Container getContainer();

    void popToFront(Component component);

    void addKeyListener(HScene hScene, KeyListener keyListener);

    void removeKeyListener(HScene hScene, KeyListener keyListener);

    boolean isOnDevice(Component component);

    Component getFocusOwner(HScene destinationScene);

    boolean showVirtualKeyboard(HTextValue pinValue);

    void hideVirtualKeyboard();
}
