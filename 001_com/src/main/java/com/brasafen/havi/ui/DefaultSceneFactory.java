package com.brasafen.havi.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDimension;
import org.havi.ui.HScreenPoint;

/**
 * Hands out one full-screen DefaultScene per graphics device. The scene is
 * made on the first request, covers the whole device, starts hidden, and
 * is handed out again until it is disposed. A scene asked for by a template
 * is a new one, with the size and location the template asks for.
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
            Container area = ((ExtendedGraphicsDevice) device).getDisplayMediator().getContainer();
            scene = makeScene(device, new Rectangle(area.getSize()));
            scenes.put(device, scene);
        }
        return scene;
    }

    /**
     * Makes a scene with the bounds on the device.
     */
    private static DefaultScene makeScene(HGraphicsDevice device, Rectangle bounds) {
        DefaultScene scene = new DefaultScene(device);
        scene.setBounds(bounds);
        // scenes start hidden; the application shows them
        scene.setVisible(false);
        scene.getDisplayMediator().add(scene);
        return scene;
    }

    /**
     * Returns the template of the scene that the configuration the template
     * names, or else the default graphics device, gives for it, or null if
     * its REQUIRED size and location do not fit on the screen.
     */
    public HSceneTemplate getBestSceneTemplate(HSceneTemplate requested) {
        HGraphicsConfiguration gc = (HGraphicsConfiguration)
                requested.getPreferenceObject(HSceneTemplate.GRAPHICS_CONFIGURATION);
        if (gc == null) {
            gc = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getCurrentConfiguration();
        }
        // a size not asked for reaches to the edges of the screen
        Rectangle bounds = place(requested, gc.getPixelResolution(),
                new Rectangle(new Point(), HSceneTemplate.LARGEST_PIXEL_DIMENSION));
        return bounds == null ? null : describe(gc, bounds);
    }

    /**
     * Returns a new scene for the best template of the requested one, or
     * null if the device cannot meet it.
     */
    public HScene getBestScene(HSceneTemplate requested) {
        HSceneTemplate best = getBestSceneTemplate(requested);
        if (best == null) {
            return null;
        }
        HGraphicsConfiguration gc = (HGraphicsConfiguration)
                best.getPreferenceObject(HSceneTemplate.GRAPHICS_CONFIGURATION);
        return makeScene(gc.getDevice(),
                new Rectangle((Point) best.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_LOCATION),
                        (Dimension) best.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_DIMENSION)));
    }

    /**
     * Moves and resizes the scene as the template asks and returns its new
     * template, or returns null and leaves the scene as it is if the
     * REQUIRED size and location do not fit on the screen.
     */
    public HSceneTemplate resizeScene(HScene scene, HSceneTemplate template) {
        Dimension screen = ((DefaultScene) scene).getDisplayMediator().getContainer().getSize();
        Rectangle bounds = place(template, screen, scene.getBounds());
        if (bounds == null) {
            return null;
        }
        scene.setBounds(bounds);
        return scene.getSceneTemplate();
    }

    /**
     * Places a scene on a screen of the given size, starting from the given
     * bounds: the REQUIRED location and size of the template must fit on the
     * screen, the PREFERRED ones are taken where the scene still fits.
     */
    private static Rectangle place(HSceneTemplate template, Dimension screen, Rectangle bounds) {
        Rectangle required = apply(template, HSceneTemplate.REQUIRED, screen, bounds);
        Rectangle fitted = fit(required, screen);
        if (fitted == null) {
            return null;
        }
        Rectangle preferred = fit(apply(template, HSceneTemplate.PREFERRED, screen, required), screen);
        return preferred != null ? preferred : fitted;
    }

    /**
     * Returns the bounds, with the largest pixel dimension reaching to the
     * edges of the screen, or null if they do not fit on the screen.
     */
    private static Rectangle fit(Rectangle bounds, Dimension screen) {
        Rectangle r = new Rectangle(bounds);
        if (HSceneTemplate.LARGEST_PIXEL_DIMENSION.equals(r.getSize())) {
            r.setSize(screen.width - r.x, screen.height - r.y);
        }
        return new Rectangle(screen).contains(r) ? r : null;
    }

    /**
     * Returns the bounds with the location and the size that the template
     * asks for with the priority, in screen or in pixel terms.
     */
    private static Rectangle apply(HSceneTemplate template, int priority, Dimension screen, Rectangle bounds) {
        Rectangle r = new Rectangle(bounds);
        HScreenPoint at = (HScreenPoint) asked(template, HSceneTemplate.SCENE_SCREEN_LOCATION, priority);
        if (at != null) {
            r.setLocation(Math.round(at.x * screen.width), Math.round(at.y * screen.height));
        }
        Point pixelAt = (Point) asked(template, HSceneTemplate.SCENE_PIXEL_LOCATION, priority);
        if (pixelAt != null) {
            r.setLocation(pixelAt);
        }
        HScreenDimension size = (HScreenDimension) asked(template, HSceneTemplate.SCENE_SCREEN_DIMENSION, priority);
        if (size != null) {
            r.setSize(Math.round(size.width * screen.width), Math.round(size.height * screen.height));
        }
        Dimension pixelSize = (Dimension) asked(template, HSceneTemplate.SCENE_PIXEL_DIMENSION, priority);
        if (pixelSize != null) {
            r.setSize(pixelSize);
        }
        return r;
    }

    /**
     * Returns the object of a preference that has the priority, or null.
     */
    private static Object asked(HSceneTemplate template, int key, int priority) {
        return template.getPreferencePriority(key) == priority ? template.getPreferenceObject(key) : null;
    }

    /**
     * Returns the template of a scene with the bounds on the configuration,
     * in pixel and in screen terms.
     */
    static HSceneTemplate describe(HGraphicsConfiguration gc, Rectangle bounds) {
        Dimension screen = gc.getPixelResolution();
        HSceneTemplate t = new HSceneTemplate();
        t.setPreference(HSceneTemplate.GRAPHICS_CONFIGURATION, gc, HSceneTemplate.REQUIRED);
        t.setPreference(HSceneTemplate.SCENE_PIXEL_LOCATION, bounds.getLocation(), HSceneTemplate.REQUIRED);
        t.setPreference(HSceneTemplate.SCENE_PIXEL_DIMENSION, bounds.getSize(), HSceneTemplate.REQUIRED);
        t.setPreference(HSceneTemplate.SCENE_SCREEN_LOCATION, new HScreenPoint(
                (float) bounds.x / screen.width, (float) bounds.y / screen.height), HSceneTemplate.REQUIRED);
        t.setPreference(HSceneTemplate.SCENE_SCREEN_DIMENSION, new HScreenDimension(
                (float) bounds.width / screen.width, (float) bounds.height / screen.height), HSceneTemplate.REQUIRED);
        return t;
    }

    /**
     * Disposes the scene; the next request for its device makes a new one.
     */
    public synchronized void dispose(HScene scene) {
        scenes.values().remove(scene);
        scene.dispose();
    }
}
