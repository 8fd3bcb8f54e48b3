package com.brasafen.gear.havi;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import org.havi.ui.HSwitchable;
import org.havi.ui.event.HActionListener;

/**
 * The SwitchGroup provides a means to perform automatic interaction management between a group of HSwitchable objects.  The
 * group may contain additions, removals, and selection changes.
 */
public class SwitchGroup {

   //
   // Instance Members
   //
   private Vector items,
                  selection;

   /**
    * multi allows several selected items. forced keeps at least one item selected whenever the
    * group is not empty.
    */
   private boolean multi, 
                   forced;

   private HActionListener listener;


   //
   // Constructors
   //

   public SwitchGroup() {

      // The default is single selection, not forced.
      this(false, false);
   }

   public SwitchGroup(boolean multiSelection, boolean forcedSelection) {

      init(multiSelection, forcedSelection);
   }

   private void init(boolean multiSelection, boolean forcedSelection) {

      items = new Vector();
      selection = new Vector();
      // One shared listener is attached to every item, so remove and removeAll can detach it. It
      // reads the item's state as it stands when the event arrives.
      listener = new HActionListener() {
         public void actionPerformed(ActionEvent e) {
            HSwitchable i = (HSwitchable) e.getSource();
            updateSelection(i, i.getSwitchableState());
         }
      };
      setMultiSelection(multiSelection);
      setForcedSelection(forcedSelection);
   }


   //
   // Instance Methods
   //

   public synchronized void add(HSwitchable item) {

      // The selection update below still runs for an item that is already in the group.
      if (!items.contains(item)) {
         item.addHActionListener(listener);
         items.addElement(item);
      }

      // Updated the selection...

      if (isForcedSelection() && selection.isEmpty()) {
         // Force selection
         item.setSwitchableState(true);
         selection.addElement(item);
      } else if (!isMultiSelection() && !selection.isEmpty()) {
         // Multi in-active
         item.setSwitchableState(false);
         // Leave selection the same...
      } else {

         // Normal mode.
         if (item.getSwitchableState()) {
            // This one is selected.
            selection.addElement(item);
         }
      }
   }

   public synchronized void remove(HSwitchable item) {

      if (items.contains(item)) {
         item.removeHActionListener(listener);
         items.removeElement(item);
         removeFromSelection(item);
      }
   }

   public synchronized void removeAll() {

      // Items keep their current switchable state; only the listener and both lists are cleared.
      for (Enumeration e = items.elements(); e.hasMoreElements();) {
         ((HSwitchable) e.nextElement()).removeHActionListener(listener);
      }
      items.setSize(0);
      selection.setSize(0);
   }

   private void ensureSelection() {

      // The first item in insertion order is chosen.
      if (isForcedSelection() && selection.isEmpty() && !items.isEmpty()) {
         HSwitchable i = (HSwitchable) items.elementAt(0);
         i.setSwitchableState(true);
         selection.addElement(i);
      }
   }

   public synchronized HSwitchable[] getSelection() {

      // The caller gets a copy; with nothing selected the array is empty.
      HSwitchable[] sel = new HSwitchable[selection.size()];
      if (sel.length != 0) {
         selection.copyInto(sel);
      }
      return sel;
   }

   public synchronized void setSelection(HSwitchable[] sel) {

      // A null array leaves the selection untouched. An empty array clears it, after which forced
      // mode reselects the first item.
      if (sel != null) {
         // Unset current selection
         for (Enumeration e = selection.elements(); e.hasMoreElements();) {
            ((HSwitchable) e.nextElement()).setSwitchableState(false);
         }
         selection.setSize(0);
         // Set the new selection
         for (int i = 0; i < sel.length; i++) {
            // Items outside the group are skipped. In single mode the first member wins: for {a,
            // b} only a is selected.
            if (items.contains(sel[i])) {
               sel[i].setSwitchableState(true);
               selection.addElement(sel[i]);
               if (!isMultiSelection()) {
                  // Only one allowed.
                  break;
               }
            }
         }
         // Maintain forced selection
         ensureSelection();
      }
   }

   public synchronized void addToSelection(HSwitchable item) {

      if (items.contains(item) && !selection.contains(item)) {
         if (isMultiSelection() || (selection.size() <= 0)) {
            // Multi-selection, or current selection is null,
            // just adjust our selection and we're done.
            item.setSwitchableState(true);
            selection.addElement(item);
         } else {
            // Mono-selection, single item
            // So, we clear the previous selection
            // and set the new item.
            selection.setSize(0);
            for (Enumeration e = items.elements(); e.hasMoreElements();) {
               HSwitchable i = (HSwitchable) e.nextElement();
               // Every other item is switched off, not only the previously selected one.
               if (i != item) {
                  i.setSwitchableState(false);
               }
            } // for
            // Set the new item.
            item.setSwitchableState(true);
            selection.addElement(item);
         }
      }
   }

   public synchronized void removeFromSelection(HSwitchable item) {

      // In forced mode, removing the sole selected item reselects the first item, which may be
      // this same item switched back on.
      if (selection.contains(item)) {
         item.setSwitchableState(false);
         selection.removeElement(item);
         // Maintain forced selection
         ensureSelection();
      }
   }

   public boolean isMultiSelection() { return multi; }

   public synchronized void setMultiSelection(boolean multiSelection) {

      int total;
      multi = multiSelection;
      // Only the first selected element survives; elements 1..total-1 are switched off.
      if (!isMultiSelection() && ((total = selection.size()) > 1)) {
         // We only want one item!!!
         for (int i = 1; i < total; i++) {
            ((HSwitchable) selection.elementAt(i)).setSwitchableState(false);
         }
         // Remove the extra items
         selection.setSize(1);
      }
   }

   public boolean isForcedSelection() { return forced; }

   public synchronized void setForcedSelection(boolean forcedSelection) {

      // Turning forced mode on with an empty selection selects the first item at once.
      forced = forcedSelection;
      // Update selection
      ensureSelection();
   }

   private synchronized void updateSelection(HSwitchable item, boolean selected) {

      // When an item reports itself unselected and it is the sole selection in forced mode, it is
      // switched back on instead of being removed.
      if (selected) {
         addToSelection(item);
      } else if (!selected && selection.contains(item)) {
         // Check to see if selection is forced.
         if (!isForcedSelection() || (selection.size() != 1)) {
            selection.removeElement(item);
         } else {
            // Forced selection: keep the last selected item switched on.
            item.setSwitchableState(true);
         }
      }
   }
}
