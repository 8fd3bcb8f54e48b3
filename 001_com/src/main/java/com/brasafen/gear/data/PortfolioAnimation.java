/*
 * Presents a sequence of images from a picture portfolio as animation frames, where frame i is the
 * portfolio entry named by the i-th id. Drawing and sizing both delegate to the portfolio by id.
 * The overall size is the largest frame width and height; it is computed lazily and cached, and
 * every setter clears the cache. A null id is a frame that draws nothing and adds nothing to the
 * size.
 */
package com.brasafen.gear.data;

import com.brasafen.gear.util.PicturePortfolio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

public class PortfolioAnimation implements AnimationData {
  
  private PicturePortfolio portfolio;
  /**
   * Frame ids by index, where any entry may be null; the array-taking setter stores the array as
   * given.
   */
  private String[] portfolioIds;
  /**
   * Null means stale, and computeSize rebuilds it on the next size query.
   */
  private Dimension cachedSize;

  public PortfolioAnimation() {
  }
  
  public PortfolioAnimation(PicturePortfolio _portfolio, String[] _portfolioId) {
    setPortfolio(_portfolio); 
    setPortfolioId(_portfolioId);
  }
  
  public void draw(int i, Graphics g, int x, int y, ImageObserver observer)
      throws IndexOutOfBoundsException {
    // An index outside the array throws before anything is drawn.
    String id = portfolioIds[i];
    if (id != null) {
      portfolio.draw(g, id, x, y, observer);
    }
  }
  
  public void draw(int i, Graphics g, int x, int y, int w, int h, ImageObserver observer)
      throws IndexOutOfBoundsException {
    String id = portfolioIds[i];
    if (id != null) {
      portfolio.draw(g, id, x, y, w, h, observer);
    }
  }
  
  public Dimension getSize() {
    // Returns a copy, so a caller that changes it cannot alter the cached value.
    return new Dimension(computeSize());
  }
  
  // Largest width and height over all frames, cached until ids or portfolio change.
  private Dimension computeSize() {
    if (cachedSize == null) {
      int maxW = 0;
      int maxH = 0;
      if ((portfolioIds != null) && (portfolio != null)) {
        for (int i = 0; i < portfolioIds.length; i++) {
          if (portfolioIds[i] != null) {
            Dimension d = portfolio.getSize(portfolioIds[i]);
            if (d != null) {
              maxW = Math.max(maxW, d.width);
              maxH = Math.max(maxH, d.height);
            }
            else {
              System.out.println("ERROR");
            }
          }
        }
      }
      // Frames of 20x10 and 15x30 cache 20x30, while no ids or no portfolio cache 0x0.
      cachedSize = new Dimension(maxW, maxH);
    }
    return cachedSize;
  }
  
  public int getWidth() {
    return computeSize().width;
  }
  
  public int getHeight() {
    return computeSize().height;
  }

  public int getLength() {
    return (portfolioIds != null) ? portfolioIds.length : 0;
  }

  public String[] getPortfolioId() {
    // Returns a copy of the ids, or null when none are set.
    String[] ids = null;
    if (portfolioIds != null) {
      ids = new String[portfolioIds.length];
      System.arraycopy(portfolioIds, 0, ids, 0, portfolioIds.length);
    }
    return ids;
  }

  public void setPortfolioId(String[] _portfolioId) {
    cachedSize = null;
    portfolioIds = _portfolioId;
  }
  
  public String getPortfolioId(int i) throws IndexOutOfBoundsException, NullPointerException {
    return portfolioIds[i];
  }
  
  public void setPortfolioId(int i, String id) {
    cachedSize = null;
    // Writes into the stored array, so an array must already be set and i must be in range.
    portfolioIds[i] = id;
  }

  public PicturePortfolio getPortfolio() {
    return portfolio;
  }

  public void setPortfolio(PicturePortfolio _portfolio) {
    cachedSize = null;
    portfolio = _portfolio;
  }
  
  public String toString() {
    String idText;
    if ((portfolioIds != null) && (portfolioIds.length != 0)) {
      StringBuffer buffer = new StringBuffer();
      String sep = "";
      for (int i = 0; i < portfolioIds.length; i++) {
        buffer.append(sep);
        buffer.append(portfolioIds[i]);
        sep = ",";
      }
      idText = buffer.toString();
    }
    else {
      // A null or empty id array prints as <empty>; ids a and b print as [a,b].
      idText = "<empty>";
    }
    return super.toString() + " [" + portfolio + ",[" + idText + "]]";
  }

}
