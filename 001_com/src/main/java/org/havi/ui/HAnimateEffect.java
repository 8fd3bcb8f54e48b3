package org.havi.ui;

/**
 * An object that steps through a sequence of frames. The play mode is 1 (forwards) or 2
 * (alternating); a repeat count of -1 repeats forever.
 */
public interface HAnimateEffect {

    /**
     * Starts the animation.
     */
    public void start();

    /**
     * Stops the animation.
     */
    public void stop();

    /**
     * Tells whether the animation is running.
     *
     * @return true while running.
     */
    public boolean isAnimated();

    /**
     * Sets the frame to show.
     *
     * @param position the frame index, 0 for the first.
     */
    public void setPosition(int position);

    /**
     * Returns the frame shown.
     *
     * @return the frame index.
     */
    public int getPosition();

    /**
     * Sets how many times the animation is played.
     *
     * @param count the count, or -1 for ever.
     */
    public void setRepeatCount(int count);

    /**
     * Returns how many times the animation is played.
     *
     * @return the count, or -1 for ever.
     */
    public int getRepeatCount();

    /**
     * Sets the delay between frames.
     *
     * @param count the delay.
     */
    public void setDelay(int count);

    /**
     * Returns the delay between frames.
     *
     * @return the delay.
     */
    public int getDelay();

    /**
     * Sets the play mode.
     *
     * @param mode 1 (forwards) or 2 (alternating).
     */
    public void setPlayMode(int mode);

    /**
     * Returns the play mode.
     *
     * @return 1 (forwards) or 2 (alternating).
     */
    public int getPlayMode();
}
