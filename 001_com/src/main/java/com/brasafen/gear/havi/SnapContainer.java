package com.brasafen.gear.havi;

import java.awt.Component;

/**
 * The SnapContainer class is a generic container that allows for any directional traversal path.
 * All components may be related in an hierarchy if necessary.
 */
public class SnapContainer extends FocusContainer {

   //
   // Instance Members
   //
   private SnapLayout layout;             // The folks that setup traversals
   private boolean snapLocked;            // Traversals locked


   //
   // Constructors
   //

   public SnapContainer() {

      super();
      initLayout(null);
   }

   public SnapContainer(int x, int y, int width, int height) {

      super(x, y, width, height);
      initLayout(null);
   }

   public SnapContainer(int x, int y, int width, int height, SnapLayout newLayout) {

      super(x, y, width, height);
      initLayout(newLayout);
   }

   private void initLayout(SnapLayout newLayout) {

      // A missing layout is replaced by a default SnapLayout, so the field is never null once
      // construction finishes.
      if (newLayout == null) {
         newLayout = new SnapLayout();
      }
      layout = newLayout;
      // The SnapLayout is kept in its own field instead of being installed as the AWT layout
      // manager, which is set to null here.
      setLayout(null);
   }

   //
   // Overriden methods
   //

   public void doLayout() {

      super.doLayout();
      // Traversals are rebuilt after every layout pass, so they follow the positions just set; a
      // locked container keeps its old ones.
      setupTraversals();
   }

   public void invalidate() {

      super.invalidate();
      // Invalidation also reaches the SnapLayout, so anything it cached for this container is
      // dropped before the next layout.
      layout.invalidateLayout(this);
   }

   protected void addImpl(Component comp, Object constraints, int index) {

      // The child list and the SnapLayout's registrations change under the same tree lock, so
      // other tree-locked code never sees one updated without the other.
      synchronized (getTreeLock()) {
         SnapLayoutConstraints snapConstraints = null;
         // A SnapLayoutConstraints is unwrapped: its inner constraints go to the superclass and
         // the wrapper goes to the SnapLayout. Other constraints pass through unchanged, and the
         // component is not registered with the SnapLayout.
         if (constraints instanceof SnapLayoutConstraints) {
            snapConstraints = (SnapLayoutConstraints) constraints;
            constraints = ((SnapLayoutConstraints) constraints).constraints;
         }
         super.addImpl(comp, constraints, index);
         // Registration with the SnapLayout happens only after the superclass has accepted the
         // component.
         if (snapConstraints != null) {
            layout.addLayoutComponent(comp, snapConstraints);
         }
      }
   }

   public void remove(int index) {

      synchronized (getTreeLock()) {
         // The component is read before removal, because the index no longer refers to it
         // afterwards.
         Component comp = getComponent(index);
         super.remove(index);
         layout.removeLayoutComponent(comp);
      }
   }

   public void removeAll() {

      synchronized (getTreeLock()) {
         // The children are copied first because the superclass empties the list before the
         // SnapLayout is told about each one.
         Component[] comp = getComponents();
         super.removeAll();
         for (int i = 0; i < comp.length; i++) {
            layout.removeLayoutComponent(comp[i]);
         }
      }
   }

   protected String paramString() {

      String str = super.paramString() + ",snap=" + layout.getClass().getName();
      return str;
   }

   //
   // Instance Methods
   //

   /**
    * setupTraversals()
    * Sets up the traversals on all components in this SnapContainer
    * If traversals are locked, then this method will have no effect.
    **/
   public void setupTraversals() {

      if (!snapLocked) {

         // Layout Container!
         layout.layoutContainer(this);
      }
   }

   /**
    * setSnapLocked
    * Locks the traversals for this SnapContainer.  When traversals are locked, calls to setupTraversals will have no effect.
    * @param lock :boolean Set to true to lock the traversals.
    **/
   public void setSnapLocked(boolean lock) {

      snapLocked = lock;
   }

   /**
    * isSnapLocked()
    * @return boolean :Returns true if the SnapContainer is locked.
    **/
   public boolean isSnapLocked() { return snapLocked; }

   /**
    * setWrapped
    * @param wrap :boolean Set to true to wrap both horizontally and vertically.
    **/
   public void setWrapped(boolean wrap) { layout.setWrap(wrap); }

   /**
    * isWrapped
    * @return boolean :Returns true if the traversals are wrapped.
    **/
   public boolean isWrapped() { return layout.getWrap(); }

   /**
    * setStraightWeight
    * @param weight :int
    **/
   public void setStraightWeight(int weight) { layout.setStraightWeight(weight); }

   /**
    * setCloseWeight
    * @param weight :int
    **/
   public void setCloseWeight(int weight) { layout.setCloseWeight(weight); }

   /**
    * getStraightWeight
    * @return int :
    **/
   public int getStraightWeight() { return layout.getStraightWeight(); }

   /**
    * getCloseWeight
    * @return int :
    **/
   public int getCloseWeight() { return layout.getCloseWeight(); }

   /*package*/void replaceLayout(SnapLayout newLayout) {

      // Only the field changes; constraints registered with the previous engine are not carried
      // over by this method.
      layout = newLayout;
   }

   /**
    * setConstraints
    * @param comp :Component
    * @param constraints :SnapLayoutConstraints
    **/
   public void setConstraints(Component comp, SnapLayoutConstraints constraints) { layout.setConstraints(comp, constraints); }

   /**
    * getConstraints
    * @param comp :Component
    * @return SnapLayoutConstraints :
    **/
   public SnapLayoutConstraints getConstraints(Component comp) { return layout.getConstraints(comp); }

   /*package*/SnapLayout getLayoutEngine() { return layout; }

}
