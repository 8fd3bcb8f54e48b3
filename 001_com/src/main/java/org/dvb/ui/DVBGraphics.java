/*
 * Extends AWT Graphics with DVB colour matching and alpha compositing; subclasses supply the
 * colour and composite accessors, while colour matching and the base type are given here.
 */
package org.dvb.ui;

import java.awt.Color;
import java.awt.Graphics;

public abstract class DVBGraphics extends Graphics
{
  protected DVBGraphics()
  {
  }
  
  public abstract DVBAlphaComposite[] getAvailableCompositeRules();
  
  public DVBColor getBestColorMatch(Color color)
  {
    // A DVBColor comes back as the same object; any other Color is wrapped in a new DVBColor.
    return color instanceof DVBColor ? (DVBColor)color : new DVBColor(color);
  }
  
  public abstract Color getColor();
  
  public abstract DVBAlphaComposite getDVBComposite();
  
  public int getType()
  {
    return DVBBufferedImage.TYPE_BASE;
  }
  
  public abstract void setColor(Color c);
  
  public abstract void setDVBComposite(DVBAlphaComposite composite)
    throws UnsupportedDrawingOperationException;
    
  public String toString()
  {
    return super.toString();
  }
}
