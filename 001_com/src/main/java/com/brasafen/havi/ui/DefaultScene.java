package com.brasafen.havi.ui;

import java.awt.Component;
import java.awt.event.KeyListener;

import org.havi.ui.HScene;

/**
 * The scene the DefaultSceneFactory hands out. It lives on a graphics
 * device and goes through that device's DisplayMediator to come to the
 * front, to be removed, to find its focus owner and to receive keys.
 */
public class DefaultScene extends HScene {

    private DisplayMediator mediator;

    DefaultScene(DisplayMediator mediator) {
        this.mediator = mediator;
    }

    /**
     * Returns the mediator of the device the scene lives on.
     */
    public DisplayMediator getDisplayMediator() {
        return mediator;
    }

    /**
     * Removes the scene from its device.
     */
    public void dispose() {
        mediator.remove(this);
    }

    /**
     * Returns the component of this scene that has the focus, or null.
     */
    public Component getFocusOwner() {
        return mediator.getFocusOwner(this);
    }

    /**
     * Key listeners are registered where the device receives keys.
     */
    public synchronized void addKeyListener(KeyListener l) {
        mediator.addKeyListener(this, l);
    }

    public synchronized void removeKeyListener(KeyListener l) {
        mediator.removeKeyListener(this, l);
    }

    /**
     * A scene that is shown comes in front of the other scenes of its device.
     */
    protected void sceneToFront() {
        mediator.popToFront(this);
    }
}
