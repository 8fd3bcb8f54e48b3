package com.brasafen.gear;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;

/**
 * Wrapper for a previously existing layout instance.
 * 
 * This class is wrapper for any subclass of LayoutManager.
 * It is useful to wrap a Layout so that it can be hidden from
 * object(s) which may use it. For example, you may establish
 * a java.awt.GridBagLayout instance for a particular container,
 * then wrap it in a WrapperLayout which you set as the container
 * layout.
 *  
 */
public class WrapperLayout implements LayoutManager2{
  /**
   * layout may be null, and every method then returns a fixed fallback. layout2 refers to the same
   * object when it is a LayoutManager2.
   */
  protected LayoutManager layout = null;
  protected LayoutManager2 layout2 = null;
  
  public WrapperLayout(LayoutManager layout){
    super();
    setLayout(layout);    
  }
  
  public void addLayoutComponent(String s, Component r){
    if (layout != null){
      layout.addLayoutComponent(s, r);
    }
  }
  
  public void removeLayoutComponent(Component v){
    if (layout != null){
      layout.removeLayoutComponent(v); 
    }
  }
  
  public Dimension preferredLayoutSize(Container t){
    if(layout != null){
      return layout.preferredLayoutSize(t);
    } else {
      // With nothing wrapped, the preferred size is the container's current size.
      return t.getSize();
    }
  }
  
  public Dimension minimumLayoutSize(Container t){
    if(layout != null){
      return layout.minimumLayoutSize(t);
    } else {
      return new Dimension(0,0);
    }
  }
  
  public void layoutContainer(Container t){
    if(layout != null){
      layout.layoutContainer(t);
    }
  }
  
  /**
   * Constraints reach only a LayoutManager2. With a plain LayoutManager this call does not
   * register the component with it.
   */
  public void addLayoutComponent(Component comp, Object constraints){
    if(layout2 != null){
      layout2.addLayoutComponent(comp, constraints);
    }
  }
  
  public Dimension maximumLayoutSize(Container target){
    if(layout2 != null){
      return layout2.maximumLayoutSize(target);
    } else {
      // These are an unbounded maximum and centred alignment, used when the wrapped layout is not
      // a LayoutManager2.
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
  }
  
  public float getLayoutAlignmentX(Container t){
    if(layout2 != null){
      return layout2.getLayoutAlignmentX(t);}
    else {
      return 0.5f;
    }
  }
      
  public float getLayoutAlignmentY(Container t){
    if(layout2 != null){
      return layout2.getLayoutAlignmentY(t);
    } else {
      return 0.5f;
    }
  }
  
  public void invalidateLayout(Container t){
    if(layout2 != null){
      layout2.invalidateLayout(t);
    }
  }
  
  /** return the wrapped layout manager */
  public LayoutManager getLayout(){return layout;}  
  
  /** set value of embedded LayoutManager */
  protected void setLayout(LayoutManager l){
    layout = l;
    // layout2 holds l only when l is a LayoutManager2, and is null otherwise.
    if((l!= null) && (l instanceof LayoutManager2)){
      layout2 = (LayoutManager2) l;
    } else {
      layout2 = null;
    }
  }
}//end of WrapperLayout
