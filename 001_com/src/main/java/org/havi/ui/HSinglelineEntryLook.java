package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.SizingHelper;
import com.brasafen.havi.ui.SizingHelper$a;
import com.brasafen.havi.ui.TextSupport;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Class to provide a look and feel for a <code>HSinglelineEntry</code>
 * GUI component.
 *
 *
 */
public class HSinglelineEntryLook implements HLook {
  /**
   * The insets used to pad the look.
   */
  private Insets padding;

  /**
   * Constructor.
   */
  public HSinglelineEntryLook() {
    // Each side is padded by two pixels. getInsets hands out copies of these insets.
    padding = new Insets(2, 2, 2, 2);
  }

  /**
   * Render.
   *
   * @param g The Graphic context
   * @param c The component to render.
   * @param state The look state
   */
  public void showLook(Graphics g, HVisible c, int state) {
    // Drawing needs a graphics context and a single-line entry, so anything else is left
    // unpainted.
    if (g == null || !(c instanceof HSinglelineEntry)) {
      return;
    }

    HSinglelineEntry comp = (HSinglelineEntry)c;
    Dimension size = comp.getSize();

    // Look data is used to cache variables and to optimize rendering.
    HSinglelineEntryLookData lookData = (HSinglelineEntryLookData)comp.getLookData(this);
    if (lookData == null) {
      lookData = new HSinglelineEntryLookData(comp);
      c.setLookData(this, lookData);
    }

    // The metrics come from the context being painted, and measure() reads them, so this
    // assignment must come before measure().
    lookData.metrics = g.getFontMetrics();

    // Draw the background if required.
    if (c.getBackgroundMode() == HVisible.BACKGROUND_FILL) {
      g.setColor(comp.getBackground());
      g.fillRect(0, 0, size.width, size.height);
    }

    String text = comp.getTextContent(HState.NORMAL_STATE);
    // Font measures and the text area are refreshed on every paint, so size or font changes are
    // picked up before the visible window is chosen.
    lookData.measure();

    Insets insets = getInsets(c);
    // Text starts one max descent in from the left inset, the same margin used to size the text
    // area.
    int xpos = insets.left + lookData.maxDescent;
    // The baseline is centred vertically. For example, top inset 2, descent 3, text area height 20
    // and font height 14 give 2 + 3 + (20 + 14) / 2 = 22.
    int ypos = insets.top + lookData.maxDescent + ( lookData.textArea.height + lookData.fontHeight ) / 2;

    g.setColor(comp.getForeground());

    // Only the part of the text that fits around the caret is drawn.
    if (text != null && text.length() > 0) {
      if ( comp.echoCharIsSet() ) {
        // Masking happens before the window is chosen, so widths are measured on the echo
        // characters that are actually drawn.
        text = lookData.maskText( comp, text );
      }
      lookData.updateWindow(text);
      int textLength = text.length();
      // Indices are clamped to the text length so substring cannot throw when the window is stale
      // or still at its initial -1.
      lookData.firstIndex  = validate(0, textLength, lookData.firstIndex );
      lookData.lastIndex  = validate(0, textLength, lookData.lastIndex );
      g.drawString( text.substring(lookData.firstIndex, lookData.lastIndex), xpos, ypos);
    }

    // If the this is being edited, draw the insertion point.
    if (comp.getEditMode()) {
      if (text != null && text.length() > 0) {
        // The caret x advances by the width of each shown character between the first visible
        // index and the caret.
        for (int i = lookData.firstIndex ; i < comp.getCaretCharPosition(); i++) {
          xpos += lookData.metrics.charWidth(text.charAt(i));
        }
      }
      int x = xpos;
      // The caret line runs from one descent below the baseline to one descent above the font
      // height.
      int y1 = ypos + lookData.maxDescent - 1;
      int y2 = ypos - lookData.fontHeight - lookData.maxDescent+1;
      g.drawLine(x, y1, x, y2);
    }

    HaviToolkit.getToolkit().drawBorder(g,c,state,insets);
  }

  /**
   * Invoked when a widget related to this look changes such as the bounds.
   * Requests that the component repaints.
   *
   * @param c The component that has changed.
   * @param ev The change data.
   */
  public void widgetChanged(HVisible c, HChangeData[] ev) {
    c.repaint();
  }

  /**
   * Get the minimum size of this component.
   *
   * @param c the component whose size is required
   * @return The minimum size.
   */
  public Dimension getMinimumSize(HVisible c) {
    return SizingHelper.getMinimumSize(c, this, sizer);
  }

  /**
   * Get the preferred size of this component.
   *
   * @param c the component whose size is required
   * @return The preferred size.
   */
  public Dimension getPreferredSize(HVisible c) {
    return SizingHelper.getPreferredSize(c, this, sizer);
  }

  /**
   * Get the maximum size of this component.
   *
   * @param c The component whose size is required.
   * @return The maximum size.
   */
  public Dimension getMaximumSize(HVisible c) {
    return SizingHelper.getMaximumSize(c, this, sizer);
  }

  /**
   * Inquires whether the look is opaque such that the component's
   * bounding rectangle is entirely filled by look rendering.
   *
   * @param c the component asking whether we are opaque
   * @return <code>true</code> if opaque, <code>false</code> if transparent
   */
  public boolean isOpaque(HVisible c) {
    return ( c.getBackgroundMode() != HVisible.NO_BACKGROUND_FILL ) &&
            HaviToolkit.getToolkit().isOpaque(c.getBackground());
  }

  /**
   * Get the inset dimensions for this look.
   *
   * @param c the component applying the insets
   * @return The insets.
   */
  public Insets getInsets(HVisible c) {
    // A copy is returned, so callers cannot change the padding used for every later paint.
    return (Insets)padding.clone();
  }

  /**
   * Clamps value into [minimum, maximum]. For example, validate(0, 5, -1) gives 0 and validate(0,
   * 5, 9) gives 5.
   */
  protected static int validate(int minimum, int maximum, int value) {
    if (value < minimum)
      return minimum;
    return (value > maximum) ? maximum : value;
  }

  private static final SizingHelper$a sizer = new SizingHelper$a() {
    public boolean _mthdo(HVisible c) {
      return c.getTextContent(HState.NORMAL_STATE) != null;
    }

    public Dimension a(HVisible c) {
      String text = c.getTextContent(HState.NORMAL_STATE);
      // Null text is measured as empty, giving only the margins and one font height.
      if (text == null) {
        text = "";
      }

      Font font = c.getFont();
      if (font == null) {
        font = HaviToolkit.getToolkit().getDefaultFont();
      }

      FontMetrics fontMetrics = c.getFontMetrics(font);
      // The size is the text extent plus one max descent on each side. For example, descent 3,
      // string width 40 and font height 14 give 46 x 20.
      int sideDimension = 2 * fontMetrics.getMaxDescent();

      return new Dimension(sideDimension + fontMetrics.stringWidth(text),
                           sideDimension + TextSupport.getFontHeight(fontMetrics));
    }

    public Dimension _mthif(HVisible c) {
      return a(c);
    }

    public boolean a() {
      return false;
    }
  };

}
