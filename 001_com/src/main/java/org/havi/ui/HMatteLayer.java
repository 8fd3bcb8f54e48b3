package org.havi.ui;

/**
 * A component or container that can carry an HMatte.
 */
public interface HMatteLayer {

    /**
     * Sets the matte of this layer; null removes it.
     *
     * @param m the new matte.
     * @throws HMatteException if the matte cannot be used.
     */
    public void setMatte(HMatte m) throws HMatteException;

    /**
     * Returns the matte of this layer.
     *
     * @return the matte, or null.
     */
    public HMatte getMatte();
}
