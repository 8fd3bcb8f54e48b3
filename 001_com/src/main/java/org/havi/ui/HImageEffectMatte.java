package org.havi.ui;

import com.brasafen.havi.ui.AnimationManager;
import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

/**
 * An HImageEffectMatte allows for the display of multiple images
 * during HVisible animation. Each image in the matte is an image
 * shown during a single animation frame show during animation. It is based
 * on a sequence of images, allow for discrete changes of icon.
 * <p>
 * For example: board checkers, spaceship cruising, or rocket launches.
 * 
 * 
 * @see HVisible
 * @see HAnimateLook
 * 
 */
public class HImageEffectMatte implements HMatte, HAnimateEffect {
    private Image[] matteData;
    /**
     * -1 loops without end; setRepeatCount accepts only -1 or values above zero.
     */
    private int repeatCount = -1;
    /**
     * Never below 1; setDelay clamps smaller values.
     */
    private int delay = 1;
    // 1 = loop, 2 = ping-pong
    private int playMode = 1;
    /**
     * These components are repainted whenever the position changes.
     */
    private Vector components = new Vector();
    /**
     * Either 1 or -1, and used only in ping-pong mode.
     */
    private int direction = 1;
    private int position;

    /**
     * The animation started most recently. Earlier instances stop matching it once replaced.
     */
    private AnimationManager.a animation;
    private AnimationManager animationManager = HaviToolkit.getToolkit()
            .getAnimationManager();

    private Vector offsets = new Vector();

    private class MatteAnimation extends AnimationManager.a {
        private int remainingRepeats;

        private MatteAnimation() {
            // Takes the repeat count at start; setRepeatCount restarts a running animation so the
            // new count applies.
            remainingRepeats = repeatCount;
        }

        public Object a() {
            return HImageEffectMatte.this;
        }

        public boolean _mthif() {
            // Advances one frame and reports true once the remaining repeats reach 0. A count of
            // -1 never reaches 0.
            return 0 == (remainingRepeats = advance(remainingRepeats));
        }

        public int _mthdo() {
            return getDelay();
        }

        public boolean _mthfor() {
            // True only while this instance is the one last started.
            return animation == this;
        }
    }

    /**
     * Constructs an HImageEffectMatte with no matte data.
     */
    public HImageEffectMatte() {
    }

    /**
     * Constructs an HImageEffectMatte with the specified matte data.
     * @param matteData Image matte data.
     */
    public HImageEffectMatte(Image[] matteData) {
        setMatteData(matteData);
    }

    // -- implementation of interface HMatte -------------------------------
    /**
     * The    sequence of image or animation frames used as mask; interpretation 
     * depends on the particular HMatte subclass. If null, the void is visible; 
     * otherwise, the pixels and the transparency of the masked graphics 
     * content are modulated according the matte. 
     * 
     * @param matteData Matte data.
     */
    public void setMatteData(Image[] matteData) {
        this.matteData = matteData;
    }

    /**
     * Gets the current sequence of image or animation frames used as mask.
     * @return the current matte data
     */
    public Image[] getMatteData() {
        return matteData;
    }

    /**
     * Sets the  offset of the matte graphics relative to the 
     * upper-left corner  of the player component.
     * 
     * @param p Point object describing the new offset.
     * @param i indicates which on off set to set.
     */
    public void setOffset(Point p, int i) {
        // Pads the vector with nulls up to at least i + 1 so index i can be set. Padded slots read
        // back as (0,0).
        offsets.ensureCapacity(i + 1);
        offsets.setSize(offsets.capacity());
        // Copies the coordinates, so later changes to p do not move this offset.
        offsets.setElementAt(new Point(p.x, p.y), i);
    }

    /**
     * Gets the  offset of the matte graphics relative to the 
     * upper-left corner  of the player component.
     * @return the offset of the matte graphics associated with this HMatte
     */
    public Point getOffset(int i) {
        // Unset or null slots give the offset (0,0).
        int x = 0, y = 0;

        try {
            Point p = (Point) offsets.elementAt(i);

            if (p != null) {
                x = p.x;
                y = p.y;
            }
        }
        catch (ArrayIndexOutOfBoundsException aioobe) {
            // an index beyond the stored offsets yields the default offset
            if (i < 0)
                throw aioobe;
        }

        return new Point(x, y);
    }

    // -- implementation of interface HAnimation ---------------------------

    /**
     * Starts the animated behavior.
     */
    public void start() {
        // Each start builds a fresh animation with the current repeat count.
        animationManager.start(animation = new MatteAnimation());
    }

    /**
     * Stops the animated behavior.
     */
    public void stop() {
        animationManager.stop(animation);
    }

    /**
     * Returns a Boolean value indicating whether the animation is active or not.
     * @return <code>true</code> if the animation is active, 
     * <code>false</code> otherwise.
     */
    public boolean isAnimated() {
        return animationManager.isAnimated(animation);
    }

    /**
     * Sets the value of the position parameter with a value in the range 0
     * to (number of matte frames in matte data -1)
     * @param position the new value for the position of the playhead, in frame numbers.
     */
    public void setPosition(int position) {
        // Clamps into the frame range. With 5 frames, 9 becomes 4 and -2 becomes 0; with no matte
        // data the position is 0.
        int length = (matteData != null) ? matteData.length : 0;

        if (position >= length)
            position = length - 1;
        if (position < 0)
            position = 0;

        this.position = position;

        if (components.size() > 0) {
            // Repaints from a snapshot, so components added or removed meanwhile do not affect
            // this pass.
            Component ca[] = new Component[components.size()];

            components.copyInto(ca);

            for (int j = 0; j < ca.length; j++) {
                if (ca != null && ca[j].isVisible())
                    ca[j].repaint();
            }
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Sets the number of times to repeat the matte cycle.
     * @param repeatCount the number of iterations of the matte sequence.
     * Must be greater than zero, or -1 to loop continuously.
     */
    public void setRepeatCount(int repeatCount) {
        // Zero and all negatives except -1 are rejected before any state changes.
        if (repeatCount <= 0 && repeatCount != -1)
            throw new IllegalArgumentException("Invalid repeat count of "
                    + repeatCount);

        // Recorded before stop(), so a running animation restarts with the new count and a fresh
        // repeat tally.
        boolean wasAnimated = isAnimated();

        stop();

        this.repeatCount = repeatCount;

        if (wasAnimated)
            start();
    }

    /**
     * Gets the number of times to repeat the animation sequences.
     * @return the number of times to repeat the matte sequence, either
     * a number greater than zero, or -1 to loop continuously.
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Sets the number of times that the same matte frame is drawn before
     * moving on to another matte frame. Values below 1 are treated as 1.
     * @param delay the amount of time for which each
     * matte frame will be displayed
     */
    public void setDelay(int delay) {
        if (delay < 1)
            delay = 1;
        this.delay = delay;
    }

    /**
     * Gets the value that indicates the amount of time for which each
     * matte frame is displayed.
     * @return the amount of time for which each matte
     * frame will be displayed
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Sets the mode of looping for the HImageEffectMatte display. There are two
     * modes, forward (1) and ping-pong (2).
     * @param playMode the looping mode for the HImageEffectMatte display
     */
    public void setPlayMode(int playMode) {
        switch (playMode) {
        case 1:
        case 2:
            break;
        default:
            throw new IllegalArgumentException("See API Documentation");
        }
        this.playMode = playMode;
    }

    /**
     * Gets the mode of looping for this HImageEffectMatte display. The two
     * modes are forward (1) and ping-pong (2).
     * @return the looping mode for this HImageEffectMatte display
     */
    public int getPlayMode() {
        return playMode;
    }

    // -- Utility methods and private routines -----------------------------

    void attach(Component comp) {
        components.addElement(comp);
    }

    void detach(Component comp) {
        components.removeElement(comp);
    }

    /**
     * Moves the playhead one step and returns the updated remaining repeats. -1 is passed through
     * unchanged.
     */
    private int advance(int remainingRepeats) {
        int p = position;
        int length = (matteData != null) ? matteData.length : 0;

        // With no frames, a looping animation keeps running and a counted one finishes at once.
        if (length == 0)
            return (remainingRepeats == -1) ? remainingRepeats : 0;

        if (playMode == 1) {
            ++p;

            if (p == length)
                p = 0;

            if (remainingRepeats != -1) {
                // One cycle is counted on reaching the last frame. With 3 frames, the step from 1
                // to 2 uses up a repeat, then the playhead wraps to 0.
                if (p == length - 1)
                    --remainingRepeats;
            }
        }
        else if (playMode == 2) {
            p += direction;

            // Stepping past an end reverses direction and steps back two, so the end frame is not
            // shown twice. With 3 frames, 2 steps to 3, then back to 1.
            if (p == length || p == -1) {
                direction = -direction;
                p += direction + direction;
            }

            if (remainingRepeats != -1) {
                // In ping-pong mode, reaching either end counts as one pass. With 3 frames
                // starting at 0, the steps 1, 2 (counted), 1, 0 (counted) make two passes.
                if (p >= (length - 1) || p <= 0)
                    --remainingRepeats;
            }
        }

        // setPosition also clamps and repaints the registered components.
        setPosition(p);

        return remainingRepeats;
    }
}
