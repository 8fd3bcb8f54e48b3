/*
 * Represents a video plane of fixed size with exactly one configuration, made in the constructor
 * and serving as both default and current. The constructor puts an HComponent that paints nothing
 * at the container's origin, sized to the device, to hold the video area. onConfigurationChanged
 * repaints that component when told about the current configuration. No video source or controller
 * is exposed; both getters return null.
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.ExtendedScreen;
import com.brasafen.havi.ui.ExtendedVideoDevice;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import org.havi.ui.HComponent;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

/**
 * 
 * A generic <tt>HVideoDevice</tt> with a single configuration. The video area
 * is represented by an empty component added to the given container.
 * 
 */
public class VideoDevice extends HVideoDevice implements ExtendedVideoDevice {

	private HVideoConfiguration[] configurations = null;
	private HVideoConfiguration currentConfiguration = null;
	private HComponent component = null;
	private Dimension size;
	
	/**
	 * The component is added to the container at once, so constructing a device changes the
	 * container's children.
	 */
	VideoDevice(Dimension size, Container container) {
		this.size = size;
		component = new HComponent() {
			public void paint(Graphics g) {
			}
		};
		this.component.setBounds(0, 0, this.size.width, this.size.height);
		container.add(component);
		configurations = new HVideoConfiguration[] { 
			new VideoConfiguration(this, this.size)
		}; 
		currentConfiguration = configurations[0];
	}
	
	/**
	 * @inheritDoc
	 */
	public String getIDstring() {
		return "Generic Video Device";
	}
	
	/**
	 * @inheritDoc
	 */
	public Dimension getScreenAspectRatio() {
		// Fixed at 4:3 whatever the pixel size; a 1280x720 device still reports 4:3.
		return new Dimension(4, 3);
	}
	
	/**
	 * @inheritDoc
	 */
	public ExtendedScreen getScreen() {
		return (ExtendedScreen)HScreen.getDefaultHScreen();
	}
	
	/**
	 * @inheritDoc
	 */
	public HVideoConfiguration[] getConfigurations() {
		// Returns the device's own one-element array, not a copy.
		return configurations;
	}
	
	/**
	 * @inheritDoc
	 */
	public HVideoConfiguration getDefaultConfiguration() {
		return configurations[0];
	}
	
	/**
	 * @inheritDoc
	 */
	public HVideoConfiguration getCurrentConfiguration() {
		return currentConfiguration;
	}
	
	/**
	 * @inheritDoc
	 */
	public boolean setVideoConfiguration(HVideoConfiguration config)
    		throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
		// Only the single built-in configuration, compared by identity, is accepted. Null or any
		// other object throws HConfigurationException. Since that configuration is already
		// current, success changes nothing.
		if (config != configurations[0]) {
			throw new HConfigurationException();
		}
		return true;
	}
	
	/**
	 * @inheritDoc
	 */
	public Object getVideoSource() throws SecurityException, HPermissionDeniedException {
		return null;
	}
	
	/**
	 * @inheritDoc
	 */
	public Object getVideoController() throws SecurityException, HPermissionDeniedException {
		return null;
	}

	void onConfigurationChanged(HVideoConfiguration config) {
		// Notices about any configuration other than the current one are ignored.
		if (config != getCurrentConfiguration()) {
			return;
		}
		component.repaint();
	}
}
