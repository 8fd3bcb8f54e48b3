package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.KeySet;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyEvent;

import org.havi.ui.event.HFocusEvent;
import org.havi.ui.event.HFocusListener;

/**
 * An HAnimation is the same as an HStaticAnimation except that it allows some additional functionality.
 */
public class HAnimation extends HStaticAnimation implements HNavigable {
    private KeySet moves;

    private HFocusListener focusListener;

    private HSound gainFocusSound;

    private HSound loseFocusSound;

    private static final String DEFAULT_LOOK_PROPERTY = "org.havi.ui.HAnimation.defaultLook";

    private static HAnimateLook defaultLook;

    static {
        String lookClassname;
        Class lookClass;
        try {
            // Any failure falls through to the built-in look. That covers a missing property, an
            // unknown class, a class that cannot be created, or one that is not an HAnimateLook.
            lookClassname = HaviToolkit.getToolkit().getProperty(DEFAULT_LOOK_PROPERTY);
            lookClass = Class.forName(lookClassname);
            setDefaultLook((HAnimateLook)lookClass.newInstance());

        } catch (Exception ex) {
            // set the defaultLook to the builtin
            defaultLook = new HAnimateLook();
        }
    }

    /**
     * Constructs an HAnimation with default animation settings.
     */
    public HAnimation() {
        initialize();
    }

    /**
     * Constructs an HAnimation that will animate the supplied frames.
     *
     * @param frames      the frames that make up the animation.
     * @param delay       the delay to wait between each frame in the animation.
     * @param playMode    1 (forwards) or 2 (ping-pong).
     * @param repeatCount the number of times to play the animation, or -1 for infinite.
     * @param x           the x coordinate of the HAnimation object.
     * @param y           the y coordinate of the HAnimation object.
     * @param width       the width of the HAnimation object.
     * @param height      the height of the HAnimation object.
     */
    public HAnimation(Image[] frames, int delay, int playMode, int repeatCount, int x, int y, int width, int height) {
        // The frames given to the superclass are also stored as animate content for state 7.
        super(frames, delay, playMode, repeatCount, x, y, width, height);
        setAnimateContent(frames, ALL_STATES);
        initialize();
    }

    /**
     * Constructs an HAnimation.
     * If the component has focus, this animation will animate using the focusedFrames.
     *
     * @param frames         the frames that make up the the animation that will show when the animation does not
     *                       have focus.
     * @param focusedFrames  the frames that animate when there is focus.
     * @param delay          the delay to wait between each frame in the animation.
     * @param playMode       1 (forwards) or 2 (ping-pong).
     * @param repeatCount    the number of times to play the animation, or -1 for infinite.
     * @param x              the x coordinate of the HAnimation object.
     * @param y              the y coordinate of the HAnimation object.
     * @param width          the width of the HAnimation object.
     * @param height         the height of the HAnimation object.
     */
    public HAnimation(Image[] frames, Image[] focusedFrames, int delay, int playMode, int repeatCount, int x, int y,
            int width, int height) {
        // Only the focused frames are stored here, under state 129. The unfocused frames go
        // through the superclass.
        super(frames, delay, playMode, repeatCount, x, y, width, height);
        setAnimateContent(focusedFrames, FOCUSED_STATE);
        initialize();
    }

    /**
     * Constructs an HAnimation that will animate the supplied frames.
     *
     * @param frames      the frames that make up the Animation.
     * @param delay       the delay to wait between each frame in the animation.
     * @param playMode    1 (forwards) or 2 (ping-pong).
     * @param repeatCount the number of times to play the animation, or -1 for infinite.
     */
    public HAnimation(Image[] frames, int delay, int playMode, int repeatCount) {
        // Like the full constructor, this stores the frames again under state 7.
        super(frames, delay, playMode, repeatCount);
        setAnimateContent(frames, ALL_STATES);
        initialize();
    }

    /**
     * Constructs an HAnimation that will animate the supplied frames.
     *
     * @param frames         the frames that make up the Animation when the animation does not have focus.
     * @param focusedFrames  the frames that animate when there is focus.
     * @param delay          the delay to wait between each frame in the animation.
     * @param playMode       1 (forwards) or 2 (ping-pong).
     * @param repeatCount    the number of times to play the animation, or -1 for infinite.
     */
    public HAnimation(Image[] frames, Image[] focusedFrames, int delay, int playMode, int repeatCount) {
        // Focused frames go under state 129, matching the longer two-array constructor.
        super(frames, delay, playMode, repeatCount);
        setAnimateContent(focusedFrames, FOCUSED_STATE);
        initialize();
    }

    /*
     * Initialize this animation.
     *
     * This implementation will create a default focus traversal KeySet. It
     * will also setLook the default HAnimateLook.
     */
    private void initialize() {
        // This must run in every constructor. Without it the move table is missing, and setMove
        // and getMove fail with a null reference.
        moves = new KeySet();
        try {
            // A rejected look is ignored so construction never fails; the component then keeps
            // whatever look it already had.
            setLook(getDefaultLook());
        } catch (HInvalidLookException ex) {
            // ignore exception
        }
    }

    /**
     * Sets the default look of all instances of this HAnimation object.
     *
     * @param defaultLook the default look.
     */
    public static void setDefaultLook(HAnimateLook defaultLook) {
        HAnimation.defaultLook = defaultLook;
    }

    /**
     * Gets the default look of all instances of this HAnimation object.
     *
     * @return the default look.
     */
    public static HAnimateLook getDefaultLook() {
        return HAnimation.defaultLook;
    }

    /**
     * Sets the navigation key behavior for the specified navigation key. The behavior will be to request focus for the
     * specified destination Object when the specified key is pressed.
     *
     * @param k      the navigation key value.
     * @param target the destination.
     */
    public void setMove(int k, HNavigable target) {
        // Null targets are stored as given. processHFocusEvent skips a null target when focus is
        // moved.
        moves.put(k, target);
    }

    /**
     * Gets the HNavigable associated with the specified navigation key.
     *
     * @param key the navigation key value.
     * @return HNavigable the associated Object for this key or <code>null</code> if none exists.
     */
    public HNavigable getMove(int key) {
        // The stored value is cast back to HNavigable.
        return (HNavigable)moves.get(key);
    }

    /**
     * Sets each key constant for focus traversal to associate a specified HNavigable for each destination.
     *
     * @param up    the up destination.
     * @param down  the down destination.
     * @param left  the left destination.
     * @param right the right destination.
     */
    public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left, HNavigable right) {
        // All four arrow keys are set on every call, including those whose destination is null.
        setMove(KeyEvent.VK_UP, up);
        setMove(KeyEvent.VK_DOWN, down);
        setMove(KeyEvent.VK_LEFT, left);
        setMove(KeyEvent.VK_RIGHT, right);
    }

    /**
     * Returns the HNavigable Object's selection state.
     *
     * @return <code>true</code> if this component object is selected, <code>false</code> otherwise.
     */
    public boolean isSelected() {
        // Bit 0 of the interaction state is read as the selected flag.
        return (getInteractionState() & FOCUSED_STATE_BIT) != 0;
    }

    /**
     * Sets the default sound that will be played when the component gains focus (that is, when it becomes the current
     * focused object).
     *
     * @param sound the sound to play when the HNavigable gains focus.
     */
    public void setGainFocusSound(HSound sound) {
        gainFocusSound = sound;
    }

    /**
     * Sets the default sound that will be played when this HNavigable object loses focus (that is, when it is no
     * longer the current focused component).
     *
     * @param sound the sound to play when the HNavigable loses focus.
     */
    public void setLoseFocusSound(HSound sound) {
        loseFocusSound = sound;
    }

    /**
     * Returns the default sound that will be played when the component gains focus (that is, when it becomes the
     * current focused component).
     *
     * @return gainFocusSound the sound to play when the HNavigable gains focus.
     */
    public HSound getGainFocusSound() {
        return gainFocusSound;
    }

    /**
     * Returns the default sound to be played when the focus is lost (that is, when this component object is no longer
     * the current focused component).
     *
     * @return loseFocusSound the sound to play when the HNavigable loses focus.
     */
    public HSound getLoseFocusSound() {
        return loseFocusSound;
    }

    /**
     * Get the navigation keys for this current component (object).
     *
     * @return the navigation keys as an int array.
     */
    public int[] getNavigationKeys() {
        // The result comes from the move table; use this array, not the key constants, to find the
        // bound keys.
        return moves.getKeysNull();
    }

    /**
     * Processes focus event occurring on the HNavigable by dispatching them to any registered HFocusListener objects.
     * This method will not be called unless focus events are enabled for this Object; but can be called or overridden
     * by a subclass.
     *
     * @param e the focus event.
     */
    public void processHFocusEvent(HFocusEvent e) {
        // Bit 0 is flipped only when it differs from the event. A repeated gain or loss leaves the
        // state alone and plays no sound.
        int state = getInteractionState();
        HNavigable next = null;

        switch (e.getID()) {
        case HFocusEvent.FOCUS_GAINED:
            if (!isSelected()) {
                state = state ^ FOCUSED_STATE_BIT;
                this.setInteractionState(state);
                HSound sound = getGainFocusSound();
                if (sound != null) {
                    sound.play();
                }
            }
            // The listener is told of every gain, including repeats that changed no state.
            if (focusListener != null) {
                focusListener.focusGained(e);
            }
            break;
        case HFocusEvent.FOCUS_LOST:
            if (isSelected()) {
                state = state ^ FOCUSED_STATE_BIT;
                this.setInteractionState(state);
                HSound sound = getLoseFocusSound();
                if (sound != null) {
                    sound.play();
                }
            }
            // The listener is told of every loss, including repeats that changed no state.
            if (focusListener != null) {
                focusListener.focusLost(e);
            }
            break;
        case HFocusEvent.FOCUS_TRANSFER:
            // focus transfer: move focus to the target bound to the transfer key
            int keyCode = e.getTransferId();
            // A transfer id of -1 names no key, so focus stays put.
            if (keyCode != HFocusEvent.NO_TRANSFER_ID) {
                next = getMove(keyCode);
                if (next != null) {
                    // Move targets must be Components here. Any other HNavigable fails the cast
                    // with a ClassCastException.
                    Component c = (Component)next;
                    c.requestFocus();
                }
            }
            break;
        }
    }
}
