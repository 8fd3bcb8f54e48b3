package org.havi.ui;

/**
 * Interface defining constants representing a set of defined states.
 *
 *
 */
public interface HState {

  /**
   * State bits to OR to create the state constants.
   */
  public static final int FOCUSED_STATE_BIT = 1;

  /**
   * State bit to be Actioned.
   */
  public static final int ACTIONED_STATE_BIT = 2;

  /**
   * State bit to be Disabled.
   */
  public static final int DISABLED_STATE_BIT = 4;

  /*
   * The state values.
   */

  /**
   * Initial state value for this class of states.
   */
  public static final int FIRST_STATE = 128;

  /**
   * Normal state.
   */
  public static final int NORMAL_STATE = 128;

  /**
   * Focused state.
   */
  public static final int FOCUSED_STATE = 129;

  /**
   * Actioned state.
   */
  public static final int ACTIONED_STATE = 130;


  /**
   * Focused &amp; Actioned state.
   */
  public static final int ACTIONED_FOCUSED_STATE = 131;


  /**
   * Disabled state.
   */
  public static final int DISABLED_STATE = 132;


  /**
   * Disabled &amp; Focused state.
   */
  public static final int DISABLED_FOCUSED_STATE = 133;

  /**
   * Actioned &amp; Disabled state.
   */
  public static final int DISABLED_ACTIONED_STATE = 134;

  /**
   * Focused &amp; Actioned &amp; Disabled state.
   */
  public static final int DISABLED_ACTIONED_FOCUSED_STATE = 135;

  /**
   * The all states mask value.
   */
  public static final int ALL_STATES = 7;

  
  /**
   * Last state value for this class of states.
   */
  public static final int LAST_STATE = DISABLED_ACTIONED_FOCUSED_STATE;
}
