/*
 * Directional links between keyboard parts, keyed by KeyEvent arrow codes.
 */
package com.brasafen.havi.ui;

import java.awt.Point;

interface KeyNavigation {
	KeyNavigation getNeighbor(int direction);
	void setNeighbor(int direction, KeyNavigation neighbor);
	KeyNavigation findNearest(Point p);
}
