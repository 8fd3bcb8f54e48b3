/*
 * Paints through a wrapped look with a chosen foreground color by putting that color into the
 * visible and later restoring the old one.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Color;
import java.awt.Graphics;

import org.havi.ui.HLook;
import org.havi.ui.HVisible;

public class FGColorDecorator extends ColorStateDecorator {
	public FGColorDecorator() {
		super();
	}

	public FGColorDecorator(HLook look) {
		super(look);
	}

	public FGColorDecorator(HLook look, int focusComponent, Color color) {
		super(look, focusComponent, color);
	}

	public FGColorDecorator(HLook look, int[] focusComponents, Color color) {
		super(look, focusComponents, color);
	}

	/**
	 * The previous foreground is returned so that it can come back later as param. A null color
	 * leaves the foreground unchanged, but the old value is still returned.
	 */
	protected Object showLook(Graphics g, HVisible visible) {
		Color oldColor = visible.getForeground();
		Color color = getColor();
		if (color != null) {
			visible.setForeground(color);
		}
		return oldColor;
	}

	/**
	 * Restores the foreground that showLook saved and passed on as param.
	 */
	protected void postShowLook(Graphics g, HVisible visible, Object param) {
		visible.setForeground((Color) param);
	}
}
