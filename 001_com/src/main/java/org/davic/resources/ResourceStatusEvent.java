package org.davic.resources;

/**
This class represents an event which indicates 
that status of a ResourceManager has been changed. It contains a reference 
to the ResourceManager for which the event is fired.
*/

public class ResourceStatusEvent
{
  
  /**
   * The source is stored as given, so it can be null. This class does not extend EventObject,
   * which would reject null.
   */
  private Object source;
  
  /**
   * Constructor.
   * @param source the ResourceManager for which the event is fired
   */  
  public ResourceStatusEvent(Object source)
  {
    this.source = source;
  }
  
  /**
   * Gets the source of the event.
   * @return the ResourceManager for which the event is fired
   */  
  public Object getSource()
  {
    return this.source;
  }
}
