package org.havi.ui;

/**
 * The HNavigable interface defines the methods for HAVi components
 * that can be used to set preferred default actions on special keystrokes.
 * In particular, the focus traversal methods
 * allow the setting of preferred focus keys for a given HAVi component.
 */
public interface HNavigable extends HNavigationInputPreferred {

    /**
     * Sets the preferred move component associated with the specified control code.
     *
     * @param code The translated preferred control code.
     * @param comp A component that will move in the direction specified by the code,
     *        or null to clear a previous preference.
     */
    public void setMove(int code, HNavigable comp);

    /**
     * Returns the move component for the given key.
     * If no move component for that specified key has been set,
     * this will return null.
     *
     * @return The move component set for the given key, or null.
     */
    public HNavigable getMove(int code);

    /**
     * Establishes a group of preferred move components, one for each of the
     * four directional keys. Each parameter is optional.
     *
     * @param up A move component for the up key, or null.
     * @param down A move component for the down key, or null.
     * @param left A move component for the left key, or null.
     * @param right A move component for the right key, or null.
     */
    public void setFocusTraversal(HNavigable up, HNavigable down, HNavigable left, HNavigable right);

    /**
     * Returns the status of this component's selection state.
     *
     * @return true if the component is selected
     */
    public boolean isSelected();

    /**
     * Sets the sound that will be played when this component gains focus.
     *
     * @param sound The sound to be played when the component gains focus.
     */
    public void setGainFocusSound(HSound sound);

    /**
     * Sets the sound that will be played when this component loses focus.
     *
     * @param sound The sound to be played when the component loses focus.
     */
    public void setLoseFocusSound(HSound sound);

    /**
     * Retrieves the sound that will be played when this component gains focus.
     *
     * @return The sound object for gaining focus.
     */
    public HSound getGainFocusSound();

    /**
     * Retrieves sound that will be played when this component loses focus.
     *
     * @return The sound object for losing focus.
     */
    public HSound getLoseFocusSound();
}
