package javax.tv.util;

import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A <code>TVTimer</code> fires the <code>TVTimerSpec</code>s scheduled with
 * it: when a spec goes off, its listeners are notified through
 * {@link TVTimerSpec#notifyListeners(TVTimer)}.
 * <p>
 * An absolute spec goes off once, at the time of day given by
 * {@link TVTimerSpec#getTime()}. Any other spec goes off after
 * <code>getTime()</code> milliseconds and, if it repeats, again every
 * <code>getTime()</code> milliseconds: a regular spec keeps a fixed rate,
 * the others keep a fixed delay between one expiry and the next.
 */
public abstract class TVTimer {

  private static TVTimer timer;

  protected TVTimer() {
  }

  /**
   * Returns the timer of this platform. Every call returns the same timer.
   */
  public static synchronized TVTimer getTimer() {
    if (timer == null) {
      timer = new ThreadTimer();
    }
    return timer;
  }

  /**
   * Schedules a spec with this timer. A spec that is already scheduled is
   * descheduled first, so each spec is scheduled at most once.
   *
   * @param spec the spec to schedule
   * @return the spec that was scheduled
   */
  public abstract TVTimerSpec scheduleTimerSpec(TVTimerSpec spec);

  /**
   * Removes a spec from this timer, so it no longer goes off. A spec that is
   * not scheduled is ignored.
   *
   * @param spec the spec to deschedule
   */
  public abstract void deschedule(TVTimerSpec spec);

  /**
   * Runs all specs on one background thread. The thread is a daemon, so a
   * scheduled spec does not keep the virtual machine alive.
   */
  private static class ThreadTimer extends TVTimer {

    private final Timer thread = new Timer("TVTimer", true);

    /** The pending task of every scheduled spec. */
    private final Hashtable tasks = new Hashtable();

    public synchronized TVTimerSpec scheduleTimerSpec(final TVTimerSpec spec) {
      deschedule(spec);
      final boolean once = spec.isAbsolute() || !spec.isRepeat();
      TimerTask task = new TimerTask() {
        public void run() {
          if (once) {
            synchronized (ThreadTimer.this) {
              if (tasks.get(spec) == this) {
                tasks.remove(spec);
              }
            }
          }
          spec.notifyListeners(ThreadTimer.this);
        }
      };
      tasks.put(spec, task);
      long time = spec.getTime();
      if (spec.isAbsolute()) {
        thread.schedule(task, new Date(time));
      } else if (once) {
        thread.schedule(task, Math.max(0, time));
      } else if (spec.isRegular()) {
        // java.util.Timer rejects a period below one millisecond
        thread.scheduleAtFixedRate(task, Math.max(0, time), Math.max(1, time));
      } else {
        thread.schedule(task, Math.max(0, time), Math.max(1, time));
      }
      return spec;
    }

    public synchronized void deschedule(TVTimerSpec spec) {
      TimerTask task = (TimerTask) tasks.remove(spec);
      if (task != null) {
        task.cancel();
      }
    }
  }
}
