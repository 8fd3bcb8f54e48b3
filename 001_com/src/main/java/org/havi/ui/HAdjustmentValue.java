package org.havi.ui;

import org.havi.ui.event.HAdjustmentListener;

/**
 * A navigable component whose value can be adjusted in units and blocks while it is in adjust
 * mode.
 */
public interface HAdjustmentValue extends HNavigable {

    /**
     * Sets the amount one unit adjustment changes the value by.
     *
     * @param increment the unit increment.
     */
    public void setUnitIncrement(int increment);

    /**
     * Returns the unit increment.
     *
     * @return the unit increment.
     */
    public int getUnitIncrement();

    /**
     * Sets the amount one block adjustment changes the value by.
     *
     * @param increment the block increment.
     */
    public void setBlockIncrement(int increment);

    /**
     * Returns the block increment.
     *
     * @return the block increment.
     */
    public int getBlockIncrement();

    /**
     * Registers a listener told about value changes.
     *
     * @param l the listener.
     */
    public void addAdjustmentListener(HAdjustmentListener l);

    /**
     * Removes a listener.
     *
     * @param l the listener.
     */
    public void removeAdjustmentListener(HAdjustmentListener l);

    /**
     * Sets the sound played on each adjustment.
     *
     * @param sound the sound, or null.
     */
    public void setAdjustmentSound(HSound sound);

    /**
     * Returns the sound played on each adjustment.
     *
     * @return the sound, or null.
     */
    public HSound getAdjustmentSound();

    /**
     * Tells whether the component is in adjust mode.
     *
     * @return true in adjust mode.
     */
    public boolean getAdjustMode();

    /**
     * Switches adjust mode on or off.
     *
     * @param adjust true to enter adjust mode.
     */
    public void setAdjustMode(boolean adjust);
}
