package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.ExtendedGraphicsConfiguration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HImageHints;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HVideoDevice;

/**
 * 
 * A fixed <tt>HGraphicsConfiguration</tt> covering the whole screen with
 * square pixels, no flicker filter and no interlacing. Mattes and image
 * scaling are supported.
 * 
 */
public class GraphicsConfiguration extends HGraphicsConfiguration implements ExtendedGraphicsConfiguration {

	private HGraphicsDevice device;
	private int width;
	private int height;
	private boolean flickerFilter;
	private boolean interlaced;
	private Dimension pixelAspectRatio;
	private Dimension pixelResolution;
	private HScreenRectangle screenArea;

	/**
	 * The size is read once, so later changes to the passed Dimension have no effect.
	 */
	GraphicsConfiguration(HGraphicsDevice device, Dimension size) {
		this.device = device;
		width = size.width;
		height = size.height;
		flickerFilter = false;
		interlaced = false;
		pixelAspectRatio = new Dimension(1, 1);
		pixelResolution = new Dimension(width, height);
		screenArea = new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F);
	}

	public boolean getFlickerFilter() {
		return flickerFilter;
	}

	public boolean getInterlaced() {
		return interlaced;
	}

	public Dimension getPixelAspectRatio() {
		return new Dimension(pixelAspectRatio);
	}

	public Dimension getPixelResolution() {
		return new Dimension(pixelResolution);
	}

	public HScreenRectangle getScreenArea() {
		return new HScreenRectangle(screenArea.x, screenArea.y, screenArea.width, screenArea.height);
	}

	public HGraphicsDevice getDevice() {
		return device;
	}

	/**
	 * A template that this configuration matches: every feature it has is REQUIRED (1), every
	 * feature it lacks REQUIRED_NOT (5). The values are copies.
	 */
	public HGraphicsConfigTemplate getConfigTemplate() {
		HGraphicsConfigTemplate template = new HGraphicsConfigTemplate();
		template.setPreference(5, !flickerFilter ? 5 : 1);
		template.setPreference(4, !interlaced ? 5 : 1);
		template.setPreference(7, new Dimension(pixelAspectRatio), 1);
		template.setPreference(8, new Dimension(pixelResolution), 1);
		template.setPreference(9, getScreenArea(), 1);
		template.setPreference(13, getMatteSupport() ? 1 : 5);
		template.setPreference(14, getImageScalingSupport() ? 1 : 5);
		return template;
	}

	/**
	 * The toolkit composites all four kinds of matte.
	 */
	public boolean getMatteSupport() {
		return true;
	}

	/**
	 * Images are scaled to the resize mode of the visible that shows them.
	 */
	public boolean getImageScalingSupport() {
		return true;
	}

	public Font[] getAllFonts() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
	}

	/**
	 * A copy in the format of the AWT screen, with the image's transparency kept. The hints are
	 * not needed. The image must be loaded, so that its size is known.
	 */
	public Image getCompatibleImage(Image img, HImageHints hints) {
		BufferedImage compatible = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().createCompatibleImage(img.getWidth(null), img.getHeight(null),
						Transparency.TRANSLUCENT);
		Graphics g = compatible.getGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return compatible;
	}

	/**
	 * The background and the video lie beneath the graphics, so both show where the graphics are
	 * fully transparent.
	 */
	public Color getPunchThroughToBackgroundColor(int punchThrough) {
		return getPunchThroughToBackgroundColor(punchThrough, null);
	}

	public Color getPunchThroughToBackgroundColor(int punchThrough, HVideoDevice videoDevice) {
		return new Color(0, 0, 0, 0);
	}

	/**
	 * The colour's red, green and blue with the matte (0 to 255) as its alpha.
	 */
	public Color getPunchThroughToBackgroundColor(Color punchThrough, int matte) {
		return getPunchThroughToBackgroundColor(punchThrough, matte, null);
	}

	public Color getPunchThroughToBackgroundColor(Color punchThrough, int matte, HVideoDevice videoDevice) {
		return new Color(punchThrough.getRed(), punchThrough.getGreen(), punchThrough.getBlue(), matte);
	}
}
