/*
 * Describes one fixed video mode: the size given at construction, square 1:1 pixels, no flicker
 * filter, no interlacing, and a screen area spanning the whole normalized screen from (0,0) to
 * (1,1). The owning device is kept so getDevice can return it.
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.ExtendedVideoConfiguration;

import java.awt.Dimension;

import org.havi.ui.HScreenRectangle;
import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

/**
 * 
 * A fixed <tt>HVideoConfiguration</tt> covering the whole screen with square
 * pixels, no flicker filter and no interlacing.
 * 
 */
public class VideoConfiguration extends HVideoConfiguration implements ExtendedVideoConfiguration {

	private HVideoDevice device;
	private int width;
	private int height;
	private boolean flickerFilter;
	private boolean interlaced;
	private Dimension pixelAspectRatio;
	private Dimension pixelResolution;
	private HScreenRectangle screenArea;
	
	/**
	 * The pixel resolution equals the given size, so 720x576 gives a 720x576 resolution; only the
	 * width and height are copied, not the Dimension itself.
	 */
	VideoConfiguration(HVideoDevice device, Dimension size) {
		this.device = device;
		width = size.width;
		height = size.height;
		this.flickerFilter = false;
		this.interlaced = false;
		pixelAspectRatio = new Dimension(1, 1);
		pixelResolution = new Dimension(width, height);
		screenArea = new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F);
	}
	
	/**
	 * @inheritDoc
	 */
	public boolean getFlickerFilter() {
		return flickerFilter;
	}
	
	/**
	 * @inheritDoc
	 */
	public boolean getInterlaced() {
		return interlaced;
	}
	
	/**
	 * @inheritDoc
	 */
	public Dimension getPixelAspectRatio() {
		// Getters hand out copies, so a caller changing the returned Dimension or rectangle cannot
		// alter this configuration.
		return new Dimension(pixelAspectRatio);
	}
	
	/**
	 * @inheritDoc
	 */
	public Dimension getPixelResolution() {
		return new Dimension(pixelResolution);
	}
	
	/**
	 * @inheritDoc
	 */
    public HScreenRectangle getScreenArea()
    {
        return new HScreenRectangle(screenArea.x, screenArea.y, screenArea.width, screenArea.height);
    }

	/**
	 * @inheritDoc
	 */
	public HVideoDevice getDevice() {
		return device;
	}
	
	/**
	 * @inheritDoc
	 */
	public HVideoConfigTemplate getConfigTemplate() {
        // Builds a template mirroring this configuration. Each flag becomes one of two preference
        // values depending on whether it is set, and the aspect ratio, resolution and screen area
        // are passed as copies.
        HVideoConfigTemplate videoconfigtemplate = new HVideoConfigTemplate();
        videoconfigtemplate.setPreference(5, !flickerFilter ? 5 : 1);
        videoconfigtemplate.setPreference(4, !interlaced ? 5 : 1);
        videoconfigtemplate.setPreference(7, new Dimension(pixelAspectRatio), 1);
        videoconfigtemplate.setPreference(8, new Dimension(pixelResolution), 1);
        videoconfigtemplate.setPreference(9, new HScreenRectangle(screenArea.x, screenArea.y, screenArea.width, screenArea.height), 1);
        return videoconfigtemplate;
	}
}
