package com.brasafen.havi.ui;

/**
 * Interface of a class that provides high-level service for animations.
 */
public abstract class AnimationManager {
    
    /** Used to temporarily stop all animation */
    private boolean m_paused = false;

    /**
     * Constructor
     */
    protected AnimationManager() {
    }

    /**
     * Start an animation
     */
    public abstract void start(Animation action);

    /**
     * Stop an animation
     */
    public abstract void stop(Animation action);

    /** 
     * Is this action is current animated?  
     */
    public abstract boolean isAnimated(Animation action);

    /**
     * Shutdown this animation manager
     */ 
    public abstract void shutdown();

    /**
     * Sets whether or not all animations are
     * temporarily paused.
     */
    public void setPaused(boolean status) {
        // Only the flag is stored here. A subclass whose thread waits on this state has to wake
        // that thread itself.
        m_paused = status;
    }

    /**
     * Returns whether or not all animations are
     * temporarily paused.
     */
    public boolean isPaused() {
        // This class reads the flag without synchronization.
        return m_paused;
    } 

    /**
     * An animation whose steps are given under short names: a() is its
     * key, _mthdo() the number of updates between two steps, _mthfor()
     * tells whether it is still wanted (it is dropped once this is false),
     * and _mthif() makes one step and tells whether the animation is done.
     */
    public static abstract class a extends Animation {

        public abstract Object a();

        public abstract boolean _mthif();

        public abstract int _mthdo();

        public abstract boolean _mthfor();

        public Object key() {
            return a();
        }

        public int getInterval() {
            return _mthdo();
        }

        public boolean isActive() {
            return _mthfor();
        }

        public boolean isDone() {
            return _mthif();
        }
    }

}
