package com.brasafen.gear.havi.decorator;

import org.havi.ui.HLook;

/**
 * A look that wraps another look, the component look, and passes calls on
 * to it. The component look may be null.
 */
public interface LookWrapper {

	/**
	 * Sets the look this look wraps.
	 */
	public void setComponentLook(HLook look);

	/**
	 * Returns the look this look wraps, or null.
	 */
	public HLook getComponentLook();
}
