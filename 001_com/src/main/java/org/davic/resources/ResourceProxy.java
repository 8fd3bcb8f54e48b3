package org.davic.resources;

/**
 * The object through which a client uses a resource.
 */
public interface ResourceProxy {

  /**
   * Returns the client that holds the resource, or null if it is free.
   */
  public ResourceClient getClient();
}
