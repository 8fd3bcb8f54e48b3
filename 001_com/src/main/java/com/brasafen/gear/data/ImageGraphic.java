package com.brasafen.gear.data;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

/**
 * Image wrapper for a singleton image.
 * 
 * Setting an image waits until it is fully fetched and then
 * records its width and height; without an image both are -1.
 * 
 * You can set initialization strings for this type of
 * wrapper to enhance its toString value.
*/

public class ImageGraphic implements GraphicData{
  private Image image;
  
  // these represent known/unknown attributes of the image
  private int width = -1;
  /**
   * -1 means no image. After a load these hold the image's reported size, which is also -1 if it
   * stayed unknown.
   */
  private int height = -1;

  // describes where the image came from, for toString
  private String initString;
  
  /** ctor */
  public ImageGraphic(){}

  /** ctor, immediately loading the image */
  public ImageGraphic(Image i){
    setImage(i);
  }

  /** 
   * Ctor using URL.
   * Note that this waits for the image to be fully fetched.
   */
  public ImageGraphic(URL u){
    // The image is fully loaded inside this call, before the init string is set.
    this(u == null ? null : Toolkit.getDefaultToolkit().getImage(u));
    setInitString("url "+u);
  } 
  
  /** 
   * Ctor using filename.
   * Note that this waits for the image to be fully fetched.
   */
  public ImageGraphic(String n){
    this(Toolkit.getDefaultToolkit().getImage(n));
    setInitString("file "+n);
  }

  /**
   * Ctor using resource. 
   * This uses Class.getResource() to locate the resource.
   * Note that this waits for the image to be fully fetched.
   */
  public ImageGraphic(Class c, String s){
    // Class.getResource resolves s relative to the package of c unless s starts with a slash, and
    // returns null when nothing is found.
    this(c.getResource(s));
    setInitString("rez "+s);
  }
  
  /**
   * Ctor using Locator object. 
   * This uses the Locator's URL to load the image.
   * Note that this waits for the image to be fully fetched.
   */
  public ImageGraphic(Locator loc){
    this(loc.getLocation());
    // Only these three Locator types get an init string. Any other leaves it null, which toString
    // then shows.
    if (loc instanceof FileLocator){
      setInitString("file "+((FileLocator) loc).getPath());
    } else if (loc instanceof URLLocator){
      setInitString("url "+loc.getLocation());
    } else if (loc instanceof ResourceLocator){
      setInitString("rez "+((ResourceLocator) loc).getPath());
    }
  }

  public Dimension getSize(){
    return new Dimension(width, height);
  }
  
  /** 
  * Return the width of the image, known after waiting
  * for it to be fully fetched.
  */
  public int getWidth(){
    return width;
  }
  
  /** 
  * Return the height of the image, known after waiting
  * for it to be fully fetched.
  */
  public int getHeight(){      
    return height;
  }
  
  /** 
  * Draw the full image.
  * 
  * @param g the graphics context
  * @param x the x location
  * @param y the y location
  * @param o an ImageObserver
  */
  public void draw(
    Graphics g, 
    int x, 
    int y, 
    ImageObserver o){
    
    g.drawImage(image, x, y, o);
  }
  
  /**
   * Draw a scaled image.
   * 
   * @param g the graphics context
   * @param x the x location
   * @param y the y location
   * @param w the width
   * @param h the height
   * @param o an ImageObserver
   */
  public void draw(Graphics g, int x, int y, int w, int h, ImageObserver o){
    g.drawImage(image, x, y, w, h, o);
  }
     
  /**
    * Set the image, wait for it to load and record its size.
    */
  public void setImage(Image i){
    image = i;
    loadImage(i);
  }
  
  /** 
  * Return the wrapped image.
  */
  public Image getImage(){
    return image;
  }
  
  // wait for the image to load, then record its size;
  // synchronized on the media tracker shared by all instances
  private void loadImage(Image i){
      if (i == null){
        width = -1;
        height = -1;
      } else {
        // All instances share one tracker and ID 0. Without the lock, waitForID(0) and
        // isErrorID(0) would also cover another instance's image.
        synchronized(tracker) {
          tracker.addImage(i, 0);
          try{
            // An interrupt ends the wait early, and the size below is then read anyway and can be
            // -1.
            tracker.waitForID(0);
          } catch (InterruptedException e){
            e.printStackTrace();
          }
          // A load error is only logged, and the width and height read below can then be -1.
          if (tracker.isErrorID(0)){
            System.err.println("Error loading image");
          }
          // Removing the image lets ID 0 cover only the next image and keeps the shared tracker
          // from holding every image ever loaded.
          tracker.removeImage(i, 0);
        }
        // This is read after the wait so the size is normally known by then. No observer is
        // needed.
        width = i.getWidth(null);
        height = i.getHeight(null);
      }
  }
  
  /**
    * Set the string describing where the image data came from.
    * This enhances toString.
    */
  void setInitString(String s){
    initString = s;
  }
  
  /**
    * Return the string describing where the image data came from.
    * This enhances toString.
    */
  String getInitString(){
    return initString;
  }
  
  /** standard toString */
  public String toString(){
    // This shows null when no init string was set.
    return super.toString()+" ["+getInitString()+"]";    
  } 
  
  // one tracker shared by all instances; MediaTracker needs a Component,
  // so an empty anonymous one is used

  private static final MediaTracker tracker = new MediaTracker(
    new Component(){}
    );
}
