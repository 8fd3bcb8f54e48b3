/*
 * Builds the port's single graphics device. The constructor creates the root HContainer, styles it
 * from properties and attaches it to the given AWT container. It then creates one
 * GraphicsConfiguration and the DisplayMediatorImpl around that container. The one configuration
 * is both default and current and cannot be replaced, and emulated configurations are never
 * produced.
 */
package com.brasafen.havi.ui.port.generic;

import com.brasafen.havi.ui.DisplayMediator;
import com.brasafen.havi.ui.ExtendedGraphicsDevice;
import com.brasafen.havi.ui.ExtendedScreen;
import com.brasafen.havi.ui.HaviToolkit;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;

import org.havi.ui.HConfigurationException;
import org.havi.ui.HContainer;
import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;

public class GraphicsDevice extends HGraphicsDevice implements ExtendedGraphicsDevice {
  
  private HGraphicsConfiguration[] configurations;
  private HGraphicsConfiguration currentConfiguration;
  private DisplayMediator displayMediator;

  GraphicsDevice(Dimension size, Frame frame, Container container) {
    configurations = null;
    currentConfiguration = null;
    displayMediator = null;
    
    HContainer hContainer = null;
    // With DVB emulation on, the container class is loaded by name. Any Throwable, including a
    // missing class, falls back to a plain HContainer below.
    if (Toolkit.booleanProperty(Property.DVB_EMULATION, false)) {
      try {
        hContainer = (HContainer) Class.forName("com.brasafen.havi.ui.DVBContainer").newInstance();
      } catch (Throwable t) { hContainer = null; }
    }
    if (hContainer == null) hContainer = new HContainer();
    hContainer.setBounds(0, 0, size.width, size.height);

    Color c;
    // Foreground and background are set only when their properties yield a colour; otherwise the
    // container keeps what it had.
    if((c = Toolkit.colorProperty(Property.FOREGROUND)) != null) {
      hContainer.setForeground(c);
    }
    if((c = Toolkit.colorProperty(Property.BACKGROUND)) != null) {
      hContainer.setBackground(c);
    }
    hContainer.setFont(HaviToolkit.getToolkit().getDefaultFont());

    container.add(hContainer);

    configurations = new HGraphicsConfiguration[]{
      new GraphicsConfiguration(this, size)
    };
    currentConfiguration = configurations[0];
    displayMediator = new DisplayMediatorImpl(frame, container, hContainer);
  }
  
  public String getIDstring() {
    return "Generic Graphics Device";
  }

  public Dimension getScreenAspectRatio() {
    return new Dimension(4, 3);
  }

  public ExtendedScreen getScreen() {
    return (ExtendedScreen) HScreen.getDefaultHScreen();
  }

  public HGraphicsConfiguration[] getConfigurations() {
    // Returns the internal array itself, so a caller writing into it changes what
    // getDefaultConfiguration returns.
    return configurations;
  }

  public HGraphicsConfiguration getDefaultConfiguration() {
    return configurations[0];
  }

  public HGraphicsConfiguration getCurrentConfiguration() {
    return currentConfiguration;
  }

  public boolean setGraphicsConfiguration(
      HGraphicsConfiguration configuration)
      throws
        SecurityException,
        HPermissionDeniedException,
        HConfigurationException {
    // Compares by reference, so only the exact instance built in the constructor is accepted.
    // Accepting it changes nothing, because it is already current.
    if (configuration != configurations[0]) {
      throw new HConfigurationException();
    }
    return true;
  }
  
  public DisplayMediator getDisplayMediator() {
    return displayMediator;
  }
  
  public HGraphicsConfiguration createEmulatedConfiguration(
      HGraphicsConfigTemplate tmplt) {
    return null;
  }

  public HGraphicsConfiguration createEmulatedConfiguration(
      HGraphicsConfigTemplate[] tmplts) {
    return null;
  }
}
