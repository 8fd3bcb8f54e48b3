package org.havi.ui;

/**
 * Components laid out along a direction. The orientation is 0 (left to right), 1 (right to
 * left), 2 (top to bottom) or 3 (bottom to top).
 */
public interface HOrientable {

    /**
     * Returns the orientation.
     *
     * @return 0, 1, 2 or 3.
     */
    public int getOrientation();

    /**
     * Sets the orientation.
     *
     * @param orient 0, 1, 2 or 3.
     */
    public void setOrientation(int orient);
}
