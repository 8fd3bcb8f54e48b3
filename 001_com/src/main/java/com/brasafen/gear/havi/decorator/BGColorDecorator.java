/*
 * Paints through a wrapped look with a chosen background color by putting that color into the
 * visible and later restoring the old one.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Color;
import java.awt.Graphics;

import org.havi.ui.HLook;
import org.havi.ui.HVisible;

public class BGColorDecorator extends ColorStateDecorator {
	public BGColorDecorator() {
		super();
	}

	public BGColorDecorator(HLook look) {
		super(look);
	}

	public BGColorDecorator(HLook look, int focusComponent, Color color) {
		super(look, focusComponent, color);
	}

	public BGColorDecorator(HLook look, int[] focusComponents, Color color) {
		super(look, focusComponents, color);
	}

	/**
	 * The previous background is returned so that it can come back later as param. A null color
	 * leaves the background unchanged, but the old value is still returned.
	 */
	protected Object showLook(Graphics g, HVisible visible) {
		Color oldColor = visible.getBackground();
		Color color = getColor();
		if (color != null) {
			visible.setBackground(color);
		}
		return oldColor;
	}

	/**
	 * Restores the background that showLook saved and passed on as param.
	 */
	protected void postShowLook(Graphics g, HVisible visible, Object param) {
		visible.setBackground((Color) param);
	}
}
