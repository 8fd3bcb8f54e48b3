/*
 * Places broadcast video behind this component. Start finds, in the first service context, the
 * first player with a video size control, records that control's original size and scales the
 * video to the component's on-screen bounds. Moving or resizing the component rescales the video.
 * Hiding the component, calling stop, or the presentation ending restores the original size and
 * drops the service listener. While the video is controlled, paint fills the component
 * transparently so the video shows through.
 */
package com.brasafen.gear.havi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.media.Player;
import javax.tv.graphics.AlphaColor;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.service.selection.PresentationTerminatedEvent;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextDestroyedEvent;
import javax.tv.service.selection.ServiceContextEvent;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.service.selection.ServiceContextListener;

import org.havi.ui.HComponent;

public class BackgroundVideo extends HComponent {

  private ComponentListener componentListener = new ComponentAdapter() {
    public void componentMoved(ComponentEvent e) {
      updateVideoSize();
    }
    
    public void componentResized(ComponentEvent e) {
      updateVideoSize();
    }
    
    public void componentHidden(ComponentEvent e) {
      stop();
    }
  }; 

  private static final String CONTROL_NAME = "javax.tv.media.AWTVideoSizeControl";
  
  private AWTVideoSizeControl sizeControl;
  private AWTVideoSize originalSize;
  private ServiceContext listenedContext;
  private ServiceContextListener serviceListener;
  /**
   * Default preferred size is 10x10; setting null falls back to the superclass's preferred size.
   */
  private Dimension prefSize = new Dimension(10, 10);

  private static final boolean ENABLED = false;

  public BackgroundVideo() {
    addComponentListener(componentListener);
  }

  public void start() {
    // Releases any earlier listener and restores any earlier size first, so repeated starts don't
    // stack listeners.
    stop();

    ServiceContext sc;
    if ((sc = (ServiceContext)getServiceContext()) != null) {
      listenedContext = sc;
      sc.addListener(serviceListener = new ServiceContextListener() {
        public void receiveServiceContextEvent(ServiceContextEvent event) {
          if ((event instanceof PresentationTerminatedEvent) ||
              (event instanceof ServiceContextDestroyedEvent)) { 
            stop();
            event.getServiceContext().removeListener(this);
          }
        }
      });

      ServiceContentHandler[] handler = sc.getServiceContentHandlers();
      for (int i = 0; i < handler.length; i++) {
        if (handler[i] instanceof Player) {
          // Its size at this point is what stop later restores.
          sizeControl = (AWTVideoSizeControl)((Player)handler[i]).getControl(CONTROL_NAME);
          if (sizeControl != null) {
              originalSize = sizeControl.getSize();
              updateVideoSize();
              break;
          }
        } 
      }
    }
  }
  
  private Object getServiceContext() {
    try {
      ServiceContextFactory factory = ServiceContextFactory.getInstance();
      ServiceContext[] sc = factory.getServiceContexts();
      // An empty list or any exception means no context, and start then does nothing.
      if ((sc == null) || (sc.length == 0)) {
        return null;
      }
      return sc[0];
    }
    catch (Exception e) {
      return null;
    }
  }

  public void stop() {
    // Both fields are read and cleared before acting, so a nested or repeated call finds nothing
    // left to undo.
    AWTVideoSizeControl size = sizeControl;
    sizeControl = null;
    ServiceContext context = listenedContext;
    listenedContext = null;
    if (context != null) {
      context.removeListener(serviceListener);
    }
    if (size != null) {      
      size.setSize(originalSize);
      repaint();
    }
  }
  
  // Scales the video to cover this component's on-screen bounds.
  private void updateVideoSize() {
    AWTVideoSizeControl size;
    if ((size = sizeControl) != null) {      
      Rectangle source = new Rectangle();
      // The source is the full video frame at origin 0,0, and the target is this component's
      // screen rectangle.
      source.setSize(size.getSourceVideoSize());
      Rectangle target = new Rectangle(getLocationOnScreen(), getSize());
      AWTVideoSize ask = new AWTVideoSize(source, target);
      // checkSize returns the nearest size the control supports, and that size is what gets
      // applied.
      ask = size.checkSize(ask);
      size.setSize(ask);
      repaint();
    }
  }

  public void paint(Graphics g) {
    Color bg = getBackground();
    // While video is shown, fill fully transparent so it shows through.
    g.setColor(sizeControl != null ? new AlphaColor(bg.getRed(), bg.getGreen(), bg.getBlue(), 0) : bg);
    Dimension size = getSize();
    g.fillRect(0, 0, size.width, size.height);
  }
  
  public void setPreferredSize(Dimension d) {
    prefSize = d;
  }
  
  public Dimension getPreferredSize() {
    return (prefSize == null) ? super.getPreferredSize() : prefSize;
  }
  
}
