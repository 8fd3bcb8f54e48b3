/*
 * Holds the one color shared by the background and foreground decorators, set at construction or
 * later through setColor. In those subclasses, null leaves the visible's own color in place.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Color;

import org.havi.ui.HLook;

public abstract class ColorStateDecorator extends StateDecorator {
	private Color color;

	public ColorStateDecorator() {
		super();
	}

	public ColorStateDecorator(HLook look) {
		super(look);
	}

	public ColorStateDecorator(HLook look, int focusComponent, Color color) {
		super(look, focusComponent);
		setColor(color);
	}

	public ColorStateDecorator(HLook look, int[] focuscomponents, Color color) {
		super(look, focuscomponents);
		setColor(color);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
