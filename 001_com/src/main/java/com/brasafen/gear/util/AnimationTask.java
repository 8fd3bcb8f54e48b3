package com.brasafen.gear.util;

/**
 * The counter counts down from getInterval() in manager ticks. An interval below 1 never reaches
 * zero.
 */
public abstract class AnimationTask {
	/** Internal value used/managed by the animation manager. */
    public int counter = 0;

    /** Key value used to enforce uniqueness of associated animation tasks */
    public abstract Object key();
    
    /** Interval at which this task should be <code>tick()</code>-ed. */
    public abstract int getInterval();
    
    /** Tests if this task has finished animating and can be removed. */
    public abstract boolean isFinished();

    /** Tests if this task can still be <code>tick()</code>-ed by the animation manager. */
    public abstract boolean isValid();
}
