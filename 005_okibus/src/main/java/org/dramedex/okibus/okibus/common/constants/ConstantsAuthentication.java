/*
 * Holds the dispatcher name, the single service-operation name and the six operation names for
 * authentication calls, all literal String constants that Java inlines into the classes that read
 * them.
 */
package org.dramedex.okibus.okibus.common.constants;

public class ConstantsAuthentication {

    public static final String DispatcherWSDDServiceName = "DispatcherAuthentication";

    //service operations
    public final static String AUTHENTICATIONMANAGER = "AUTHENTICATION_OPERATIONS_MANAGER";

    //AuthenticationManager operations
    public final static String AUTHENTICATIONMANAGER_AUTHENTICATEUSER = "AUTHENTICATE_USER";
    public static final String AUTHENTICATIONMANAGER_DESTROYAUTHENTICATION = "DESTROY_AUTHENTICATION";
    public static final String AUTHENTICATIONMANAGER_DESTROYAUTHENTICATIONFORTYPE = "DESTROY_AUTHENTICATION_FOR_TYPE";
    public static final String AUTHENTICATIONMANAGER_GETAUTHENTICATIONTYPES = "GET_AUTHENTICATION_TYPES";
    public static final String AUTHENTICATIONMANAGER_GETUSERID = "GET_USER_ID";
    public static final String AUTHENTICATIONMANAGER_ISUSERAUTHENTICATED = "IS_USER_AUTHENTICATED";

}
