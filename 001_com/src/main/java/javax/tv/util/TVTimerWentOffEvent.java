package javax.tv.util;

import java.util.EventObject;

/**
 * Tells a <code>TVTimerWentOffListener</code> that a spec went off. The
 * source of the event is the timer that fired it.
 */
public class TVTimerWentOffEvent extends EventObject {

  private TVTimerSpec spec;

  /**
   * Creates an event for a spec that went off.
   *
   * @param source the timer that fired the spec
   * @param spec the spec that went off
   */
  public TVTimerWentOffEvent(TVTimer source, TVTimerSpec spec) {
    super(source);
    this.spec = spec;
  }

  /**
   * Returns the spec that went off.
   */
  public TVTimerSpec getTimerSpec() {
    return spec;
  }
}
