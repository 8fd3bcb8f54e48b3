/*
 * Holds a fixed URL, given directly or parsed from a string.
 */
package com.brasafen.gear.data;

import java.net.MalformedURLException;
import java.net.URL;

public class URLLocator implements Locator {

  private URL location;
  
  public URLLocator(URL _location) {
    location = _location;
  }
  
  public URLLocator(String _location) {
    try {
      location = new URL(_location);
    } catch (MalformedURLException e) {
      // A malformed string prints a stack trace and leaves the location null.
      e.printStackTrace();
    }
  }
  
  public URL getLocation() {
    return location;
  }

}
