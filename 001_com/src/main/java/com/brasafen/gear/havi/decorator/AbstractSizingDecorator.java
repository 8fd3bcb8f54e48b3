/*
 * Works out preferred, maximum and minimum sizes for a decorator from content sizes that a
 * subclass supplies, and adds static helpers that scale content and align it in a rectangle. Each
 * size method first picks a base size from the default size, the content size or the visible's
 * current size. Where the base comes from the default or the content size, the insets from
 * getInsets are added. The result is then grown to at least what the inherited DecoratorLook
 * method reports, so it never falls below the wrapped look's needs.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import org.havi.ui.HLook;
import org.havi.ui.HVisible;

/**
 * Abstract class that preserves content in its preferred, maximum and minimum
 * sizes supplied from {@link #getMaxContentSize(HVisible)} and 
 * {@link #getMinContentSize(HVisible)} in conformance with the HAVi spec.
 * 
 */
public abstract class AbstractSizingDecorator extends DecoratorLook {
	protected AbstractSizingDecorator() {
		this(null);
	}

	protected AbstractSizingDecorator(HLook look) {
		super(look);
	}

	protected abstract boolean supportsScaling();

	protected abstract Dimension getMaxContentSize(HVisible visible);

	protected abstract Dimension getMinContentSize(HVisible visible);

	protected abstract boolean hasContent(HVisible visible);

	public Dimension getPreferredSize(HVisible visible) {
		Dimension size = null;
		boolean hasContent = false;
		// A set default size wins over content. It is copied because addInsets and expandToFit
		// change the Dimension they are given in place, which would otherwise alter the object
		// that getDefaultSize returned.
		if ((size = visible.getDefaultSize()) != null && size != HVisible.NO_DEFAULT_SIZE) {
			size = new Dimension(size);
		} else if (!(hasContent = hasContent(visible)) || (supportsScaling() && visible.getResizeMode() != 0)) {
			if (hasContent) {
				return expandToFit(visible.getSize(), super.getPreferredSize(visible));
			} else {
				return expandToFit(visible.getSize(), super.getPreferredSize(visible));
			}
		} else {
			size = getMaxContentSize(visible);
		}
		return expandToFit(addInsets(visible, size), super.getPreferredSize(visible));
	}

	public Dimension getMaximumSize(HVisible visible) {
		Dimension size = null;
		// When scaling, the current size is the maximum. With no content the maximum is
		// Short.MAX_VALUE (32767) in each direction, and only a larger maximum from the wrapped
		// look can raise it.
		if (supportsScaling() && visible.getResizeMode() != 0) {
			size = visible.getSize();
		} else if (hasContent(visible)) {
			size = addInsets(visible, getMaxContentSize(visible));
		} else {
			size = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
		}
		return expandToFit(size, super.getMaximumSize(visible));
	}

	public Dimension getMinimumSize(HVisible visible) {
		Dimension size = null;
		boolean hasContent = hasContent(visible);
		// A scaling look may shrink to its minimum content size, while a non-scaling one needs its
		// full maximum content size. With no content, the default size is used, or 0 x 0 if there
		// is none, before insets are added.
		if (hasContent && supportsScaling() && visible.getResizeMode() != 0) {
			size = getMinContentSize(visible);
		} else if (hasContent) {
			size = getMaxContentSize(visible);
		} else if ((size = visible.getDefaultSize()) != null && size != HVisible.NO_DEFAULT_SIZE) {
			size = new Dimension(size);
		} else {
			size = new Dimension(0, 0);
		}
		return expandToFit(addInsets(visible, size), super.getMinimumSize(visible));
	}

	/**
	 * Grows size in place to the larger width and the larger height of the two, and returns that
	 * same object.
	 */
	private Dimension expandToFit(Dimension size, Dimension otherSize) {
		size.width = Math.max(size.width, otherSize.width);
		size.height = Math.max(size.height, otherSize.height);
		return size;
	}

	private Dimension addInsets(HVisible visible, Dimension dim) {
		Insets insets = getInsets(visible);
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;
		return dim;
	}

	/**
	 * Mode 1 fits the source inside the destination and keeps its shape, mode 2 takes the
	 * destination size exactly, and any other mode keeps the source size.
	 */
	static Dimension computeSize(int resizeMode, int srcWidth, int srcHeight, int destWidth, int destHeight) {
		switch (resizeMode) {
		case 1:
			// keep the aspect ratio
			return fitAspect(srcWidth, srcHeight, destWidth, destHeight);
		case 2:
			// stretch to the destination
			return new Dimension(destWidth, destHeight);
		default:
			return new Dimension(srcWidth, srcHeight);
		}
	}

	/**
	 * Left and top alignment keep r's origin, and justify is treated as center. For example, r.x
	 * 10, r.width 100 and width 40 centered gives x = 10 + 60 / 2 = 40.
	 */
	static Point alignedPosition(Rectangle r, int width, int height, int xAlign, int yAlign) {
		int x = r.x;
		int y = r.y;
		switch (xAlign) {
		case HVisible.HALIGN_CENTER:
		case HVisible.HALIGN_JUSTIFY:
			x = r.x + (r.width - width) / 2;
			break;
		case HVisible.HALIGN_RIGHT:
			x = r.x + r.width - width;
			break;
		default:
			break;
		}
		switch (yAlign) {
		case HVisible.VALIGN_CENTER:
		case HVisible.VALIGN_JUSTIFY:
			y = r.y + (r.height - height) / 2;
			break;
		case HVisible.VALIGN_BOTTOM:
			y = r.y + r.height - height;
			break;
		default:
			break;
		}
		return new Point(x, y);
	}

	/**
	 * Compares the two aspect ratios by cross-multiplying, which avoids floating point, and scales
	 * the side that would overflow. For example, source 100x50 into 80x80 gives ratioA 4000 <
	 * ratioB 8000, so the result is 80 x 4000/100 = 80x40.
	 */
	private static Dimension fitAspect(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		int ratioA = dstWidth * srcHeight;
		int ratioB = dstHeight * srcWidth;
		if (ratioA < ratioB) {
			return new Dimension(dstWidth, (ratioA) / srcWidth);
		} else {
			return new Dimension((ratioB) / srcHeight, dstHeight);
		}
	}
}
