package com.brasafen.havi.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScene;
import org.havi.ui.HSceneTemplate;

/**
 * The scene the DefaultSceneFactory hands out. It lives on a graphics
 * device and goes through that device's DisplayMediator to come to the
 * front, to be removed, to find its focus owner and to receive keys.
 */
public class DefaultScene extends HScene {

    private DisplayMediator mediator;

    private HGraphicsDevice device;

    /**
     * Hands the events of the window that shows the scene, and the keys typed while the focus
     * is in the scene, to the scene's listeners.
     */
    private AWTEventListener forwarder = new AWTEventListener() {
        public void eventDispatched(AWTEvent e) {
            if (e instanceof KeyEvent && isAncestorOf(((KeyEvent) e).getComponent())) {
                processKeyEvent((KeyEvent) e);
            } else if (e instanceof WindowEvent
                    && ((WindowEvent) e).getWindow().isAncestorOf(DefaultScene.this)) {
                processWindowEvent((WindowEvent) e);
            }
        }
    };

    DefaultScene(HGraphicsDevice device) {
        this.device = device;
        this.mediator = ((ExtendedGraphicsDevice) device).getDisplayMediator();
        Toolkit.getDefaultToolkit().addAWTEventListener(forwarder,
                AWTEvent.KEY_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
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
        Toolkit.getDefaultToolkit().removeAWTEventListener(forwarder);
    }

    /**
     * Returns the component of this scene that has the focus, or null.
     */
    public Component getFocusOwner() {
        return mediator.getFocusOwner(this);
    }

    /**
     * Key listeners hear the keys typed while the focus is in the scene, and
     * are registered where the device receives keys.
     */
    public synchronized void addKeyListener(KeyListener l) {
        super.addKeyListener(l);
        mediator.addKeyListener(this, l);
    }

    public synchronized void removeKeyListener(KeyListener l) {
        super.removeKeyListener(l);
        mediator.removeKeyListener(this, l);
    }

    /**
     * Describes the scene's graphics configuration, size and location.
     */
    public HSceneTemplate getSceneTemplate() {
        return DefaultSceneFactory.describe(device.getCurrentConfiguration(), getBounds());
    }

    /**
     * A scene that is shown comes in front of the other scenes of its device.
     */
    protected void sceneToFront() {
        mediator.popToFront(this);
    }
}
