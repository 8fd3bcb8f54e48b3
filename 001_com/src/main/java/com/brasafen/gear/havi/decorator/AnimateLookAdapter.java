/*
 * Lets an HAnimateLook slot hold any HLook by forwarding painting, sizing, insets, opacity and
 * change notices to the wrapped look. That look can be swapped at any time through
 * setComponentLook.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import org.havi.ui.HAnimateLook;
import org.havi.ui.HChangeData;
import org.havi.ui.HLook;
import org.havi.ui.HVisible;

public class AnimateLookAdapter extends HAnimateLook implements LookWrapper {
	private HLook componentLook;

	public AnimateLookAdapter() {
		this(null);
	}

	public AnimateLookAdapter(HLook look) {
		this.componentLook = look;
	}

	public void setComponentLook(HLook look) {
		this.componentLook = look;
	}

	public HLook getComponentLook() {
		return componentLook;
	}

	/**
	 * With no wrapped look, painting and widgetChanged do nothing and isOpaque reports false.
	 */
	public void showLook(Graphics g, HVisible visible, int focusComponent) {
		if (componentLook != null) {
			componentLook.showLook(g, visible, focusComponent);
		}
	}

	/**
	 * With no wrapped look, all three size methods report the visible's current size.
	 */
	public Dimension getPreferredSize(HVisible visible) {
		return componentLook == null ? visible.getSize() : componentLook.getPreferredSize(visible);
	}

	public Dimension getMaximumSize(HVisible visible) {
		return componentLook == null ? visible.getSize() : componentLook.getMaximumSize(visible);
	}

	public Dimension getMinimumSize(HVisible visible) {
		return componentLook == null ? visible.getSize() : componentLook.getMinimumSize(visible);
	}

	/**
	 * Returns null when there is no wrapped look, so callers must check for it.
	 */
	public Insets getInsets(HVisible visible) {
		if (componentLook != null) {
			return componentLook.getInsets(visible);
		}
		return null;
	}

	public boolean isOpaque(HVisible visible) {
		return componentLook != null ? componentLook.isOpaque(visible) : false;
	}

	public void widgetChanged(HVisible visible, HChangeData[] changes) {
		if (componentLook != null) {
			componentLook.widgetChanged(visible, changes);
		}
	}
}
