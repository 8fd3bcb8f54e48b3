/*
 * Wraps one named picture from a portfolio as a single graphic, delegating size and drawing to the
 * portfolio by that name.
 */
package com.brasafen.gear.data;

import com.brasafen.gear.util.PicturePortfolio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.ImageObserver;

public class PortfolioGraphic implements GraphicData {

  private PicturePortfolio portfolio;
  private String portfolioId;
  
  public PortfolioGraphic() {
  }

  public PortfolioGraphic(PicturePortfolio _portfolio, String _portfolioId) {
    setPortfolio(_portfolio); 
    setPortfolioId(_portfolioId); 
  }
  
  public Dimension getSize() { 
    Dimension d = null;
    if (portfolio != null) {
      // Size is fetched from the portfolio on every call, not cached; with no portfolio, or no
      // size for the id, 0x0 is returned.
      d = portfolio.getSize(portfolioId); 
    }
    if (d == null) {
      d = new Dimension(0, 0);
    }
    return d;
  }
  
  public int getWidth() { 
    // Each width or height query makes its own portfolio lookup.
    return getSize().width;
  } 
  
  public int getHeight() { 
    return getSize().height;
  }
  
  public void draw(Graphics g, int x, int y, ImageObserver observer) {
    // Both draw methods use the portfolio without a null check, so it must be set before drawing.
    portfolio.draw(g, portfolioId, x, y, observer);
  }
  
  public void draw(Graphics g, int x, int y, int w, int h, ImageObserver observer) {
    portfolio.draw(g, portfolioId, x, y, w, h, observer);
  }
  
  public void setPortfolioId(String _portfolioId) {
    portfolioId = _portfolioId;
  }
  
  public String getPortfolioId() {
    return portfolioId;
  }

  public void setPortfolio(PicturePortfolio _portfolio) {
    portfolio = _portfolio;
  }
  
  public PicturePortfolio getPortfolio() {
    return portfolio;
  }
  
  public String toString() {
    return super.toString() + " [" + portfolio + "," + portfolioId + "]";
  }
  
}
