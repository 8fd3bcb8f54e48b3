/*
 * Picks which of an AWT component's sizes to read: the three shared constants return its
 * preferred, minimum or maximum size, so callers can take any of them through one call.
 */
package com.brasafen.gear.util;

import java.awt.Component;
import java.awt.Dimension;

public abstract class SizingStrategy {
	
	public static final SizingStrategy prefSize=new SizingStrategy() {
		public Dimension getSize(Component c) {
			return c.getPreferredSize();
		}
	};
	public static final SizingStrategy minSize=new SizingStrategy() {
		public Dimension getSize(Component c) {
			return c.getMinimumSize();
		}
	};
	public static final SizingStrategy maxSize=new SizingStrategy() {
		public Dimension getSize(Component c) {
			return c.getMaximumSize();
		}
	};

	/**
	 * Subclasses return the chosen size of the given component, as each constant does.
	 */
	public abstract Dimension getSize(Component c);

}
