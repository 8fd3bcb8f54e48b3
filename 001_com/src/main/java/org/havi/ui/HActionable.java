package org.havi.ui;

import org.havi.ui.event.HActionListener;

/**
 * This interface provides methods for assigning an action sound, and a command string to an
 * HComponent. Additionally, it maintains a list of registered HActionListeners, to which it dispatches
 * HActionEvents when an HUIC is actioned (for example, by the user pressing the "enter" button on an HRC).
 */
public interface HActionable extends HNavigable, HActionInputPreferred {

    /**
     * Registers a new HActionListener object with this "current" component (object).
     *
     * @param l the HActionListener to be added.
     */
    abstract void addHActionListener(HActionListener l);

    /**
     * Removes an HActionListener object from the current component (object).
     *
     * @param l the HActionListener to be removed.
     */
    abstract void removeHActionListener(HActionListener l);

    /**
     * Sets the action command for this current component (object).
     *
     * @param actionCommand the action command.
     */
    abstract void setActionCommand(String actionCommand);

    /**
     * Returns the action command for this current component (object).
     *
     * @return String the strings representing the action command.
     */
    abstract String getActionCommand();

    /**
     * Sets the default sound to be played when the action event is dispatched.
     *
     * @param value the default sound.
     */
    abstract void setActionSound(HSound value);

    /**
     * Gets the default sound to be played when the action event is dispatched.
     *
     * @return HSound the action sound.
     */
    abstract HSound getActionSound();
}
