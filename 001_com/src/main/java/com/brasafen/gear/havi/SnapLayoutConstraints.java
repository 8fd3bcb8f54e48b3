package com.brasafen.gear.havi;

/**
 * The SnapLayoutConstraints class is used by Snap layout managers and SnapContainers to allow and control access into a Snap.
 **/
public class SnapLayoutConstraints implements Cloneable {

   //
   // Instance Members
   //
   public boolean up = false,
                  down = false,
                  left = false,
                  right = false;
   /**
    * The four direction flags and this flag are what equals compares, together with the wrapped
    * constraints.
    */
   public boolean nontraversable = false;
   /**
    * SnapContainer hands this object, not the wrapper, to its superclass when a component is
    * added.
    */
   public Object constraints = null;


   //
   // Constructors
   //

   public SnapLayoutConstraints() { ; }

   public SnapLayoutConstraints(Object constraints) {

      this.constraints = constraints;
   }

   public SnapLayoutConstraints(Object constraints, boolean nontraversable, boolean up, boolean down, boolean left, boolean right) {
      
      this(constraints);
      this.nontraversable = nontraversable;
      this.up = up;
      this.down = down;
      this.left = left;
      this.right = right;
   }


   /**
    * Clones the constraints.
    * @return the cloned constraints
    */
   public Object clone() {

      try {
         // The flags are copied by the shallow clone. Because the wrapped object is dropped, a
         // clone equals its source only when the source also wraps null.
         SnapLayoutConstraints c = (SnapLayoutConstraints) super.clone();
         // The wrapped constraints are cleared out, not cloned
         c.constraints = null;
         return c;
      } catch (CloneNotSupportedException e) {
         // this shouldn't happen, since we are Cloneable
         return null;
      }         
   }

   public boolean equals(Object obj) {

      if (obj instanceof SnapLayoutConstraints) {
         SnapLayoutConstraints tmp = (SnapLayoutConstraints) obj;
         if ((tmp != null) &&
             (nontraversable == tmp.nontraversable) &&
             (up == tmp.up) &&
             (down == tmp.down) &&
             (left == tmp.left) &&
             (right == tmp.right)) {
            // Wrapped objects match when both are null or when they are equal by their own equals.
            if (constraints == null) {
               return (tmp.constraints == null);
            } else {
               return constraints.equals(tmp.constraints);
            }
         }
      }
      return false;
   }
}
