/*
 * An HContainer that acts as a navigation node. The layouts set its neighbours, and findNearest
 * chooses which child a focus move aimed at this container lands on.
 */
package com.brasafen.havi.ui;

import java.awt.Component;
import java.awt.Point;

import org.havi.ui.HContainer;

class KeyContainer extends HContainer implements KeyNavigation {
	private KeySet neighbours;
	private final DefaultVirtualKeyboard outer;

	KeyContainer(final DefaultVirtualKeyboard outer) {
		this.outer = outer;
		neighbours = new KeySet();
	}
	
	public KeyNavigation getNeighbor(int direction) {
		return (KeyNavigation) neighbours.get(direction);
	}

	public void setNeighbor(int direction, KeyNavigation neighbor) {
		neighbours.put(direction, neighbor);
	}

	/**
	 * Compares the squared distances to the top-left screen corners of visible children. The first
	 * child wins ties, and the result is null when no child is visible. The container must be
	 * showing for getLocationOnScreen to work.
	 */
	public KeyNavigation findNearest(Point p) {
		int count = getComponentCount();
		Component nearest = null;
		int minDistance = Integer.MAX_VALUE;
		for (int i = 0; i < count; i++) {
			Component c = getComponent(i);
			if (c.isVisible()) {
				Point cp = c.getLocationOnScreen();
				int dx = p.x - cp.x;
				int dy = p.y - cp.y;
				int distance = dx * dx + dy * dy;
				if (distance < minDistance) {
					minDistance = distance;
					nearest = c;
				}
			}
		}
		return (KeyNavigation) nearest;
	}


}
