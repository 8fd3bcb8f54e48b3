package javax.tv.util;

import java.util.EventListener;

/**
 * Receives the expiries of the <code>TVTimerSpec</code>s it is added to.
 *
 * @see TVTimerSpec#addTVTimerWentOffListener
 */
public interface TVTimerWentOffListener extends EventListener {

  /**
   * Called on the timer's thread each time a spec goes off.
   *
   * @param e the event naming the timer and the spec
   */
  public void timerWentOff(TVTimerWentOffEvent e);
}
