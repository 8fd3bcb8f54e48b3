/*
 * Describes a background device's one fixed configuration: a solid colour over a width-by-height
 * area, with display properties that keep the values set on construction. The owning device is
 * kept so that setColor can hand this object back to it through applyConfiguration.
 * paintBackground later fills the whole area with the current colour. getConfigTemplate turns the
 * stored properties into a template, and each getter for a mutable value returns a fresh copy.
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.ExtendedBackgroundConfiguration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreenRectangle;

public class BackgroundConfiguration extends HBackgroundConfiguration implements ExtendedBackgroundConfiguration {

  private HBackgroundDevice device;
  private int width;
  private int height;
  private Color color;
  private boolean flickerFilter;
  private boolean interlaced;
  private Dimension pixelAspectRatio;
  private Dimension pixelResolution;
  private HScreenRectangle screenArea;
  protected boolean changeableSingleColor;
  protected boolean stillImage;

  /**
   * The colour comes from the BG_COLOR property and falls back to black when that is unset. Pixel
   * resolution equals the given size, and the screen area spans the full normalised range from 0
   * to 1 on both axes.
   */
  BackgroundConfiguration(HBackgroundDevice device, Dimension size) {
    this.device = device;
    width  = size.width;
    height = size.height;

    color       = Toolkit.colorProperty(Property.BG_COLOR);
    if(color == null) {
      color = Color.black;
    }
    flickerFilter = false;
    interlaced    = false;
    pixelAspectRatio  = new Dimension(1,1);
    pixelResolution   = new Dimension(width, height);
    screenArea    = new HScreenRectangle(0f, 0f, 1f, 1f);
    changeableSingleColor = true;
    stillImage    = false;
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
    return new HScreenRectangle(
      screenArea.x,
      screenArea.y,
      screenArea.width,
      screenArea.height
    );
  }

  public HBackgroundDevice getDevice() {
    return device;
  }

  public HBackgroundConfigTemplate getConfigTemplate() {
    // preference ids and priorities are the numeric values of the HAVi template constants
    HBackgroundConfigTemplate beta = new HBackgroundConfigTemplate();
    // Each boolean feature maps inversely to a priority: false gives 5 and true gives 1. So the
    // default flickerFilter of false is recorded as preference 5 with priority 5.
    beta.setPreference(
      5,
      !flickerFilter
        ? 5
        : 1);
    beta.setPreference(
      4,
      !interlaced
        ? 5
        : 1);
    beta.setPreference(
      7,
      new Dimension(pixelAspectRatio),
      1);
    beta.setPreference(
      8,
      new Dimension(pixelResolution),
      1);
    beta.setPreference(
      9,
      new HScreenRectangle(
        screenArea.x,
        screenArea.y,
        screenArea.width,
        screenArea.height
      ),
      1);
    beta.setPreference(
      10,
      !changeableSingleColor
        ? 5
        : 1);
    beta.setPreference(
      11,
      !stillImage
        ? 5
        : 1);
    return beta;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color)
  throws
    HPermissionDeniedException,
    HConfigurationException
  {
    // The colour is stored before the device is told, so applyConfiguration sees the new value.
    // The cast throws ClassCastException if the device is not a BackgroundDevice.
    this.color = color;
    ((BackgroundDevice)device).applyConfiguration(this);
  }

  public boolean getChangeableSingleColor() {
    return changeableSingleColor;
  }

  public boolean getStillImage() {
    return stillImage;
  }
  
  void paintBackground(Graphics g) {
    // draw solid colour
    g.setColor(color);
    // Fills from the origin using the width and height fixed at construction, whatever the current
    // size of the surface behind g.
    g.fillRect(0, 0, width, height);
  }

} // of class BackgroundConfiguration
