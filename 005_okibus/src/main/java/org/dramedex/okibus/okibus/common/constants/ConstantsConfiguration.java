/*
 * Holds only the dispatcher name string for configuration calls, DispatcherConfiguration.
 */
package org.dramedex.okibus.okibus.common.constants;

public class ConstantsConfiguration {

    public static final String DispatcherWSDDServiceName = "DispatcherConfiguration";

}
