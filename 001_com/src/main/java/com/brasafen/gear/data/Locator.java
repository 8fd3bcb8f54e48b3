package com.brasafen.gear.data;

import java.net.URL;

/**
 * Interface for utilities that locate resources by URL.
 */
public interface Locator{
    
  /** return a URL referring to this resource */
  public URL getLocation();
  
}
