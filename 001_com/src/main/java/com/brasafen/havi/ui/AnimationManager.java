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

}
