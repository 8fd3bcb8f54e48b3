package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.KeySet;

import java.awt.Component;
import java.awt.event.KeyEvent;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * The <code>HRange</code> class is a range component that can take part
 * in focus navigation.
 *
 * The HRange class provides support for the following:
 *
 * <ul>
 *   <li> <b>Directional focus traversal.</b> A component may be set
 *     to receive the focus for each of the four directional keys.
 *   <li> <b>Gained focus sound.</b> When component gains focus
 *     a sound may be played.
 *   <li> <b>Lose focus sound.</b> When component loses focus
 *     a sound may be played.
 * </ul>
 */
 public class HRange extends HStaticRange implements HNavigable {
	// Class Variables
	private HFocusListener focusListener;
	/**
	 * Shared by every HRange; init copies it into each new instance, so changing it later affects
	 * only instances created afterwards.
	 */
	private static HRangeLook defaultLook;
	private HSound gainFocusSound;
  private HSound loseFocusSound;
	private KeySet navigationKeys;
  /**
   * The property used to set the default look.
   * Its value is the fully qualified class name of a subclass of
   * HRangeLook, which is instantiated when the class is loaded.
   */
  protected static final String PROPERTY_LOOK = "org.havi.ui.HRange.defaultLook";

  static {
    // Any failure here falls back to a plain HRangeLook. That includes a missing property
    // (Class.forName rejects null), an unknown class, a class that is not an HRangeLook, or one
    // without a public no-argument constructor.
    try {
		String propName = PROPERTY_LOOK;

      String lookClassName = HaviToolkit.getToolkit().getProperty(propName);
      Class lookClazz = Class.forName(lookClassName);

      HRange.setDefaultLook((HRangeLook) lookClazz.newInstance());
    } catch (Exception e) {
      setDefaultLook(new HRangeLook());
    }
  }

  /** ----------------------------------------------------------------------
   * Default constructor.
   * ---------------------------------------------------------------------- */
  public HRange () {
    super();

    // Every constructor ends with init, so each instance gets its own key table and the current
    // default look.
    init();
  }

  /** ----------------------------------------------------------------------
   * Constructor for the HRange class with range values and bounds.
   *
   * @param orientation The orientation of the range.
   * @param min The minimum range value.
   * @param max The maximum range value.
   * @param value The current value of the range.
   * @param x The x position of the range bounding rectangle.
   * @param y The y position of the range bounding rectangle.
   * @param width The width of the range bounding rectangle.
   * @param height The height of the range bounding rectangle.
   * ---------------------------------------------------------------------- */
  public HRange (int orientation, int min, int max, int value,
                int x, int y, int width, int height) {
    super(orientation, min, max, value, x, y, width, height);

    init();
  }

  /** ----------------------------------------------------------------------
   * Constructor for the HRange class with range values and no bounds.
   *
   * @param orientation The orientation of the range.
   * @param min The minimum range value.
   * @param max The maximum range value.
   * @param value The current value of the range.
   * ---------------------------------------------------------------------- */
  public HRange (int orientation, int min, int max, int value) {
    super(orientation, min, max, value);

    init();
  }

  /** ----------------------------------------------------------------------
   * Sets up the navigation keys and the default look.
   * ---------------------------------------------------------------------- */
  private void init() {
    // Each instance gets its own table, so move preferences are never shared between ranges.
    navigationKeys = new KeySet();
    try {
        // HInvalidLookException from setLook does not stop construction.
        this.setLook(getDefaultLook());
      } catch (HInvalidLookException e) {
    }
  }

  /** ----------------------------------------------------------------------
   * Sets the default Look for HRange components.
   *
   * @param look The default look to be used by the HRange.
   * ---------------------------------------------------------------------- */
  public static void setDefaultLook(HRangeLook look) {
    HRange.defaultLook = look;
  }

  /** ----------------------------------------------------------------------
   * Returns the default Look for HRange components.
   *
   * @return The default look used by the component object.
   * ---------------------------------------------------------------------- */
  public static HRangeLook getDefaultLook() {
    return HRange.defaultLook;
  }

  /** ----------------------------------------------------------------------
   * Sets the preferred move component associated with the specified control code.
   *
   * @param code The translated preferred control code.
   * @param comp A component that will move in the direction specified by the code,
   *        or null to clear a previous preference.
   *
   * @see org.havi.ui.event.HNavigationEvent
   * ---------------------------------------------------------------------- */
  public void setMove(int code, HNavigable comp) {
    // Each key code holds one target; setting the same code again replaces it, and null clears it.
    navigationKeys.put(code, comp);
  }

  /** ----------------------------------------------------------------------
   * Returns the move component for the given key.
   * If no move component for that specified key has been set,
   * this will return null.
   *
   * @return The move component set for the given key, or null.
   *
   * @see org.havi.ui.event.HNavigationEvent
   * ---------------------------------------------------------------------- */
  public HNavigable getMove(int code) {
    return (HNavigable) navigationKeys.get(code);
  }

  /** ----------------------------------------------------------------------
   * Establishes a group of preferred move components, one for each of the
   * four directional keys. Each parameter is optional.
   *
   * @param up A move component for the up key, or null.
   * @param down A move component for the down key, or null.
   * @param left A move component for the left key, or null.
   * @param right A move component for the right key, or null.
   *
   * @see org.havi.ui.event.HNavigationEvent
   * ---------------------------------------------------------------------- */
  public void setFocusTraversal(
    HNavigable up,
    HNavigable down,
    HNavigable left,
    HNavigable right) {
    // These AWT key codes are the same ones getMove is queried with when focus is transferred.
    setMove(KeyEvent.VK_UP,    up);
    setMove(KeyEvent.VK_DOWN,  down);
    setMove(KeyEvent.VK_LEFT,  left);
    setMove(KeyEvent.VK_RIGHT, right);
  }

  /** ----------------------------------------------------------------------
   * Returns the status of this component's selection state, taken from
   * the lowest bit of the interaction state.
   *
   * @return true if the range is selected.
   * ---------------------------------------------------------------------- */
  public boolean isSelected() {
    // Bit 0 of the interaction state is the bit that processHFocusEvent flips on focus gain and
    // loss.
    return ((getInteractionState() & FOCUSED_STATE_BIT) != 0);
  }

  /** ----------------------------------------------------------------------
   * Sets the sound that will be played when this range gains focus.
   *
   * @param sound The sound to be played when the component gains focus.
   * ---------------------------------------------------------------------- */
  public void setGainFocusSound(HSound sound) {
    gainFocusSound = sound;
  }

  /** ----------------------------------------------------------------------
   * Sets the sound that will be played when this range loses focus.
   *
   * @param sound The sound to be played when the range loses focus.
   * ---------------------------------------------------------------------- */
  public void setLoseFocusSound(HSound sound) {
    loseFocusSound = sound;
  }

  /** ----------------------------------------------------------------------
   * Retrieves the sound that will be played when this range gains focus.
   *
   * @return The sound to be played when the range gains focus.
   * ---------------------------------------------------------------------- */
  public HSound getGainFocusSound() {
    return gainFocusSound;
  }

  /** ----------------------------------------------------------------------
   * Retrieves sound that will be played when this range loses focus.
   *
   * @return The sound to be played when the range loses focus.
   * ---------------------------------------------------------------------- */
  public HSound getLoseFocusSound() {
    return loseFocusSound;
  }

  /** ----------------------------------------------------------------------
   * Retrieves the keys for which a move component has been set.
   *
   * @return An array of the navigation keys relevant to this component.
   *
   * @see org.havi.ui.HRcCapabilities
   * ---------------------------------------------------------------------- */
  public int[] getNavigationKeys() {
    return navigationKeys.getKeysNull();
  }

  /** ----------------------------------------------------------------------
   * Handles <code>HFocusEvents</code>s appropriate for the HRange component.
   *
   * @param e The HRange focus event to be processed.
   *
   * @see org.havi.ui.event.HFocusEvent
   * ---------------------------------------------------------------------- */
  public void processHFocusEvent(HFocusEvent e) {
    HNavigable comp = null;
    HSound sound = null;
    int state = getInteractionState();

    switch (e.getID()) {
      case HFocusEvent.FOCUS_GAINED :
        // The bit is flipped only when the state differs, so a repeated gain event neither clears
        // it nor plays the sound again.
        if (!isSelected()) {
          // XOR changes only bit 0 and keeps the other state bits.
          state ^= FOCUSED_STATE_BIT;
          setInteractionState(state);

          sound = getGainFocusSound();
          if (sound != null) {
            sound.play();
          }
        }

        // The listener is told about every gain event, even when the state was already set.
        if (focusListener != null) {
          focusListener.focusGained(e);
        }
        break;

      case HFocusEvent.FOCUS_LOST :
        // As with gain, the bit is flipped and the sound played only if the range was selected.
        if (isSelected()) {
          state ^= FOCUSED_STATE_BIT;
          setInteractionState(state);

          sound = getLoseFocusSound();
          if (sound != null) {
            sound.play();
          }
        }

        if (focusListener != null) {
          focusListener.focusLost(e);
        }
        break;

      case HFocusEvent.FOCUS_TRANSFER : // focus transfer
        int direction = e.getTransferId();

        // A transfer id of -1 is skipped. Move targets must be AWT Components, or the cast throws
        // ClassCastException.
        if ((direction != HFocusEvent.NO_TRANSFER_ID) && ((comp = getMove(direction)) != null)) {
          ((Component)comp).requestFocus();
        }
        break;

      default :
        break;
    }
  }
}
