/*
 * A HAVi text button that takes part in arrow-key navigation. It stores one neighbour per arrow
 * direction, and getMove answers the HAVi focus system with the component to move to.
 */
package com.brasafen.havi.ui;

import java.awt.Point;

import org.havi.ui.HNavigable;
import org.havi.ui.HTextButton;
import org.havi.ui.event.HActionListener;

class KeyButton extends HTextButton implements KeyNavigation {
	private KeySet neighbours;
	private final DefaultVirtualKeyboard outer;
	
	public KeyButton(final DefaultVirtualKeyboard outer, String label, HActionListener l) {
		this.outer = outer;
		neighbours = new KeySet();
		setTextContent(label, NORMAL_STATE);
		setActionCommand(label);
        setBackgroundMode(BACKGROUND_FILL);
		// a key the focus traversal policy accepts, so the shown keyboard gives its first key the focus
		setFocusable(true);
		if (l != null) {
			addHActionListener(l);
		}
	}
	
	public KeyNavigation getNeighbor(int direction) {
		return (KeyNavigation) neighbours.get(direction);
	}

	public void setNeighbor(int direction, KeyNavigation neighbor) {
		neighbours.put(direction, neighbor);
	}

	/**
	 * A neighbour that is a container is resolved by asking it for its child nearest this button's
	 * screen position. This repeats until an HNavigable or null is reached. For example, pressing
	 * right on a grid's last column lands on the nearest key of the panel to the right.
	 */
	public HNavigable getMove(int key) {
		KeyNavigation neighbor = getNeighbor(key);
		while (neighbor != null && !(neighbor instanceof HNavigable)) {
			KeyNavigation newNeighbor = neighbor.findNearest(getLocationOnScreen());
			neighbor = newNeighbor;
		}
		return (HNavigable) neighbor;
	}

	/**
	 * A button has no children, so it never supplies a nearer target.
	 */
	public KeyNavigation findNearest(Point p) {
		return null;
	}
}
