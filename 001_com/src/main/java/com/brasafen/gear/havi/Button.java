package com.brasafen.gear.havi;

import com.brasafen.gear.data.AnimationData;
import com.brasafen.gear.data.GraphicData;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.havi.ui.HActionable;
import org.havi.ui.HLook;
import org.havi.ui.HNavigable;
import org.havi.ui.HSound;
import org.havi.ui.HTextLook;
import org.havi.ui.HVisible;
import org.havi.ui.event.HActionEvent;
import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HFocusEvent;

/**
 * The Button class provides a navigable visible that fires action events when it is actioned. It
 * carries graphic, string and animation data; the first string is also its text content in every
 * state, so a text look shows it as the label. Without a look of its own it is drawn by an
 * HTextLook. Looks that draw graphics or animations read them through HasGraphicData and
 * HasAnimationData.
 */
public class Button extends HVisible implements HActionable, HasGraphicData, HasStringData, HasAnimationData {

   //
   // Instance Members
   //
   private GraphicData[] graphicData;
   private String[] stringData;
   private AnimationData[] animationData;
   private KeySet moves = new KeySet();          // navigation targets by key code
   private HSound gainFocusSound = null,
                  loseFocusSound = null,
                  actionSound = null;
   private String actionCommand = null;
   private Vector actionListeners = new Vector();


   //
   // Constructors
   //

   public Button() { this(null, 0, 0, 0, 0, null, null, null); }

   public Button(HLook look) { this(look, 0, 0, 0, 0, null, null, null); }

   public Button(GraphicData graphic) { this(null, 0, 0, 0, 0, graphic, null, null); }

   public Button(String label) { this(null, 0, 0, 0, 0, null, label, null); }

   public Button(AnimationData animationData) { this(null, 0, 0, 0, 0, null, null, animationData); }

   public Button(HLook look, int x, int y, int width, int height) { this(look, x, y, width, height, null, null, null); }

   /**
    * Each piece of data that is not null becomes the only element of its data array.
    */
   public Button(HLook look, int x, int y, int width, int height, GraphicData graphic, String label, AnimationData animationData) {

      super((look != null) ? look : new HTextLook(), x, y, width, height);
      this.graphicData = (graphic != null) ? new GraphicData[] { graphic } : null;
      this.animationData = (animationData != null) ? new AnimationData[] { animationData } : null;
      setStringData((label != null) ? new String[] { label } : null);
   }


   //
   // HasGraphicData, HasStringData, HasAnimationData
   //

   public GraphicData[] getGraphicData() { return graphicData; }

   public void setGraphicData(GraphicData[] graphic) {

      graphicData = graphic;
      repaint();
   }

   public GraphicData getGraphicData(int index) {

      checkIndex(index, graphicData);
      return graphicData[index];
   }

   public void setGraphicData(int index, GraphicData graphic) {

      checkIndex(index, graphicData);
      graphicData[index] = graphic;
      repaint();
   }

   public String[] getStringData() { return stringData; }

   public void setStringData(String[] data) {

      stringData = data;
      setTextContent(((data != null) && (data.length > 0)) ? data[0] : null, ALL_STATES);
   }

   public String getStringData(int index) {

      checkIndex(index, stringData);
      return stringData[index];
   }

   public void setStringData(int index, String data) {

      checkIndex(index, stringData);
      stringData[index] = data;
      if (index == 0) {
         setTextContent(data, ALL_STATES);
      }
   }

   public AnimationData[] getAnimationData() { return animationData; }

   public void setAnimationData(AnimationData[] animation) {

      animationData = animation;
      repaint();
   }

   public AnimationData getAnimationData(int index) {

      checkIndex(index, animationData);
      return animationData[index];
   }

   public void setAnimationData(int index, AnimationData animation) {

      checkIndex(index, animationData);
      animationData[index] = animation;
      repaint();
   }

   /**
    * A negative index is an IllegalArgumentException, one past the end (or any index into no data)
    * an IndexOutOfBoundsException.
    */
   private static void checkIndex(int index, Object[] data) {

      if (index < 0) {
         throw new IllegalArgumentException("Negative index " + index);
      }
      if ((data == null) || (index >= data.length)) {
         throw new IndexOutOfBoundsException("No data at index " + index);
      }
   }


   //
   // HNavigable
   //

   public void setMove(int keyCode, HNavigable target) { moves.put(keyCode, target); }

   public HNavigable getMove(int keyCode) { return (HNavigable) moves.get(keyCode); }

   public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left, HNavigable right) {

      setMove(KeyEvent.VK_UP, up);
      setMove(KeyEvent.VK_DOWN, down);
      setMove(KeyEvent.VK_LEFT, left);
      setMove(KeyEvent.VK_RIGHT, right);
   }

   public boolean isSelected() { return ((getInteractionState() & FOCUSED_STATE_BIT) != 0); }

   public void setGainFocusSound(HSound sound) { gainFocusSound = sound; }

   public void setLoseFocusSound(HSound sound) { loseFocusSound = sound; }

   public HSound getGainFocusSound() { return gainFocusSound; }

   public HSound getLoseFocusSound() { return loseFocusSound; }

   /**
    * @return int[] :The keys that have a move, or null if there is none.
    **/
   public int[] getNavigationKeys() { return moves.getKeysNull(); }

   /**
    * processHFocusEvent
    * A gained or lost focus sets or clears the focused bit and plays the matching sound once; a
    * transfer request passes the focus to the move of its key, if there is one.
    * @param e :HFocusEvent
    **/
   public void processHFocusEvent(HFocusEvent e) {

      int state = getInteractionState();
      switch (e.getID()) {
         case HFocusEvent.FOCUS_GAINED:
            if (!isSelected()) {
               setInteractionState(state | FOCUSED_STATE_BIT);
               play(getGainFocusSound());
            }
            break;
         case HFocusEvent.FOCUS_LOST:
            if (isSelected()) {
               setInteractionState(state & ~FOCUSED_STATE_BIT);
               play(getLoseFocusSound());
            }
            break;
         case HFocusEvent.FOCUS_TRANSFER:
            HNavigable target = getMove(e.getTransferId());
            if (target instanceof Component) {
               ((Component) target).requestFocus();
            }
            break;
      }
   }


   //
   // HActionable
   //

   public void addHActionListener(HActionListener l) {

      if (!actionListeners.contains(l)) {
         actionListeners.addElement(l);
      }
   }

   public void removeHActionListener(HActionListener l) { actionListeners.removeElement(l); }

   public void setActionCommand(String command) { actionCommand = command; }

   public String getActionCommand() { return actionCommand; }

   public void setActionSound(HSound sound) { actionSound = sound; }

   public HSound getActionSound() { return actionSound; }

   /**
    * processHActionEvent
    * Unless disabled, the button shows the actioned state while its action sound starts and its
    * listeners run, then returns to its former state.
    * @param e :HActionEvent
    **/
   public void processHActionEvent(HActionEvent e) {

      int state = getInteractionState();
      if ((state & DISABLED_STATE_BIT) == 0) {
         setInteractionState(state | ACTIONED_STATE_BIT);
         play(getActionSound());
         fireActionEvent(e);
         setInteractionState(getInteractionState() & ~ACTIONED_STATE_BIT);
      }
   }

   /**
    * fireActionEvent
    * Passes the event to every action listener, in the order they were added.
    * @param e :HActionEvent
    **/
   protected void fireActionEvent(HActionEvent e) {

      // A copy, so a listener may remove itself while being notified.
      HActionListener[] listeners = new HActionListener[actionListeners.size()];
      actionListeners.copyInto(listeners);
      for (int i = 0; i < listeners.length; i++) {
         listeners[i].actionPerformed(e);
      }
   }

   private static void play(HSound sound) {

      if (sound != null) {
         sound.play();
      }
   }
}
