package com.brasafen.gear.havi;

import org.havi.ui.HContainer;

/**
 * The FocusContainer class is the base of the gear containers whose children take part in focus
 * traversal. It adds the gear constructors to HContainer; SnapContainer builds the traversals.
 */
public class FocusContainer extends HContainer {

   public FocusContainer() {

      super();
   }

   public FocusContainer(int x, int y, int width, int height) {

      super(x, y, width, height);
   }
}
