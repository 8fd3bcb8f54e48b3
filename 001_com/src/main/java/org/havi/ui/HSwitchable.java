package org.havi.ui;

/**
 * An HActionable that keeps an on/off state, held in the actioned bit of its interaction state.
 */
public interface HSwitchable extends HActionable {

    /**
     * Returns the switchable state.
     *
     * @return true if the component is switched on.
     */
    public boolean getSwitchableState();

    /**
     * Sets the switchable state.
     *
     * @param state true to switch the component on.
     */
    public void setSwitchableState(boolean state);

    /**
     * Sets the sound played when the component is switched off.
     *
     * @param sound the sound, or null.
     */
    public void setUnsetActionSound(HSound sound);

    /**
     * Returns the sound played when the component is switched off.
     *
     * @return the sound, or null.
     */
    public HSound getUnsetActionSound();
}
