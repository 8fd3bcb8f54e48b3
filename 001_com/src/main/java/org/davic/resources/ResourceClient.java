package org.davic.resources;

/**
 * Implemented by whoever holds a scarce resource, such as a reserved screen
 * device. The server asks the holder before handing the resource to
 * someone else, then tells it to release the resource and that it has lost
 * it.
 */
public interface ResourceClient {

  /**
   * Asks the holder whether it gives up the resource.
   *
   * @param proxy the resource asked for
   * @param requestData the party that asks for it
   * @return true if the holder agrees to release the resource
   */
  public boolean requestRelease(ResourceProxy proxy, Object requestData);

  /**
   * Tells the holder to release the resource; it must stop using it.
   *
   * @param proxy the resource to release
   */
  public void release(ResourceProxy proxy);

  /**
   * Tells the holder that the resource is no longer its own.
   *
   * @param proxy the resource that was taken
   */
  public void notifyRelease(ResourceProxy proxy);
}
