package com.brasafen.gear;

import com.brasafen.gear.util.SizingStrategy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out a Container's components in a single column.
 * 
 * This layout lays out components in a column. The width of the
 * Container's widest component is used to create a column of this
 * width, if the column is shorter than the Container's width, the
 * components are placed in the middle, left or right according to
 * the desired horizontal orientation of this layout.
 * 
 *  The default layout is ColumnLayout.CENTER,ColumnLayout.CENTER
 *  
 *  This layout is like RowLayout but for vertical arrangements.
 *  
 *  Instances are volatile... preferredSize is computed solely based
 *  on the preferred size of the components, so changing any of them
 *  may change this layout's preferred size.
 */
public class ColumnLayout implements LayoutManager{
  
  // this section defines constants
  public static final int CENTER = 0;
  /**
   * The alias constants below share these values, so NORTH equals TOP and EAST equals RIGHT. Each
   * setter accepts only the values for its own axis.
   */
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
  
  public ColumnLayout(){
    this(CENTER, CENTER, DEFAULT_GAP);
  }//default orientation
  
  public ColumnLayout(int gap){
    this(CENTER, CENTER, gap);
  }//default orientation with gap
    
  public ColumnLayout(int horizontal, int vertical){
    this(horizontal, vertical, DEFAULT_GAP);
  }//orientation with default gap
    
  /**
   * Note the argument order, horizontal before vertical. An invalid orientation throws
   * IllegalArgumentException from its setter.
   */
  public ColumnLayout(int horizontal, int vertical, int gap)
  throws IllegalArgumentException{
    setGap(gap);
    setVerticalOrientation(vertical);
    setHorizontalOrientation(horizontal);    
  }
    
  /** return the vertical separation between components */
  public int getGap(){
    return gap;
  }
    
  /** set the vertical separation between components */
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
  
  // methods from LayoutManager----------------------------------------
  public void addLayoutComponent(String s, Component r){}
  public void removeLayoutComponent(Component v){}
  
  public Dimension preferredLayoutSize(Container target){
    return computeSize(target, SizingStrategy.prefSize);
  }
  
  public Dimension minimumLayoutSize(Container target){
    return computeSize(target, SizingStrategy.minSize);
  }
  
  /**
   * Each visible component gets its preferred size, even when that exceeds the room available.
   * Hidden components take no space and no gap.
   */
  public void layoutContainer(Container target){
    Insets insets = target.getInsets();
    int cc = target.getComponentCount();
    int x;
    int y=insets.top;
    
    // get size
    Dimension prefSize = target.getPreferredSize();
    Dimension tgtSize = target.getSize();
    
    // vert adjust   
    if(verticalOrientation == ColumnLayout.CENTER){
      // The preferred height already includes both insets. Example: top inset 10, height 300,
      // preferred height 100 gives y = 10 + 150 - 50 = 110. When the container is shorter than
      // preferred, y can fall above the top inset.
      y += tgtSize.height/2 - prefSize.height / 2; 
    } else if(verticalOrientation == ColumnLayout.BOTTOM){
      // BOTTOM ends the column's preferred height at the bottom inset, replacing the top inset
      // start.
      y = tgtSize.height - prefSize.height - insets.bottom;
    }
    Component c;
    Dimension eSize;
    
    // for each component, set the position
    for(int i=0; i<cc; i++){
      c = target.getComponent(i);      
      if(c.isVisible()){
        eSize = c.getPreferredSize();        
        // horiz adjust
        if(horizontalOrientation == ColumnLayout.CENTER){
          // CENTER centres each component on its own width across the full container width.
          // Example: width 200 and component width 50 give x = 75.
          x = tgtSize.width/2 - eSize.width/2;
        } else if(horizontalOrientation == ColumnLayout.LEFT) {
          x = insets.left;
        } else if(horizontalOrientation == ColumnLayout.RIGHT){
          // RIGHT puts each component's right edge at the right inset.
          x = tgtSize.width - eSize.width - insets.right;
        } else {
          // This is not reached while the setters guard horizontalOrientation.
          x = 0;
        }
                        
        // set bounds, and adjust for next set
        c.setBounds(x, y, eSize.width, eSize.height);
        // The gap follows every placed component, but only the gaps between components affect
        // positions.
        y += (eSize.height + gap);
      }
    }
  }
  
  // compute the target container's minimum or preferred size.
  private Dimension computeSize(Container target, SizingStrategy cls){
    // The result is the widest component plus insets, by the summed heights plus gaps plus insets.
    // Example: heights 20, 30, 10, widths 40, 60, 50, gap 5 and insets 2 on each side give 64 by
    // 74. With no visible components only the insets remain.
    Insets insets = target.getInsets();
    
    // record values of this
    Component c;
    Dimension size;
    int w=0;
    int h=0;
    int cc=target.getComponentCount();
    boolean first=true;
    
    // for each component, make the width as wide as the widest, and
    // the height is the sum of the heights of each component
    for(int i=0; i<cc; i++){
      c = target.getComponent(i);
      if(c.isVisible()){
        // cls selects minimum or preferred size, so this one loop serves both LayoutManager
        // queries.
        size = cls.getSize(c);        
        h += size.height;
        w = Math.max(size.width, w);
        // add pad after first component
        if(!first){h += gap;}
        first = false;
      }
    }
    
    // return something
    return new Dimension(
      w+insets.left+insets.right,
      h+insets.top+insets.bottom
    );
  }
  
}
