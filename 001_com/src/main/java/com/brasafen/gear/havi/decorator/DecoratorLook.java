package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import org.havi.ui.HChangeData;
import org.havi.ui.HLook;
import org.havi.ui.HVisible;

/**
 * The superclass for all of the decorator look classes in this package.
 */
public class DecoratorLook implements HLook, LookWrapper {

	protected HLook look;

	/**
	 * Null means the insets come from the component look, or from the (2,2,2,2) default when there
	 * is none.
	 */
	private Insets insets;

	/**
	 * Constructs a DecoratorLook with no associated component look.
	 */
	public DecoratorLook() {
		this(null);
	}

	/**
	 * Constructs a DecoratorLook with the given component look.
	 */
	public DecoratorLook(HLook look) {
		setComponentLook(look);
	}

	/**
	 * Sets the component look for this decorator.
	 */
	public void setComponentLook(HLook look) {
		this.look = look;
	}

	/**
	 * Returns the component look for this decorator.
	 */
	public HLook getComponentLook() {
		return look;
	}

	/**
	 * Redirects methods not overriden by sub classes directly to the component
	 * look.
	 */
	public void showLook(Graphics g, HVisible visible, int focusComponent) {
		if (look != null) {
			look.showLook(g, visible, focusComponent);
		}
	}

	/**
	 * Redirects methods not overriden by sub classes directly to the component
	 * look.
	 */
	public void widgetChanged(HVisible visible, HChangeData[] changes) {
		if (look != null) {
			look.widgetChanged(visible, changes);
		} else {
			// With no component look, a change still repaints the visible.
			visible.repaint();
		}
	}

	/**
	 * Redirects methods not overriden by sub classes directly to the component
	 * look.
	 */
	public Dimension getPreferredSize(HVisible visible) {
		return look == null ? insetsSize(visible) : look.getPreferredSize(visible);
	}

	/**
	 * Redirects methods not overriden by sub classes directly to the component
	 * look.
	 */
	public Dimension getMaximumSize(HVisible visible) {
		return look == null ? insetsSize(visible) : look.getMaximumSize(visible);
	}

	/**
	 * Redirects methods not overriden by sub classes directly to the component
	 * look.
	 */
	public Dimension getMinimumSize(HVisible visible) {
		return look == null ? insetsSize(visible) : look.getMinimumSize(visible);
	}

	/**
	 * Without a component look the size is just the border, for example 4x4 with the default
	 * insets.
	 */
	private Dimension insetsSize(HVisible visible) {
		Insets i = getInsets(visible);
		return new Dimension(i.left + i.right, i.top + i.bottom);
	}

	/**
	 * Redirects methods not overriden by sub classes directly to the component
	 * look.
	 */
	public boolean isOpaque(HVisible visible) {
		return look == null ? false : look.isOpaque(visible);
	}

	/**
	 * Returns the insets. If the insets have not been set through the
	 * {@link #setInsets(Insets)} method, the insets from the component look are
	 * returned. If there is no component look, the insets are simply
	 * (2, 2, 2, 2) by default
	 */
	public Insets getInsets(HVisible visible) {
		Insets i = getInsets();
		return i == null ? look == null ? new Insets(2, 2, 2, 2) : look.getInsets(visible) : i;
	}

	/**
	 * Returns the insets object - if null, the insets will be obtained from the
	 * component look if possible.
	 */
	public Insets getInsets() {
		return insets != null ? (Insets) insets.clone() : null;
	}

	/**
	 * Sets the insets for this decorator.
	 */
	public void setInsets(Insets insets) {
		// Copied here and in getInsets(), so later changes to the passed or returned Insets never
		// affect this decorator.
		this.insets = insets != null ? (Insets) insets.clone() : insets;
	}

	/**
	 * Returns a clone of this decorator look.
	 */
	public Object clone() {
		try {
			// super.clone is shallow, so a wrapped decorator is cloned too and the copy does not
			// share it; any other component look is shared. Any failure
			// returns null.
			DecoratorLook clone = (DecoratorLook) super.clone();
			HLook innerClone = clone.getComponentLook();
			if (innerClone instanceof DecoratorLook) {
				clone.setComponentLook((HLook) ((DecoratorLook) innerClone).clone());
			}
			return clone;
		} catch (CloneNotSupportedException ex) {
		} catch (ClassCastException ex) {
		}
		return null;
	}

	/**
	 * Returns the sum of the left and right insets.
	 */
	public int getBorderWidth(HVisible visible) {
		Insets insets = getInsets(visible);
		return insets.left + insets.right;
	}

	/**
	 * Returns the sum of the top and bottom insets.
	 */
	public int getBorderHeight(HVisible visible) {
		Insets insets = getInsets(visible);
		return insets.top + insets.bottom;
	}
}
