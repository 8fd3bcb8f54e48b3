package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.ExtendedBackgroundDevice;
import com.brasafen.havi.ui.ExtendedScreen;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HComponent;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;

/**
 * 
 * A generic <tt>HBackgroundDevice</tt> with a single configuration. The
 * background is a component added to the given container, painted by the
 * current configuration.
 * 
 */
public class BackgroundDevice extends HBackgroundDevice implements ExtendedBackgroundDevice {

	private HBackgroundConfiguration[] configurations;
	private HBackgroundConfiguration currentConfiguration;
	private HComponent component;

	/**
	 * The background component is placed at the origin, sized to the screen and added to the
	 * container. The single colour configuration is the default and starts current; the still
	 * image configuration is the other choice.
	 */
	BackgroundDevice(Dimension size, Container container) {
		configurations = new HBackgroundConfiguration[] {
			new BackgroundConfiguration(this, size), new StillImageBackgroundConfiguration(this, size)
		};
		currentConfiguration = configurations[0];
		component = new HComponent() {
			public void paint(Graphics g) {
				if (getCurrentConfiguration() instanceof StillImageBackgroundConfiguration) {
					((StillImageBackgroundConfiguration) getCurrentConfiguration()).paintBackground(g, this);
				} else {
					((BackgroundConfiguration) getCurrentConfiguration()).paintBackground(g);
				}
			}
		};
		component.setBounds(0, 0, size.width, size.height);
		container.add(component);
	}

	public String getIDstring() {
		return "Generic Background Device";
	}

	public Dimension getScreenAspectRatio() {
		return new Dimension(4, 3);
	}

	public ExtendedScreen getScreen() {
		return (ExtendedScreen) HScreen.getDefaultHScreen();
	}

	public HBackgroundConfiguration[] getConfigurations() {
		return configurations;
	}

	public HBackgroundConfiguration getDefaultConfiguration() {
		return configurations[0];
	}

	public HBackgroundConfiguration getCurrentConfiguration() {
		return currentConfiguration;
	}

	/**
	 * Only the configurations of this device are accepted. A change of the configuration is
	 * reported to the screen configuration listeners.
	 */
	public boolean setBackgroundConfiguration(HBackgroundConfiguration config)
			throws SecurityException, HPermissionDeniedException, HConfigurationException {
		if (config != configurations[0] && config != configurations[1]) {
			throw new HConfigurationException();
		}
		HBackgroundConfiguration old = currentConfiguration;
		currentConfiguration = config;
		component.repaint();
		if (config != old) {
			notifyScreenConfigListeners();
		}
		return true;
	}

	/**
	 * Shows a change of a configuration, such as a new colour, if it is the current one.
	 */
	void applyConfiguration(HBackgroundConfiguration config) {
		if (config == getCurrentConfiguration()) {
			component.repaint();
		}
	}
}
