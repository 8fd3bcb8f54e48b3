package com.brasafen.gear.havi;

import com.brasafen.gear.data.GraphicData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A panel that may have optional graphical options.
 * The panel may define a custom background drawing method.
 */
public class GearPanel extends SnapContainer {
    //~ Instance fields ------------------------------------------------------

    /**
     * The buffer used for double buffering when {@link #doubleBuffered} is
     * true.
     */
    private Image buffer;

    /** Should we double buffer painting? */
    private boolean doubleBuffered;

    /** Should we fill the background with the background colour? */
    private boolean backgroundFill;

    /** The mode of resizing to perform with the background graphic. */
    private int resizeMode;

    /** A background graphic to display. */
    private GraphicData backgroundGraphic;

    //~ Static fields/initializers -------------------------------------------

    /** The background graphic should not be resized when drawn. */
    public static final int RESIZE_NONE = 0;

    /** The background graphic will be resized to fit the panel. */
    public static final int RESIZE_PRESERVE_ASPECT = 1;

    /** The background graphic will be resized without preserving aspect. */
    public static final int RESIZE_ARBITRARY = 2;

    /**
     * The graphic will be tiled as wallpaper in its native resolution.
     */
    public static final int RESIZE_WALLPAPER = 10;

    //~ Constructors ---------------------------------------------------------

    /**
     * Create a new panel.
     */
    public GearPanel() {
        this(null, false, true);
    }

    /**
     * Create a new panel of the specified size.
     * @param x The horizontal position of the panel.
     * @param y The vertical position of the panel.
     * @param width The width of the panel.
     * @param height The height of the panel.
     */
    public GearPanel(int x, int y, int width, int height) {
        this(x, y, width, height, null, false, true);
    }

    /**
     * Create a new panel with the specified background graphic.
     * @param background The background graphic to draw.
     * @param doubleBuffered Should painting double buffered? Double-buffering
     * may produce less flickering, but will decrease performance as more work
     * is done for painting.
     * @param backgroundFill Should the background colour be filled whenever
     * painting this panel?
     */
    public GearPanel(GraphicData background, boolean doubleBuffered,
                     boolean backgroundFill) {
        init(background, doubleBuffered, backgroundFill);
    }

    /**
     * Create a new panel of the specified location, dimension and background
     * graphic.
     * @param x The horizontal position of the panel.
     * @param y The vertical position of the panel.
     * @param width The width of the panel.
     * @param height The height of the panel.
     * @param background The background graphic to draw.
     * @param doubleBuffered Should painting double buffered? Double-buffering
     * may produce less flickering, but will decrease performance as more work
     * is done for painting.
     * @param backgroundFill Should the background colour be filled whenever
     * painting this panel?
     */
    public GearPanel(int x, int y, int width, int height,
                     GraphicData background, boolean doubleBuffered,
                     boolean backgroundFill) {
        super(x, y, width, height);
        init(background, doubleBuffered, backgroundFill);
    }

    //~ Methods --------------------------------------------------------------

    /**
     * Initialise the container.
     * Sets up flags and other common fields shared by all constructors.
     * @param background The background graphic.
     * @param doubleBuffered Should draw double buffered?
     * @param backgroundFill Fill the background colour?
     */
    private void init(GraphicData background, boolean doubleBuffered,
                      boolean backgroundFill) {
        /* Set a flow layout manager to deal with the placement of
         * children in this container.
         */
        setLayout(new FlowLayout());

        /* Add a listener to discard the buffer when the panel grows
         * beyond its size.
         */
        addComponentListener(new ComponentAdapter() {
                // The buffer is dropped only when the panel grows past it in either dimension.
                // Shrinking keeps the larger buffer, and paint still copies it from its origin.
                public void componentResized(ComponentEvent e) {
                    Dimension dimension = getSize();
                    if ((buffer != null)
                        && ((dimension.width > buffer.getWidth(null))
                            || (dimension.height > buffer.getHeight(null)))) {
                        buffer.flush();
                        buffer = null;
                    }
                }
            });
        // Order matters: the fill is set before double buffering, so asking for double buffering
        // without fill ends with both on. Reversed, setBackgroundFill(false) would run last and
        // turn double buffering off.
        setBackgroundFill(backgroundFill);
        setDoubleBuffered(doubleBuffered);
        setResizeMode(RESIZE_NONE);

        setBackgroundGraphic(background);
    }

    /**
     * Is this component opaque?
     * This component is opaque if the {@link #isBackgroundFill()} property
     * is true and the background colour is fully opaque.
     * @return True if opaque, false otherwise.
     */
    public boolean isOpaque() {
        Color background;
        // The alpha byte sits in the top eight bits of getRGB(). The unsigned shift keeps it in 0
        // to 255, so 0x80FF0000 gives 0x80 and is not opaque.
        return isBackgroundFill()
            && ((background = getBackground()) != null)
            && (background.getRGB() >>> 24 == 0xff);
    }

    /**
     * Paint the panel.
     * @param g The graphics object to use for drawing.
     */
    public void paint(Graphics g) {
        Dimension dimension = getSize();
        // An empty or negative area has nothing to draw, and returning here keeps getBuffer from
        // creating a zero-sized image.
        if (dimension.width <= 0 || dimension.height <= 0) {
            return;
        }
        if (!doubleBuffered) {
            drawBackground(g, dimension);
            super.paint(g);
        } else {
            // This stays null until graphics are obtained, so finally disposes only what this
            // method created. The caller owns g.
            Graphics buffered = null;
            try {
                Image current;
                // With no buffer, or no graphics for it, painting falls back to drawing directly
                // so the panel still appears.
                if (((current = getBuffer()) == null)
                    || ((buffered = current.getGraphics()) == null)) {
                    drawBackground(g, dimension);
                    super.paint(g);
                    return;
                }
                drawBackground(buffered, dimension);
                super.paint(buffered);
                // Children are painted into the buffer first, then the whole frame is copied in
                // one step.
                g.drawImage(current, 0, 0, null);
            } finally {
                if (buffered != null) {
                    buffered.dispose();
                }
            }
        }
    }

    /**
     * Is the panel set to double buffer?
     * Whenever the panel is to repaint, it will do so through an offscreen
     * buffer, and the contents will be copied to the graphics of the panel
     * during painting.
     * @return True if double buffered, false otherwise.
     */
    public boolean isDoubleBuffered() {
        return doubleBuffered;
    }

    /**
     * Set the panel to double buffer.
     * Whenever the panel is to repaint, it will do so through an offscreen
     * buffer, and the contents will be copied to the graphics of the panel
     * during painting. Enabling double buffering also enables the
     * background fill.
     * @param doubleBuffered Should the panel double buffer?
     */
    public void setDoubleBuffered(boolean doubleBuffered) {
        this.doubleBuffered = doubleBuffered;
        // The buffer is reused between paints, so without the fill the previous frame would stay
        // wherever nothing else draws.
        if (doubleBuffered) {
            backgroundFill = true;
        }
    }

    /**
     * Should the background colour be filled when painting this panel?
     * The background colour is filled before the background graphic
     * is drawn.
     * @return True if the background colour should be filled, false
     * otherwise.
     */
    public boolean isBackgroundFill() {
        return backgroundFill;
    }

    /**
     * Set whether to fill the background colour when painting this panel.
     * The background colour is filled before the background graphic
     * is drawn. Disabling the fill also disables double buffering.
     * @param backgroundFill Should the background colour be filled?
     */
    public void setBackgroundFill(boolean backgroundFill) {
        this.backgroundFill = backgroundFill;
        // Keeps the rule that double buffering always implies background fill.
        if (!backgroundFill) {
            doubleBuffered = false;
        }
    }

    /**
     * Get the offscreen buffer for double buffering painting.
     * This method ensures that the buffer is constructed.
     * @return The buffer to use for double-buffering.
     */
    private Image getBuffer() {
        // The buffer is created lazily at the current size, and created again after the resize
        // listener drops it.
        if (buffer == null) {
            Dimension dimension = getSize();
            buffer = createImage(dimension.width, dimension.height);
        }
        return buffer;
    }

    /**
     * Set the background graphic to draw for the panel.
     * If the graphic is null, then no graphic is drawn.
     * @param backgroundGraphic The graphic to draw, or null.
     * @see #setResizeMode(int)
     */
    public void setBackgroundGraphic(GraphicData backgroundGraphic) {
        this.backgroundGraphic = backgroundGraphic;
    }

    /**
     * Get the background graphic for the panel.
     * @return The background graphic, or null if there is no graphic.
     */
    public GraphicData getBackgroundGraphic() {
        return backgroundGraphic;
    }

    /**
     * Set the mode for resizing the background graphic.
     * This is only held in effect if the background graphic is not null.
     * @param resizeMode One of the resize modes,
     * {@link #RESIZE_NONE}, {@link #RESIZE_PRESERVE_ASPECT},
     * {@link #RESIZE_ARBITRARY} or {@link #RESIZE_WALLPAPER}.
     */
    public void setResizeMode(int resizeMode) {
        // Only the four constants are accepted, so the switch in drawBackground always matches a
        // case. The values are not contiguous.
        switch (resizeMode) {
        case RESIZE_NONE:
        case RESIZE_PRESERVE_ASPECT:
        case RESIZE_ARBITRARY:
        case RESIZE_WALLPAPER:
            this.resizeMode = resizeMode;
            break;
        default:
            throw new IllegalArgumentException("Invalid resize mode " +
                                               resizeMode);
        }
    }

    /**
     * Get the current resize mode for the background graphic.
     * This is only held in effect if the background graphic is not null.
     * @return One of the resize modes {@link #RESIZE_NONE},
     * {@link #RESIZE_PRESERVE_ASPECT}, {@link #RESIZE_ARBITRARY} or
     * {@link #RESIZE_WALLPAPER}.
     */
    public int getResizeMode() {
        return resizeMode;
    }

    /**
     * Draw the background of the panel.
     * @param g The graphics to draw with.
     * @param size The size of this component.
     */
    private void drawBackground(Graphics g, Dimension size) {
        // The fill comes first so the graphic draws over the colour.
        if (isBackgroundFill()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }
        if (backgroundGraphic != null) {
            switch (getResizeMode()) {
            case RESIZE_NONE:
                // The graphic is centred at native size. One larger than the panel gets negative
                // offsets and is cropped evenly: 140 wide in 100 gives x = -20.
                backgroundGraphic.draw(g, (size.width -
                                           backgroundGraphic.getWidth()) / 2,
                                       (size.height -
                                        backgroundGraphic.getHeight()) / 2,
                                       this);
                break;
            case RESIZE_PRESERVE_ASPECT:
                // The graphic is scaled to fit inside the panel keeping its aspect, then centred
                // along the axis with spare room.
                Dimension fit = computeFitSize(backgroundGraphic.getWidth(),
                                               backgroundGraphic.getHeight(),
                                               size);
                backgroundGraphic.draw(g, (size.width - fit.width) / 2,
                                       (size.height - fit.height) / 2,
                                       fit.width, fit.height, this);
                break;
            case RESIZE_ARBITRARY:
                backgroundGraphic.draw(g, 0, 0, size.width, size.height, this);
                break;
            case RESIZE_WALLPAPER:
                tileBackground(g, size);
                break;
            }
        }
    }

    /**
     * Compute a size that <code>orig</code> can be resized to such that
     * it is visible inside <code>bounding</code>, preserving aspect.
     * @param origWidth The original width of the component.
     * @param origHeight The original height of the component.
     * @param bounding The bounding area that the resized
     * component must be visible within.
     * @return The width and height of the resized component that is visible
     * inside the bounding area.
     */
    private Dimension computeFitSize(int origWidth, int origHeight,
                                     Dimension bounding) {
        int boundWidth = bounding.width;
        int boundHeight = bounding.height;
        // Cross-multiplying compares boundWidth/origWidth with boundHeight/origHeight without
        // floating point, and the smaller ratio sets the scale. For 200x100 in 100x100, 10000 <
        // 20000, so the result is 100x50.
        int widthScale = boundWidth * origHeight;
        int heightScale = boundHeight * origWidth;
        if (widthScale < heightScale) {
            return new Dimension(boundWidth, widthScale / origWidth);
        } else {
            return new Dimension(heightScale / origHeight, boundHeight);
        }
    }

    /**
     * Render the background graphic as tiled wallpaper, clipped to the
     * given size.
     * @param g The graphics to render the tiles.
     * @param size The boundary for tiling.
     */
    private void tileBackground(Graphics g, Dimension size) {
        int width = backgroundGraphic.getWidth();
        int height = backgroundGraphic.getHeight();
        int target_width = size.width;
        int target_height = size.height;
        // This derived graphics clips tiles that overhang the right and bottom edges, and finally
        // disposes it.
        Graphics cropped = g.create(0, 0, target_width, target_height);
        try {
            // Tiles start at the origin and step by the graphic's size, which must be positive for
            // the loops to advance.
            for (int x = 0; x < target_width; x += width) {
                for (int y = 0; y < target_height; y += height) {
                        backgroundGraphic.draw(cropped, x, y, this);
                }
            }
        } finally {
            cropped.dispose();
        }
    }
}
