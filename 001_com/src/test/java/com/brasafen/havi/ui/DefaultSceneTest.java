/*
 * Drives the default HAVi scene through its desktop window. A class-level setup builds one scene
 * holding a red label, a multiline entry and a SnapContainer grid of six widgets. Every test
 * reuses these static objects, so focus, listeners and widget settings left by one test stay for
 * the next. Key input is posted to the system event queue, addressed to the focused window. An
 * empty invokeAndWait after each post makes sure the event has been dispatched before anything is
 * asserted. Pixel checks paint the whole window into an offscreen image, and the focus helpers
 * poll the KeyboardFocusManager because focus changes arrive asynchronously.
 */
package com.brasafen.havi.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brasafen.gear.havi.SnapContainer;
import com.brasafen.gear.havi.SwitchGroup;
import com.brasafen.gear.havi.Toggle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.tv.graphics.TVContainer;
import javax.tv.xlet.XletContext;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.dvb.ui.DVBBufferedImage;
import org.dvb.ui.DVBGraphics;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HContainer;
import org.havi.ui.HFlatMatte;
import org.havi.ui.HListElement;
import org.havi.ui.HListGroup;
import org.havi.ui.HMultilineEntry;
import org.havi.ui.HRangeValue;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;
import org.havi.ui.HScreen;
import org.havi.ui.HSinglelineEntry;
import org.havi.ui.HStaticIcon;
import org.havi.ui.HStaticText;
import org.havi.ui.HStillImageBackgroundConfiguration;
import org.havi.ui.HSwitchable;
import org.havi.ui.HTextButton;
import org.havi.ui.HVisible;
import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The default scene in its desktop window, with widgets in a SnapContainer that sets up their
 * arrow key moves: keys are posted to the window as the desktop delivers them, and reach the
 * focused widget through AWT's focus manager and the toolkit.
 */
public class DefaultSceneTest {

    /**
     * Set once in openScene from the scene factory and handed back to the factory in closeWindow.
     */
    private static HScene scene;
    /**
     * The window that holds the scene, looked up once it is shown; paintWindow sizes its image
     * from it and closeWindow disposes it.
     */
    private static Window window;
    /**
     * The widgets are built when the class loads, before openScene runs, and all tests share them.
     * A change made by one test (an action command, a unit increment, a switch group, edited text)
     * is still there for the tests that run after it.
     */
    private static HStaticText label = new HStaticText("red");
    private static HTextButton button = new HTextButton("OK");
    private static Toggle first = new Toggle("one");
    private static Toggle second = new Toggle("two");
    /**
     * Starts with the text "ab", which the typing test edits character by character.
     */
    private static HSinglelineEntry entry = new HSinglelineEntry("ab", 10, null, Color.white);
    private static HMultilineEntry lines = new HMultilineEntry("", 20, null, Color.white);
    /**
     * Starts at 4 between 0 and 10; the range test relies on that starting value and on those
     * bounds.
     */
    private static HRangeValue range = new HRangeValue(0, 0, 10, 4);
    /**
     * Three items, the first at index 0, for the list group test.
     */
    private static HListGroup list = new HListGroup(new HListElement[] {
        new HListElement("a"), new HListElement("b"), new HListElement("c") });

    @BeforeClass
    public static void openScene() throws Exception {
        // The tests expect the factory's default scene to be a DefaultScene inside a desktop
        // window.
        scene = HSceneFactory.getInstance().getDefaultHScene();
        // a grid:  button first second
        //          entry  range  list
        SnapContainer grid = new SnapContainer(40, 40, 330, 100);
        // The order gives the grid index: 0 to 2 are the top row and 3 to 5 the bottom row.
        Component[] cells = { button, first, second, entry, range, list };
        for (int i = 0; i < cells.length; i++) {
            // Column i % 3 times 110 and row i / 3 times 60 give 100x40 cells with 10-pixel and
            // 20-pixel gaps. For example, range at i = 4 lands at (110, 60), directly below first
            // at (110, 0), which is what the arrow-key moves depend on.
            cells[i].setBounds(i % 3 * 110, i / 3 * 60, 100, 40);
            grid.add(cells[i]);
        }
        // Placed to the right of the grid, so its pixels can be read without overlap.
        label.setBounds(400, 40, 50, 20);
        label.setBackground(Color.red);
        // Without fill mode the red background would not be painted, and the first test reads its
        // colour.
        label.setBackgroundMode(HVisible.BACKGROUND_FILL);
        scene.add(label);
        lines.setBounds(400, 80, 100, 60);
        scene.add(lines);
        scene.add(grid);
        // Lays the children out before the scene is shown, so the bounds set above are in place
        // when it first paints.
        scene.validate();
        scene.setVisible(true);
        // Only valid after setVisible, once the scene sits in a shown window; paintWindow and
        // closeWindow both depend on this field.
        window = SwingUtilities.getWindowAncestor(scene);
    }

    @AfterClass
    public static void closeWindow() throws Exception {
        // Runs on the event dispatch thread and waits, so the scene and window are torn down
        // before the class finishes.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                HSceneFactory.getInstance().dispose(scene);
                window.dispose();
            }
        });
    }

    @Test
    public void theDefaultSceneFillsAWindowSizedFromTheScreenAndPaintsItsComponents() throws Exception {
        assertTrue(scene instanceof DefaultScene);
        assertTrue(scene.isShowing() && label.isShowing());
        // The scene is expected to be exactly the pixel resolution of the default graphics
        // configuration.
        assertEquals(HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getDefaultConfiguration()
                .getPixelResolution(), scene.getSize());
        // (5, 5) lies inside the 50x20 label; the mask drops the alpha byte that getRGB puts in
        // the top eight bits.
        assertEquals(0xff0000, paintWindow(label, 5, 5) & 0xffffff);
    }

    @Test
    public void anXletsRootContainerIsTheDefaultScene() {
        assertSame(scene, TVContainer.getRootContainer(new XletContext() {
        }));
    }

    @Test
    public void aDVBContainerPaintsThroughDVBGraphicsAndShowsADVBBufferedImage() throws Exception {
        // A 10x10 image filled blue through its own graphics, then drawn into a plain one-pixel
        // image to show that ordinary AWT drawing can use it.
        DVBBufferedImage blue = new DVBBufferedImage(10, 10);
        Graphics g = blue.createGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, 10, 10);
        g.dispose();
        BufferedImage plain = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        plain.createGraphics().drawImage(blue, 0, 0, null);
        assertEquals(0x0000ff, plain.getRGB(0, 0) & 0xffffff);

        // the matte of a container inside is composited through the DVB graphics
        DVBContainer dvb = new DVBContainer();
        // 20 pixels wide: the blue icon covers x 0 to 9 and the matted container covers x 10 to
        // 19.
        dvb.setBounds(400, 100, 20, 10);
        // Sits at x 10 inside dvb, so dvb point (15, 5) is point (5, 5) of its red child.
        HContainer matted = new HContainer(10, 0, 10, 10);
        HStaticText red = new HStaticText();
        red.setBounds(0, 0, 10, 10);
        red.setBackground(Color.red);
        red.setBackgroundMode(HVisible.BACKGROUND_FILL);
        matted.add(red);
        matted.setMatte(new HFlatMatte(0.5f));
        // Children are added before dvb goes into the scene, so the first paint already has both.
        dvb.add(new HStaticIcon(blue, 0, 0, 10, 10));
        dvb.add(matted);
        scene.add(dvb);
        try {
            // The check is that a component in a DVBContainer gets DVBGraphics rather than a plain
            // Graphics.
            assertTrue(dvb.getGraphics() instanceof DVBGraphics);
            // (5, 5) falls on the blue icon and is not matted.
            assertEquals(0x0000ff, paintWindow(dvb, 5, 5) & 0xffffff);
            // half red over the black window
            assertEquals(0x80, paintWindow(dvb, 15, 5) >> 16 & 0xff, 1);
        } finally {
            // Removed in finally, because the scene is shared and later pixel checks would
            // otherwise paint dvb too.
            scene.remove(dvb);
        }
    }

    @Test
    public void theOkKeyOnTheFocusedButtonFiresItsAction() throws Exception {
        final List events = new ArrayList();
        // Sets the command on the shared button; the listener added below stays on it for the
        // later tests.
        button.setActionCommand("pressed");
        button.addHActionListener(new HActionListener() {
            public void actionPerformed(ActionEvent e) {
                events.add(e);
            }
        });
        focus(button);
        // press posts only KEY_PRESSED, so exactly one action event is expected from a single
        // Enter.
        press(KeyEvent.VK_ENTER, '\n');
        assertEquals(1, events.size());
        HActionEvent e = (HActionEvent) events.get(0);
        assertSame(button, e.getSource());
        assertEquals("pressed", e.getActionCommand());
    }

    @Test
    public void theSceneHearsTheKeysTypedWhileOneOfItsComponentsHasTheFocus() throws Exception {
        final List codes = new ArrayList();
        KeyAdapter listener = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                codes.add(e.getKeyCode());
            }
        };
        // Added to the scene itself, while the key is sent with the button focused; this shows
        // that key events reach the scene's listeners too.
        scene.addKeyListener(listener);
        focus(button);
        press(KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED);
        // Removed before the assertion so the shared scene keeps no listener from this test, even
        // when the check fails.
        scene.removeKeyListener(listener);
        assertEquals(Arrays.asList(KeyEvent.VK_F5), codes);
    }

    @Test
    public void theSceneHearsTheEventsOfItsWindow() throws Exception {
        final List events = new ArrayList();
        WindowAdapter listener = new WindowAdapter() {
            public void windowIconified(WindowEvent e) {
                events.add("iconified");
            }
            public void windowDeiconified(WindowEvent e) {
                events.add("deiconified");
            }
        };
        scene.addWindowListener(listener);
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // Both events are posted with the window as source, as the desktop would deliver them.
        queue.postEvent(new WindowEvent(window, WindowEvent.WINDOW_ICONIFIED));
        queue.postEvent(new WindowEvent(window, WindowEvent.WINDOW_DEICONIFIED));
        // invokeAndWait queues behind the two window events, so both have been dispatched by the
        // time it returns.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        scene.removeWindowListener(listener);
        assertEquals(Arrays.asList("iconified", "deiconified"), events);
    }

    @Test
    public void aTemplateGivesASceneWithTheSizeAndLocationItAsksForWhereTheScreenHasRoom() throws Exception {
        HSceneFactory factory = HSceneFactory.getInstance();
        HSceneTemplate template = new HSceneTemplate();
        // Size is REQUIRED and location only PREFERRED, so the factory may place the scene
        // elsewhere but must keep 320x240.
        template.setPreference(HSceneTemplate.SCENE_PIXEL_DIMENSION, new Dimension(320, 240), HSceneTemplate.REQUIRED);
        template.setPreference(HSceneTemplate.SCENE_PIXEL_LOCATION, new Point(600, 0), HSceneTemplate.PREFERRED);
        HScene best = factory.getBestScene(template);
        // the preferred location leaves no room for the scene, so it stays at the origin
        assertEquals(new Rectangle(0, 0, 320, 240), best.getBounds());
        HSceneTemplate move = new HSceneTemplate();
        move.setPreference(HSceneTemplate.SCENE_PIXEL_LOCATION, new Point(100, 50), HSceneTemplate.REQUIRED);
        // Only the location is asked for; the returned template carries the new point, while the
        // scene's own template keeps its size.
        HSceneTemplate moved = factory.resizeScene(best, move);
        assertEquals(new Point(100, 50), moved.getPreferenceObject(HSceneTemplate.SCENE_PIXEL_LOCATION));
        assertEquals(new Dimension(320, 240), best.getSceneTemplate().getPreferenceObject(HSceneTemplate.SCENE_PIXEL_DIMENSION));
        // Disposed before the next request, so the second getBestScene is not competing with this
        // scene.
        factory.dispose(best);
        // A required width of 2000 pixels is expected to be unmet, so no scene is given.
        template.setPreference(HSceneTemplate.SCENE_PIXEL_DIMENSION, new Dimension(2000, 240), HSceneTemplate.REQUIRED);
        assertNull(factory.getBestScene(template));
    }

    @Test
    public void theArrowKeysMoveTheFocusToTheNeighbourThatWay() throws Exception {
        // Grid trace: button (0,0) right to first (110,0), down to range (110,60), left to entry
        // (0,60), up back to button.
        focus(button);
        press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        awaitFocus(first);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        awaitFocus(range);
        press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        awaitFocus(entry);
        press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        awaitFocus(button);
    }

    @Test
    public void typingIntoTheEntryEditsItsTextAtTheCaretAlsoThroughTheVirtualKeyboard() throws Exception {
        focus(entry);
        // Not in edit mode yet, so the x is expected to leave "ab" unchanged.
        press(KeyEvent.VK_X, 'x');
        assertEquals("keys are ignored outside edit mode", "ab", entry.getTextContent(HVisible.NORMAL_STATE));
        // Insert enters edit mode; press sends no KEY_TYPED, so the character of each KEY_PRESSED
        // is what gets inserted.
        press(KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_C, 'c');
        // Trace: "c" is appended to give "abc" with the caret at 3. The two lefts move the caret
        // to 1, "d" gives "adbc" with the caret at 2, backspace gives "abc" with the caret at 1,
        // and "e" gives "aebc" with the caret at 2.
        press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_D, 'd');
        press(KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_E, 'e');
        assertEquals("aebc", entry.getTextContent(HVisible.NORMAL_STATE));
        assertEquals(2, entry.getCaretCharPosition());
        assertSame("in edit mode the arrow keys stay in the entry", entry, focusOwner());
        press(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertFalse(entry.getEditMode());

        // the toolkit shows its virtual keyboard when editing starts; its first key has the focus
        System.setProperty("snap2.havi.port.generic.VirtualKeyboard.use", "true");
        try {
            press(KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED);
            // Passing the class matches any key button, since which key object takes the focus is
            // not known in advance.
            awaitFocus(KeyButton.class);
            // Moves one key along, and Enter types that key into the entry. The test expects a "0"
            // at caret 2, so "aebc" becomes "ae0bc" with the caret at 3.
            press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
            press(KeyEvent.VK_ENTER, '\n');
            assertEquals("ae0bc", entry.getTextContent(HVisible.NORMAL_STATE));
            assertEquals(3, entry.getCaretCharPosition());
        } finally {
            // Cleared in finally so later tests in the same JVM do not open the keyboard.
            System.clearProperty("snap2.havi.port.generic.VirtualKeyboard.use");
            // The keyboard is hidden on the event dispatch thread, and the call waits for it,
            // before the focus check that follows.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    ((DefaultScene) scene).getDisplayMediator().hideVirtualKeyboard();
                }
            });
        }
        // the focus comes back to the entry, still in edit mode
        awaitFocus(entry);
        // Escape leaves edit mode, so the entry does not keep the arrow keys for the tests after
        // this one.
        press(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertFalse(entry.getEditMode());
    }

    @Test
    public void enterInAMultilineEntryBreaksTheLineOnce() throws Exception {
        // Unlike press, stroke sends pressed, typed and released, and Enter carries '\n' in both
        // the press and the typed event; only one line break is expected.
        focus(lines);
        press(KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED);
        stroke(KeyEvent.VK_A, 'a');
        stroke(KeyEvent.VK_ENTER, '\n');
        stroke(KeyEvent.VK_B, 'b');
        press(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertEquals("a\nb", lines.getTextContent(HVisible.NORMAL_STATE));
    }

    @Test
    public void theRangeMovesByItsStepAndStopsAtItsBounds() throws Exception {
        // The step is 3, so from 4 the values within 0 to 10 are 7, 10, 1 and the clamped ends.
        range.setUnitIncrement(3);
        focus(range);
        // Outside adjust mode the value stays 4 and the focus goes right, to list at (220, 60).
        press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        assertEquals("outside adjust mode the arrows move the focus", 4, range.getValue());
        awaitFocus(list);
        focus(range);
        // Insert turns on adjust mode, after which the arrows change the value instead of the
        // focus.
        press(KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED);
        int[] values = new int[6];
        int[] keys = { KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT };
        for (int i = 0; i < keys.length; i++) {
            press(keys[i], KeyEvent.CHAR_UNDEFINED);
            values[i] = range.getValue();
        }
        // Trace: 4+3=7, 7+3=10, up lowers to 7, then left gives 4 and 1, and the last left stops
        // at 0 instead of -2.
        assertArrayEquals(new int[] { 7, 10, 7, 4, 1, 0 }, values);
        assertSame(range, focusOwner());
        press(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertFalse(range.getAdjustMode());
    }

    @Test
    public void theListGroupSelectsTheItemTheKeysMovedTo() throws Exception {
        focus(list);
        // Insert puts the list into selection mode, so the arrows move the current item instead of
        // the focus.
        press(KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        // Down, down, up leaves the current item at index 1, and Enter selects it and only it.
        press(KeyEvent.VK_ENTER, '\n');
        assertEquals(1, list.getCurrentIndex());
        assertTrue(list.isItemSelected(1));
        assertFalse(list.isItemSelected(0));
        assertSame(list, focusOwner());
    }

    @Test
    public void aToggleTurnedOnInASwitchGroupReleasesTheOther() throws Exception {
        // A fresh group for each run; both shared toggles stay in it after the test.
        SwitchGroup group = new SwitchGroup();
        first.setGroup(group);
        second.setGroup(group);
        focus(first);
        // Enter switches the focused toggle on.
        press(KeyEvent.VK_ENTER, '\n');
        assertTrue(first.getSwitchableState());
        focus(second);
        // Turning second on is expected to turn first off, leaving second as the group's only
        // selection.
        press(KeyEvent.VK_ENTER, '\n');
        assertTrue(second.getSwitchableState());
        assertFalse(first.getSwitchableState());
        assertArrayEquals(new HSwitchable[] { second }, group.getSelection());
    }

    @Test
    public void aBackgroundImageLoadsAndTheStillImageConfigurationDisplaysIt() throws Exception {
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(Color.green);
        g.fillRect(0, 0, 8, 8);
        File file = File.createTempFile("background", ".png");
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        // An 8x8 green PNG written to a temporary file, so the background image has a real file to
        // load.
        final HBackgroundImage image = new HBackgroundImage(file.getPath());
        // load reports completion through a listener on another thread; the latch lets the test
        // wait up to ten seconds for it.
        final CountDownLatch loaded = new CountDownLatch(1);
        image.load(new HBackgroundImageListener() {
            public void imageLoaded(HBackgroundImageEvent e) {
                loaded.countDown();
            }
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertEquals(8, image.getWidth());

        HBackgroundDevice device = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
        // The client agrees to every release request, and the device must be reserved before its
        // configuration can be set.
        assertTrue(device.reserveDevice(new ResourceClient() {
            public boolean requestRelease(ResourceProxy proxy, Object requestData) {
                return true;
            }
            public void release(ResourceProxy proxy) {
            }
            public void notifyRelease(ResourceProxy proxy) {
            }
        }));
        HBackgroundConfiguration[] configurations = device.getConfigurations();
        // The test expects the second configuration offered to be the still-image one.
        HStillImageBackgroundConfiguration still = (HStillImageBackgroundConfiguration) configurations[1];
        device.setBackgroundConfiguration(still);
        // The image is stretched over the screen, so any point not covered by a widget, such as
        // (600, 500), shows green.
        still.displayImage(image);
        // the image is stretched over the screen behind the scene
        assertEquals(0x00ff00, paintWindow(scene, 600, 500) & 0xffffff);
        // The first configuration is set back and the device released, so the shared scene has its
        // black background again for the check below.
        device.setBackgroundConfiguration(configurations[0]);
        device.releaseDevice();
        assertEquals(0x000000, paintWindow(scene, 600, 500) & 0xffffff);
        image.flush();
        // After flush the image is expected to hold no AWT implementation any more.
        assertNull(AwtBackgroundImage.getImpl(image));
    }

    /**
     * Paints the window into an image and returns the pixel at a point of a component.
     */
    private static int paintWindow(Component c, int x, int y) throws Exception {
        // One pixel per window pixel, painted on the event dispatch thread and waited for.
        final BufferedImage image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.paint(image.getGraphics());
            }
        });
        // Converts component coordinates to window coordinates. For example, label point (5, 5)
        // becomes (405, 45) plus the scene's offset inside the window.
        Point p = SwingUtilities.convertPoint(c, x, y, window);
        return image.getRGB(p.x, p.y);
    }

    /**
     * Posts a key press to the focused window, as the desktop does, and waits until it is handled.
     */
    private static void press(int code, char c) throws Exception {
        // If no window has the focus this is null, and the KeyEvent constructor then throws
        // IllegalArgumentException.
        Window focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new KeyEvent(focused, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
        // Returns only after the event queue reaches this runnable, by which time the key posted
        // above has been dispatched.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Posts a keystroke as the desktop delivers it: the key pressed, its character typed and the
     * key released.
     */
    private static void stroke(int code, char c) throws Exception {
        Window focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // All three events share one timestamp, as parts of one keystroke.
        long now = System.currentTimeMillis();
        queue.postEvent(new KeyEvent(focused, KeyEvent.KEY_PRESSED, now, 0, code, c));
        // AWT accepts a KEY_TYPED event only with VK_UNDEFINED as its key code; the character
        // alone carries the key.
        queue.postEvent(new KeyEvent(focused, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
        queue.postEvent(new KeyEvent(focused, KeyEvent.KEY_RELEASED, now, 0, code, c));
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static Component focusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    private static void focus(Component c) throws Exception {
        // a request made while the window is still being activated can be lost: it is made again
        for (int i = 0; i < 100 && focusOwner() != c; i++) {
            // Each request gets 50 ms to take effect, for up to 100 tries (about five seconds).
            c.requestFocus();
            Thread.sleep(50);
        }
        // Fails through awaitFocus if the component still has no focus after the retries.
        awaitFocus(c);
    }

    /**
     * Waits up to five seconds for the component, or a component of the class, to have the focus.
     */
    private static void awaitFocus(Object expected) throws Exception {
        // 100 polls of 50 ms give the five-second limit.
        for (int i = 0; i < 100; i++) {
            Component owner = focusOwner();
            // A Class matches any instance of it, for example any KeyButton of the virtual
            // keyboard.
            if (owner == expected || (expected instanceof Class && ((Class) expected).isInstance(owner))) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only on timeout; it fails, reporting the expected value and the actual focus
        // owner.
        assertSame(expected, focusOwner());
    }
}
