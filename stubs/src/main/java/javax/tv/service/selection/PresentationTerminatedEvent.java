/*
 * Stand-in for javax.tv.service.selection.PresentationTerminatedEvent of the Java TV
 * API, which a TV receiver provides.
 */
package javax.tv.service.selection;

/**
 * Sent when a service context stops presenting its service.
 */
public class PresentationTerminatedEvent extends ServiceContextEvent {

  public PresentationTerminatedEvent(ServiceContext source) {
    super(source);
  }
}
