package com.brasafen.gear.data;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Image data container for multiple frames of animation.
 * 
 * AnimationData implementation whose frames are Images.
 */
public class ImageAnimation implements AnimationData{
  private Image[] images;   
  /**
   * The size is cached by computeSize, and only the two setImage methods clear it.
   */
  private Dimension size; 
  
  /** null ctor */
  public ImageAnimation(){}
  
  /** array ctor. */
  public ImageAnimation(Image i[]){setImage(i);}
  
  /** draw one frame of this animation. */
  public void draw(
    int frame, 
    Graphics g, 
    int x, 
    int y, 
    ImageObserver o){
    // A frame outside the array throws ArrayIndexOutOfBoundsException, and a null frame draws
    // nothing.
    final Image i = images[frame];
    if (i != null){
      g.drawImage(i, x, y, o);
    }
  }
  
  /** draw one frame of this animation, scaled. */
  public void draw(
    int frame, 
    Graphics g, 
    int x, 
    int y, 
    int w, 
    int h, 
    ImageObserver o){
    final Image i = images[frame];
    if (i != null){
      g.drawImage(i, x, y, w, h, o);
    }
  }
  
  /**
  * Returns the size of this object: the largest known
  * width and height among the frames.
  */
  public Dimension getSize(){
    // This returns a copy, so callers cannot alter the cached size.
    return new Dimension(computeSize());
  }
  
  // get the size, computing it if necessary (lazy style)
  private Dimension computeSize(){     
    if (size == null){      
      Image i;    // reuse this for each examined image  
      int w=0;    // build this up before returning  
      int h=0;    // same goes for height of the frame  
      if(images != null){
        for(int f = 0; f < images.length; f++){
          i = images[f];
          int ni, hi;        
          // Image.getWidth(null) returns -1 while the size is unknown, so frames still loading are
          // skipped. Because the result is cached, they are not counted later unless setImage
          // clears the cache. Example: one loaded 32x16 frame and one unknown frame give 32x16.
          if ((i != null) && ((ni = i.getWidth(null)) > 0) 
            && ((hi = i.getHeight(null)) > 0)){
            w = java.lang.Math.max(w, ni);
            h = java.lang.Math.max(h, hi);
          }      
        }
      }
      size = new Dimension(w,h);  
    }    
    return size;
  }
  
  /**
   * Return the width of the widest frame whose size is known, or 0.
   */
  public int getWidth(){
    return computeSize().width;
  }
  
  /**
   * Return the height of the tallest frame whose size is known, or 0.
   */
  public int getHeight(){      
    return computeSize().height;
  }
  
  public int getLength(){    
    return (images!=null)? images.length : 0;
  }
  
  public Image[] getImage(){
    // return a shallow copy of the array
    Image[] clone = null;
    final Image[] orig = images;
    if(orig != null){
      final int nn = orig.length;
      clone = new Image[nn];
      java.lang.System.arraycopy(orig, 0, clone, 0, nn);
    }    
    return clone;
  }
  
  /** 
  * Set all Images. The array is kept as given, not copied.
  */
  public void setImage(Image[] i){
    size = null;   
    images = i;
  }
  
  /** 
  * Return the image of a single frame.
  */
  public Image getImage(int index){
    return images[index];
  }
  
  /** 
  * Set the image of a single frame.
  */
  public void setImage(int index, Image image){	
    // This clears the cached size, and throws NullPointerException if no array is set.
    size = null;   
    images[index] = image;
  }
  
  /** standard toString */
  public String toString(){
    String body;
    
    if ((images == null) || (images.length == 0)){
      body = "<empty>";
    } else {
      StringBuffer v = new StringBuffer();
      String sep = "";
      for (int i = 0; i < images.length; i++){
        v.append(sep).append(images[i]);
        sep = ",";
      }
      body = v.toString();
    }
    
    return super.toString()+" ["+body+"]";    
  }  
}
