/*
 * Stand-in for javax.tv.service.selection.ServiceContextDestroyedEvent of the Java TV
 * API, which a TV receiver provides.
 */
package javax.tv.service.selection;

/**
 * Sent when a service context is destroyed and can no longer be used.
 */
public class ServiceContextDestroyedEvent extends ServiceContextEvent {

  public ServiceContextDestroyedEvent(ServiceContext source) {
    super(source);
  }
}
