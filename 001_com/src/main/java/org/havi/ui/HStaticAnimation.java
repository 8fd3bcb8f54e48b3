package org.havi.ui;

import com.brasafen.havi.ui.AnimationManager;
import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Image;

/**
 * This class represents a static animation
 */
public class HStaticAnimation extends HVisible implements HNoInputPreferred, HAnimateEffect {

    /**
     * One saved frame position per interaction state. setPosition visits states 128 to 135 (i |
     * 0x80 for i from 0 to 7), and frameOf strips 0x80 again, so state 131 uses slot 3.
     */
    private static final int FRAME_SLOTS = 8;

    private AnimationManager animationManager;

    /**
     * Holds the task from the latest start, or null before the first start. stop does not clear
     * it. _mthfor compares against this field, so after a new start the older tasks return false.
     */
    private AnimationManager.a task;

    // Step direction used by the ping-pong play mode
    private int direction = 1;

    // Current frame position for each interaction state
    private int[] positions = new int[FRAME_SLOTS];

    private int repeatCount = -1;
    private int delay = 1;
    private int playMode = 1;

    private static final String PROPERTY_LOOK = "org.havi.ui.HStaticAnimation.defaultLook"; //$NON-NLS-1$

    private static HAnimateLook defaultLook;
    static {
        // Any failure falls back to a plain HAnimateLook. That covers an unset property
        // (Class.forName throws on null), an unknown class, and a class that is not an
        // HAnimateLook.
        try {
            String lookClassname = HaviToolkit.getToolkit().getProperty(PROPERTY_LOOK);
            Class lookClass = Class.forName(lookClassname);
            setDefaultLook((HAnimateLook) lookClass.newInstance());
        } catch (Exception e) {
            defaultLook = new HAnimateLook();
        }
    }

    /**
     * Every start creates a new one. It copies repeatCount once, when constructed, but the delay
     * and play mode are read on each step. Only a repeat count change therefore needs a restart.
     */
    private class PlaybackTask extends AnimationManager.a {

        private int remaining;

        @Override
        public Object a() {
            return HStaticAnimation.this;
        }

        @Override
        public boolean _mthif() {
            // True exactly when advance has used up the last pass; with -1 it always stays false.
            return 0 == (remaining = advance(remaining));
        }

        @Override
        public int _mthdo() {
            return getDelay();
        }

        @Override
        public boolean _mthfor() {
            return task == this;
        }

        private PlaybackTask() {
            remaining = repeatCount;
        }

    }

    /**
     * Create an HStaticAnimation object that has no content.
     * If the HStaticAnimation has no content it will not render itself.
     * The content must later be set using the setAnimateContent method.
     * The default values are:
     * <ul>
     * <li>delay to 1</li>
     * <li>repeatCount to -1 (infinite)</li>
     * <li>play mode to forwards (1)</li>
     * </ul>
     *
     * @see org.havi.ui.HVisible#setAnimateContent
     */
    public HStaticAnimation() {
        super(getDefaultLook());
        init(null, 1, 1, -1);
    }

    /**
     * Create an HStaticAnimation object with the specified bounds, content
     * and delay, repetition and play back mode settings.
     *
     * @param images the frames that form the animation
     * @param delay the delay to wait between each frame in the animation
     * @param animateMode 1 (forwards) or 2 (ping-pong)
     * @param repetitionCount the number of times to play the animation or -1 for infinite
     * @param x the x coordinate of the HStaticAnimation object
     * @param y the y coordinate of the HStaticAnimation object
     * @param width the width of the HStaticAnimation object
     * @param height the height of the HStaticAnimation object
     * @exception java.lang.IllegalArgumentException If the repetitionCount is out of range or the animateMode value is not one of the allowed
     * values
     * @see org.havi.ui.HVisible#setAnimateContent
     */
    public HStaticAnimation(Image[] images, int delay, int animateMode, int repetitionCount, int x, int y, int width, int height) {
        super(getDefaultLook(), x, y, width, height);
        init(images, delay, animateMode, repetitionCount);
    }

    /**
     * Create an HStaticAnimation object with the specified content
     * and delay, repetition and play back mode settings.
     *
     * @param images the frames that form the animation
     * @param delay the delay to wait between each frame in the animation
     * @param animateMode 1 (forwards) or 2 (ping-pong)
     * @param repetitionCount the number of times to play the animation or -1 for infinite
     * @exception java.lang.IllegalArgumentException If the repetitionCount is out of range or the animateMode value is not one of the allowed
     * values
     * @see org.havi.ui.HVisible#setAnimateContent
     */
    public HStaticAnimation(Image[] images, int delay, int animateMode, int repetitionCount) {
        // this() has already run init with the defaults. This second init applies the given
        // values; null images leave the content empty.
        this();
        init(images, delay, animateMode, repetitionCount);
    }

    private void init(Image[] images, int delay, int playMode, int repetitionCount) {
        // Must come before setRepeatCount below, which calls isAnimated and stop on the manager.
        animationManager = HaviToolkit.getToolkit().getAnimationManager();

        if (images != null) {
            // Content is stored for state 128 only; the other states reach it through
            // getFrameImages.
            setAnimateContent(images, NORMAL_STATE);
        }

        setDelay(delay);
        setPlayMode(playMode);
        setRepeatCount(repetitionCount);
    }

    /**
     * Sets the Look which will be used to render this HStaticAnimation object. The Look must be an HAnimateLook or subclass.
     *
     * @param l The Look to use to render this HVisible
     * @exception org.havi.ui.HInvalidLookException Thrown when the Look is not an HAnimateLook
     * @see org.havi.ui.HAnimateLook
     */
    public void setLook(HLook l) throws HInvalidLookException {
        if (l != null && !(l instanceof HAnimateLook)) {
            throw new HInvalidLookException();
        }

        super.setLook(l);
    }

    /**
     * Sets the default Look for all HStaticAnimation objects to use.
     * This is the Look that will be used by newly constructed HStaticAnimation objects.
     * Existing HStaticAnimation objects will be unaffected.
     *
     * @param l The Look to set as the default.
     * @see org.havi.ui.HAnimateLook
     */
    public static void setDefaultLook(HAnimateLook l) {
        defaultLook = l;
    }

    /**
     * Retrieves the current default Look for an HStaticAnimation object.
     * This is the Look that will be used by default for all newly
     * constructed HStaticAnimation objects.
     * The default look may be set in a number of ways:
     * <ul>
     * <li> by calling {@link #setDefaultLook}
     * <li> by setting the toolkit property org.havi.ui.HStaticAnimation.defaultLook to the classname of the default Look
     * </ul>
     *
     * @return The default Look for HStaticAnimation objects.
     * @see org.havi.ui.HAnimateLook
     */
    public static HAnimateLook getDefaultLook() {
        return defaultLook;
    }

    /**
     * Starts the animation through the AnimationManager.
     * @see #setPlayMode
     * @see #getPlayMode
      */
    public void start() {
        // Replacing the task restarts the count from repeatCount. Frame positions and the
        // ping-pong direction carry over from before.
        animationManager.start(task = new HStaticAnimation.PlaybackTask());
    }

    /**
     * Stops to AnimationManager to process the animation for this HAnimateEffect
     */
    public void stop() {
        animationManager.stop(task);
    }

    /**
     * Return whether the HStaticAnimation is running.
     * @return true if the HStaticAnimation is running, otherwise false
     */
    public boolean isAnimated() {
        return animationManager.isAnimated(task);
    }

    /**
     * Sets the position to display.
     * For each interaction state this sets the position in the static animation,
     * clamped to the number of frames available for that state.
     * @param position the position to display, a value of 0 means the first image.
     */
    public void setPosition(int position) {
        if (position < 0) {
            position = 0;
        }

        for (int i = 0; i < FRAME_SLOTS; i++) {
            // Each state is clamped to its own frame count after fallback. With 5 frames, position
            // 9 becomes 4; with no frames, the slot becomes 0.
            int interactionState = i | FIRST_STATE;
            int numFrames = frameCount(interactionState);

            if (numFrames == 0) {
                positions[i] = 0;
            } else if (position > numFrames - 1) {
                positions[i] = numFrames - 1;
            } else {
                positions[i] = position;
            }
        }

        a(new HChangeData(19, new Integer(19)));
    }

    /**
     * Gets the current position.
     * Gets the position of the animation for the current interaction state.
     * @return the position of the animation for the current interaction state.
     */
    public int getPosition() {
        return frameOf(getInteractionState());
    }

    private int frameOf(int interactionState) {
        return positions[interactionState & ~FIRST_STATE];
    }

    /**
     * Sets the repetition count. If -1 is set the animation will play indefinitely.
     * @param repetitionCount The repetition count
     * a value must be -1, or greater then 0
     * @exception java.lang.IllegalArgumentException Thrown when the repetition count is not -1, or less 1
     * @see #setPlayMode
     * @see #getPlayMode
     */
    public void setRepeatCount(int repetitionCount) {
        if (repetitionCount <= 0 && repetitionCount != -1) {
            throw new IllegalArgumentException("Invalid repeat count of " + repetitionCount); //$NON-NLS-1$
        }
        // The running task copied the old count when it was created. A playing animation is
        // therefore restarted to pick up the new one, and the restart begins a fresh count.
        boolean playing = isAnimated();
        stop();
        repeatCount = repetitionCount;

        if (playing) {
            start();
        }
    }

    /**
     * Returns the repetition count.
     * @return repetition count.
     * @see #setPlayMode
     * @see #getPlayMode
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Sets the delay between frames. Values less than 1 are set to 1.
     * @param delay the delay
     * @see #getDelay
     */
    public void setDelay(int delay) {
        if (delay < 1) {
            delay = 1;
        }
        this.delay = delay;
    }

    /**
     * Returns the delay between frames.
     * @return The delay
     * @see #setDelay
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Sets the playback mode.
     * @param animateMode
     * Prameter animateMode could be only one of the following:
     *  1 (forwards): the animation will start from the initial frame to the last and then it will repeat the playback
     *  as specified in setRepeatCount
     *  2 (ping-pong): the animation will move from the initial frame to the last and then from the last to the first. This
     * cycle will be repeated for the number specified times from setRepeatCount.
     * @exception java.lang.IllegalArgumentException Thrown when the animateMode value is not one of the allowed values
     * @see #start
     * @see #getPlayMode
     */
    public void setPlayMode(int animateMode) {
        // No restart is needed, because advance reads playMode on every step. The ping-pong
        // direction is not reset.
        switch (animateMode) {
            case 1:
            case 2:
                playMode = animateMode;
                return;
            default:
                throw new IllegalArgumentException("See API documentation"); //$NON-NLS-1$
        }
    }

    /**
     * Returns the animation play back mode: 1 (forwards) or 2 (ping-pong).
     * @return The play back mode.
     * @see #setPlayMode
     * @see #start
     * @see #getRepeatCount
     * @see #setRepeatCount
     */
    public int getPlayMode() {
        return playMode;
    }

    private int frameCount(int ics) {
        Image[] frames = getFrameImages(ics);
        return frames == null ? 0 : frames.length;
    }

    // Falls back to the content of a related state when a state has no frames of its own
    private Image[] getFrameImages(int ics) {
        Image[] frames = getAnimateContent(ics);

        // Every fallback chain ends at 128; for example, 134 goes to 130, then 129, then 128.
        // State 128 without content, or any state not listed, yields null.
        if (frames == null) {
            switch (ics) {
                case FOCUSED_STATE:
                case DISABLED_STATE:
                    return getFrameImages(NORMAL_STATE);

                case ACTIONED_STATE:
                case ACTIONED_FOCUSED_STATE:
                    return getFrameImages(FOCUSED_STATE);

                case DISABLED_FOCUSED_STATE:
                case DISABLED_ACTIONED_FOCUSED_STATE:
                    return getFrameImages(DISABLED_STATE);

                case DISABLED_ACTIONED_STATE:
                    return getFrameImages(ACTIONED_STATE);
            }

        }

        return frames;
    }

    private int advance(int remaining) {
        int state = getInteractionState();
        int next = frameOf(state);
        int limit = frameCount(state);

        // With no frames, a counted run ends at once by returning 0. An unlimited run keeps its
        // -1, and the position is left unchanged.
        if (limit == 0) {
            return remaining != -1 ? 0 : remaining;
        }

        if (playMode == 1) {
            next++;

            if (next == limit) {
                next = 0;
            }

            // A pass is counted on landing on the last frame. With 4 frames, starting at frame 0
            // with a count of 2: 1, 2, 3 (count 1), 0, 1, 2, 3 (count 0). A single frame is the
            // last one, after the wrap.
            if (remaining != -1 && next == limit - 1) {
                --remaining;
            }
        } else { // ping-pong play mode
            next += direction;

            if (next == limit || next == -1) {
                // Stepping past an end flips the direction and moves two back: one step to undo
                // the overshoot and one to continue. With 4 frames, 4 becomes 2 and -1 becomes 1.
                // The assignment is evaluated first, so both terms use the flipped direction.
                next += (direction = -direction) + direction;
            }

            // Each arrival at either end counts a pass, also one made by the flip. With 4 frames,
            // starting at 0 with a count of 2: 1, 2, 3 (count 1), 2, 1, 0 (count 0). With 2
            // frames, every step lands on an end.
            if (remaining != -1 && (next >= limit - 1 || next <= 0)) {
                --remaining;
            }
        }

        // Writes the new index into every slot, clamped per state, so all states advance together.
        setPosition(next);
        return remaining;
    }
}
