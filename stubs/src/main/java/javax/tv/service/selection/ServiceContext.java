/*
 * Stand-in for javax.tv.service.selection.ServiceContext of the Java TV API, which a
 * TV receiver provides: only the members that the project calls are declared.
 */
package javax.tv.service.selection;

/**
 * An environment in which a service is presented.
 */
public interface ServiceContext {

  /**
   * Registers a listener for the events of this context. A listener that is
   * already registered is not added again.
   */
  public void addListener(ServiceContextListener listener);

  /**
   * Removes a listener registered with addListener.
   */
  public void removeListener(ServiceContextListener listener);

  /**
   * Returns the handlers presenting the current service, such as its video
   * player; an empty array when nothing is presented.
   */
  public ServiceContentHandler[] getServiceContentHandlers();
}
