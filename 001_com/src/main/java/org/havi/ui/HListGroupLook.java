package org.havi.ui;

import com.brasafen.havi.ui.HaviToolkit;
import com.brasafen.havi.ui.ImageRender;
import com.brasafen.havi.ui.SizingHelper$a;
import com.brasafen.havi.ui.TextSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * <p>The HListGroupLook class defines the look and feel for an instance of {@link org.havi.ui.HListGroup}.</p>
 * <p>The {@link org.havi.ui.HListGroup} component provides a number of layout attributes. The HListGroupLook class
 * uses these attributes to configure the display. </p>
 * @see org.havi.ui.HListGroup
 * @see org.havi.ui.HListElement
 */
public class HListGroupLook implements HAdjustableLook {

    private final static boolean verboseMode = false;

    private final static boolean strictMode = false;

    private final static boolean tracingMode = false;

    private final static boolean debugMode = false;

    private static final SizingHelper$a sizingHelper = null;
    private static final int gapA = 4;
    private static final int gapB = 4;
    private Insets elementInsets = new Insets(6, 6, 6, 6);
    private Insets borderInsets = new Insets(2, 2, 2, 2);


    /////////////////////////////////////////////////////////////////////////
    // HListGroupLook methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the {@link java.awt.Insets} of each HListElement.
     * @return The Insets of each HListElement instance.
     */
    public Insets getElementInsets() {
        return (Insets) elementInsets.clone();
    }

    /**
     * Returns the number of {@link org.havi.ui.HListElement} instances, starting at the
     * scroll position, that fit completely within the bounds of the
     * {@link org.havi.ui.HListGroup}.
     * @param visible the HListGroup whose HListGroupLook is being queried.
     * @return The number of HListElement instances that the given HVisible
     * can contain at any one time.
     */
    public int getNumVisible(HVisible visible) {

        // The cast fails with a ClassCastException for any HVisible that is not an HListGroup.
        HListGroup group = (HListGroup) visible;
        HListElement[] elements = group.getListContent();
        // A group without content shows no elements.
        if (elements == null) {
            return 0;
        }

        // we measure everything in terms of deltas from the origin
        // of the first element
        Rectangle[] bounds = computeBounds(elements, group);

        // Bounds are laid out as if element 0 sat at the start; the limit is shifted by the
        // opposite of the scroll offset. Example: vertical, insets 2, element height 30, height
        // 100, scroll 3: yOffset = 2 - 92 = -90, inViewBottom = 188, elements 3 to 5 end at 122,
        // 152 and 182, element 6 ends at 212, so 3 are visible.
        Dimension size = group.getSize();
        Insets inset = getInsets(group);
        boolean vertical = isVertical(group.getOrientation());
        boolean forward = isForward(group.getOrientation());
        int currentIndex = group.getScrollPosition();
        int numInView = 0;

        // the OK region extends from the
        // top/left for forwards
        // bottom/right for backwards

        if (forward) {
            int xOffset = vertical ? 0 : bounds[0].x - bounds[currentIndex].x;
            int yOffset = vertical ? bounds[0].y - bounds[currentIndex].y : 0;
            int inViewRight = size.width - inset.right - xOffset;
            int inViewBottom = size.height - inset.bottom - yOffset;
            // caution: algorithm assumes that elements are ordered
            // monotonically in the forward direction
            for (int i = currentIndex; i < elements.length; ++i) {
                Rectangle target = bounds[i];
                if (target.x + target.width > inViewRight ||
                        target.y + target.height > inViewBottom) {
                    // Counting stops at the first element that does not fit; later elements are
                    // not checked.
                    return numInView;
                }
                ++numInView;
            }
            return numInView;
        } else { // backward
            // Backward layouts put the scroll-position element's far edge against the bottom or
            // right inset; the elements after it in the array lie before it on screen.
            int xOffset = vertical ? 0 : size.width - bounds[currentIndex].x - bounds[currentIndex].width - inset.right;
            int yOffset = vertical ? size.height - bounds[currentIndex].y - bounds[currentIndex].height - inset.bottom : 0;
            int inViewLeft = inset.right - xOffset;
            int inViewTop = inset.top - yOffset;

            // caution: we depend on the reverse ordering property here
            for (int i = currentIndex; i < elements.length; ++i) {
                Rectangle target = bounds[i];
                if (target.x < inViewLeft ||
                        target.y < inViewTop) {
                    break;
                }
                ++numInView;
            }
            return numInView;
        }
    }

    /**
     * Draws the specified {@link org.havi.ui.HListGroup}: the background when the background
     * mode is BACKGROUND_FILL, the list elements starting at the scroll position with
     * selected elements in swapped colours, a marker around the current element when
     * the group is in selection mode, and finally the border.
     * @param graphics The graphics context to use for painting.
     * @param visible the HListGroup to paint.
     * @param focusStatus The current focus status of this component.
     */
    public void showLook(Graphics graphics, HVisible visible, int focusStatus) {
        // fill in our background
        Dimension size = visible.getSize();

        // Only BACKGROUND_FILL paints a background; other modes leave the area as it is.
        if (visible.getBackgroundMode() == HVisible.BACKGROUND_FILL) {
            Color backgroundColor = visible.getBackground();
            graphics.setColor(backgroundColor);
            graphics.fillRect(0, 0, size.width, size.height);
        }

        // now draw the contents
        // this can be independent of backgrounds
        if (visible instanceof HListGroup) {
            HListGroup group = (HListGroup) visible;
            HListElement[] elements = group.getListContent();
            if (elements != null) {
                Rectangle[] bounds = computeBounds(elements, group);
                // Bounds are null when the group has no elements.
                if (bounds != null) {
                    HTextLayoutManager manager = group.getTextLayoutManager();

                    boolean vertical = isVertical(group.getOrientation());
                    boolean forward = isForward(group.getOrientation());

                    int currentIndex = group.getScrollPosition();
                    int xOffset;
                    int yOffset;
                    // These offsets must stay the same as in getNumVisible, or the count and the
                    // drawing disagree.
                    if (vertical) {
                        xOffset = 0;
                        yOffset = bounds[0].y - bounds[currentIndex].y;
                    } else {
                        xOffset = bounds[0].x - bounds[currentIndex].x;
                        yOffset = 0;
                    }

                    if (!forward) {
                        Insets pins = getInsets(visible);
                        if (vertical) {
                            xOffset = 0;
                            yOffset = size.height - bounds[currentIndex].y - bounds[currentIndex].height - pins.bottom;
                        } else {
                            xOffset = size.width - bounds[currentIndex].x - bounds[currentIndex].width - pins.right;
                            yOffset = 0;
                        }
                    }

                    // One Insets object is reused for every label. The values are measured from
                    // the component edges so the layout manager keeps the text inside the label
                    // rectangle. Example: width 200, label x 40, width 100: left 40, right 60.
                    Insets pseudoInsets = new Insets(0, 0, 0, 0);
                    for (int i = currentIndex; i < elements.length; ++i) {
                        boolean selected = group.isItemSelected(i);
                        if (selected) {
                            // swapColors changes the group's own colours. It must be undone below
                            // for every selected element, or later elements and later paints keep
                            // the exchanged colours.
                            swapColors(group);
                            graphics.setColor(group.getBackground());
                            graphics.fillRect(bounds[i].x + xOffset, bounds[i].y + yOffset,
                                    bounds[i].width, bounds[i].height);
                        }
                        /* draw our icon */
                        Image icon = elements[i].getIcon();
                        // The rectangle is copied so adding the scroll offsets does not move the
                        // cached bounds.
                        Rectangle iconBounds = new Rectangle(((ElementBounds) bounds[i]).iconBounds);
                        iconBounds.x += xOffset;
                        iconBounds.y += yOffset;
                        ImageRender.render(graphics, icon, iconBounds, group);
                        /* draw our label */
                        graphics.setColor(visible.getForeground());
                        // This rectangle is not copied; the offsets only go into pseudoInsets, so
                        // the cached bounds stay unchanged.
                        Rectangle labelBounds = ((ElementBounds) bounds[i]).labelBounds;
                        String label = elements[i].getLabel();
                        // Labels with an empty rectangle are skipped.
                        if (label != null && labelBounds.width > 0 && labelBounds.height > 0) {
                            pseudoInsets.left = labelBounds.x + xOffset;
                            pseudoInsets.top = labelBounds.y + yOffset;
                            pseudoInsets.bottom = size.height - (labelBounds.y + yOffset) -
                                    labelBounds.height;
                            pseudoInsets.right = size.width - (labelBounds.x + xOffset) -
                                    labelBounds.width;
                            manager.render(label, graphics, group, pseudoInsets);
                        }

                        if (group.getSelectionMode()) {
                            if (i == group.getCurrentIndex()) {
                                // Two nested rectangles give a marker two pixels wide; drawRect
                                // covers width + 1 pixels, hence the -1 and -3.
                                graphics.drawRect(bounds[i].x + xOffset, bounds[i].y + yOffset,
                                        bounds[i].width - 1, bounds[i].height - 1);
                                graphics.drawRect(bounds[i].x + 1 + xOffset, bounds[i].y + 1 + yOffset,
                                        bounds[i].width - 3, bounds[i].height - 3);
                            }
                        }
                        if (selected) {
                            swapColors(group);
                        }
                    }
                }
            }
        }

        // The border is drawn last so it lies on top of the elements.
        HaviToolkit.getToolkit().drawBorder(graphics, visible,
                focusStatus, borderInsets);
    }

    /**
     * Calling this twice restores the original colours.
     */
    private static void swapColors(Component component) {
        Color color = component.getBackground();
        component.setBackground(component.getForeground());
        component.setForeground(color);
    }

    /**
     * Indicates if the specified HVisible is opaque.
     * It is opaque when its background mode is not NO_BACKGROUND_FILL and its
     * background colour is opaque.
     * @param visible The HVisible that is being drawn.
     * @return true if the specified HVisible is opaque, false otherwise.
     */
    public boolean isOpaque(HVisible visible) {
        int backgroundMode = visible.getBackgroundMode();
        return (backgroundMode != HVisible.NO_BACKGROUND_FILL) &&
                (HaviToolkit.getToolkit().isOpaque(visible.getBackground()));
    }

    /**
     * Returns the minimum size of the HListGroup: the size of its largest element
     * plus the insets. An empty group gets room for the label "none".
     * @param visible The HListGroup whose size is to be calculated.
     * @return the minimum-size dimension for laying out the specified
     * HVisible.
     */
    public Dimension getMinimumSize(HVisible visible) {
        HListGroup group = (HListGroup) visible;
        Dimension ret;
        if (group.getNumItems() == 0) {
            // The empty group still needs a size, so the label "none" is measured as an element
            // label would be.
            ret = labelSize("none", group); // be sure to allow some room
        } else {

            HListElement[] elements = group.getListContent();
            int width = 0;
            int height = 0;
            // Width and height are maximised separately and may come from different elements.
            for (int i = 0; i < elements.length; ++i) {
                Dimension size = elementSize(elements[i], group);
                width = Math.max(width, size.width);
                height = Math.max(height, size.height);
            }
            ret = new Dimension(width, height);
        }
        return addInsets(ret, getInsets(group));
    }

    /**
     * Returns the preferred size of the HListGroup. Without a default size the minimum
     * size is extended to five elements along the orientation; otherwise, if the default
     * size is larger than one element, it is rounded down to a whole number of elements
     * along the orientation.
     * @param visible the HListGroup whose size is calculated.
     * @return The dimension to hold the component passed in.
     */
    public Dimension getPreferredSize(HVisible visible) {
        HListGroup group = (HListGroup) visible;
        Insets insets = getInsets(group);
        Dimension size = getMinimumSize(group);
        Dimension defaultSize = group.getDefaultSize ();

        // Border insets are removed to get the size of one element. Example: minimum 54x30 with
        // insets of 2 gives 50x26.
        int reducedWidth = size.width - insets.left - insets.right;
        int reducedHeight = size.height - insets.top - insets.bottom;
        // With no default size the list is five elements long. Example: vertical 50x26 gives
        // 54x134.
        if (defaultSize == null || defaultSize == HVisible.NO_DEFAULT_SIZE) {
            if (isVertical(group.getOrientation())) {
                reducedHeight *= 5;
            } else {
                reducedWidth *= 5;
            }
        } else {
            // The default size is rounded down to whole elements. Example: default height 100,
            // element height 26: 100 / 26 = 3, so 78 and 82 with insets. A default that is not
            // larger than one element leaves the minimum size.
            if (!isVertical(group.getOrientation()) && defaultSize.width > reducedWidth) {
                reducedWidth = (defaultSize.width / reducedWidth) * reducedWidth;
            } else if (isVertical(group.getOrientation()) && defaultSize.height > reducedHeight) {
                reducedHeight = (defaultSize.height / reducedHeight) * reducedHeight;
            }
        }

        size = new Dimension(reducedWidth + insets.left + insets.right,
                reducedHeight + insets.top + insets.bottom);
        return size;
    }

    /**
     * Returns the maximum size of the HListGroup: the size needed to show all of its
     * elements at once, plus the insets.
     * @param visible The HListGroup whose size is to be calculated.
     * @return the maximum-size dimension for laying out the specified HVisible.
     */
    public Dimension getMaximumSize(HVisible visible) {
        HListGroup group = (HListGroup) visible;

        HListElement[] elements = group.getListContent();
        int w = 0;
        int h = 0;
        // Without elements only the insets remain.
        if (elements != null && elements.length != 0) {
            boolean vertical = isVertical(group.getOrientation());
            for (int i = 0; i < elements.length; ++i) {
                Dimension size = elementSize(elements[i], group);
                if (vertical) {
                    w = Math.max(w, size.width);
                    h += size.height;
                } else {
                    w += size.width;
                    h = Math.max(h, size.height);
                }
            }
        }
        Insets ins = getInsets(group);
        return new Dimension(w + ins.left + ins.right, h + ins.top + ins.bottom);
    }

    /**
     * Returns a copy of the border insets used by this look.
     * @param visible The HListGroup whose Insets are to be returned.
     * @return an Insets object containing the inset space.
     */
    public Insets getInsets(HVisible visible) {
        // The same border insets are used whatever visible is passed.
        return (Insets) borderInsets.clone();
    }

    /**
     * Hit testing is not supported by this look; always returns 0.
     * @param hAdjustment The HVisible whose specified area is to be
     * hit-tested.
     * @param point The Point to hit test.
     * @return always 0.
     */
    public int hitTest(HAdjustmentValue hAdjustment, Point point) {
        return ADJUST_NONE;
    }

    public void widgetChanged(HVisible visible, HChangeData[] change) {
        for (int i = 0; i < change.length; ++i) {
            switch (change[i].hint) {
                // changes that affect the layout discard the cached element bounds
                case 10:
                case 12:
                case 14:
                case 15:
                case 16:
                    // Clearing the look data makes computeBounds rebuild the bounds on the next
                    // paint.
                    visible.setLookData(HListGroupLook.this, null);
                    break;
                default:
                    break;
            }
            // A repaint is requested for every change entry, whether or not it affects the layout.
            visible.repaint();
        }
    }

    /**
     * The outer rectangle is the whole element including its padding. The icon and label parts use
     * the same coordinates, before any scroll offset.
     */
    private static class ElementBounds extends Rectangle {

        public Rectangle labelBounds;
        public Rectangle iconBounds;

        /**
         * Both rectangles are stored as given and are not copied.
         */
        public void setParts(Rectangle label, Rectangle icon) {
            labelBounds = label;
            iconBounds = icon;
        }

        public ElementBounds() {
        }

        public ElementBounds(int x, int y, int width, int height) {
            super(x, y, width, height);
        }
    }

    /**
     * Holds the computed bounds until they are stored as look data; the bounds are
     * dropped when an icon's size is not yet known, so they get computed again later.
     */
    private static class RectangleHolder {

        public RectangleHolder(Rectangle[] r) {
            rectangles = r;
        }

        public Rectangle[] rectangles;
    }

    /**
     * The result has one more entry than there are elements; the last entry holds the group bounds
     * and serves as the cache key.
     */
    private Rectangle[] computeBounds(HListElement[] elements, HListGroup group) throws NullPointerException {

        int steps = elements.length;
        // reuse the cached bounds if they were computed for this number of elements and size
        Dimension foot = group.getSize();
        Object cache = group.getLookData(this);

        // Cached bounds are reused only when the element count and the group size both match.
        // Content changes that keep both are only picked up once widgetChanged clears the look
        // data.
        if (cache != null &&
                cache instanceof Rectangle[] &&
                ((Rectangle[]) cache).length == steps + 1 &&
                ((Rectangle[]) cache)[steps].getSize().equals(foot)) {
            return (Rectangle[]) cache;
        } else {
            // The cache is cleared first so no outdated bounds remain if this computation is not
            // cached.
            group.setLookData(this, null);
        }

        Rectangle[] bounds = null;

        // Zero elements give null and nothing is cached.
        if (steps > 0) {
            bounds = new Rectangle[elements.length + 1];
            // record our total size in the end
            bounds[elements.length] = group.getBounds();
            RectangleHolder bulletinBoard = new RectangleHolder(bounds);
            int direction = group.getOrientation();
            boolean forward = isForward(direction);

            int begin;
            int middle;
            int step;

            // Backward layouts start with the last element, so with three vertical elements
            // element 2 is at the top and element 0 at the bottom.
            if (forward) {
                begin = 0;
                middle = elements.length;
                step = 1;
            } else {
                begin = elements.length - 1;
                middle = -1;
                step = -1;
            }

            Insets inset = getInsets(group);
            int usableWidth = foot.width - inset.left - inset.right;
            int usableHeight = foot.height - inset.top - inset.bottom;

            int xBase = inset.left;
            int yBase = inset.right;

            boolean vertical = isVertical(direction);
            for (int i = begin; i != middle; i = i + step) {
                if (vertical) {
                    bounds[i] = verticalElementBounds(elements[i], group, bulletinBoard,
                            xBase, yBase, usableWidth, usableHeight);
                    yBase += bounds[i].height;
                } else {
                    bounds[i] = horizontalElementBounds(elements[i], group, bulletinBoard,
                            xBase, yBase, usableWidth, usableHeight);
                    xBase += bounds[i].width;
                }
            }
            // iconSize may have set rectangles to null when an image size was not yet known; then
            // nothing is cached, yet these bounds are still returned.
            group.setLookData(this, bulletinBoard.rectangles);
        }

        return bounds;
    }

    // horizontally concatenate the sides
    private static Dimension sideBySide(Dimension image, Dimension label) {
        // The gap is added only when both parts have width. Example: icon 20x16 and label 50x12
        // give 74x16.
        int gap = ((image.width > 0 && label.width > 0) ? gapB : 0);
        return new Dimension(image.width + label.width + gap,
                Math.max(image.height, label.height));
    }

    // vertically concatenate the sides
    private static Dimension stacked(Dimension image, Dimension label) {
        // The gap is added only when both parts have height. Example: icon 20x16 and label 50x12
        // give 50x32.
        int gap = ((image.height > 0 && label.height > 0) ? gapA : 0);
        return new Dimension(Math.max(image.width, label.width),
                image.height + label.height + gap);
    }

    private static ElementBounds verticalElementBounds(HListElement element, HListGroup group,
                                                       RectangleHolder bulletinBoard,
                                                       int xBase, int yBase, int width, int height) {
        Dimension imageSize = iconSize(element.getIcon(), group, bulletinBoard);
        Dimension labelSize = labelSize(element.getLabel(), group);

        Insets elementInsets = ((HListGroupLook) group.getLook()).getElementInsets();
        Dimension componentSize = sideBySide(imageSize, labelSize);

        int elementHeight = componentSize.height;

        // The element spans the full usable width. Its height is the taller part plus padding.
        // Example: parts 16 and 12 high with padding 6 give 28.
        ElementBounds bounds = new ElementBounds(xBase, yBase, width, elementHeight +
                elementInsets.top + elementInsets.bottom);
        bounds.iconBounds = new Rectangle(elementInsets.left + xBase, elementInsets.top + yBase,
                imageSize.width, elementHeight);
        // The height parameter is reused as the left edge of the label: after the icon and gapB.
        // Example: xBase 2, padding 6, icon 20 wide: 8 + 20 + 4 = 32.
        height = bounds.iconBounds.x + imageSize.width + (imageSize.width > 0 ? gapB : 0);
        bounds.labelBounds = new Rectangle(height, elementInsets.top + yBase,
                width - height - elementInsets.right + xBase,
                elementHeight);
        return bounds;
    }

    private static ElementBounds horizontalElementBounds(HListElement element, HListGroup group,
                                                         RectangleHolder bulletinBoard,
                                                         int xBase, int yBase,
                                                         int width, int height) {
        Dimension imageSize = iconSize(element.getIcon(), group, bulletinBoard);
        Dimension labelSize = labelSize(element.getLabel(), group);
        Insets elementInsets = ((HListGroupLook) group.getLook()).getElementInsets();

        Dimension componentSize = stacked(imageSize, labelSize);

        int elementWidth = componentSize.width;
        // The element spans the full usable height; its width is the wider part plus left and
        // right padding.
        ElementBounds bounds = new ElementBounds(xBase, yBase,
                elementWidth + elementInsets.left +
                        elementInsets.right,
                height);
        bounds.iconBounds = new Rectangle(elementInsets.left + xBase, elementInsets.top + yBase,
                elementWidth, imageSize.height);
        // The width parameter is reused as the top edge of the label: below the icon and gapA.
        width = bounds.iconBounds.y + imageSize.height + (imageSize.height > 0 ? gapA : 0);
        bounds.labelBounds = new Rectangle(elementInsets.left + xBase, width,
                elementWidth, height - width - elementInsets.bottom + yBase);
        return bounds;
    }

    private static Dimension iconSize(Image icon, HListGroup group, RectangleHolder bulletinBoard) {
        Dimension ret = group.getIconSize();
        // -3: take the width from the image
        if (ret.width == -3) {
            if (icon == null) {
                ret.width = 0;
            } else {
                // a negative width means the image is not loaded yet;
                // drop the bounds so they are not cached
                int w = 0;
                // The group is passed as the image observer; a negative size means the image size
                // is not known yet.
                if ((w = icon.getWidth(group)) >= 0) {
                    ret.width = w;
                } else {
                    ret.width = 0;
                    // elementSize passes no holder because its sizes are never cached.
                    if (bulletinBoard != null) {
                        bulletinBoard.rectangles = null;
                    }
                }
            }
        }
        // -4: take the height from the image
        if (ret.height == -4) {

            if (icon == null) {
                ret.height = 0;
            } else {
                int h;
                if ((h = icon.getHeight(group)) >= 0) {
                    ret.height = h;
                } else {
                    ret.height = 0;
                    if (bulletinBoard != null) {
                        bulletinBoard.rectangles = null;
                    }
                }
            }
        }
        return ret;
    }

    private static Dimension labelSize(String label, HListGroup group) {
        Dimension ret = group.getLabelSize();
        // -1 / -2: measure the width / height of the label text
        if (ret.width == -1 ||
                ret.height == -2) {
            Font f = group.getFont();
            // Without a font on the group the toolkit's default font is measured.
            if (f == null) {
                f = HaviToolkit.getToolkit().getDefaultFont();
            }
            FontMetrics fm = group.getFontMetrics(f);
            String[] strings = null;
            if (label != null) {
                strings = TextSupport.getLines(label);
                if (ret.width == -1) {
                    ret.width = TextSupport.getMaxWidth(strings, fm);
                }
                if (ret.height == -2) {
                    // Each line adds one font height. Example: 3 lines, font height 14 gives 42.
                    ret.height = strings.length *
                            TextSupport.getFontHeight(fm);
                }
            } else {
                if (ret.width == -1) {
                    ret.width = 0;
                }

                if (ret.height == -2) {
                    ret.height = 0;
                }
            }
        }
        return ret;

    }

    private static Dimension elementSize(HListElement element, HListGroup group) {
        Dimension imageSize = iconSize(element.getIcon(), group, null);
        Dimension labelSize = labelSize(element.getLabel(), group);
        Dimension ret;
        // horizontal orientations (0, 1) stack icon and label,
        // vertical orientations (2, 3) place them side by side
        switch (group.getOrientation()) {
            case 0:
            case 1:
                ret = stacked(imageSize, labelSize);
                break;
            case 2:
            case 3:
                ret = sideBySide(imageSize, labelSize);
                break;
            default:
                // Orientations outside 0 to 3 are rejected.
                throw new RuntimeException("Internal error");
        }
        ret = addInsets(ret, ((HListGroupLook) group.getLook()).getElementInsets());
        return ret;
    }

    private static Dimension addInsets(Dimension size, Insets insets) {
        // The given Dimension is changed in place and returned.
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    // orientations 2 and 3 are vertical
    private static boolean isVertical(int orientation) {
        // All values of 2 and above count as vertical.
        return orientation >= 2;
    }

    private static boolean isForward(int orientation) {
        // Even orientations are forward. Example: 0 and 2 are forward, 1 and 3 backward.
        return (orientation % 2) == 0;
    }
}
