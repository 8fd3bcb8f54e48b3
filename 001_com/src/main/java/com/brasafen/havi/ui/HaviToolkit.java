package com.brasafen.havi.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import org.havi.ui.HActionInputPreferred;
import org.havi.ui.HAdjustmentInputPreferred;
import org.havi.ui.HAdjustmentValue;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HKeyboardInputPreferred;
import org.havi.ui.HListGroup;
import org.havi.ui.HMatte;
import org.havi.ui.HNavigable;
import org.havi.ui.HNavigationInputPreferred;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSelectionInputPreferred;
import org.havi.ui.HSound;
import org.havi.ui.HState;
import org.havi.ui.HTextValue;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVisible;
import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HItemEvent;
import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/**
 * The toolkit behind the HAVi classes. It turns AWT events into HAVi events,
 * draws borders, supplies sounds, images, scenes, screens and mattes, and
 * reads the toolkit properties. A port supplies the concrete toolkit; this
 * implementation runs on the generic AWT port.
 */
public abstract class HaviToolkit {

    /** The toolkit handed out by getToolkit, made on first use. */
    private static HaviToolkit toolkit;

    /** Two screen rectangles are equal when no coordinate differs by more. */
    private static final float EPSILON = 0.0001f;

    protected HaviToolkit() {
    }

    /**
     * Returns the toolkit of the generic AWT port. It is made on the first
     * call, and every call returns the same toolkit.
     */
    public static synchronized HaviToolkit getToolkit() {
        if (toolkit == null) {
            toolkit = com.brasafen.havi.ui.port.generic.Toolkit.getToolkit();
        }
        return toolkit;
    }

    /**
     * Returns a toolkit property, read from the system properties, or null
     * if it is not set. For example the property
     * <code>org.havi.ui.HText.defaultLook</code> names the class of the
     * default look of HText.
     */
    public String getProperty(String name) {
        return System.getProperty(name);
    }

    /**
     * Returns the AWT events a component must receive for the HAVi input
     * interfaces it implements: focus events for navigable components, key
     * events for every component that takes input, and mouse events as well
     * when the platform has a mouse. A component that takes no input gets 0.
     */
    public long getEventMask(Component c) {
        long mask = 0;
        if (c instanceof HNavigationInputPreferred) {
            mask |= AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK;
        }
        if (c instanceof HKeyboardInputPreferred
                || c instanceof HActionInputPreferred
                || c instanceof HAdjustmentInputPreferred
                || c instanceof HSelectionInputPreferred
                || c instanceof HTextValue) {
            mask |= AWTEvent.KEY_EVENT_MASK;
        }
        if (mask != 0 && getCapabilities().isMouseSupported()) {
            mask |= AWTEvent.MOUSE_EVENT_MASK;
        }
        return mask;
    }

    /**
     * Turns a plain AWT key press into an HKeyEvent with the same source,
     * id, time, modifiers, key code and key character, as the other events
     * are made from key presses. Anything else, including a typed or released
     * key and an event that already is an HKeyEvent, gives null.
     */
    public HKeyEvent makeKeyEvent(AWTEvent e) {
        if (e instanceof KeyEvent && !(e instanceof HKeyEvent) && e.getID() == KeyEvent.KEY_PRESSED) {
            KeyEvent k = (KeyEvent) e;
            return new HKeyEvent(k.getComponent(), k.getID(), k.getWhen(),
                    k.getModifiers(), k.getKeyCode(), k.getKeyChar());
        }
        return null;
    }

    /**
     * Turns an AWT focus gain or loss into an HFocusEvent with the same id.
     * A key press on an HNavigable that has a move for that key becomes a
     * focus transfer request (id 2025) carrying the key code as its transfer
     * id, unless the component is in edit, adjust or selection mode: then its
     * keys work on the component. Anything else, including HAVi events, gives
     * null.
     */
    public HFocusEvent makeFocusEvent(AWTEvent e) {
        if (e instanceof FocusEvent && !(e instanceof HFocusEvent)) {
            if (e.getID() == FocusEvent.FOCUS_GAINED
                    || e.getID() == FocusEvent.FOCUS_LOST) {
                return new HFocusEvent((Component) e.getSource(), e.getID());
            }
        } else if (e instanceof KeyEvent && !(e instanceof HKeyEvent)
                && e.getID() == KeyEvent.KEY_PRESSED
                && e.getSource() instanceof HNavigable && !isInMode(e.getSource())) {
            int code = ((KeyEvent) e).getKeyCode();
            if (((HNavigable) e.getSource()).getMove(code) != null) {
                return new HFocusEvent((Component) e.getSource(), HFocusEvent.FOCUS_TRANSFER, code);
            }
        }
        return null;
    }

    /** Tells whether a component is in edit, adjust or selection mode. */
    private static boolean isInMode(Object c) {
        return (c instanceof HKeyboardInputPreferred && ((HKeyboardInputPreferred) c).getEditMode())
                || (c instanceof HAdjustmentValue && ((HAdjustmentValue) c).getAdjustMode())
                || (c instanceof HListGroup && ((HListGroup) c).getSelectionMode());
    }

    /**
     * Draws the border of a visible in the band between its bounds and the
     * given insets. The border shows focus: in a focused state (state bit 1)
     * the band is filled with the foreground colour, or with gray when the
     * visible is also disabled (state bit 4). Unfocused states draw nothing,
     * so the look's background shows there.
     */
    public void drawBorder(Graphics g, HVisible v, int state, Insets insets) {
        if (insets == null || (state & HState.FOCUSED_STATE_BIT) == 0) {
            return;
        }
        int w = v.getSize().width;
        int h = v.getSize().height;
        Color old = g.getColor();
        g.setColor((state & HState.DISABLED_STATE_BIT) != 0 ? Color.gray : v.getForeground());
        g.fillRect(0, 0, w, insets.top);
        g.fillRect(0, h - insets.bottom, w, insets.bottom);
        g.fillRect(0, insets.top, insets.left, h - insets.top - insets.bottom);
        g.fillRect(w - insets.right, insets.top, insets.right, h - insets.top - insets.bottom);
        g.setColor(old);
    }

    /**
     * Compares two screen rectangles coordinate by coordinate, allowing for
     * float rounding. Two nulls are equal; a null and a rectangle are not.
     */
    public boolean isEqual(HScreenRectangle a, HScreenRectangle b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Math.abs(a.x - b.x) <= EPSILON && Math.abs(a.y - b.y) <= EPSILON
                && Math.abs(a.width - b.width) <= EPSILON
                && Math.abs(a.height - b.height) <= EPSILON;
    }

    /**
     * Returns the video configuration that makes a video device contribute
     * nothing to the screen, or null if the port cannot switch video off.
     * The video of the generic port always contributes, so this is null
     * unless a port overrides it.
     */
    public HVideoConfiguration getVideoNotContributing() {
        return null;
    }

    // -- supplied by the port -------------------------------------------------

    public abstract HActionEvent makeActionEvent(AWTEvent e);

    public abstract HAdjustmentEvent makeAdjustmentEvent(AWTEvent e);

    public abstract HItemEvent makeItemEvent(AWTEvent e);

    public abstract HTextEvent makeTextEvent(AWTEvent e);

    public abstract Font getDefaultFont();

    public abstract boolean isMatteSupported(HMatte matte);

    public abstract MatteCompositor getMatteCompositor(Component c);

    public abstract HSound createSoundImpl(String filename);

    public abstract HSound createSoundImpl(URL url);

    public abstract HSound createSoundImpl(byte[] data);

    public abstract HBackgroundImage createBackgroundImage(HBackgroundImage src, String filename);

    public abstract HBackgroundImage createBackgroundImage(HBackgroundImage src, URL url);

    public abstract HSceneFactory getHSceneFactory();

    public abstract AnimationManager getAnimationManager();

    public abstract CapabilitiesSupport getCapabilities();

    /** Tells whether a colour hides what lies behind it completely. */
    public abstract boolean isOpaque(Color color);

    /** Tells whether an image hides what lies behind it completely. */
    public abstract boolean isOpaque(Image image);

    public abstract HScreen[] getHScreens();

    public abstract HScreen getDefaultHScreen();

    /**
     * Shows a virtual keyboard that edits the given text component.
     *
     * @return false if no keyboard was shown
     */
    public abstract boolean showVirtualKeyboard(HTextValue textValue);
}
