package org.dramedex.okibus.okibus.prov;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.prov.authentication.AuthenticationManagerOperation;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 *
 * OkiBus Prov - Operations Dispatcher for Authentication
 *
 * This provides a common address to allow messages to be sent to OKI operations.
 * The format of an operation xml is that of a OsidContext and data.
 *
 */
public class DispatcherAuthentication extends DispatcherShared {
	
	/**
	 * Shared operations are tried first. An opClass or id that matches nothing returns null.
	 */
	protected String performOperation(String opClass, String id,
			OsidContext context, String xmlData) throws OsidException, XmlException {
		String xmlResultStr = null;
    	// Shared OSID object operations are tried first
		xmlResultStr = handlePerformOperationOnSharedObject(opClass, id, context, xmlData);
		if (xmlResultStr != null) {
			// found
			return xmlResultStr;
		}
		// opClass and id must be non-null here, or equals throws NullPointerException.
		if (opClass.equals("AUTHENTICATION_OPERATIONS_MANAGER")) {
			AuthenticationManagerOperation opAuth = AuthenticationManagerOperation.getInstance();
			if (id.equals("AUTHENTICATE_USER")) {
				xmlResultStr = opAuth.authenticateUser(context, xmlData);
			}
			else if (id.equals("DESTROY_AUTHENTICATION")) {
				xmlResultStr = opAuth.destroyAuthentication(context, xmlData);
			}
			else if (id.equals("DESTROY_AUTHENTICATION_FOR_TYPE")) {
				xmlResultStr = opAuth.destroyAuthenticationForType(context, xmlData);
			}
			else if (id.equals("GET_AUTHENTICATION_TYPES")) {
				xmlResultStr = opAuth.getAuthenticationTypes(context, xmlData);
			}
			else if (id.equals("GET_USER_ID")) {
				xmlResultStr = opAuth.getUserId(context, xmlData);
			}
			else if (id.equals("IS_USER_AUTHENTICATED")) {
				xmlResultStr = opAuth.isUserAuthenticated(context, xmlData);
			}
		}
		return xmlResultStr;
		
	}
}
