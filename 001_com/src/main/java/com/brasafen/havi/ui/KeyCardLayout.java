/*
 * A CardLayout that gives every card the card container's own neighbours, so whichever card is
 * showing leads arrow-key moves to the same places.
 */
package com.brasafen.havi.ui;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.KeyEvent;

class KeyCardLayout extends CardLayout {
	private final DefaultVirtualKeyboard outer;
	
	KeyCardLayout(final DefaultVirtualKeyboard outer) {
		this.outer = outer;
	}

	public void layoutContainer(Container parent) {
		super.layoutContainer(parent);
		
		// The parent and every card must implement KeyNavigation, or these casts fail.
		KeyNavigation psub = (KeyNavigation) parent;
		
		KeyNavigation up = psub.getNeighbor(KeyEvent.VK_UP);
		KeyNavigation right = psub.getNeighbor(KeyEvent.VK_RIGHT);
		KeyNavigation down = psub.getNeighbor(KeyEvent.VK_DOWN);
		KeyNavigation left = psub.getNeighbor(KeyEvent.VK_LEFT);
		
		int n = parent.getComponentCount();
		
		for (int i = 0; i < n; i++) {
			KeyNavigation kn = (KeyNavigation) parent.getComponent(i);
			kn.setNeighbor(KeyEvent.VK_UP, up);
			kn.setNeighbor(KeyEvent.VK_DOWN, down);
			kn.setNeighbor(KeyEvent.VK_LEFT, left);
			kn.setNeighbor(KeyEvent.VK_RIGHT, right);
		}
	}
	
}
