/*
 * Draws a progress bar for an HStaticRange: the value's offset from the minimum becomes a whole
 * percentage of the range, which is scaled to the area inside the insets and filled in the
 * foreground colour; nothing else is painted.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import org.havi.ui.HRangeLook;
import org.havi.ui.HStaticRange;
import org.havi.ui.HVisible;

public class ProgressLook extends HRangeLook {

    private int percentOf(int percent, int value) {
        // Integer maths truncates, e.g. 33 percent of 80 gives 26.
        return (value * percent) / 100;
    }


    private int toPercent(int value, int max) {
        // A zero range gives 0 instead of dividing by zero; min 0, max 200, value 50 gives 25.
        return (max != 0) ? (value * 100) / max : 0;
    }

    public void showLook(Graphics g, HVisible c, int state) {

        if (c instanceof HStaticRange) {
            boolean isHorizontal = false;
            HStaticRange buf = (HStaticRange) c;

            Dimension size = buf.getSize();
            Insets insets = getInsets(c);

            int x = insets.left;
            int y = insets.top;
            int width = size.width - (insets.left + insets.right);
            int height = size.height - (insets.bottom + insets.top);

            int percent = toPercent(buf.getValue() - buf.getMinValue(), buf.getMaxValue() - buf.getMinValue());
            g.setColor(c.getForeground());

            switch (buf.getOrientation()) {
                // horizontal orientations
                case 0:
                case 1:
                    // No break: falls through to the shared drawing code with the flag set; other
                    // orientation values draw nothing.
                    isHorizontal = true;
                // vertical orientations
                case 2:
                case 3:
                    // Draw the progress bar
                    int boxSize = isHorizontal ? percentOf(percent, width) : percentOf(percent, height);
                    // Clamp values above the maximum; one below the minimum gives a negative size,
                    // which is skipped below.
                    if (isHorizontal) {
                        if (boxSize > width) boxSize = width;
                    } else {
                        if (boxSize > height) boxSize = height;
                    }

                    if (boxSize > 0) {
                        if (isHorizontal) {
                            g.fillRect(x, y, boxSize, height);
                        } else {
                            // Vertical bars grow up from the bottom edge.
                            g.fillRect(x, y + (height - boxSize), width, boxSize);
                        }
                    }
                    break;
            }
        }
    }

}
