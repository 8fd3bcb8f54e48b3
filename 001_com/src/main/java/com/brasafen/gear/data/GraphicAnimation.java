package com.brasafen.gear.data;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

/**
 * AnimationData implementation whose frames are GraphicData items.
 * 
 * This is not immutable and has public accessors.
 */
public class GraphicAnimation implements AnimationData{
  private GraphicData[] graphicData;
  /**
   * The size is cached by computeSize and cleared by both setters. Editing the array through a
   * kept reference does not clear it.
   */
  private Dimension size;
    
  /** ctor */
  public GraphicAnimation(){}
  
  public GraphicAnimation(GraphicData[] g){
    setGraphicData(g);
  }
  
  public Dimension getSize(){
    // This returns a copy, so callers cannot alter the cached size.
    return new Dimension(computeSize());
  }
    
  /**
   * The result is the largest width and largest height, possibly from different frames. Example:
   * 32x16 and 24x40 give 32x40. Null frames are skipped, negative sizes lose to the start value 0,
   * and no frames give 0x0.
   */
  private Dimension computeSize(){        
    if(size == null){       
      
      // we'll build the return value here 
      int w=0;
      int h=0;  
      
      // we'll examine each frame individually
      GraphicData g = null;
  
      // do nothing if no frames
      if(graphicData != null){
        
        // cycle through graphicData, keep largest, non-
        // empty Graphic dimensions
        for(int i=0; i<graphicData.length; i++){
          g = graphicData[i];
          if(g != null){
            int nw = graphicData[i].getWidth();
            int nh = graphicData[i].getHeight();
            w=java.lang.Math.max(w, nw);
            h=java.lang.Math.max(h, nh);
          }
        }
      }      
      
      // now return size
      size = new Dimension(w,h);    
    }
    
    return size;
  }
    
  public int getWidth(){
    return computeSize().width;
  }
  
  public int getHeight(){
    return computeSize().height;
  }
    
  /** draw single sub-frame of this animation sequence */
  public void draw(int frame, Graphics g, int x, int y, ImageObserver o)
    throws IndexOutOfBoundsException{
      // A frame outside the array throws ArrayIndexOutOfBoundsException, and a null frame draws
      // nothing. With no array set this throws NullPointerException.
      if(graphicData[frame] != null){
        graphicData[frame].draw(g, x, y, o);
      }
  }
  
  public void draw(int frame, Graphics g, 
    int x, int y, int w, int h, ImageObserver o)
    throws IndexOutOfBoundsException{
      if(graphicData[frame] != null){
        graphicData[frame].draw(g, x, y, w, h, o);
      }
  }
  
  /** return length of this animation sequence */
  public int getLength(){
    return ((graphicData != null) ?
      graphicData.length : 0);
  }
    
  /** 
   * Set all GraphicData frames. The array is kept as given,
   * not copied.
   */
  public void setGraphicData(GraphicData[] g){
    // Clearing the cached size makes the next query measure the new frames.
    size = null;
    graphicData = g;
  }    
  
  /** 
   * Return a copy of the frame array, or null if there is none.
   */
  public GraphicData[] getGraphicData(){
    // return a shallow copy of the array
    GraphicData[] clone = null;
    final GraphicData[] orig = graphicData;
    if(orig != null){
      final int nn = orig.length;
      clone = new GraphicData[nn];
      java.lang.System.arraycopy(orig, 0, clone, 0, nn);
    }
    return clone;
  }
  
  /** set an individual GraphicData item */
  public void setGraphicData(int i, GraphicData g){
    size = null;
    graphicData[i] = g;
  }
  
  /** return an individual GraphicData item */
  public GraphicData getGraphicData(int i){ 
    return graphicData[i];
  }
  
  public String toString(){
    String body;
  
    if ((graphicData == null) || (graphicData.length == 0)){
      body = "<empty>";
    } else {
      StringBuffer v = new StringBuffer();
      String sep = "";
      for (int i = 0; i < graphicData.length; i++){
        // Null frames print as null.
        v.append(sep).append(graphicData[i]);
        sep = ",";
      }
      body = v.toString();
    }
    
    return super.toString()+" ["+body+"]";    
    
  }
  
}
