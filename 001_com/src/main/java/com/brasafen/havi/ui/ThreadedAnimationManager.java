package com.brasafen.havi.ui;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class animates all registered animations from a single
 * background thread.
 */
public class ThreadedAnimationManager extends AnimationManager implements Runnable {

    /** Delay between two animation updates, in milliseconds. */
    private static final int SLEEP_INTERVAL = 100;

    /** A table of animated elements. */
    private Hashtable animations = new Hashtable();
    
    /** Indicates whether the animation manager is running or stopped. */
    private boolean stopped = false;

    /** The thread used to animate all elements */
    private Thread thread;
    
    /** The default priority boost */
    private static final int PRIORITY_BOOST = 2;

    /**
     * Create a new instance of the animation manager.
     */
    public ThreadedAnimationManager() {
        // Create and start the thread associated to this animation manager
        thread = new Thread(this, toString());
        // The priority of this thread should be higher than the
        // one of the code that would trigger an animation.
        thread.setPriority(thread.getPriority() + PRIORITY_BOOST);
        // The thread runs as soon as it starts, before this constructor returns. It blocks in
        // awaitWork until an animation is registered.
        thread.start();
    }

    /**
     * Register a new animated action. If an animation already exist for this
     * action, it will be replaced by the new one.
     *
     * @param animation the object used to animate the element.
     */
    public synchronized void start(Animation animation) {
        // Null is ignored, and key() must not return null because Hashtable rejects null keys. The
        // counter starts at a full interval, so the first step fires after getInterval() updates.
        // An interval of 0 or less never brings the decremented counter to 0.
        if (animation == null) {
            return;
        }
        // Start the counter at a full interval
        animation.counter = animation.getInterval();
        // register the animation under its key
        animations.put(animation.key(), animation);
        // Notify that animations are pending
        notifyAll();
    }

    /**
     * Remove an action from the list of animated actions.
     *
     * @param animation the object that was used to animate the element.
     */
    public synchronized void stop(Animation animation) {
        if (animation == null) {
            return;
        }
        Object key = animation.key();
        // Only the instance still registered under the key is removed. An animation that has since
        // replaced it under the same key stays animated.
        if (animations.get(key) == animation) {
            animations.remove(key);
        }
    }

    /**
     * Is this element is animated?
     */
    public synchronized boolean isAnimated(Animation animation) {
        if (animation == null) {
            return false;
        }
        Object key = animation.key();
        return (animations.get(key) == animation);
    }


    /**
     * Shutdown the animation thread.
     */
    public synchronized void shutdown() {
        // The interrupt wakes the thread from wait or sleep, and run then rechecks stopped.
        stopped = true;
        // interrupt the animator thread
        thread.interrupt();
    }

    /**
     * Sets whether or not all animations are
     * temporarily paused.
     */
    public synchronized void setPaused(boolean status) {
        super.setPaused(status);
        // wake up the animation thread so it sees the new state
        notifyAll();
    } 
    
    
    // --------------------------------------------------------------------------
    // Runnable interface
    // --------------------------------------------------------------------------
    
    /**
     * Background thread in charge of turning animation around the wheel.
     */
    public void run() {
        while (!stopped) {
            try {
                // awaitWork holds the monitor only while waiting, and the sleep happens outside
                // it. start, stop and setPaused are therefore not blocked during the pause between
                // frames.
                awaitWork();
                // wait a bit between frames
                // so that we reduce the ui impact
                // of the animation
                Thread.sleep(SLEEP_INTERVAL);
                // The table or the pause state may have changed during the sleep, so updateAll
                // checks them again.
                updateAll();
            } catch (InterruptedException ie) {
                // Not interested in this exception
                // the animator thread will be interrupted
                // upon shutdown() call
            }
        }
        clearAll();
    }

    /**
     * Wait until there is some work to be done.
     */
    protected synchronized void awaitWork() throws InterruptedException {
        // if there are no anmations or
        // if all animations are paused
        // then wait under indefinite notice
        while (animations.size() == 0 || isPaused()) {
            // Waiting in a loop rechecks the condition after every wake-up. notifyAll also fires
            // for changes that leave the condition true.
            wait();
        }
    }

    /**
     * Update all animation in the system.
     */
    protected synchronized void updateAll() {
        // if there are no anmations or
        // if all animations are paused
        // do nothing
        if (animations.size() == 0 || isPaused()) {
            return;
        }

        // update all spinner currently animated
        Enumeration e = animations.elements();
        Animation animation;
        while (e.hasMoreElements()) {
            animation = (Animation)e.nextElement();
            update(animation);
        }

    }

    /**
     * Update a single specified animation. 
     * This method decreases the counter by 1 and check if and only if, it's 0 
     * if this animation is active (i.e. we have something to animate) then
     * if this animation has been completed (i.e. we have done the animation 
     * we wanted to) then stop the animation
     */
    protected void update(Animation a) {
        // If this animation is inactive then remove it from the
        // animation table
        if (!a.isActive()) {
            // An inactive animation is dropped without touching its counter.
            stop(a);
            return;
        }
        // Decrement the counter and check if we have
        // reached the update frequency
        if (--a.counter == 0) {
            // Reset the counter after each update
            a.counter = a.getInterval();
            // Check whether we have completed the animation
            if (a.isDone()) {
                // animation completed, remove it from the
                // animation table
                stop(a);
            }
        }
    }

    /**
     * Clear all animations: Remove all pending items from the
     * animations table.
     */
    protected void clearAll() {
        // This is reached once run has left its loop after shutdown.
        animations.clear();
    }
}
