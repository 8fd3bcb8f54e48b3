package com.brasafen.gear.util;

import com.brasafen.gear.data.GraphicData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * This class provides services necessary to paint a wallpaper on a region.
 */
public class TileRender {

    /** Direction constant for the north position */
    public static final int NORTH = 0;

    /** Direction constant for the northeast position */
    public static final int NORTHEAST = 1;

    /** Direction constant for the east position */
    public static final int EAST = 2;

    /** Direction constant for the southeast position */
    public static final int SOUTHEAST = 3;

    /** Direction constant for the south position */
    public static final int SOUTH = 4;

    /** Direction constant for the southwest position */
    public static final int SOUTHWEST = 5;

    /** Direction constant for the west position */
    public static final int WEST = 6;

    /** Direction constant for the northwest position */
    public static final int NORTHWEST = 7;

    /** Direction constant for the center position */
    public static final int CENTER = 8;

    /** This minimal size is used to avoid creation of multiple Dimension objects */ 
    private static final Dimension EMPTY = new Dimension(0, 0);

    /**
     * Private constructor to avoid creation of instances of this class.
     */
    private TileRender() {

    }


    /**
     * Paint a given region using the tiles provided.
     *
     * @param g the graphics context to use in order to paint the region.
     * @param tiles the tiles that is to be painted.
     * @param x the x coordinate of the region.
     * @param y the y coordinate of the region.
     * @param maxWidth the maximum width of the region.
     * @param maxHeight the maximum height of the region.
     * @param imageObserver the image observer to receive updates notification.
     */
    public static void paintTiles(Graphics g, GraphicData[] tiles, 
        int x, int y, int maxWidth, int maxHeight, ImageObserver imageObserver) {
        
        // get the minimum size of the different tiles
        Dimension center = sizeOf(tiles, CENTER);
        // Each missing tile yields the shared EMPTY instance. The checks below compare by
        // identity, so a tile that is present but reports a 0x0 size still counts as present.
        Dimension north = sizeOf(tiles, NORTH);
        Dimension east = sizeOf(tiles, EAST);
        Dimension south = sizeOf(tiles, SOUTH);
        Dimension west = sizeOf(tiles, WEST);
        Dimension ne = sizeOf(tiles, NORTHEAST);
        Dimension se = sizeOf(tiles, SOUTHEAST);
        Dimension sw = sizeOf(tiles, SOUTHWEST);
        Dimension nw = sizeOf(tiles, NORTHWEST);

        // create the graphics in the specified clip
        Graphics clippedGraphics = g.create(x, y, maxWidth, maxHeight);

        // Order matters: the center is painted first, then the edges, then the corners. Each later
        // layer covers whatever earlier tiles overran at its end.
        try {
            // Every present tile must have a positive width and height. A zero step would keep the
            // loops below from advancing.
            if (center != EMPTY) {

                // Compute the bounds of the inner box covered by the center tiles

                // the inner west bound
                int left = computeSpan(west.width, nw.width, sw.width, nw.height, 
                      sw.height, maxHeight);

                // the inner north bound
                int top = computeSpan(north.height, nw.height, ne.height, nw.width, 
                    ne.width, maxWidth);

                // the inner east bound
                int right = maxWidth - 
                    computeSpan(east.width, ne.width, se.width, ne.height, 
                    se.height, maxHeight); 

                // the inner south bound
                int bottom = maxHeight - 
                    computeSpan(south.height, sw.height, se.height, sw.width, 
                    se.width, maxWidth); 

                int x0;
                int y0;

                // Center tiles start at (left, top) and repeat while the start is before right or
                // bottom. The last column or row may extend past the inner box.
                x0 = left;
                y0 = top;
                while (x0 < right) {
                    y0 = top;
                    while (y0 < bottom) {
                        tiles[CENTER].draw(clippedGraphics, x0, y0, imageObserver);
                        y0 += center.height;
                    }

                    x0 += center.width;
                }
            }


            // paint the north tiles if any
            if (north != EMPTY) {
                // Example: maxWidth 100, nw and ne 10 wide and north 25 wide give tiles at 10, 35,
                // 60 and 85. The last reaches 110; the ne corner partly covers it and the clip
                // cuts it at 100.
                int x0 = nw.width;
                int y0 = 0;

                int right = maxWidth - ne.width;

                while (x0 < right) {
                    tiles[NORTH].draw(clippedGraphics, x0, y0, imageObserver);
                    x0 += north.width;
                }
            }

            // paint the south tiles if any
            if (south != EMPTY) {
                int x0 = sw.width;
                // The south row is aligned to the bottom of the region.
                int y0 = maxHeight - south.height;

                int right = maxWidth - se.width; 

                while (x0 < right) {
                    tiles[SOUTH].draw(clippedGraphics, x0, y0, imageObserver);
                    x0 += south.width;
                }
            }

            // paint the east tiles if any
            if (east != EMPTY) {
                // The east column is aligned to the right of the region.
                int x0 = maxWidth - east.width;
                int y0 = ne.height;

                int bottom = maxHeight - se.height;

                while (y0 < bottom) {
                    tiles[EAST].draw(clippedGraphics, x0, y0, imageObserver);
                    y0 += east.height;
                }
            }
            // paint the west tiles if any
            if (west != EMPTY) {
                int x0 = 0;
                int y0 = nw.height;

                int bottom = maxHeight - sw.height;

                while (y0 < bottom) {
                    tiles[WEST].draw(clippedGraphics, x0, y0, imageObserver);
                    y0 += west.height;
                }
            }

            // paint the northeast tile if any
            if (ne != EMPTY) {
                tiles[NORTHEAST].draw(clippedGraphics, 
                    maxWidth - ne.width, 0 , imageObserver);
            }

            // paint the northwest tile if any
            if (nw != EMPTY) {
                tiles[NORTHWEST].draw(clippedGraphics, 0, 0, imageObserver);
            }

            // paint the southeast tile if any
            if (se != EMPTY) {
                tiles[SOUTHEAST].draw(clippedGraphics,
                    maxWidth - se.width, maxHeight - se.height, imageObserver);
            }
            
            // paint the southwest tile if any
            if (sw != EMPTY) {
                tiles[SOUTHWEST].draw(clippedGraphics, 0, maxHeight - sw.height, imageObserver);
            }
        } finally {
            // Only the child graphics created above is disposed; the caller's g keeps its state.
            clippedGraphics.dispose();
        }
    }
    

    /**
     * Create a new highly cachable image for a wallpaper of a given size.
     */
    public static Image createTiledImage(GraphicData[] tiles, int width, int height, Component comp) {
        // comp must be displayable, since createImage returns null otherwise and the next line
        // depends on a real image.
        Image img = comp.createImage(width, height);
        Graphics g = img.getGraphics();
        try {
            TileRender.paintTiles(g, tiles, 0, 0, width, height, comp);
        } finally {
            g.dispose();
        }
        return img;
    }

    /**
     * Compute the span of a given tile.
     */
    private static final int computeSpan(int mainSpan, int necSpan, int secSpan, int necOtherSpan, int secOtherSpan, int range) {

        // If the main span was specified then it is the margin of separation
        // between the range start and inner rectangle - it's limited to the min 
        // of neighbor spans if they exist
        if (mainSpan != 0) {
            // A span of 0 here means the tile is absent. Example: west 10, nw 8 and sw 12 give a
            // margin of min(10, 8, 12) = 8.
            int m_left = mainSpan;
            // Limit it to the neighbor spans if they exist
            if (necSpan != 0) {
                m_left = Math.min(m_left, necSpan);
            }
            if (secSpan != 0) {
                m_left = Math.min(m_left, secSpan);
            }    
            return m_left;
        } else {
            // No main span was specified - use the adjoining spans
            // only if they cover the whole range
            if (necOtherSpan + secOtherSpan >= range) {
                // Without a side tile, the corners set the margin only if together they cover the
                // whole range. Example: nw and sw 30 high in a range of 70 give 0. In a range of
                // 60 the narrower of the two corner widths is used.
                return Math.min(necSpan, secSpan);
            } else {
                return 0;
            }
        }
    }



    /**
     * Compute the size an HWallpaper could be
     * based on the minimum size of its tiles.
     * @param tiles the set of tiles that the wallpaper is made of.
     * @param isbase indicates whether or not, this is a base wallpaper
     */
    public static Dimension getMinimumSize(GraphicData[] tiles, boolean isbase) {

        // get the minimum size of the different tiles
        Dimension center = sizeOf(tiles, CENTER);

        Dimension north = sizeOf(tiles, NORTH);
        Dimension east = sizeOf(tiles, EAST);
        Dimension south = sizeOf(tiles, SOUTH);
        Dimension west = sizeOf(tiles, WEST);

        Dimension ne = sizeOf(tiles, NORTHEAST);
        Dimension se = sizeOf(tiles, SOUTHEAST);
        Dimension sw = sizeOf(tiles, SOUTHWEST);
        Dimension nw = sizeOf(tiles, NORTHWEST);

        // the dimension to be returned
        Dimension size;

        // compute the size for a base image 
        if (isbase) {
            // Each dimension sums the largest tile of each of its three bands. Example: west 10,
            // center 40 and east 12 wide, with no wider corner or edge, give a width of 62.
            size = new Dimension(
                       Math.max(east.width, Math.max(ne.width, se.width)) + // east hand side
                       Math.max(center.width, Math.max(north.width, south.width)) + // middle
                       Math.max(west.width, Math.max(nw.width, sw.width)), // west hand side
                       Math.max(north.height, Math.max(ne.height, nw.height)) + // north hand side
                       Math.max(center.height, Math.max(east.height, west.height)) + // middle
                       Math.max(south.height, Math.max(se.height, sw.height)) // south hand side
                   );

            return size;
        }

        // compute the size when all corners are used.
        if (ne != EMPTY && nw != EMPTY
                && se != EMPTY && sw != EMPTY) {
            // Layouts are tried in order and the first match wins: all four corners, then east and
            // west, then north and south, then the center alone.
            size = new Dimension(
                       Math.max(ne.width, se.width) + Math.max(nw.width, sw.width),
                       Math.max(ne.height, nw.height) + Math.max(se.height, sw.height)
                   );

            return size;
        }

        // compute the size when e and w tiles are used.
        if (east != EMPTY && west != EMPTY) {
            size = new Dimension(east.width + west.width,
                                 Math.max(east.height, west.height));

            return size;
        }

        // compute the size when n and s tiles are used.
        if (south != EMPTY && north != EMPTY) {
            size = new Dimension(Math.max(north.width, south.width),
                                 north.height + south.height);
            return size;
        }

        // Return the size of the center if any
        if (center != EMPTY) {
            return center;
        }

        // If we get there then return an empty dimension
        return new Dimension(0, 0);
    }


    /**
     * Compute the size of the tile for the wallpaper.
     */
    private static Dimension sizeOf(GraphicData[] tiles, int tile) {
        // tiles must hold at least nine entries, indexed by the direction constants. A null array
        // makes every tile count as absent.
        return (tiles != null && tiles[tile] != null)
               ? tiles[tile].getSize() 
               : EMPTY;
    }

    /**
     * Fill the given rectangle with the given image.
     */
    public static void paintWallpaper(Image img, Graphics g, Rectangle r, ImageObserver c) {
    
        // The image size must already be known. getWidth and getHeight return -1 until it is, and
        // a step of 0 or less keeps the loops from advancing.
        int width = img.getWidth(c);
        int height = img.getHeight(c);

        int x = r.x;
        int y = r.y;
        int width_ = r.width; 
        int height_ = r.height; 

        // Drawing is relative to the origin of r and clipped to r, so the last row and column are
        // cut off at its edges.
        Graphics clipped = g.create(x, y, width_, height_);
        try {
            int x_ = 0;
            int y_ = 0;
            // fill up the rectangle with the image 
            while (x_ < width_) {
                y_ = 0;
                while (y_ < height_) {
                    clipped.drawImage(img, x_, y_, c);
                    y_ += height;
                }
                x_ += width;
        
            }
        } finally {
            clipped.dispose();
        }
    
    }
}
