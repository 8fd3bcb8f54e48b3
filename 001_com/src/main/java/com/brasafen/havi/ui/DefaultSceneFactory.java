package com.brasafen.havi.ui;

import java.awt.Container;
import java.util.Hashtable;

import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HScreen;

/**
 * Hands out one full-screen DefaultScene per graphics device. The scene is
 * made on the first request, covers the whole device, starts hidden, and
 * is handed out again until it is disposed.
 */
public class DefaultSceneFactory extends HSceneFactory {

    private static DefaultSceneFactory instance;

    /** The scene of each graphics device. */
    private Hashtable scenes = new Hashtable();

    protected DefaultSceneFactory() {
    }

    /**
     * Returns the factory; every call returns the same one.
     */
    public static synchronized HSceneFactory getInstance() {
        if (instance == null) {
            instance = new DefaultSceneFactory();
        }
        return instance;
    }

    /**
     * Returns the scene of the screen's default graphics device.
     */
    public HScene getDefaultHScene(HScreen screen) {
        return getFullScreenScene(screen.getDefaultHGraphicsDevice());
    }

    /**
     * Returns the scene of the device, making it if there is none. The
     * device must be an ExtendedGraphicsDevice.
     */
    public synchronized HScene getFullScreenScene(HGraphicsDevice device) {
        DefaultScene scene = (DefaultScene) scenes.get(device);
        if (scene == null) {
            DisplayMediator mediator = ((ExtendedGraphicsDevice) device).getDisplayMediator();
            scene = new DefaultScene(mediator);
            Container area = mediator.getContainer();
            scene.setBounds(0, 0, area.getWidth(), area.getHeight());
            // scenes start hidden; the application shows them
            scene.setVisible(false);
            mediator.add(scene);
            scenes.put(device, scene);
        }
        return scene;
    }

    /**
     * Disposes the scene; the next request for its device makes a new one.
     */
    public synchronized void dispose(HScene scene) {
        scenes.values().remove(scene);
        scene.dispose();
    }
}
