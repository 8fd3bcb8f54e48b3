/*
 * Draws a still image over a single colour background. A private BackgroundConfiguration holds the
 * colour and the reported attributes, with its still image flag set, and every getter here
 * forwards to it. displayImage stores the image's AWT form and its normalised area, and setColor
 * changes the colour; each then asks the background device to repaint if this configuration is
 * current. paintBackground, called by the device's component, fills the colour and then draws the
 * image scaled into the area.
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.AwtBackgroundImage;
import com.brasafen.havi.ui.ExtendedStillImageBackgroundConfiguration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HStillImageBackgroundConfiguration;

/**
 * 
 * The still image configuration of the generic background device. It has
 * the attributes of the single colour configuration, with the still image
 * capability set, and draws the image last given to displayImage over its
 * colour, scaled to the image's area.
 * 
 */
public class StillImageBackgroundConfiguration extends HStillImageBackgroundConfiguration
		implements ExtendedStillImageBackgroundConfiguration {

	/**
	 * Holds the colour and attributes, so both background configurations report values computed
	 * the same way.
	 */
	private BackgroundConfiguration attributes;
	private Image image;
	private HScreenRectangle area;

	StillImageBackgroundConfiguration(HBackgroundDevice device, Dimension size) {
		attributes = new BackgroundConfiguration(device, size);
		// Marks the forwarded attributes as having the still image capability.
		attributes.stillImage = true;
	}

	/**
	 * Shows a loaded image over the whole screen.
	 */
	public void displayImage(HBackgroundImage image)
			throws IOException, HPermissionDeniedException, HConfigurationException {
		displayImage(image, getScreenArea());
	}

	/**
	 * Shows a loaded image scaled to the area, given in normalised screen coordinates.
	 */
	public void displayImage(HBackgroundImage image, HScreenRectangle area)
			throws IOException, HPermissionDeniedException, HConfigurationException {
		AwtBackgroundImage impl = AwtBackgroundImage.getImpl(image);
		// An unloaded image throws before anything is stored, so the previous image and area keep
		// showing.
		if (impl == null || impl.getAwtImage() == null) {
			throw new IOException("The background image is not loaded");
		}
		this.image = impl.getAwtImage();
		// The area is kept as given, not copied, and paintBackground reads it whenever an image is
		// set.
		this.area = area;
		((BackgroundDevice) getDevice()).applyConfiguration(this);
	}

	public void setColor(Color color) throws HPermissionDeniedException, HConfigurationException {
		attributes.setColor(color);
		((BackgroundDevice) getDevice()).applyConfiguration(this);
	}

	public Color getColor() {
		return attributes.getColor();
	}

	public HBackgroundDevice getDevice() {
		return attributes.getDevice();
	}

	public HBackgroundConfigTemplate getConfigTemplate() {
		return attributes.getConfigTemplate();
	}

	public boolean getFlickerFilter() {
		return attributes.getFlickerFilter();
	}

	public boolean getInterlaced() {
		return attributes.getInterlaced();
	}

	public Dimension getPixelAspectRatio() {
		return attributes.getPixelAspectRatio();
	}

	public Dimension getPixelResolution() {
		return attributes.getPixelResolution();
	}

	public HScreenRectangle getScreenArea() {
		return attributes.getScreenArea();
	}

	public boolean getChangeableSingleColor() {
		return attributes.getChangeableSingleColor();
	}

	public boolean getStillImage() {
		return attributes.getStillImage();
	}

	void paintBackground(Graphics g, Component observer) {
		// The colour is painted first so that the image covers it.
		attributes.paintBackground(g);
		if (image != null) {
			// Normalised coordinates are multiplied by the pixel resolution: area (0.5, 0, 0.5, 1)
			// on 720x576 draws at x 360, y 0, 360 wide and 576 high.
			Dimension size = getPixelResolution();
			g.drawImage(image, Math.round(area.x * size.width), Math.round(area.y * size.height),
					Math.round(area.width * size.width), Math.round(area.height * size.height), observer);
		}
	}
}
