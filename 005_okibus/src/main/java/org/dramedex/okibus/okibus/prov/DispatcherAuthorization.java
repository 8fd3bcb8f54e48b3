/*
 * Routes one decoded bus request for the authorization service to the matching handler and returns
 * that handler's XML string. performOperation first offers the request to the shared iterator
 * dispatch inherited from DispatcherShared. Only if that yields null does it choose a handler by
 * opClass and then by id, passing context and xmlData through unchanged. A null result after both
 * stages becomes an OsidException, which doOperation turns into an EXCEPTION response. Manager and
 * object handlers come from getInstance on each call, while the three iterator handlers are called
 * through static methods.
 */
package org.dramedex.okibus.okibus.prov;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.prov.authorization.AuthorizationIteratorProv;
import org.dramedex.okibus.prov.authorization.AuthorizationManagerOperation;
import org.dramedex.okibus.prov.authorization.AuthorizationOperation;
import org.dramedex.okibus.prov.authorization.FunctionIteratorProv;
import org.dramedex.okibus.prov.authorization.FunctionOperation;
import org.dramedex.okibus.prov.authorization.QualifierIteratorProv;
import org.dramedex.okibus.prov.authorization.QualifierOperation;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * 
 * Dispatcher for the Authorization XML provider.
 * 
 */
public class DispatcherAuthorization extends DispatcherShared {
	
	/**
	 * performs the operation
	 */	
	@Override
	protected String performOperation( String opClass, String id, OsidContext context, String xmlData) 
		throws OsidException, XmlException {

	   	// Null serves as the "not handled" marker for both the shared stage and the chain below,
	   	// so the variable has to start as null.
	   	String xmlResultStr = null;  
	   	
	   	// try anything in DispatcherShared first, since it won't be handled below scattered stuff can be handled here
	   	xmlResultStr = handlePerformOperationOnSharedObject(opClass, id, context, xmlData);

	   	// A non-null shared result returns at once, so opClass values handled in DispatcherShared,
	   	// such as TYPE_ITERATOR_OPERATION, never reach the families below.
	   	if (xmlResultStr != null) {
	   		// we done
	   		return xmlResultStr;
	   	}
	   	
		// opClass picks the handler family and id picks the method. Ids are scoped per family, so
		// GET_FUNCTION calls getFunction on the manager here and on AuthorizationOperation further
		// down. A null opClass or id throws NullPointerException from equals, which doOperation
		// catches as a Throwable and reports as a generic failure.
		if (opClass.equals("AUTHORIZATION_OPERATION_MANAGER")) {
			AuthorizationManagerOperation opMa;
			// The handler is fetched per request rather than kept in a field, and every branch
			// forwards the raw xmlData, so any parsing of the payload happens inside the handler.
			opMa = AuthorizationManagerOperation.getInstance();
			// An id that is not listed for this family leaves xmlResultStr null, which ends in the
			// Unknown key exception below.
			if (id.equals("AGENT_EXISTS")) {
                xmlResultStr = opMa.agentExists (context, xmlData);
			} else if (id.equals("CREATE_AUTHORIZATION")) {
                xmlResultStr = opMa.createAuthorization (context, xmlData);
			} else if (id.equals("CREATE_FUNCTION")) {
                xmlResultStr = opMa.createFunction (context, xmlData);
			} else if (id.equals("CREATE_QUALIFIER")) {
                xmlResultStr = opMa.createQualifier (context, xmlData);
			} else if (id.equals("CREATE_ROOT_QUALIFIER")) {
                xmlResultStr = opMa.createRootQualifier (context, xmlData);
			} else if (id.equals("DELETE_AUTHORIZATION")) {
                xmlResultStr = opMa.deleteAuthorization (context, xmlData);
			} else if (id.equals("DELETE_FUNCTION")) {
                xmlResultStr = opMa.deleteFunction (context, xmlData);
			} else if (id.equals("GET_ALL_AZS")) {
                xmlResultStr = opMa.getAllAZs (context, xmlData);
			} else if (id.equals("GET_ALL_USER_AZS")) {
                xmlResultStr = opMa.getAllUserAZs (context, xmlData);
			} else if (id.equals("GET_ALL_USER_AZS_BY_FUNC_TYPE")) {
                xmlResultStr = opMa.getAllUserAZsByFuncType (context, xmlData);
			} else if (id.equals("GET_EXPLICIT_AZS")) {
                xmlResultStr = opMa.getExplicitAZs (context, xmlData);
			} else if (id.equals("GET_EXPLICIT_AZS_BY_FUNC_TYPE")) {
                xmlResultStr = opMa.getExplicitAZsByFuncType (context, xmlData);
			} else if (id.equals("GET_EXPLICIT_USER_AZS")) {
                xmlResultStr = opMa.getExplicitUserAZs (context, xmlData);
			} else if (id.equals("GET_EXPLICIT_USER_AZS_BY_FUNC_TYPE")) {
                xmlResultStr = opMa.getExplicitUserAZsByFuncType (context, xmlData);
			} else if (id.equals("GET_FUNCTION")) {
                xmlResultStr = opMa.getFunction (context, xmlData);
			} else if (id.equals("GET_FUNCTIONS")) {
                xmlResultStr = opMa.getFunctions (context, xmlData);
			} else if (id.equals("GET_FUNCTION_TYPES")) {
                xmlResultStr = opMa.getFunctionTypes (context, xmlData);
			} else if (id.equals("GET_QUALIFIER")) {
                xmlResultStr = opMa.getQualifier (context, xmlData);
			} else if (id.equals("GET_QUALIFIER_CHILDREN")) {
                xmlResultStr = opMa.getQualifierChildren (context, xmlData);
			} else if (id.equals("GET_QUALIFIER_DESCENDANTS")) {
                xmlResultStr = opMa.getQualifierDescendants (context, xmlData);
			} else if (id.equals("GET_QUALIFIER_HIERARCHIES")) {
                xmlResultStr = opMa.getQualifierHierarchies (context, xmlData);
			} else if (id.equals("GET_QUALIFIER_TYPES")) {
                xmlResultStr = opMa.getQualifierTypes (context, xmlData);
			} else if (id.equals("GET_WHO_CAN_DO")) {
                xmlResultStr = opMa.getWhoCanDo (context, xmlData);
			} else if (id.equals("IS_AUTHORIZED")) {
                xmlResultStr = opMa.isAuthorized (context, xmlData);
			} else if (id.equals("IS_USER_AUTHORIZED")) {
                xmlResultStr = opMa.isUserAuthorized (context, xmlData);
			}
		} else if (opClass.equals("AUTHORIZATION_OPERATION")) {
			// This family recognises only five ids. Any other id is unknown here, even one that
			// the manager family accepts.
			AuthorizationOperation opMa = AuthorizationOperation.getInstance();
			if (id.equals("GET_MODIFIED_BY")) {
                xmlResultStr = opMa.getModifiedBy (context, xmlData);
			} else if (id.equals("GET_FUNCTION")) {
                xmlResultStr = opMa.getFunction (context, xmlData);
			} else if (id.equals("GET_QUALIFIER")) {
                xmlResultStr = opMa.getQualifier (context, xmlData);
			} else if (id.equals("IS_ACTIVE_NOW")) {
                xmlResultStr = opMa.isActiveNow (context, xmlData);
			} else if (id.equals("IS_EXPLICIT")) {
                xmlResultStr = opMa.isExplicit (context, xmlData);
			}
		} else if (opClass.equals("OKI_FUNCTION_OPERATION")) {
			// This family key carries the OKI_ prefix, and only UPDATE_DESCRIPTION is routed for
			// it.
			FunctionOperation opMa = FunctionOperation.getInstance();
			if (id.equals("UPDATE_DESCRIPTION")) {
                xmlResultStr = opMa.updateDescription (context, xmlData);
			} 
		} else if (opClass.equals("QUALIFIER_OPERATION")) {
			QualifierOperation opMa = QualifierOperation.getInstance();
			if (id.equals("ADD_PARENT")) {
                xmlResultStr = opMa.addParent (context, xmlData);
			} else if (id.equals("CHANGE_PARENT")) {
                xmlResultStr = opMa.changeParent (context, xmlData);
			} else if (id.equals("GET_CHILDREN")) {
                xmlResultStr = opMa.getChildren (context, xmlData);
			} else if (id.equals("GET_PARENTS")) {
                xmlResultStr = opMa.getParents (context, xmlData);
			} else if (id.equals("IS_CHILD_OF")) {
                xmlResultStr = opMa.isChildOf (context, xmlData);
			} else if (id.equals("IS_DESCENDANT_OF")) {
                xmlResultStr = opMa.isDescendentOf (context, xmlData);
			} else if (id.equals("IS_PARENT")) {
                xmlResultStr = opMa.isParent (context, xmlData);
			} else if (id.equals("REMOVE_PARENT")) {
                xmlResultStr = opMa.removeParent (context, xmlData);
			} else if (id.equals("UPDATE_DESCRIPTION")) {
                xmlResultStr = opMa.updateDescription (context, xmlData);
			} 
		} else if (opClass.equals("AUTHORIZATION_ITERATOR")) {
			// Each iterator family has one id and calls a static method, so no handler instance is
			// fetched. Context and xmlData are the only arguments passed.
			if (id.equals("NEXT_AUTHORIZATION")) {
                xmlResultStr = AuthorizationIteratorProv.nextAuthorization (context, xmlData);
			}
		} else if (opClass.equals("FUNCTION_ITERATOR")) {
			if (id.equals("NEXT_FUNCTION")) {
                xmlResultStr = FunctionIteratorProv.nextFunction(context, xmlData);
			}
		} else if (opClass.equals("QUALIFIER_ITERATOR")) {
			if (id.equals("NEXT_QUALIFIER")) {
                xmlResultStr = QualifierIteratorProv.nextQualifier (context, xmlData);
			}
		} 
		
		
		// nothing handled it, must be unknown
		if (xmlResultStr == null) {
			// Reached when opClass matched nothing, when it matched but its id did not, or when a
			// handler itself returned null. The message does not include the key, and doOperation
			// answers with an EXCEPTION response.
			throw new OsidException("Unknown key ");
		} 
		
		// The result is non-null here, so doOperation always receives data to wrap in its OK
		// response.
		return xmlResultStr;
    }

}
