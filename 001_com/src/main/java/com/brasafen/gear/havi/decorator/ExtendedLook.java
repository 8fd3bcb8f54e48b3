/*
 * Extends HLook so a look can paint into a given area with alignment and a resize mode. It also
 * reports its content sizes, whether it supports scaling and whether a visible has content.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.havi.ui.HLook;
import org.havi.ui.HVisible;

/**
 * Extension of the <code>HLook</code> interface.
 * 
 */
public interface ExtendedLook extends HLook {
	public void showLook(Graphics g, HVisible visible, int focusComponent, Rectangle area, int alignmentX, int alignmentY, int resizeMode);

	public Dimension getMaxContentSize(HVisible visible);

	public Dimension getMinContentSize(HVisible visible);

	public boolean supportsScaling();

	public boolean hasContent(HVisible visible);
}
