package org.davic.resources;

import java.util.EventListener;

/**
 * Receives the status changes of a resource, for example that it was
 * reserved or released.
 */
public interface ResourceStatusListener extends EventListener {

  /**
   * Called when the status of the resource changed.
   *
   * @param event the event naming the resource
   */
  public void statusChanged(ResourceStatusEvent event);
}
