package org.davic.resources;

/**
 * Hands out a resource and reports changes of its status to listeners.
 */
public interface ResourceServer {

  /**
   * Registers a listener for status changes of the resource.
   */
  public void addResourceStatusEventListener(ResourceStatusListener listener);

  /**
   * Removes a listener registered with addResourceStatusEventListener.
   */
  public void removeResourceStatusEventListener(ResourceStatusListener listener);
}
