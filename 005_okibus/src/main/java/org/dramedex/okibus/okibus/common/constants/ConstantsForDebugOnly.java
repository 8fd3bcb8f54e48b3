/*
 * Holds one service-operation key and its single operation key; each value equals its constant's
 * name.
 */
package org.dramedex.okibus.okibus.common.constants;

public final class ConstantsForDebugOnly {

    //service operations
    public static final String DEBUGGING_TESTS = "DEBUGGING_TESTS";

    //debugging-test-operations
    public static final String LOGGING_DUMMY_GET_LAST_ENTRY = "LOGGING_DUMMY_GET_LAST_ENTRY";

}
