/*
 * Defines the dispatcher name, two service-operation keys and four operation keys for identifier
 * calls.
 */
package org.dramedex.okibus.okibus.common.constants;

public final class ConstantsIdentifier {

    public static final String DispatcherWSDDServiceName = "DispatcherIdentifier";

    //service-operations
    public static final String ID_MANAGER = "ID_OPERATIONS_MANAGER";
    /**
     * Unlike the other service keys, this value is mixed case, Id. The operation values
     * getIdString and isEqual are mixed case too.
     */
    public static final String ID = "Id";

    //id manager interface operations
    public static final String IDMANAGER_CREATE_ID = "CREATE_ID";
    public static final String IDMANAGER_GET_ID = "GET_ID";

    //id interface operations
    public static final String ID_GETIDSTRING = "getIdString";
    public static final String ID_ISEQUAL = "isEqual";

}
