/*
 * Checks the project's layout managers, the snap container's arrow-key linking and two text
 * helpers against fixed geometry. Most tests build the same four-child container through lay, run
 * a layout and compare each visible child's bounds with expected x, y, width, height groups
 * through assertPlaced. The third child is hidden, so every layout is also checked for skipping
 * it. The snap test reads the moves doLayout assigns on a 2x2 grid of buttons, then changes
 * wrapping and constraints and lays out again.
 */
package com.brasafen.gear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import com.brasafen.gear.havi.Button;
import com.brasafen.gear.havi.SnapContainer;
import com.brasafen.gear.havi.SnapLayoutConstraints;
import com.brasafen.gear.util.TextLines;
import com.brasafen.gear.util.TextRender;

public class GearLayoutTest {

    /** A 300x60 container with insets 2 (top), 3 (left), 4 (bottom), 5 (right) holding
     *  40x20, 60x30, a hidden 10x10 and 50x10. */
    private static Container lay(LayoutManager layout, int width, int height) {
        // The insets are fixed here, and every expected coordinate in the tests includes them.
        Container target = new Container() {
            public Insets getInsets() {
                return new Insets(2, 3, 4, 5);
            }
        };
        target.setLayout(layout);
        target.setSize(width, height);
        int[][] sizes = { { 40, 20 }, { 60, 30 }, { 10, 10 }, { 50, 10 } };
        for (int i = 0; i < sizes.length; i++) {
            Component c = new Container();
            c.setPreferredSize(new Dimension(sizes[i][0], sizes[i][1]));
            // Index 2 stays hidden, so a layout must give it neither room nor a gap.
            c.setVisible(i != 2);
            target.add(c);
        }
        target.doLayout();
        return target;
    }

    private static void assertPlaced(Container target, int... xywh) {
        // Values are consumed four per visible child, and hidden children use none; the loop stops
        // once all values are used, so any later children go unchecked.
        for (int i = 0, k = 0; k < xywh.length; i++) {
            if (target.getComponent(i).isVisible()) {
                assertEquals(new Rectangle(xywh[k], xywh[k + 1], xywh[k + 2], xywh[k + 3]),
                        target.getComponent(i).getBounds());
                k += 4;
            }
        }
    }

    @Test
    public void aRowPlacesComponentsLeftToRightAtTheirPreferredSize() {
        Container row = lay(new RowLayout(RowLayout.LEFT, RowLayout.TOP, 5), 300, 60);
        // widths 40 + 60 + 50, two gaps, insets; the hidden component takes no room
        assertEquals(new Dimension(168, 36), row.getPreferredSize());
        // Left and top placement: x runs 3, then 3+40+5=48, then 48+60+5=113, and every child sits
        // at the top inset 2.
        assertPlaced(row, 3, 2, 40, 20, 48, 2, 60, 30, 113, 2, 50, 10);
        // a hidden first component takes no gap either
        row.getComponent(0).setVisible(false);
        // The preferred size is asked again without a new doLayout: 3+60+5+50+5=123, and the
        // height stays 36 from the 30-high child.
        assertEquals(new Dimension(123, 36), row.getPreferredSize());
        row = lay(new RowLayout(RowLayout.RIGHT, RowLayout.BOTTOM, 5), 300, 60);
        // Bottom alignment puts every lower edge at 56, which is the height 60 minus the bottom
        // inset 4.
        assertPlaced(row, 127, 36, 40, 20, 172, 26, 60, 30, 237, 46, 50, 10);
        row = lay(new WrapperLayout(new RowLayout()), 300, 60);
        // The wrapped default row keeps a gap of 5 (69+40+5=114) and centres each child on y=30.
        assertPlaced(row, 69, 20, 40, 20, 114, 15, 60, 30, 179, 25, 50, 10);
    }

    @Test
    public void aColumnPlacesComponentsTopToBottomAtTheirPreferredSize() {
        Container column = lay(new ColumnLayout(ColumnLayout.LEFT, ColumnLayout.TOP, 5), 200, 100);
        // The width is 3+60+5 for the widest child, and the height is 2+20+5+30+5+10+4=76.
        assertEquals(new Dimension(68, 76), column.getPreferredSize());
        assertPlaced(column, 3, 2, 40, 20, 3, 27, 60, 30, 3, 62, 50, 10);
        column.getComponent(0).setVisible(false);
        assertEquals(new Dimension(68, 51), column.getPreferredSize());
        column = lay(new ColumnLayout(ColumnLayout.RIGHT, ColumnLayout.BOTTOM, 5), 200, 100);
        // Right alignment puts each right edge at 195, which is the width 200 minus the right
        // inset 5.
        assertPlaced(column, 155, 20, 40, 20, 135, 45, 60, 30, 145, 80, 50, 10);
        column = lay(new ColumnLayout(), 200, 100);
        // The default column centres each child on x=100 and keeps a gap of 5 (14+20+5=39).
        assertPlaced(column, 80, 14, 40, 20, 70, 39, 60, 30, 75, 74, 50, 10);
    }

    @Test
    public void aNullLayoutKeepsBoundsAndMeasuresTheirUnion() {
        Container free = lay(new NullLayout(), 300, 60);
        free.getComponent(0).setBounds(10, 10, 50, 20);
        free.getComponent(1).setBounds(30, 40, 20, 20);
        free.getComponent(3).setBounds(0, 0, 5, 5);
        free.doLayout();
        assertPlaced(free, 10, 10, 50, 20, 30, 40, 20, 20, 0, 0, 5, 5);
        // The union of the bounds, measured from the origin, reaches 60 across and 60 down; adding
        // the right inset 5 and the bottom inset 4 gives 65 by 64.
        assertEquals(new Dimension(65, 64), free.getPreferredSize());
    }

    @Test
    public void aSnapContainerLinksEachArrowToTheNearestComponentThatWay() {
        // The 50x30 buttons sit at the corners of a 100 grid, so each has one neighbour across and
        // one neighbour vertically.
        SnapContainer snap = new SnapContainer(0, 0, 200, 200);
        Button a = button(snap, 0, 0);
        Button b = button(snap, 100, 0);
        Button c = button(snap, 0, 100);
        Button d = button(snap, 100, 100);
        snap.doLayout();
        assertSame(b, a.getMove(KeyEvent.VK_RIGHT));
        assertSame(c, a.getMove(KeyEvent.VK_DOWN));
        assertSame(b, d.getMove(KeyEvent.VK_UP));
        assertSame(c, d.getMove(KeyEvent.VK_LEFT));
        assertNull(a.getMove(KeyEvent.VK_LEFT));

        // wrapped, a search past the edge goes on from the other side
        snap.setWrapped(true);
        snap.doLayout();
        // With wrapping on, the leftward search from a at x=0 goes on from the right side and
        // finds b.
        assertSame(b, a.getMove(KeyEvent.VK_LEFT));
        assertSame(c, a.getMove(KeyEvent.VK_UP));

        // a nontraversable component is never a target; a set direction flag keeps the given move
        snap.setConstraints(b, new SnapLayoutConstraints(null, true, false, false, false, false));
        snap.setConstraints(c, new SnapLayoutConstraints(null, false, false, false, false, true));
        c.setMove(KeyEvent.VK_RIGHT, a);
        snap.doLayout();
        // b can no longer be a target, so a's right move goes to d, the other component to its
        // right.
        assertSame(d, a.getMove(KeyEvent.VK_RIGHT));
        // c's flag keeps this hand-set move even though doLayout ran again.
        assertSame(a, c.getMove(KeyEvent.VK_RIGHT));
        assertSame(a, d.getMove(KeyEvent.VK_UP));
    }

    private static Button button(Container parent, int x, int y) {
        Button button = new Button("" + x + y);
        button.setBounds(x, y, 50, 30);
        parent.add(button);
        return button;
    }

    @Test
    public void clippedTextIsDrawnWhereUnclippedTextIs() {
        Rectangle box = new Rectangle(10, 10, 60, 30);
        BufferedImage plain = new BufferedImage(80, 50, BufferedImage.TYPE_INT_RGB);
        BufferedImage clipped = new BufferedImage(80, 50, BufferedImage.TYPE_INT_RGB);
        TextRender.render("Hello", plain.getGraphics(), box, TextRender.CENTER, TextRender.CENTER);
        TextRender.renderClipped("Hello", clipped.getGraphics(), box, TextRender.CENTER, TextRender.CENTER);
        // Every pixel of the two 80x50 images must match, so clipping to the box may neither shift
        // nor cut the text.
        assertArrayEquals(plain.getRGB(0, 0, 80, 50, null, 0, 80), clipped.getRGB(0, 0, 80, 50, null, 0, 80));
    }

    @Test
    public void rightAlignedTextTooWideKeepsItsLastCharacters() {
        // Each character measures 10, which makes the widths in the expectation exact.
        FontMetrics tenEach = new FontMetrics(new Font("Dialog", Font.PLAIN, 10)) {
            public int stringWidth(String s) {
                return 10 * s.length();
            }

            public int charsWidth(char[] data, int off, int len) {
                return 10 * len;
            }
        };
        // "...fghij" is 8 characters, or 80 of the 85 allowed; keeping one more character would
        // need 90, and right alignment keeps the end of the string.
        assertEquals("...fghij", TextLines.addEllipsis("abcdefghij", 85, tenEach, TextRender.RIGHT));
    }
}
