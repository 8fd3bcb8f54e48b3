/*
 * Resolves a resource path to a URL once, when constructed, and keeps both.
 */
package com.brasafen.gear.data;

import java.net.URL;

public class ResourceLocator implements Locator {

  private String path;
  private URL location;
  
  public ResourceLocator(Class clazz, String path) {
    this.path = path;
    // Relative paths resolve against the class's package; the URL is null when the resource is not
    // found.
    location = clazz.getResource(path);
  }
  
  public ResourceLocator(ClassLoader loader, String path) {
    this.path = path;
    location = loader.getResource(path);
  }
  
  public URL getLocation() {
    return location;
  }

  public String getPath() {
    return path;
  }

}
