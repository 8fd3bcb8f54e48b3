package com.brasafen.gear.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One animator thread serves every task, so task timing resolves only to multiples of sleepMillis.
 */
public class ThreadedAnimationManager extends AnimationManager implements Runnable {
    /** Sleep interval used by the animator thread. */
    private final int sleepMillis;   

    /** Table of associated tasks */
    private Hashtable tasks = new Hashtable();
    
    /** Internal flag indicating whether the animation manager has been shutdown. */
    private boolean stopped = false;
    
    /** Animator thread */
    private Thread thread;
    
    /** Priority step in relation to the default thread priority for this instance. */
    private static final int PRIORITY_STEP = 2;
    
    /** Initializes an animator with the default sleep interval of 100 msec. */
    public ThreadedAnimationManager() { this(100); }
    
    /** Initializes an animator with the specified sleep interval in msec. */
    public ThreadedAnimationManager(int sleepMillis) {
        this.sleepMillis = sleepMillis;

        thread = new Thread(this, toString());
        
        // Two steps above the inherited priority, capped at the maximum: for example, 5 becomes 7
        // and 9 becomes 10.
        int priority = thread.getPriority() + PRIORITY_STEP;
        thread.setPriority(priority > Thread.MAX_PRIORITY ? Thread.MAX_PRIORITY : priority);

        thread.start();
    }

    /** Implements inherited <code>start()</code>. @see AnimationManager.start(AnimationTask) */
    public synchronized void start(AnimationTask task) {
        if(task != null) {
            // Resetting here means restarting a task waits a full interval again.
            task.counter = task.getInterval();
            // A task with an equal key replaces the earlier one.
            tasks.put(task.key(), task);
            // Wakes the animator thread if it is blocked in waitForTasks.
            notifyAll();
        }
    }
    
    /** Implements inherited <code>stop()</code>. @see AnimationManager.stop(AnimationTask) */
    public synchronized void stop(AnimationTask task) {
        if(task != null) {
            Object key = task.key();
            // Removes only this exact instance. A different task under the same key stays.
            if(tasks.get(key) == task) {
                tasks.remove(key);
            }
        }
    }

    /** Implements inherited <code>isAnimated()</code>. @see AnimationManager.isAnimated(AnimationTask) */
    public synchronized boolean isAnimated(AnimationTask task) {
        if(task != null) {
            Object key = task.key();
            return tasks.get(key) == task;
        }
        return false;
    }
    
    /** Shuts down this animation manager. */
    public synchronized void shutdown() {
        stopped = true;
        thread.interrupt(); // So, don't wait for the thread to wakeup
    }

    public synchronized void setPaused(boolean paused) {
    	super.setPaused(paused);
    	// Resuming must wake waitForTasks, which otherwise keeps waiting.
    	notifyAll();
    }

    // Implements Runnable.run()
    public void run() {
        while(!stopped) {
            try {
                waitForTasks();
                Thread.sleep(sleepMillis);
                tickAll();
            } catch(InterruptedException e) {
                // The interrupt from shutdown lands here from wait or sleep. The loop then sees
                // stopped and exits.
                ; // Skip it
            }
        }
        clearTasks();
    }
    
    /** Blocks until at least one task is scheduled and the manager is not paused. */
    protected synchronized void waitForTasks() throws InterruptedException {
        while(tasks.size() == 0 || isPaused())
            wait();
    }

    /** Runs one animator tick for the associated tasks of this object. */
    protected synchronized void tickAll() {
        // State may change during the sleep, so it is checked again under the lock.
        if(tasks.size() == 0 || isPaused())
            return;

        Enumeration elements = tasks.elements();
        while(elements.hasMoreElements()) {
            AnimationTask task = (AnimationTask) elements.nextElement();
            tick(task);
        }
    }
    
    /** Executes one tick for the specified task. */
    protected void tick(AnimationTask task) {
        // If task is not valid any more, forget it right now.
        if(!task.isValid()) {
            // Runs with the lock already held by tickAll. Java monitors are reentrant.
            stop(task);
        } else if(--task.counter == 0) {
            // With interval 3 and a 100 ms sleep, this fires about every 300 ms.
            task.counter = task.getInterval();
            if(task.isFinished()) {
                stop(task);
            }
        }
    }

    protected void clearTasks() {
        tasks.clear();
    }    
}
