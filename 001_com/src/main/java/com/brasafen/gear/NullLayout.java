package com.brasafen.gear;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Use setter methods to arrange components in a Container.
 * 
 * This layout never moves or resizes components. Its preferred
 * and minimum size is the union of the bounds of the visible
 * components, extended by the container's right and bottom insets.
 * 
 * When the components change position or size, this layout's idea
 * of a preferred size changes with them, so the container has to
 * be laid out again to pick up the new size.
 */
public class NullLayout implements LayoutManager{
  public NullLayout(){}
  
  public void addLayoutComponent(String s, Component r){}
  public void removeLayoutComponent(Component v){}

  /**
   * The union starts at the origin, so the size is measured from (0,0), not from the top-left
   * component. Example: bounds (10,10,50,20) and (30,40,20,20) with right and bottom insets 5 give
   * 65 by 65.
   */
  public Dimension preferredLayoutSize(Container t){
    Component c[] = t.getComponents();
    Rectangle r = new Rectangle(0,0,0,0);
    for(int i=0; i<c.length; i++){
      if(c[i].isVisible()){
        r = r.union(c[i].getBounds());
      }
    }

    // compute preferred size of the container, return Dimension
    Insets in = t.getInsets();
    r.width += in.right;
    r.height += in.bottom;
    return r.getSize();
  }

  public Dimension minimumLayoutSize(Container t){
    return preferredLayoutSize(t);
  }

  /**
   * Components keep whatever bounds they were given.
   */
  public void layoutContainer(Container t){}
  
}//end of NullLayout
