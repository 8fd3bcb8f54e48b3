/*
 * Turns raw AWT key, focus and mouse events into HAVi action, adjustment, item and text events. It
 * also supplies the platform objects the HAVi layer asks for: default font, matte compositors,
 * sounds, background images, scene factory, animation manager, capabilities and screens. Each
 * make*Event method checks the event class and ID, casts the event source to the HAVi interface it
 * serves, and returns null when the event means nothing to that component. Font, sound class,
 * scene factory, animation manager and capabilities are created on first request under the
 * instance lock and then reused by that toolkit instance. Settings come from getProperty, and the
 * static colorProperty and booleanProperty helpers read them through HaviToolkit.getToolkit().
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.AnimationManager;
import com.brasafen.havi.ui.AwtBackgroundImage;
import com.brasafen.havi.ui.CapabilitiesSupport;
import com.brasafen.havi.ui.DefaultScene;
import com.brasafen.havi.ui.DefaultSceneFactory;
import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.MatteCompositor;
import com.brasafen.havi.ui.MatteCompositorDVB;
import com.brasafen.havi.ui.MatteCompositorJava2D;
import com.brasafen.havi.ui.ThreadedAnimationManager;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.URL;

import org.dvb.ui.DVBGraphics;
import org.havi.ui.HActionable;
import org.havi.ui.HAdjustableLook;
import org.havi.ui.HAdjustmentValue;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HComponent;
import org.havi.ui.HFlatEffectMatte;
import org.havi.ui.HFlatMatte;
import org.havi.ui.HImageEffectMatte;
import org.havi.ui.HImageMatte;
import org.havi.ui.HItemValue;
import org.havi.ui.HListElement;
import org.havi.ui.HListGroup;
import org.havi.ui.HLook;
import org.havi.ui.HMatte;
import org.havi.ui.HRangeValue;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HScreen;
import org.havi.ui.HSound;
import org.havi.ui.HTextValue;
import org.havi.ui.HVisible;
import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HAdjustmentEvent;
import org.havi.ui.event.HItemEvent;
import org.havi.ui.event.HKeyEvent;
import org.havi.ui.event.HTextEvent;

/**
 * A generic implementation of the <tt>HaviToolkit</tt> abstract class.
 * 
 */
public class Toolkit extends HaviToolkit {
	/**
	 * Null until the first getDefaultFont call, then cached for this instance.
	 */
	private Font defaultFont;
	private HSceneFactory sceneFactory;
	private AnimationManager animationManager;
	private CapabilitiesSupport capabilities;
	/**
	 * Loaded from the SOUND_IMPL property on demand; stays null while the property is missing or
	 * loading fails, so a later createSound call tries again.
	 */
	private Class soundClass;

	private static final boolean USE_KEYPOLLER = false;
	private static final boolean USE_HORIZONTAL_AS_VERTICAL = true;
	private static final boolean REPEATED_KEYSTROKES = true;

	protected Toolkit() {
	}

	/**
	 * Builds a new Toolkit, with empty caches, on every call.
	 */
	public static HaviToolkit getToolkit() {
		return new Toolkit();
	}

	/**
	 * Creates an <tt>HActionEvent</tt> for a <tt>KEY_PRESSED</tt> event with
	 * the <tt>VK_ENTER</tt> keycode or for a <tt>MOUSE_PRESSED</tt> event
	 * without button 2 or 3.
	 * 
	 * @param e
	 *            An AWT event
	 * @return An HAVi event or null.
	 */
	public HActionEvent makeActionEvent(AWTEvent e) {
		// HKeyEvent instances are skipped, so only plain AWT key presses are translated; key
		// releases and key-typed events fall through to null.
		if (e instanceof KeyEvent && !(e instanceof HKeyEvent)
				&& e.getID() == KeyEvent.KEY_PRESSED) {
			switch (((KeyEvent) e).getKeyCode()) {
			case KeyEvent.VK_ENTER:
				// The source must implement HActionable or the cast throws ClassCastException; its
				// action command is copied into the new event.
				HActionable actionable = (HActionable) e.getSource();
				return new HActionEvent(actionable,
						HActionEvent.ACTION_PERFORMED,
						actionable.getActionCommand());
			}
		} else if (e instanceof MouseEvent && e.getID() == MouseEvent.MOUSE_PRESSED) {
			// Accepts a press whose modifiers hold neither button 2 nor button 3, so a left-button
			// press yields an event and a right-button press yields null.
			if ((((MouseEvent) e).getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) == 0) {
				HActionable actionable = (HActionable) e.getSource();
				return new HActionEvent(actionable,
						HActionEvent.ACTION_PERFORMED,
						actionable.getActionCommand());
			}
		}
		return null;
	}

	/**
	 * Creates an <tt>HAdjustmentEvent</tt> for a key press, a lost focus or a
	 * mouse press on an adjustable component.
	 * 
	 * @param e
	 *            An AWT event
	 * @return An HAVi event or null.
	 */
	public HAdjustmentEvent makeAdjustmentEvent(AWTEvent e) {
		if (e instanceof KeyEvent && !(e instanceof HKeyEvent)
				&& e.getID() == KeyEvent.KEY_PRESSED) {
			int id = 0;
			switch (((KeyEvent) e).getKeyCode()) {
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
				id = HAdjustmentEvent.ADJUST_LESS;
				break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				id = HAdjustmentEvent.ADJUST_MORE;
				break;
			case KeyEvent.VK_PAGE_UP:
				id = HAdjustmentEvent.ADJUST_PAGE_LESS;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				id = HAdjustmentEvent.ADJUST_PAGE_MORE;
				break;
			case KeyEvent.VK_ESCAPE:
				id = HAdjustmentEvent.ADJUST_END_CHANGE;
				break;
			case KeyEvent.VK_INSERT:
				id = HAdjustmentEvent.ADJUST_START_CHANGE;
				break;
			default:
				return null;
			}
			// Example: VK_PAGE_DOWN gives ADJUST_PAGE_MORE, while an unlisted key such as VK_ENTER
			// has already returned null in the default case.
			return new HAdjustmentEvent((HAdjustmentValue) e.getSource(), id);
		} else if (e instanceof FocusEvent
				&& e.getID() == FocusEvent.FOCUS_LOST) {
			// Any focus loss, temporary or not, ends the adjustment.
			return new HAdjustmentEvent((HAdjustmentValue) e.getSource(),
					HAdjustmentEvent.ADJUST_END_CHANGE);
		} else if (e instanceof MouseEvent
				&& e.getID() == MouseEvent.MOUSE_PRESSED
				&& (((MouseEvent) e).getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) == 0
				&& !(((HRangeValue) e.getSource()).getAdjustMode())) {
			// A left press while the HRangeValue adjust mode is off starts adjustment; because
			// this test comes first, the hit-test branch below runs only once adjust mode is on.
			return new HAdjustmentEvent((HAdjustmentValue) e.getSource(),
					HAdjustmentEvent.ADJUST_START_CHANGE);
		} else if (e instanceof MouseEvent
				&& e.getID() == MouseEvent.MOUSE_PRESSED
				&& (((MouseEvent) e).getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) == 0) {
			// In adjust mode the look's hitTest at the press point picks a page step; a source
			// that is not adjustable, a look that is not an HAdjustableLook, or a hit outside the
			// two page areas gives null.
			HVisible visible = (HVisible) e.getSource();
			if (!(visible instanceof HAdjustmentValue))
				return null;
			HLook look = visible.getLook();
			if (!(look instanceof HAdjustableLook))
				return null;
			switch (((HAdjustableLook) look).hitTest(
					(HAdjustmentValue) visible, ((MouseEvent) e).getPoint())) {
			case HAdjustableLook.ADJUST_PAGE_LESS:
				return new HAdjustmentEvent((HAdjustmentValue) visible,
						HAdjustmentEvent.ADJUST_PAGE_LESS);
			case HAdjustableLook.ADJUST_PAGE_MORE:
				return new HAdjustmentEvent((HAdjustmentValue) visible,
						HAdjustmentEvent.ADJUST_PAGE_MORE);
			}
		}
		return null;
	}

	/**
	 * Creates an <tt>HItemEvent</tt> for a key press, a lost focus or a mouse
	 * press on an item component.
	 * 
	 * @param e
	 *            An AWT event
	 * @return An HAVi event or null.
	 */
	public HItemEvent makeItemEvent(AWTEvent e) {
		// The source is cast before the event class is checked, so every event passed here needs
		// an HItemValue source.
		HItemValue item = (HItemValue) e.getSource();
		if (e instanceof KeyEvent && !(e instanceof HKeyEvent)
				&& e.getID() == KeyEvent.KEY_PRESSED) {
			HListGroup list = (item instanceof HListGroup ? (HListGroup) item
					: null);
			// odd orientations run right to left or bottom to top
			boolean reversed = list != null && (list.getOrientation() & 1) != 0;
			// Stays null except for Home and End, which name the element to make current.
			HListElement element = null;
			int id = 0;
			switch (((KeyEvent) e).getKeyCode()) {
			case KeyEvent.VK_ENTER:
				id = HItemEvent.ITEM_TOGGLE_SELECTED;
				break;
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
				// Example: in a list with an odd orientation, VK_LEFT gives ITEM_SET_NEXT; with an
				// even one it gives ITEM_SET_PREVIOUS.
				id = (reversed ? HItemEvent.ITEM_SET_NEXT : HItemEvent.ITEM_SET_PREVIOUS);
				break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				id = (reversed ? HItemEvent.ITEM_SET_PREVIOUS : HItemEvent.ITEM_SET_NEXT);
				break;
			case KeyEvent.VK_HOME:
				// Home and End work only on an HListGroup that has items and a non-null element at
				// the chosen end; otherwise the key is ignored by returning null.
				if (list == null || list.getNumItems() == 0
						|| (element = list.getItem(0)) == null)
					return null;
				id = HItemEvent.ITEM_SET_CURRENT;
				break;
			case KeyEvent.VK_END:
				if (list == null || list.getNumItems() == 0
						|| (element = list.getItem(list.getNumItems() - 1)) == null)
					return null;
				id = HItemEvent.ITEM_SET_CURRENT;
				break;
			case KeyEvent.VK_ESCAPE:
				id = HItemEvent.ITEM_END_CHANGE;
				break;
			case KeyEvent.VK_INSERT:
				id = HItemEvent.ITEM_START_CHANGE;
				break;
			default:
				return null;
			}
			return new HItemEvent(item, id, element);
		} else if (e instanceof FocusEvent
				&& e.getID() == FocusEvent.FOCUS_LOST) {
			// Focus loss ends the change and a left press below starts it; neither names an
			// element.
			return new HItemEvent(item, HItemEvent.ITEM_END_CHANGE, null);
		} else if (e instanceof MouseEvent
				&& e.getID() == MouseEvent.MOUSE_PRESSED
				&& (((MouseEvent) e).getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) == 0) {
			return new HItemEvent(item, HItemEvent.ITEM_START_CHANGE, null);
		}
		return null;
	}

	/**
	 * Creates an <tt>HTextEvent</tt> for a key press, a lost focus or a mouse
	 * press on a text component.
	 * 
	 * @param e
	 *            An AWT event
	 * @return An HAVi event or null.
	 */
	public HTextEvent makeTextEvent(AWTEvent e) {
		if (e instanceof KeyEvent && !(e instanceof HKeyEvent)
				&& e.getID() == KeyEvent.KEY_PRESSED) {
			int id = 0;
			switch (((KeyEvent) e).getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				id = HTextEvent.TEXT_END_CHANGE;
				break;
			case KeyEvent.VK_INSERT:
				id = HTextEvent.TEXT_START_CHANGE;
				break;
			case KeyEvent.VK_PAGE_UP:
				id = HTextEvent.CARET_PREV_PAGE;
				break;
			case KeyEvent.VK_PAGE_DOWN:
				id = HTextEvent.CARET_NEXT_PAGE;
				break;
			case KeyEvent.VK_LEFT:
				id = HTextEvent.CARET_PREV_CHAR;
				break;
			case KeyEvent.VK_UP:
				id = HTextEvent.CARET_PREV_LINE;
				break;
			case KeyEvent.VK_RIGHT:
				id = HTextEvent.CARET_NEXT_CHAR;
				break;
			case KeyEvent.VK_DOWN:
				id = HTextEvent.CARET_NEXT_LINE;
				break;
			default:
				return null;
			}
			// The source must implement HTextValue; left and right move by character, up and down
			// by line, and unlisted keys have already returned null.
			return new HTextEvent((HTextValue) e.getSource(), id);
		} else if (e instanceof FocusEvent
				&& e.getID() == FocusEvent.FOCUS_LOST && !((FocusEvent) e).isTemporary()) {
			// A lost focus reuses the Escape code and a mouse press reuses the Insert code. A
			// temporary loss, such as to the virtual keyboard's window, keeps the text in edit mode.
			return new HTextEvent((HTextValue) e.getSource(),
					HTextEvent.TEXT_END_CHANGE);
		} else if (e instanceof MouseEvent
				&& e.getID() == MouseEvent.MOUSE_PRESSED
				&& (((MouseEvent) e).getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) == 0) {
			return new HTextEvent((HTextValue) e.getSource(),
					HTextEvent.TEXT_START_CHANGE);
		}
		return null;
	}

	/**
	 * Decodes the FONT property with Font.decode on first use and falls back to plain SansSerif at
	 * size 18 when no font was set; the cached result means later property changes are not seen.
	 */
	public synchronized Font getDefaultFont() {
		if (defaultFont == null) {
			String nm = getProperty(Property.FONT);
			if (nm != null) {
				defaultFont = Font.decode(nm);
			}
		}
		if (defaultFont == null) {
			defaultFont = new Font("SansSerif", Font.PLAIN, 18);
		}
		return defaultFont;
	}

	public boolean isMatteSupported(HMatte matte) {
		return matte instanceof HFlatMatte || matte instanceof HImageMatte
				|| matte instanceof HFlatEffectMatte
				|| matte instanceof HImageEffectMatte;
	}

	/**
	 * Chooses by the kind of Graphics the component hands out: DVBGraphics gets the DVB
	 * compositor, and anything else, including a null Graphics from an undisplayable component,
	 * gets the Java2D one.
	 */
	public MatteCompositor getMatteCompositor(Component c) {
		MatteCompositor mc;
		Graphics g = c.getGraphics();
		if (g instanceof DVBGraphics) {
			mc = new MatteCompositorDVB(c);
		} else {
			mc = new MatteCompositorJava2D(c);
		}
		// The Graphics was only probed for its type, so it is released here.
		if (g != null) {
			g.dispose();
		}
		return mc;
	}

	/**
	 * Each of the three overloads returns a fresh instance from createSound.
	 */
	public HSound createSoundImpl(java.lang.String filename) {
		return createSound();
	}

	public HSound createSoundImpl(URL url) {
		return createSound();
	}

	public HSound createSoundImpl(byte[] data) {
		return createSound();
	}

	/**
	 * Keeps the class once it loads, then builds a new instance with its no-argument constructor
	 * on every call; returns null when the property is absent, loading fails, or instantiation or
	 * the cast to HSound throws.
	 */
	private synchronized HSound createSound() {
		if (soundClass == null) {
			String cname = getProperty(Property.SOUND_IMPL);
			if (cname != null) {
				try {
					soundClass = Class.forName(cname);
				} catch (Exception e) {
					e.printStackTrace();
					soundClass = null;
				}
			}
		}
		HSound s = null;
		if (soundClass != null) {
			try {
				s = (HSound) soundClass.newInstance();
			} catch (Exception e) {
				s = null;
			}
		}
		return s;
	}

	public HBackgroundImage createBackgroundImage(HBackgroundImage src,
			String filename) {
		return new AwtBackgroundImage(src, filename);
	}

	public HBackgroundImage createBackgroundImage(HBackgroundImage src,
			URL url) {
		return new AwtBackgroundImage(src, url);
	}

	public synchronized HSceneFactory getHSceneFactory() {
		if (sceneFactory == null) {
			// Fetched from DefaultSceneFactory once per toolkit instance and reused afterwards.
			sceneFactory = DefaultSceneFactory.getInstance();
		}
		return sceneFactory;
	}

	public synchronized AnimationManager getAnimationManager() {
		if (animationManager == null) {
			// Created once per toolkit instance, so every caller of this instance shares one
			// manager.
			animationManager = new ThreadedAnimationManager();
		}
		return animationManager;
	}

	public synchronized CapabilitiesSupport getCapabilities() {
		if (capabilities == null) {
			capabilities = new Capabilities();
		}
		return capabilities;
	}

	/**
	 * @inheritDoc
	 */
	public boolean isOpaque(Color color) {
		// Only full alpha counts: new Color(0, 0, 0, 254) gives false.
		return color.getAlpha() == 255;
	}

	/**
	 * @inheritDoc
	 */
	public boolean isOpaque(Image image) {
		// Every image is reported as not opaque, so callers must expect transparent pixels.
		return false;
	}

	public HScreen[] getHScreens() {
		// Screen owns the screen list; this method only delegates to it.
		return Screen.getHScreens();
	}

	public HScreen getDefaultHScreen() {
		return Screen.getDefaultHScreen();
	}

	/**
	 * Returns false when the component is not showing or the VIRTUAL_KEYBOARD property is not
	 * true, with false as the default. Otherwise it walks up the parents to the enclosing HScene,
	 * which must be a DefaultScene, and that scene's display mediator shows the keyboard and gives
	 * the result. The text value must also be an HComponent.
	 */
	public boolean showVirtualKeyboard(HTextValue textValue) {
		Component c = (HComponent)textValue;
		if (!c.isShowing()) {
			return false;
		}
		if (!booleanProperty(Property.VIRTUAL_KEYBOARD, false)) {
			return false;
		}
		while(!((c = c.getParent()) instanceof HScene)) {}
		HScene scene = (HScene)c;
		return ((DefaultScene)scene).getDisplayMediator().showVirtualKeyboard(textValue);
	}

	/**
	 * Reads the value first as the name of a public static Color field, so "red" gives Color.red.
	 * If no such field exists, it is parsed as a number by Color.decode, as with "0xFF0000" or
	 * "#FF0000". A missing property, or a value that fits neither form, gives null.
	 */
	static Color colorProperty(String name) {
		String s = HaviToolkit.getToolkit().getProperty(name);
		if (s == null) {
			return null;
		}
		try {
			Class clazz = Color.class;
			Field f = clazz.getField(s);
			return (Color) f.get(null);
		} catch (Exception e) {
			try {
				return Color.decode(s);
			} catch (NumberFormatException nfe) {
				return null;
			}
		}
	}

	/**
	 * Only a case-insensitive "true" counts: "TRUE" gives true, "yes" gives false, and a missing
	 * property gives def.
	 */
	static boolean booleanProperty(String name, boolean def) {
		String s = HaviToolkit.getToolkit().getProperty(name);
		return s != null ? "true".equalsIgnoreCase(s) : def;
	}

}
