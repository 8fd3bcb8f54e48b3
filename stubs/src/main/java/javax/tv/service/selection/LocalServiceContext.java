/*
 * Stand-in for a service context of a TV receiver (Java TV API,
 * javax.tv.service.selection.ServiceContext). A desktop has no tuner, so this
 * context presents no service: it has no content handlers (no video player), and it
 * keeps the listeners registered with it.
 */
package javax.tv.service.selection;

import java.util.Vector;

/**
 * The service context of a desktop, which presents nothing.
 */
class LocalServiceContext implements ServiceContext {

  private final Vector listeners = new Vector();

  public void addListener(ServiceContextListener listener) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  }

  public void removeListener(ServiceContextListener listener) {
    listeners.removeElement(listener);
  }

  public ServiceContentHandler[] getServiceContentHandlers() {
    // no service is being presented, so there is no handler
    return new ServiceContentHandler[0];
  }
}
