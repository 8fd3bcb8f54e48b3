/*
 * Stand-in for the service context factory of a TV receiver (Java TV API,
 * javax.tv.service.selection): it serves a single LocalServiceContext.
 */
package javax.tv.service.selection;

/**
 * The factory of a desktop: it has exactly one service context.
 */
class LocalServiceContextFactory extends ServiceContextFactory {

  private final ServiceContext[] contexts = { new LocalServiceContext() };

  public ServiceContext[] getServiceContexts() {
    // a copy, so callers cannot replace the context
    return contexts.clone();
  }
}
