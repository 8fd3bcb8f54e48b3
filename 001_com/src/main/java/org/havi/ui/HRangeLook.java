package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.SizingHelper;
import com.brasafen.havi.ui.SizingHelper$a;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Look for range components: fills the background when asked, paints the thumb in the foreground
 * color, then draws the border on top. Thumb placement depends on the component also being an
 * HStaticRange.
 */
public class HRangeLook
  implements HAdjustableLook
{
	//a constant for default minimim or preferred size
	private static final SizingHelper$a sizing =	new SizingHelper$a()
	                                          {
		                                          // Sizing hints passed to SizingHelper: never a fixed
		                                          // size, zero minimum and maximum, not flexible.
		                                          public boolean hasFixedSize(HVisible c)
		                                          {
			                                          return false;
		                                          }

		                                          public Dimension getMinimumSize(HVisible c)
		                                          {
			                                          return new Dimension(0, 0);
		                                          }

		                                          public Dimension getMaximumSize(HVisible c)
		                                          {
			                                          return new Dimension(0, 0);
		                                          }

		                                          public boolean isFlexible()
		                                          {
			                                          return false;
		                                          }
	                                          };
	// the insets around the range
	private Insets insets = new Insets(2, 2, 2, 2);

	/**	@see org.havi.ui.HLook*/
	public void showLook(Graphics g, HVisible c, int state)
	{
		//get dimensions - size has been set using the getPreferredSize() call
		Dimension d = c.getSize();
		//fill the background if the background mode is fill
		if (c.getBackgroundMode() == HVisible.BACKGROUND_FILL)
		{
			// The background is filled first so the thumb and border drawn afterwards stay visible
			// over it.
			Color background = c.getBackground();
			g.setColor(background);
			g.fillRect(0, 0, d.width, d.height);
		}

		// fill the thumb with the foreground
		Rectangle thumb = getThumbBounds(c);
		// The thumb rectangle already includes the insets, so it never covers the border drawn
		// next.
		g.setColor(c.getForeground());
		g.fillRect(thumb.x, thumb.y, thumb.width, thumb.height);
		// draw border
		HaviToolkit.getToolkit().drawBorder(g, c, state, insets);
	}

	/**	@see org.havi.ui.HLook*/
	public void widgetChanged(HVisible c, HChangeData[] changes)
	{
		// a repaint is done after each change
		c.repaint();
	}

	/**	@see org.havi.ui.HLook*/
	public Dimension getMinimumSize(HVisible c)
	{
		// All three size queries delegate to SizingHelper with the same hints, so they stay
		// consistent with each other.
		return SizingHelper.getMinimumSize(c, this, sizing);
	}

	/**	@see org.havi.ui.HLook*/
	public Dimension getPreferredSize(HVisible c)
	{
		return SizingHelper.getPreferredSize(c, this, sizing);
	}

	/**	@see org.havi.ui.HLook*/
	public Dimension getMaximumSize(HVisible c)
	{
		return SizingHelper.getMaximumSize(c, this, sizing);
	}

	/**	@see org.havi.ui.HLook*/
	public boolean isOpaque(HVisible c)
	{
		// Opaque only when the background is filled and the toolkit judges that color opaque; the
		// thumb alone never covers the whole area.
		if (c.getBackgroundMode() != HVisible.NO_BACKGROUND_FILL &&
		    HaviToolkit.getToolkit().isOpaque(c.getBackground()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**	@see org.havi.ui.HLook*/
	public Insets getInsets(HVisible c)
	{
		// A copy is returned because this look, as the shared default, may serve many components;
		// callers must not alter the insets used for painting.
		return (Insets)insets.clone();
	}

	/**	@see org.havi.ui.HAdjustableLook*/
	public int hitTest(HAdjustmentValue a, Point p)
	{
		// hit codes: 0 nothing, 4 the thumb, 2 and 3 the areas on either side
		int hitCode = ADJUST_NONE;
		// The argument is cast to both HVisible and HStaticRange, so it must be both or a
		// ClassCastException is thrown.
		Rectangle thumbBounds = getThumbBounds((HVisible)a);
		if (thumbBounds.contains(p))
		{
			hitCode = ADJUST_THUMB;
		}
		else
		{
			// relies on the size of the component having been set previously
			HStaticRange h = (HStaticRange)a;
			Dimension size = h.getSize();
			// contained but not within the thumb
			switch (h.getOrientation())
			{
				// Code 2 is the side nearer the minimum value and 3 the side nearer the maximum,
				// following where getThumbBounds places the thumb.
				case 0:

					// Rectangle.contains excludes x + width, so the test below uses '>=' and a
					// point exactly on that column falls in the side area.
					if (p.x >= 0 && p.x < thumbBounds.x)
					{
						hitCode = ADJUST_PAGE_LESS;
					}
					else if (p.x >= thumbBounds.x + thumbBounds.width &&
					         p.x < size.width)
					{
						hitCode = ADJUST_PAGE_MORE;
					}

					break;

				// This orientation places the thumb from the right edge, so the area left of it
				// lies toward the maximum and the codes swap.
				case 1:

					if (p.x >= 0 && p.x < thumbBounds.x)
					{
						hitCode = ADJUST_PAGE_MORE;
					}
					else if (p.x >= thumbBounds.x + thumbBounds.width &&
					         p.x < size.width)
					{
						hitCode = ADJUST_PAGE_LESS;
					}

					break;

				case 2:

					if (p.y >= 0 && p.y < thumbBounds.y)
					{
						hitCode = ADJUST_PAGE_LESS;
					}
					else if (p.y >= thumbBounds.y + thumbBounds.height &&
					         p.y < size.height)
					{
						hitCode = ADJUST_PAGE_MORE;
					}

					break;

				// Vertical counterpart of orientation 1: the thumb is placed from the bottom edge,
				// so the codes swap.
				case 3:

					if (p.y >= 0 && p.y < thumbBounds.y)
					{
						hitCode = ADJUST_PAGE_MORE;
					}
					else if (p.y >= thumbBounds.y + thumbBounds.height &&
					         p.y < size.height)
					{
						hitCode = ADJUST_PAGE_LESS;
					}

					break;
			}
		}

		return hitCode;
	}

	// private helper method to find the bounds of the thumb
	private Rectangle getThumbBounds(HVisible c)
	{
		Rectangle thumb = new Rectangle();
		Dimension size = c.getSize();
		Insets insets = getInsets(c);
		// Only the area inside the insets is scaled, so the thumb can never overlap the border.
		size.height = size.height - insets.top - insets.bottom;
		size.width = size.width - insets.left - insets.right;
		HStaticRange h = (HStaticRange)c;
		// When max equals min, range is 0 and the divisions below throw ArithmeticException.
		int range = h.getMaxValue() - h.getMinValue();
		// Leading edge of the thumb in value units. Example: min 0, max 100, value 50, thumb
		// offsets 5 and 5 give offset 45 and distance 10.
		int offset = h.getValue() - h.getMinValue() - h.getThumbMinOffset();
		int distance = h.getThumbMinOffset() + h.getThumbMaxOffset();
		// A zero distance would give a zero-width thumb; forcing at least 1 keeps it drawable and
		// hittable.
		if (distance == 0) // avoid a zero sized thumb
		{
			distance = 1;
		}
		// work out the bounds, orientations 0 to 3
		switch (h.getOrientation())
		{
			case 0:
				// Multiply before dividing to keep precision. With the example and a 200 px inner
				// width: offset 45*200/100 = 90 px, distance 20 px, thumb x = 2 + 90 = 92.
				offset = offset * size.width / range;
				distance = Math.max(distance * size.width / range, 1);
				thumb.setBounds(insets.left + offset, insets.top, distance, size.height);
				break;

			case 1:
				offset = offset * size.width / range;
				distance = Math.max(distance * size.width / range, 1);
				// Measured from the right edge. Value 20 in the same example gives offset 30 px
				// and x = 2 + 200 - 30 - 20 = 152.
				thumb.setBounds(insets.left + size.width - offset - distance, insets.top,
				                distance, size.height);
				break;

			case 2:
				offset = offset * size.height / range;
				distance = Math.max(distance * size.height / range, 1);
				thumb.setBounds(insets.left, insets.top + offset, size.width, distance);
				break;

			case 3:
				offset = offset * size.height / range;
				distance = Math.max(distance * size.height / range, 1);
				thumb.setBounds(insets.left, insets.top + size.height - offset - distance,
				                size.width, distance);
				break;
		}

		return thumb;
	}
}
