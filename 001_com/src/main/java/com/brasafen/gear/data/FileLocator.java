package com.brasafen.gear.data;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Locates a file by its path, as a file: URL.
 */
public class FileLocator implements Locator{
  private String path;
  private URL location;
  
  public FileLocator(String name){
    path = name;
    try{
      // The name is appended to file: unchanged, so a relative path stays relative. If the URL
      // cannot be built, location stays null.
      location = new URL("file:"+name);
    } catch (MalformedURLException e){
      e.printStackTrace();
    } 
  }
  
  /** return a URL referring to this resource */
  public URL getLocation(){
    return location;
  }
    
  /** return the path to this resource */
  public String getPath(){
    return path;
  }
  
  
}
