package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.KeySet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * This class represents a text
 */
public class HText extends HStaticText implements HNavigable {

    private HFocusListener focusListener;

    /**
     * Hides the HStaticText default. The super constructors first install the HStaticText default
     * Look, and initialize then replaces it with this one, so initialize must run after super.
     */
    private static HTextLook defaultLook;

    private HSound gainFocusSound;

    private HSound loseFocusSound;

    /**
     * Created in initialize, so it stays null until that runs.
     */
    private KeySet moveKeys;

    private static final String PROPERTY_LOOK = "org.havi.ui.HText.defaultLook"; //$NON-NLS-1$

    static {
        // Any failure falls back to a plain HTextLook. That covers an unset property, an unknown
        // class, and a class that is not an HTextLook.
        try {
            String lookClassname = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassname);
            setDefaultLook((HTextLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HTextLook();
        }
    }

    /**
     * Creates a new HText object that has no content. The content must later be set using the setTextContent method.
     * <p>
     * The default look is used for rendering.
     * @see org.havi.ui.HTextLook
     */
    public HText() {
        // The implicit super() sets no text, so this object starts empty.
        initialize();
    }

    /**
     * Creates an HText object with the specified content.
     * <p>
     * The default look is used for rendering.
     * @param value the text to display
     * @see org.havi.ui.HTextLook
     */
    public HText(String value) {
        // super() stores no text, so the value is stored under state 7 only.
        setTextContent(value, ALL_STATES);
        initialize();
    }

    /**
     * Creates an HText object with the specified content.
     * <p>
     * The default look is used for rendering.
     * @param value the text to display
     * @param focusedValue the string to display in the focused state.
     * @see org.havi.ui.HTextLook
     */
    public HText(String value, String focusedValue) {
        // super(value) stores the text under 128, and the focused text goes under 129.
        super(value);
        setTextContent(focusedValue, FOCUSED_STATE);
        initialize();
    }

    /**
     * Creates an HText object with the specified bounds and content.
     * <p>
     * The default look is used for rendering.
     * @param value the text to display
     * @param x the x coordinate of the HText object
     * @param y the y coordinate of the HText object
     * @param width the width of the HText object
     * @param height the height of the HText object
     * @see org.havi.ui.HTextLook
     */
    public HText(String value, int x, int y, int width, int height) {
        super(value, x, y, width, height);
        // The super constructor already stored the text under 128; it is stored again under 7.
        setTextContent(value, ALL_STATES);
        initialize();
    }

    /**
     * Creates an HText object with the specified bounds and content.
     * <p>
     * The default look is used for rendering.
     * @param value the text to display
     * @param focusedValue the string to display in the focused state
     * @param x the x coordinate of the HText object
     * @param y the y coordinate of the HText object
     * @param width the width of the HText object
     * @param height the height of the HText object
     * @see org.havi.ui.HTextLook
     */
    public HText(String value, String focusedValue, int x, int y, int width, int height) {
        super(value, x, y, width, height);
        setTextContent(focusedValue, FOCUSED_STATE);
        initialize();
    }

    /**
     * Creates an HText object with the specified content.<br><br>
     * The default look is used for rendering.
     * @param value the text to display
     * @param font the font of the HText object
     * @param foreground the foreground color
     * @param background the background color
     * @param layout the text layout manager
     * @see org.havi.ui.HTextLook
     */
    public HText(String value, Font font, Color foreground, Color background, HTextLayoutManager layout) {
        super(value, font, foreground, background, layout);
        setTextContent(value, ALL_STATES);
        initialize();
    }

    /**
     * Creates an HText object with the specified content.<br><br>
     * The default look is used for rendering.
     * @param value the text to display
     * @param focusedValue the string to display in the focused state
     * @param font the font of the HText object
     * @param foreground the foreground color
     * @param background the background color
     * @param layout the text layout manager
     * @see org.havi.ui.HTextLook
     */
    public HText(String value, String focusedValue, Font font, Color foreground, Color background, HTextLayoutManager layout) {
        // this(...) has already run initialize. The second run replaces one empty key set with
        // another and sets the same Look again.
        this(value, font, foreground, background, layout);
        setTextContent(focusedValue, FOCUSED_STATE);
        initialize();
    }

    /**
     * Creates a new HText object with the specified bounds and content.<br><br>The default look is used for rendering.
     * @param value the text to display
     * @param x the x coordinate of the HText object
     * @param y the y coordinate of the HText object
     * @param width the width of the HText object
     * @param height the height of the HText object
     * @param font the font of the HText object
     * @param foreground the foreground color
     * @param background the background color
     * @param layout the text layout manager
     * @see org.havi.ui.HTextLook
     */
    public HText(String value, int x, int y, int width, int height, Font font, Color foreground, Color background, HTextLayoutManager layout) {
        super(value, x, y, width, height, font, foreground, background, layout);
        setTextContent(value, ALL_STATES);
        initialize();
    }

    /**
     * Creates an HText object with the specified bounds and content.  <br><br> The default look is used for rendering.
     * @param value the text to display
     * @param focusedValue the string to display in the focused state
     * @param x the x coordinate of the HText object
     * @param y the y coordinate of the HText object
     * @param width the width of the HText object
     * @param height the height of the HText object
     * @param font the font of the HText object
     * @param foreground the text foreground color
     * @param background the text background color
     * @param layout the text layout manager
     * @see org.havi.ui.HTextLook
     */
    public HText(
        String value,
        String focusedValue,
        int x,
        int y,
        int width,
        int height,
        Font font,
        Color foreground,
        Color background,
        HTextLayoutManager layout) {
        this(value, x, y, width, height, font, foreground, background, layout);
        setTextContent(focusedValue, FOCUSED_STATE);
        initialize();
    }

    private void initialize() {
        moveKeys = new KeySet();
        try {
            // getDefaultLook is static, so this always uses the HText default, even in a subclass;
            // HTextButton runs its own initialize afterwards. The exception is ignored because the
            // check in HStaticText.setLook cannot fail for an HTextLook.
            setLook(getDefaultLook());
        } catch (HInvalidLookException e) {
        }
    }

    /**
     * Sets the default Look for all HText objects to use. This is the Look that will be used by newly constructed HText objects. Existing
     * HText objects will be unaffected.
     * @param l The Look to set as the default.
     * @see org.havi.ui.HTextLook
     */
    public static void setDefaultLook(HTextLook l) {
        defaultLook = l;
    }

    /**
     * Retrieves the current default Look for a HText. This is the Look that will be used by default for all newly constructed HText
     * objects. The default look may be set in a number of ways:
     *<ul>
     * <li> by calling {@link #setDefaultLook}
     * <li> by setting the toolkit property org.havi.ui.HText.defaultLook to the classname of the default Look
     * </ul>
     * @return The default Look for HText objects.
     * @see org.havi.ui.HTextLook
     */
    public static HTextLook getDefaultLook() {
        return defaultLook;
    }

    /**
     * Sets the component to navigate to when the given key is pressed.
     * @param key The key to assign
     * @param target The target of the traversal navigation
     */
    public void setMove(int key, HNavigable target) {
        this.moveKeys.put(key, target);
    }

    /**
     * Returns the navigation target for the specified key code.
     * @param key The key to check
     * @return HNavigable associated to key.
     */
    public HNavigable getMove(int key) {
        return (HNavigable) this.moveKeys.get(key);
    }

    /**
     * Sets up the targets for focus traversal up, down, left and right.
     * @param upTraversalKey The component to traverse to upwards.
     * @param downTraversalKey The component to traverse to downwards.
     * @param leftTraversalKey The component to traverse to leftwards.
     * @param rightTraversalKey The component to traverse to rightwards.
     */
    public void setFocusTraversal(HNavigable upTraversalKey, HNavigable downTraversalKey, HNavigable leftTraversalKey, HNavigable rightTraversalKey) {
        // Targets are stored under the AWT VK_ arrow key codes. processHFocusEvent looks them up
        // by the event's transfer id.
        setMove(KeyEvent.VK_UP, upTraversalKey);
        setMove(KeyEvent.VK_DOWN, downTraversalKey);
        setMove(KeyEvent.VK_LEFT, leftTraversalKey);
        setMove(KeyEvent.VK_RIGHT, rightTraversalKey);
    }

    /**
     * Returns true if the component has the focused bit set in its interaction state, false otherwise.
     * @return true if the component is selected, false otherwise.
     */
    public boolean isSelected() {
        return (getInteractionState() & FOCUSED_STATE_BIT) != 0;
    }

    /**
     * Sets the sound to be played when the component gains focus.
     * @param gainFocusSound the sound to be played when the component gains focus.
     * @see #setLoseFocusSound
     * @see #getGainFocusSound
     * @see #getLoseFocusSound
     */
    public void setGainFocusSound(HSound gainFocusSound) {
        this.gainFocusSound = gainFocusSound;
    }

    /**
     * Sets the sound to be played when the component loses focus.
     * @param loseFocusSound the sound to be played when the component loses focus.
     * @see #setGainFocusSound
     * @see #getGainFocusSound
     * @see #getLoseFocusSound
     */
    public void setLoseFocusSound(HSound loseFocusSound) {
        this.loseFocusSound = loseFocusSound;
    }

    /**
     * Returns the sound to be played when the component gains focus.
     * @return the sound to be played when the component gains focus.
     * @see #setGainFocusSound
     * @see #setLoseFocusSound
     * @see #getLoseFocusSound
     */
    public HSound getGainFocusSound() {
        return gainFocusSound;
    }

    /**
     * Returns the sound to be played when the component loses focus.
     * @return the sound to be played when the component loses focus.
     * @see #setGainFocusSound
     * @see #setLoseFocusSound
     * @see #getGainFocusSound
     */
    public HSound getLoseFocusSound() {
        return loseFocusSound;
    }

    /**
     * Gets the list of navigation keys that are used by this component to navigate to other components.
     * @return the list of assigned navigation keycodes.
     */
    public int[] getNavigationKeys() {
        return moveKeys.getKeysNull();
    }

    /**
     * {@inheritDoc}
     */
    public void processHFocusEvent(HFocusEvent e) {
        HNavigable target = null;
        int state = getInteractionState();

        switch (e.getID()) {
            case HFocusEvent.FOCUS_GAINED: // focus gained
                if (!isSelected()) {
                    // The XOR only runs when bit 1 is clear, so here it acts as a set. A repeated
                    // focus-gained event neither toggles the bit back nor plays the sound again.
                    state ^= FOCUSED_STATE_BIT;
                    setInteractionState(state);
                    HSound sound = getGainFocusSound();
                    if (sound != null) {
                        sound.play();
                    }
                }
                if (focusListener != null) {
                    focusListener.focusGained(e);
                }
                break;

            case HFocusEvent.FOCUS_LOST: // focus lost
                if (isSelected()) {
                    // Likewise, bit 1 is cleared only when it is set, so the sound plays only on a
                    // real change.
                    state ^= FOCUSED_STATE_BIT;
                    setInteractionState(state);
                    HSound sound = getLoseFocusSound();
                    if (sound != null) {
                        sound.play();
                    }
                }
                if (focusListener != null) {
                    focusListener.focusLost(e);
                }
                break;

            case HFocusEvent.FOCUS_TRANSFER: // focus transfer request
                int key = e.getTransferId();
                // A transfer id of -1 carries no key and is ignored, as is a key with no target.
                if (key != HFocusEvent.NO_TRANSFER_ID) {
                    target = getMove(key);
                    // Targets must be AWT Components; anything else fails the cast with a
                    // ClassCastException.
                    if (target != null) {
                        ((Component) target).requestFocus();
                    }
                }
                break;

            default:
                break;
        }

    }
}
