package com.brasafen.gear.havi;

import com.brasafen.gear.data.AnimationData;
import com.brasafen.gear.data.GraphicData;

import org.havi.ui.HLook;
import org.havi.ui.HSound;
import org.havi.ui.HSwitchable;
import org.havi.ui.event.HActionEvent;

/**
 * The Toggle class provides a Button that will toggle on and off.
 */
public class Toggle extends Button implements HSwitchable {

   //
   // Instance Members
   //
   private HSound unsetActionSound = null;
   /**
    * This field is only kept in step by setGroup; adding the toggle to a group directly leaves it
    * unchanged.
    */
   private SwitchGroup group;


   //
   // Constructors
   //

   public Toggle() { super(); }

   public Toggle(HLook look) { super(look); }

   public Toggle(GraphicData graphic) { super(graphic); }

   public Toggle(String label) { super(label); }

   public Toggle(AnimationData animationData) { super(animationData); }

   public Toggle(HLook look, int x, int y, int width, int height) { super(look, x, y, width, height); }

   public Toggle(HLook look, int x, int y, int width, int height, GraphicData graphic, String label, AnimationData animationData) {

      super(look, x, y, width, height, graphic, label, animationData);
   }


   //
   // Instance Methods
   //

   /**
    * setGroup
    * Sets the switch group that contains this HSwitchable.  Setting the switch group to null removes
    * the HSwitchable from the switch group.
    * @param switchGroup :SwitchGroup
    **/
   public void setGroup(SwitchGroup switchGroup) {

      // The old group is left first, so its listener is detached; a forced old group may then
      // select another item.
      SwitchGroup oldGroup = group;
      if (oldGroup != null) {
         oldGroup.remove(this);
      }
      // The field is set before add, so getGroup already returns the new group while add adjusts
      // this toggle's state.
      group = switchGroup;
      if (switchGroup != null) {
         // Adds to the group after the group is set.
         switchGroup.add(this);
      }
   }

   /**
    * getGroup
    * Returns the switch group for this HSwitchable.
    * @return SwitchGroup :SwitchGroup that contains this HSwitchable or null if the HSwitchable is not contained in a group.
    **/
   public SwitchGroup getGroup() { return group; }

   /**
    * getSwitchableState
    * Returns the switchable state of this HSwitchable.
    * @return boolean :Returns true if this HSwitchable has the switchable state set.
    **/
   public boolean getSwitchableState() { return ((getInteractionState() & ACTIONED_STATE_BIT) != 0); }

   /**
    * setSwitchableState
    * Sets the switchable state of this HSwitchable.
    * @param switchableState :boolean New switchable state
    **/
   public void setSwitchableState(boolean switchableState) {

      // Only the mask-2 bit changes; all other interaction bits are preserved.
      int current = getInteractionState();
      // Bit 2 of the interaction state holds the switchable state
      setInteractionState(switchableState ? current | ACTIONED_STATE_BIT : current & (~ACTIONED_STATE_BIT));
   }

   /**
    * setUnsetActionSound
    * @param sound :HSound
    **/
   public void setUnsetActionSound(HSound sound) {

      unsetActionSound = sound;
   }

   /**
    * getUnsetActionSound
    * @return HSound :
    **/
   public HSound getUnsetActionSound() { return unsetActionSound; }

   /**
    * processHActionEvent
    * @param e :HActionEvent
    **/
   public void processHActionEvent(HActionEvent e) {

      // Nothing happens, and no event is fired, while the mask-4 bit is set. For example, 0
      // becomes 2 and plays the action sound, 2 becomes 0 and plays the unset sound, and 6 is left
      // alone.
      int current = getInteractionState();
      // Bit 4 marks the disabled state
      if ((current & DISABLED_STATE_BIT) == 0) {
         current ^= ACTIONED_STATE_BIT;
         setInteractionState(current);
         HSound s = (current & ACTIONED_STATE_BIT) == 0 ? getUnsetActionSound() : getActionSound();
         if (s != null) {
            s.play();
         }
         // The event is fired after the new state is stored, so a listener reading
         // getSwitchableState sees the flipped value.
         fireActionEvent(e);
      }
   }
}
