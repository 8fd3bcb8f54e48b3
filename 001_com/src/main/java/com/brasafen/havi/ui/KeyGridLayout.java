/*
 * A GridLayout that, after placing children, links each child to its grid neighbours in row-major
 * order. Links that would leave the grid are taken from the parent's own neighbours, so the parent
 * must implement KeyNavigation.
 */
package com.brasafen.havi.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

class KeyGridLayout extends GridLayout {
	private final DefaultVirtualKeyboard outer;

	public KeyGridLayout(final DefaultVirtualKeyboard outer, int rows, int columns) {
		super(rows, columns);
		this.outer = outer;
	}

	public void layoutContainer(Container parent) {
		super.layoutContainer(parent);
		
		int c = parent.getComponentCount();
		if (c == 0) {
			return;
		}
		int columns = 0;
		int rows = 1;
		
		// A non-zero row count takes priority, as in GridLayout. For example, 5 rows with 5 keys
		// gives 1 column, and 0 rows with 10 columns and 36 keys gives 4 rows.
		if (this.getRows() > 0) {
			rows = this.getRows();
			columns = (c + rows - 1) / rows;
		} else {
			columns = this.getColumns();
			rows = (c + columns - 1) / columns;
		}
		
		int k = 0;
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {
				if (k >= c) {
					return;
				}
				// With 10 columns and 36 keys: key 13 links up to 3, down to 23, left to 12 and
				// right to 14. Key 10 gets left -1, key 19 gets right 36, and key 30 gets down 40.
				// All three of those indices are out of range, so those links use the parent's
				// neighbours.
				linkKey(parent, k, 
						k - columns,  // up
						k + columns,  // down
						x == 0         ? -1 : x - 1 + columns * y,   // left
						x == columns -1 ? c :  x + 1 + columns * y);  // right
				k++; 
			}
		}	
	}
	
	/**
	 * Children that are not KeyNavigation get no links. An index outside 0 to count-1 falls back
	 * to the parent's neighbour. A component found in the grid that is not a KeyNavigation becomes
	 * a null link rather than a fallback.
	 */
	private void linkKey(Container parent, int k, int up, int down, int left, int right) {
	  Component c = parent.getComponent(k);
    Component upComp = null;
    Component downComp = null;
    Component leftComp = null;
    Component rightComp = null;
    
    if (c instanceof KeyNavigation) {
  		int s = parent.getComponentCount();
  		if (s > 0 && up >= 0) upComp = parent.getComponent(up); 
  		if (down < s) downComp = parent.getComponent(down); 
  		if (s > 0 && left >= 0) leftComp = parent.getComponent(left); 
  		if (right < s) rightComp = parent.getComponent(right);
      if (upComp == null) upComp = (Component) ((KeyNavigation) parent).getNeighbor(KeyEvent.VK_UP);
      if (downComp == null) downComp = (Component) ((KeyNavigation) parent).getNeighbor(KeyEvent.VK_DOWN);
      if (leftComp == null) leftComp = (Component) ((KeyNavigation) parent).getNeighbor(KeyEvent.VK_LEFT);
      if (rightComp == null) rightComp = (Component) ((KeyNavigation) parent).getNeighbor(KeyEvent.VK_RIGHT);
      KeyNavigation kn = (KeyNavigation) c;
      kn.setNeighbor(KeyEvent.VK_UP,   upComp instanceof KeyNavigation ? (KeyNavigation) upComp : null);
      kn.setNeighbor(KeyEvent.VK_DOWN, downComp instanceof KeyNavigation ? (KeyNavigation) downComp : null);
      kn.setNeighbor(KeyEvent.VK_LEFT, leftComp instanceof KeyNavigation ? (KeyNavigation) leftComp : null);
      kn.setNeighbor(KeyEvent.VK_RIGHT, rightComp instanceof KeyNavigation ? (KeyNavigation) rightComp : null);
    }
	}
}
