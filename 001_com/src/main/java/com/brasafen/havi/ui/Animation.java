package com.brasafen.havi.ui;

/**
 * Interface of an <b>Animation</b>.
 */
public abstract class Animation {

    
    /** The counter used to turn the animation */ 
    public int counter = 0;

    /**
     * Constructor
     */
    public Animation() {
    }

    /**
     * Returns the key used to associate an animation to the animation manager
     */
    public abstract Object key();

    /**
     * Returns the interval between every successive invocation.
     * Return the interval in updates (i.e., screen redraws)
     */
    public abstract int getInterval();

    /**
     * Returns true if the attribute associated to the animation
     * is active (i.e., if it has a value to animate).
     */
    public abstract boolean isActive();

    /**
     * Returns true iff this animation is done.
     */
    public abstract boolean isDone();
}
