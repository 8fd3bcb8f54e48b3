package javax.tv.util;

import java.util.Vector;

/**
 * A <code>TVTimerSpec</code> describes the start time,
 * repeat mode, update criteria and delay 
 * time of a <code>TVTimer</code>
 * 
 * <p>
 * The <code>TVTimerSpec</code> is specified by an application to
 * describe how a TVTimer scheduled by that application is to 
 * operate.
 * 
 *
 */
public class TVTimerSpec {

  private boolean absolute;
  private boolean repeat;
  private boolean regular;
  private long time;
  private Vector listeners = new Vector();

  /**
   * This method sets the time (in milliseconds)
   * when the Timer scheduled with this instance of TimerSpec
   * should go off.
   */
  public void setAbsoluteTime(long time) {
    setAbsolute(true);
    setTime(time);
    setRepeat(false);
  }
  
  /**
   * This method sets the time (in milliseconds)
   * after which the Timer scheduled with this instance of TimerSpec
   * will go off.
   */
  public void setDelayTime(long time) {
    setAbsolute(false);
    setTime(time);
    setRepeat(false);
  }
  
  /**
   * Enables or disables repeat mode. If <code>
   * true</code> is passed in, <code>TVTimers</code> 
   * scheduled passing this <code>TVTimerSpec</code>
   * must be repeated about every <code>delay</code> milliseconds.
   * <p>
   * If repeat is disabled, a <code>TVTimer</code>
   * must only be triggered once.
   *
   * @param repeat - <code>true</code> to enable repetition
   * 
   * @see #isRepeat
   * @see TVTimer
   * 
   */
  public void setRepeat(boolean repeat) {
    this.repeat = repeat;
  }
  
  /**
   * Returns <code>true</code> if repeat is enabled on this 
   * timer spec
   *
   * @see #setRepeat
   * @see javax.tv.util.TVTimer
   */  
   public boolean isRepeat() {
     // When true, a timer fires again about every getTime() milliseconds. When false, it fires
     // once.
     return repeat;
   }
  
  /**
   * Enables or disables regular mode for TVTimers scheduled with
   * this timer spec.
   * <p>
   * To unset (or reset) this parameter, 
   * simply call this method again with <code>false</code>.
   *
   * @param regular - <code>true</code> to enable regular mode
   *
   * @see #setAbsoluteTime
   * @see #setDelayTime
   * @see #setRepeat
   * @see TVTimer
   */
   public void setRegular(boolean regular) {
     this.regular = regular;
   }
 
  /**
   * Returns <code>true</code> if regular is enabled on this
   * timer spec
   *
   * @see #setRegular
   */
  public boolean isRegular() {
    // Regular mode is independent of repeat and absolute. Passing false to setRegular is the only
    // way to clear it.
    return regular;
  }
   
  /**
   * Enables a one-off absolute timer that occurs at a specific
   * time of day.
   * <p>
   * To unset this parameter, call this method again
   * with <code>false</code>.
   *
   * @param absolute - <code>true</code> to enable a one-off
   *                   absolute timer.
   *
   * @see #setAbsoluteTime
   */
  public void setAbsolute(boolean absolute) {
    this.absolute = absolute;
  }
  
  /**
   * returns <code>true</code> if absolute flag has been set
   *
   * @see #setAbsolute
   */
  public boolean isAbsolute() {
    // Absolute timers fire once, at the time of day that getTime() then holds.
    return absolute;
  }
  
  /**
   * Sets the time (in milliseconds) used to control when the
   * timer goes off.
   *
   * @see #getTime
   */
  public void setTime(long time) {
    this.time = time;
  }
  
  /**
   * determines the delay time for which TVTimers 
   * scheduled using this TVTimerSpec will 
   * fire in milliseconds. In the case of absolute timers,
   * this value is the time of day (milliseconds since 1970) to fire at.
   * <p>
   * @return  the time (in milliseconds) used to control when
   * the first timer expiry will occur. For repeating timers, 
   * this is the delay between successive timer events. 
   *
   * @see #setDelayTime
   */
  public long getTime() {
    // The value is in milliseconds. For repeating timers it is both the first delay and the gap
    // between firings.
    return time;
  }
  
  /**
   * Adds the specified <code>TVTimerWentOffListener</code>
   * to be notified upon receipt of the specified timer 
   * expiry.
   *
   * @param listener - The listener to be added
   *
   */
  public void addTVTimerWentOffListener(TVTimerWentOffListener listener) {
    listeners.addElement(listener);
  }
  
  /**
   * Removes the specified TVTimerWentOffListener so
   * that it should no longer receive notification of
   * timer expiry.
   *
   * @param listener - The listener to be removed
   *  
   * @see #setRepeat 
   * 
   */
  public void removeTVTimerWentOffListener(TVTimerWentOffListener listener) {
    listeners.removeElement(listener);
  }
  
  /**
   * Notifies the registered listeners that the given timer went off.
   */
  public void notifyListeners( TVTimer timer ) {
    // A copy, so a listener may remove itself while being notified.
    TVTimerWentOffListener[] copy = new TVTimerWentOffListener[listeners.size()];
    listeners.copyInto(copy);
    TVTimerWentOffEvent event = new TVTimerWentOffEvent(timer, this);
    for (int i = 0; i < copy.length; i++) {
      copy[i].timerWentOff(event);
    }
  }
   
}
