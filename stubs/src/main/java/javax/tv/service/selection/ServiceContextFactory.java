/*
 * Stand-in for javax.tv.service.selection.ServiceContextFactory of the Java TV API,
 * which a TV receiver provides. The factory handed out here serves the one service
 * context of a desktop that has no receiver (see LocalServiceContext).
 */
package javax.tv.service.selection;

/**
 * Hands out the service contexts of the platform.
 */
public abstract class ServiceContextFactory {

  private static ServiceContextFactory instance;

  protected ServiceContextFactory() {
  }

  /**
   * Returns the factory of this platform; every call returns the same one.
   */
  public static synchronized ServiceContextFactory getInstance() {
    if (instance == null) {
      instance = new LocalServiceContextFactory();
    }
    return instance;
  }

  /**
   * Returns the service contexts that the caller may use.
   */
  public abstract ServiceContext[] getServiceContexts();
}
