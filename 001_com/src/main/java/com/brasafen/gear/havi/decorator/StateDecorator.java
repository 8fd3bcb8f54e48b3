/*
 * Draws a decoration only in chosen interaction states: a bit mask holds one bit per HState state,
 * and the final showLook checks the current state against it. When the state is enabled, the
 * subclass's two-argument showLook runs before the wrapped look draws and postShowLook runs after,
 * receiving whatever the first step returned; otherwise only the wrapped look draws.
 */
package com.brasafen.gear.havi.decorator;

import java.awt.Graphics;

import org.havi.ui.HLook;
import org.havi.ui.HState;
import org.havi.ui.HVisible;

public abstract class StateDecorator extends DecoratorLook implements HState {

    // -------------------------------------------------------
    // Static Methods
    // -------------------------------------------------------

    public static int stateToMask(int value) throws IllegalArgumentException {

        // Turns a state into its mask bit; ALL_STATES gives 255, all eight bits. Masking off
        // FIRST_STATE leaves the offset, so FOCUSED_STATE, one above NORMAL_STATE, gives 1 << 1 =
        // 2. Any other value throws, and so do addState, isStateEnabled and removeState.
        switch (value) {
            // all states
            case ALL_STATES:
                return 255;
            // single states: one bit per state offset
            case NORMAL_STATE:
            case FOCUSED_STATE:
            case ACTIONED_STATE:
            case ACTIONED_FOCUSED_STATE:
            case DISABLED_STATE:
            case DISABLED_FOCUSED_STATE:
            case DISABLED_ACTIONED_STATE:
            case DISABLED_ACTIONED_FOCUSED_STATE:
                return 1 << (value & ~FIRST_STATE);
            default:
                throw new IllegalArgumentException("Invalid state: " + value);
        }
    }

    // -------------------------------------------------------
    // Member Fields
    // -------------------------------------------------------
    private int stateMask;

    // -------------------------------------------------------
    // Constructors
    // -------------------------------------------------------

    public StateDecorator() {
        this(null);
    }

    public StateDecorator(HLook dl) {
        // A zero mask enables no state, so the decorator only passes drawing through.
        this(dl, 0);
    }

    public StateDecorator(HLook dl, int states) {
        super(dl);
        setStateMask(states);
    }

    public StateDecorator(HLook dl, int[] states) {
        super(dl);
        // The mask starts at 0 and each state is ORed in, so repeats are harmless.
        for (int i = 0; i < states.length; i++) {
            addState(states[i]);
        }
    }

    // -------------------------------------------------------
    // Attribute Methods
    // -------------------------------------------------------

    public int getStateMask() {
        return stateMask;
    }

    /**
     * Not checked: bits above bit 7 never match a state bit.
     */
    public void setStateMask(int stateMask) {
        this.stateMask = stateMask;
    }

    // -------------------------------------------------------
    // Implementation Methods
    // -------------------------------------------------------

    public void addState(int state) throws IllegalArgumentException {
        setStateMask(getStateMask() | stateToMask(state));
    }

    public boolean isStateEnabled(int state) {
        return (getStateMask() & stateToMask(state)) != 0;
    }

    public void removeState(int state) throws IllegalArgumentException {
        setStateMask(getStateMask() & (~stateToMask(state)));
    }

    public final void showLook(Graphics g, HVisible c, int state) {

        // Read once so the pre and post steps always run as a pair.
        boolean enabled = isStateEnabled(state);
        Object old = null;

        if (enabled) {
            old = showLook(g, c);
        }

        // Show state below this decorator
        super.showLook(g, c, state);


        if (enabled) {
            postShowLook(g, c, old);
        }

    }

    protected abstract Object showLook(Graphics g, HVisible c);

    protected void postShowLook(Graphics g, HVisible c, Object old) {
    }
}
