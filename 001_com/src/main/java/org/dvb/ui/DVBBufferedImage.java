/*
 * Wraps an ARGB BufferedImage so that DVB code can draw into it and AWT can render it through the
 * MultiResolutionImage variant. dispose clears the wrapped buffer; after that, most accessors
 * return -1, null, 0, an empty list or the caller's own array, and the setters do nothing.
 */
package org.dvb.ui;

import com.brasafen.havi.ui.DVBGraphicsImpl;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MultiResolutionImage;
import java.util.List;

public class DVBBufferedImage extends Image implements MultiResolutionImage {
  private BufferedImage img;

  public static final int TYPE_ADVANCED = 20;

  public static final int TYPE_BASE = 21;

  public DVBBufferedImage(int width, int height) {
    // The default type is TYPE_BASE.
    this(width, height, TYPE_BASE);
  }

  public DVBBufferedImage(int width, int height, int type) {
    // The type argument is not stored; every image is backed by TYPE_INT_ARGB.
    this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
  }

  /**
   * Also used by getSubimage, so a subimage wraps a BufferedImage that shares pixel data with its
   * parent.
   */
  private DVBBufferedImage(BufferedImage img) {
    this.img = img;
  }

  public DVBGraphics createGraphics() {
    // Each call wraps a fresh Graphics2D from the buffer, so settings made on one graphics object
    // do not carry over to the next.
    return new DVBGraphicsImpl(img.createGraphics());
  }

  public void dispose() {
    Image tmp = this.img;
    // The field is cleared before flushing, so later calls see the disposed state, and a second
    // dispose finds null and does nothing.
    this.img = null;
    if (tmp != null) {
      tmp.flush();
    }
  }

  public void flush() {
    if (this.img != null) {
      this.img.flush();
    }
  }

  public Graphics getGraphics() {
    return new DVBGraphicsImpl(img.createGraphics());
  }

  public int getHeight() {
    return img == null ? -1 : img.getHeight();
  }

  public int getHeight(ImageObserver obs) {
    return img == null ? -1 : img.getHeight(obs);
  }

  public Image getImage() {
    return img;
  }

  /**
   * Graphics draw only images of their own kinds. They consult this variant, the buffer, so a
   * DVBBufferedImage shows its pixels wherever it is drawn.
   */
  public Image getResolutionVariant(double destImageWidth, double destImageHeight) {
    return img;
  }

  public List<Image> getResolutionVariants() {
    // After dispose there is no variant to offer, so the list is empty.
    return img == null ? List.of() : List.of(img);
  }

  public Object getProperty(String name, ImageObserver observer) {
    return img == null ? Image.UndefinedProperty : img.getProperty(name, observer);
  }

  public int getRGB(int x, int y) {
    // After dispose this gives 0, which in ARGB is fully transparent black.
    return img == null ? 0 : img.getRGB(x, y);
  }

  public int[] getRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
    // After dispose the caller's array comes back unfilled.
    return img == null ? rgbArray : img.getRGB(startX, startY, w, h, rgbArray, offset, scansize);
  }

  public ImageProducer getSource() {
    return img == null ? null : img.getSource();
  }

  public DVBBufferedImage getSubimage(int x, int y, int width, int height) {
    // Writes through the subimage change the parent's pixels, because the two share data.
    return img == null ? null : new DVBBufferedImage(img.getSubimage(x, y, width, height));
  }

  public int getWidth() {
    return img == null ? -1 : img.getWidth();
  }

  public int getWidth(ImageObserver observer) {
    return img == null ? -1 : img.getWidth(observer);
  }

  public void setRGB(int x, int y, int argb) {
    if (img != null) {
      img.setRGB(x, y, argb);
    }
  }

  public void setRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
    if (img != null) {
      img.setRGB(startX, startY, w, h, rgbArray, offset, scansize);
    }
  }

  public String toString() {
    // Appends " (disposed)" once the buffer has been released.
    return super.toString() + (img == null ? " (disposed)" : "");
  }
}
