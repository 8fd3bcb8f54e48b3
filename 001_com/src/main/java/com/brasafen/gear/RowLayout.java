package com.brasafen.gear;

import com.brasafen.gear.util.SizingStrategy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out a Container's components in a single row.
 * 
 * This layout lays out components in a row, from left to right,
 * each at its preferredSize. 
 * 
 * This is useful when you want a fixed 
 * height, and always want the components to be in the middle,
 * above or below the desired center. Similarly, you can move the
 * whole row of components to the left or right end of the
 * container.
 * 
 * You can also specify a gap between components, using a constructor
 * or a set method.
 * 
 * The default layout is:
 * RowLayout.CENTER, RowLayout.CENTER, DEFAULT_GAP
 * 
 * Instances are volatile... preferredSize is computed solely based
 * on the preferred size of the components, so changing any of them
 * may change this layout's preferred size.
 */
public class RowLayout implements LayoutManager{
 
  // constants
  public static final int CENTER = 0;
  public static final int TOP = 1;
  public static final int LEFT = 2;
  public static final int RIGHT = 3;
  public static final int BOTTOM = 4;

  /**
   * NORTH and SOUTH pass setVerticalOrientation only. EAST and WEST pass setHorizontalOrientation
   * only. Passing one to the other axis throws.
   */
  public static final int NORTH = 1;   // same as TOP
  public static final int SOUTH = 4;   // same as BOTTOM
  public static final int EAST = RIGHT;
  public static final int WEST = LEFT;
  
  
  // how much padding between components?
  private static final int DEFAULT_GAP = 5; 
  
  private int gap;
  private int verticalOrientation; 
  private int horizontalOrientation;
  
  public RowLayout(){
    this(CENTER, CENTER, DEFAULT_GAP);
  }//default orientation
  
  public RowLayout(int gap){
    this(CENTER, CENTER, gap);
  }//default orientation with gap
    
  public RowLayout(int horizontal, int vertical){
    this(horizontal, vertical, DEFAULT_GAP);
  }//orientation with default gap
    
  /**
   * Note the argument order, horizontal before vertical. An invalid orientation throws
   * IllegalArgumentException from its setter.
   */
  public RowLayout(int horizontal, int vertical, int gap)
  throws IllegalArgumentException{
    setGap(gap);
    setVerticalOrientation(vertical);
    setHorizontalOrientation(horizontal);    
  }
    
  /** return the horizontal separation between components */
  public int getGap(){
    return gap;
  }
    
  /** set the horizontal separation between components */
  public void setGap(int g){
    // There is no range check. A negative gap makes consecutive components overlap by that many
    // pixels.
    gap = g;
  }
  
  /** return the orientation of components above/below center */
  public int getVerticalOrientation(){
    return verticalOrientation;  
  }
  
  /** 
   * Set the leading or trailing orientation. This determines how the
   * components contract along the vertical axis of this layout.
   * 
   * @param o TOP, CENTER or BOTTOM
   */
  public void setVerticalOrientation(int o) throws IllegalArgumentException{
    if((o==TOP) || (o==CENTER) || (o==BOTTOM)){
      verticalOrientation = o;
    } else {
      throw new IllegalArgumentException("bad gap or orientation");
    }
  }
  
  /** return the orientation of components left/right of center */
  public int getHorizontalOrientation(){
    return horizontalOrientation;  
  }
  
  /**
   * Set the leading or trailing orientation. This determines how the 
   * components contract along the horizontal axis of this layout.
   * 
   * @param o LEFT, CENTER or RIGHT
   */
  public void setHorizontalOrientation(int o) 
    throws IllegalArgumentException{
    if((o==LEFT) || (o==CENTER) || (o==RIGHT)){
      horizontalOrientation = o;
    } else {
      throw new IllegalArgumentException("bad gap or orientation");
    }
  }
  
  public void addLayoutComponent(String s, Component r){}
  public void removeLayoutComponent(Component v){}
  
  public Dimension preferredLayoutSize(Container target){
    return computeSize(target, SizingStrategy.prefSize);
  }
  
  public Dimension minimumLayoutSize(Container target){
    return computeSize(target, SizingStrategy.minSize);
  }
  
  // compute the target container's minimum or preferred size.
  private Dimension computeSize(Container target, SizingStrategy cls){
    Insets insets = target.getInsets();
    
    // record values of this
    Component c;
    Dimension size;
    Dimension containerSize = new Dimension(0,0);
    int cc=target.getComponentCount();
    boolean first = true;
    
    // for each component, make the height as high as the tallest, and
    // the width is the sum of the widths of each component
    for(int i=0; i<cc; i++){
      c = target.getComponent(i);
      if(c.isVisible()){
        // cls selects minimum or preferred size, so this one loop serves both LayoutManager
        // queries.
        size = cls.getSize(c);        
        containerSize.width += size.width;
        containerSize.height = Math.max(size.height, containerSize.height);
        // add pad after first component
        if(!first){containerSize.width += gap;}
        first = false;
      }
    }
    
    // account for the insets and return something
    containerSize.width += insets.left + insets.right;
    containerSize.height += insets.top + insets.bottom;
    return containerSize;
  }
  
  /**
   * Each visible component gets its preferred size, even when that exceeds the room available.
   * Hidden components take no space and no gap.
   */
  public void layoutContainer(Container target){
    Insets insets = target.getInsets();
    int cc = target.getComponentCount();
    int x;
    int y=0;
    
    // get size
    Dimension prefSize = target.getPreferredSize();
    Dimension tgtSize = target.getSize();
    Component c;
    Dimension eSize;
    
    // horiz init offset
    if(horizontalOrientation == RowLayout.CENTER){
      // The preferred width already includes both insets. Example: left inset 10, width 300,
      // preferred width 100 gives x = 10 + 150 - 50 = 110. In a narrower container x can fall left
      // of the inset.
      x = insets.left + tgtSize.width/2 - prefSize.width / 2; 
    } else if(horizontalOrientation == RowLayout.RIGHT) {
      // RIGHT ends the row's preferred width at the right inset.
      x = tgtSize.width - prefSize.width - insets.right;
    } else {
      // LEFT starts the row at the left inset.
      x=insets.left;
    }
  
    // for each component, set the position
    for(int i=0; i<cc; i++){
      c = target.getComponent(i);      
      if(c.isVisible()){
        eSize = c.getPreferredSize();
        // vert init offset
        if(verticalOrientation == RowLayout.CENTER){    
          // CENTER centres each component on its own height across the full container height.
          // Example: height 60 and component height 20 give y = 20.
          y = tgtSize.height/2 - eSize.height/2;
        } else if(verticalOrientation == RowLayout.TOP) {
          y = insets.top;
        } else if(verticalOrientation == RowLayout.BOTTOM) {
          // BOTTOM puts each component's bottom edge at the bottom inset.
          y = tgtSize.height - eSize.height - insets.bottom;
        }
        
        // set bounds, and adjust for next set
        c.setBounds(x, y, eSize.width, eSize.height);
        // The gap follows every placed component, but only the gaps between components affect
        // positions.
        x += (eSize.width + gap);
      }
    }
  }
  
}
