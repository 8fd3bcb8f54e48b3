package com.brasafen.gear.havi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import org.havi.ui.HNavigable;

/**
 * The SnapLayout class sets up the focus traversals of the components in a container from where
 * they lie, after the container has placed them. For each visible HNavigable and each arrow key it
 * picks the component that "snaps" best in that direction: among the components whose centre lies
 * beyond in that direction, the one with the lowest
 * <code>closeWeight * distance + straightWeight * offset</code>, where distance is measured along
 * the direction and offset across it, both between centres. With no such component the move is
 * cleared, or, when wrapped, the search continues from the opposite edge of the container.
 * <p>
 * A component's SnapLayoutConstraints control this: a nontraversable component is never chosen as a
 * target, and a direction flag that is set (up, down, left, right) keeps the move the application
 * set for that key. Components without constraints have every move set up.
 **/
public class SnapLayout {

   //
   // Class Members
   //
   public static final int DEFAULT_STRAIGHT_WEIGHT = 2;
   public static final int DEFAULT_CLOSE_WEIGHT = 1;

   private static final int[] KEYS = { KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT };

   //
   // Instance Members
   //
   private Hashtable constraints = new Hashtable();   // Component -> SnapLayoutConstraints
   private Vector laidOut = new Vector();             // containers whose traversals are current
   private boolean wrap = false;
   private int straightWeight = DEFAULT_STRAIGHT_WEIGHT;
   private int closeWeight = DEFAULT_CLOSE_WEIGHT;


   //
   // Constructors
   //

   public SnapLayout() { ; }


   //
   // Instance Methods
   //

   /**
    * addLayoutComponent
    * Registers the constraints of a component; a copy is kept.
    * @param comp :Component
    * @param snapConstraints :SnapLayoutConstraints
    **/
   public void addLayoutComponent(Component comp, SnapLayoutConstraints snapConstraints) {

      setConstraints(comp, snapConstraints);
   }

   /**
    * removeLayoutComponent
    * Forgets the constraints of a component.
    * @param comp :Component
    **/
   public void removeLayoutComponent(Component comp) {

      constraints.remove(comp);
      laidOut.removeAllElements();
   }

   /**
    * setConstraints
    * @param comp :Component
    * @param snapConstraints :SnapLayoutConstraints A copy is kept, so later changes to it have no effect.
    **/
   public void setConstraints(Component comp, SnapLayoutConstraints snapConstraints) {

      constraints.put(comp, snapConstraints.clone());
      laidOut.removeAllElements();
   }

   /**
    * getConstraints
    * @param comp :Component
    * @return SnapLayoutConstraints :A copy of the constraints of the component, or default constraints if it has none.
    **/
   public SnapLayoutConstraints getConstraints(Component comp) {

      SnapLayoutConstraints c = (SnapLayoutConstraints) constraints.get(comp);
      return (c == null) ? new SnapLayoutConstraints() : (SnapLayoutConstraints) c.clone();
   }

   /**
    * invalidateLayout
    * Drops the traversals computed for the container, so the next layoutContainer computes them again.
    * @param target :Container
    **/
   public void invalidateLayout(Container target) {

      laidOut.removeElement(target);
   }

   /**
    * layoutContainer
    * Sets up the traversals of the container's components, unless they are still current.
    * @param target :Container
    **/
   public void layoutContainer(Container target) {

      if (laidOut.contains(target)) {
         return;
      }
      Component[] comps = target.getComponents();
      Rectangle area = target.getBounds();
      for (int i = 0; i < comps.length; i++) {
         if ((comps[i] instanceof HNavigable) && comps[i].isVisible()) {
            SnapLayoutConstraints c = getConstraints(comps[i]);
            for (int k = 0; k < KEYS.length; k++) {
               if (!isLocked(c, KEYS[k])) {
                  ((HNavigable) comps[i]).setMove(KEYS[k], findTarget(comps, comps[i], KEYS[k], area));
               }
            }
         }
      }
      laidOut.addElement(target);
   }

   /**
    * True when the constraints keep the application's move for the key.
    */
   private static boolean isLocked(SnapLayoutConstraints c, int key) {

      switch (key) {
         case KeyEvent.VK_UP:    return c.up;
         case KeyEvent.VK_DOWN:  return c.down;
         case KeyEvent.VK_LEFT:  return c.left;
         default:                return c.right;
      }
   }

   /**
    * The best target for a move from comp in the key's direction, or null.
    */
   private HNavigable findTarget(Component[] comps, Component comp, int key, Rectangle area) {

      HNavigable best = findTarget(comps, comp, key, 0);
      if ((best == null) && wrap) {
         // wrapping: what lies behind comp counts as lying one container extent further on
         int extent = (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_RIGHT) ? area.width : area.height;
         best = findTarget(comps, comp, key, extent);
      }
      return best;
   }

   /**
    * With shift 0, searches the components ahead of comp; otherwise those level with or behind it,
    * their distance increased by shift.
    */
   private HNavigable findTarget(Component[] comps, Component comp, int key, int shift) {

      Rectangle from = comp.getBounds();
      int cx = from.x + from.width / 2;
      int cy = from.y + from.height / 2;
      HNavigable best = null;
      long bestScore = Long.MAX_VALUE;
      for (int i = 0; i < comps.length; i++) {
         Component other = comps[i];
         if ((other == comp) || !(other instanceof HNavigable) || !other.isVisible()
             || getConstraints(other).nontraversable) {
            continue;
         }
         Rectangle to = other.getBounds();
         int dx = to.x + to.width / 2 - cx;
         int dy = to.y + to.height / 2 - cy;
         int distance, offset;
         switch (key) {
            case KeyEvent.VK_UP:    distance = -dy; offset = dx; break;
            case KeyEvent.VK_DOWN:  distance = dy;  offset = dx; break;
            case KeyEvent.VK_LEFT:  distance = -dx; offset = dy; break;
            default:                distance = dx;  offset = dy; break;
         }
         if ((shift == 0) ? (distance <= 0) : (distance > 0)) {
            continue;
         }
         long score = (long) closeWeight * (distance + shift) + (long) straightWeight * Math.abs(offset);
         if (score < bestScore) {
            bestScore = score;
            best = (HNavigable) other;
         }
      }
      return best;
   }

   /**
    * setWrap
    * @param wrap :boolean True to continue a search that finds nothing from the opposite edge.
    **/
   public void setWrap(boolean wrap) {

      this.wrap = wrap;
      laidOut.removeAllElements();
   }

   public boolean getWrap() { return wrap; }

   /**
    * setStraightWeight
    * @param weight :int How much an offset across the direction counts against a target.
    **/
   public void setStraightWeight(int weight) {

      straightWeight = weight;
      laidOut.removeAllElements();
   }

   public int getStraightWeight() { return straightWeight; }

   /**
    * setCloseWeight
    * @param weight :int How much the distance along the direction counts against a target.
    **/
   public void setCloseWeight(int weight) {

      closeWeight = weight;
      laidOut.removeAllElements();
   }

   public int getCloseWeight() { return closeWeight; }
}
