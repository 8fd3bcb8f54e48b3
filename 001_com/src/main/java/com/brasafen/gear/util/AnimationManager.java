package com.brasafen.gear.util;

/**
 * Base for task managers. Pause state lives here so a subclass can override setPaused to also wake
 * its worker.
 */
public abstract class AnimationManager {
	
	private boolean paused = false;

    private static final boolean ENABLED = false;
    
    /** Associate an animator task with the manager */
    public abstract void start(AnimationTask task);
    
    /** Disassociate an animator task from the manager **/
    public abstract void stop(AnimationTask task);
    
    /** Test specified animator task whether it is associated with the manager */
    public abstract boolean isAnimated(AnimationTask task);
    
    /** Shutdown the animation manager **/
    public abstract void shutdown();
    
    protected AnimationManager() {}
    
    /** Pauses or resumes the animation manager. */
    public void setPaused(boolean paused) { this.paused = paused; }
    public boolean isPaused() { return paused; }
}
