package org.havi.ui;

import java.awt.Component;

/**
 * Containers that let their children be reordered front to back.
 */
public interface HComponentOrdering {

    /**
     * Adds the child in front of another child.
     *
     * @param component the child to add.
     * @param behind    the child it goes in front of.
     * @return the added child, or null if it could not be added.
     */
    public Component addBefore(Component component, Component behind);

    /**
     * Adds the child behind another child.
     *
     * @param component the child to add.
     * @param front     the child it goes behind.
     * @return the added child, or null if it could not be added.
     */
    public Component addAfter(Component component, Component front);

    /**
     * Moves the child to the front.
     *
     * @param component the child to move.
     * @return true if it was moved.
     */
    public boolean popToFront(Component component);

    /**
     * Moves the child to the back.
     *
     * @param component the child to move.
     * @return true if it was moved.
     */
    public boolean pushToBack(Component component);

    /**
     * Moves the child one place to the front.
     *
     * @param component the child to move.
     * @return true if it was moved.
     */
    public boolean pop(Component component);

    /**
     * Moves the child one place to the back.
     *
     * @param component the child to move.
     * @return true if it was moved.
     */
    public boolean push(Component component);

    /**
     * Moves the child directly in front of another child.
     *
     * @param move   the child to move.
     * @param behind the child it goes in front of.
     * @return true if it was moved.
     */
    public boolean popInFrontOf(Component move, Component behind);

    /**
     * Moves the child directly behind another child.
     *
     * @param move  the child to move.
     * @param front the child it goes behind.
     * @return true if it was moved.
     */
    public boolean pushBehind(Component move, Component front);
}
