/*
 * Stand-in for javax.tv.service.selection.ServiceContextListener of the Java TV API,
 * which a TV receiver provides.
 */
package javax.tv.service.selection;

import java.util.EventListener;

/**
 * Receives the events of a service context.
 */
public interface ServiceContextListener extends EventListener {

  public void receiveServiceContextEvent(ServiceContextEvent event);
}
