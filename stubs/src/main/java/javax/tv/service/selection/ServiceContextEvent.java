/*
 * Stand-in for javax.tv.service.selection.ServiceContextEvent of the Java TV API,
 * which a TV receiver provides.
 */
package javax.tv.service.selection;

import java.util.EventObject;

/**
 * An event of a service context; the context is its source.
 */
public class ServiceContextEvent extends EventObject {

  public ServiceContextEvent(ServiceContext source) {
    super(source);
  }

  /**
   * Returns the service context the event comes from.
   */
  public ServiceContext getServiceContext() {
    return (ServiceContext) getSource();
  }
}
