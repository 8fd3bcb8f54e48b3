package org.dramedex.okibus.cons.authentication;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.cons.shared.TypeIteratorImpl;
import org.dramedex.okibus.osid.AuthenticationManagerAuthenticateUserRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerDestroyAuthenticationForTypeRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerGetAuthenticationTypesResponseDocument;
import org.dramedex.okibus.osid.AuthenticationManagerGetUserIdRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerGetUserIdResponseDocument;
import org.dramedex.okibus.osid.AuthenticationManagerIsUserAuthenticatedRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerIsUserAuthenticatedResponseDocument;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.authentication.AuthenticationException;
import org.osid.shared.Id;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Client-side proxy for the authentication service. Each method builds an XML request, sends it
 * through executeRequest under the operation class AUTHENTICATION_OPERATIONS_MANAGER with its own
 * operation id, and turns any OsidException into an AuthenticationException.
 */
public class AuthenticationManager extends OkiBusOsidManager
  implements org.osid.authentication.AuthenticationManager {
  private static final long serialVersionUID = 1L;
	
  public AuthenticationManager() {
  }
  
  /**
   * Gets the name for the service on the dispatcher.
   *
   * @return service name
   */
  @Override
  protected String getDispatcherWSDDServiceName() {
    // The dispatcher looks this service up by this name, so it must match the registered name or
    // every call of this manager goes nowhere.
    return "DispatcherAuthentication";
  }

/**
 * Authenticates an agent for a particular type of authentication.
 * 
@param  authenticationType.
@throws  AuthenticationException - The instance supplied by the authenticationType could
			not be used to retrieve a valid agent.
 */	
	public  void  authenticateUser(  Type  authenticationType)
		throws  AuthenticationException {

		// The logger is fetched before the try block because the catch block needs it.
		Logger myLog = getLogger();
		String opClass = null;
		String opId = null;
		String opData = null;
		String expectedDocClassName = null;
		try {
			final String OPERATION_CLASS = "AUTHENTICATION_OPERATIONS_MANAGER";
			opClass = OPERATION_CLASS;
			final String OPERATION_ID = "AUTHENTICATE_USER";
			opId = OPERATION_ID;
			AuthenticationManagerAuthenticateUserRequestDocument reqDoc
				=AuthenticationManagerAuthenticateUserRequestDocument.Factory.newInstance();

			// The OSID Type is converted to its schema form by CastHelper, and that schema form is
			// what gets serialized into the request.
			reqDoc.setAuthenticationManagerAuthenticateUserRequest(
				CastHelper.osidToSchema(authenticationType));
			opData = reqDoc.xmlText();
			// A null expected class name means no response document is read, so the call only
			// reports success or throws.
			expectedDocClassName = null;
			this.executeRequest(opClass, opId, opData, expectedDocClassName);
			return;
		}
		catch( OsidException e ) {
			// Every failure is logged here before being rethrown, so callers see it both in the
			// log and as an exception.
			myLog.error("ERROR!!", e);
			AuthenticationException e2
				= new AuthenticationException(e.getMessage());
			// initCause keeps the original OsidException and its stack trace reachable behind the
			// copied message.
			e2.initCause(e);
			throw e2;
		}
	}  
  
  /**
	Destroys the authentication record associated to this authentication manager,
	if any. 
	@throws AuthenticationException - The Type of authentication to destroy
		could not be used to retrieve a valid AuthenticationRecord."
*/		
	public  void  destroyAuthentication()
		throws  AuthenticationException {

		Logger myLog = getLogger();
		String opClass = null;
		String opId = null;
		String opData = null;
		String expectedDocClassName = null;
		try {
			final String OPERATION_CLASS = "AUTHENTICATION_OPERATIONS_MANAGER";
			opClass = OPERATION_CLASS;
			final String OPERATION_ID = "DESTROY_AUTHENTICATION";
			opId = OPERATION_ID;
			// This operation takes no argument, so an empty string is sent as the request data.
			opData = "";
			expectedDocClassName = null;
			this.executeRequest(opClass, opId, opData, expectedDocClassName);
			return;
		}
		catch( OsidException e ) {
			myLog.error("ERROR!!", e);
			AuthenticationException e2
				= new AuthenticationException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}
	
 /**
	Destroys the authentication record passed in, if it is managed by this
	AuthenticationManager.  
@param  authenticationType.
@throws  AuthenticationException - The Type of authentication to destroy
		could not be used to retrieve a valid AuthenticationRecord.
 */		
	public  void  destroyAuthenticationForType(  Type  authenticationType )
		throws  AuthenticationException {

		Logger myLog = getLogger();
		String opClass = null;
		String opId = null;
		String opData = null;
		String expectedDocClassName = null;
		try {
			final String OPERATION_CLASS = "AUTHENTICATION_OPERATIONS_MANAGER";
			opClass = OPERATION_CLASS;
			final String OPERATION_ID = "DESTROY_AUTHENTICATION_FOR_TYPE";
			opId = OPERATION_ID;
      AuthenticationManagerDestroyAuthenticationForTypeRequestDocument reqDoc
        = AuthenticationManagerDestroyAuthenticationForTypeRequestDocument.Factory.newInstance();

			reqDoc.setAuthenticationManagerDestroyAuthenticationForTypeRequest(
				CastHelper.osidToSchema(authenticationType));
			// The request names the Type whose record is destroyed, while destroyAuthentication
			// above sends none.
			opData = reqDoc.xmlText();
			expectedDocClassName = null;
			this.executeRequest(opClass, opId, opData, expectedDocClassName);
			return;
		}
		catch( OsidException e ) {
			myLog.error("ERROR!!", e);
			AuthenticationException e2
				= new AuthenticationException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}  

/**
 * Gets a list of all authentication types that can be managed by this service.
 * 
@return  TypeIterator - an iterator over the authentication types.
@throws  AuthenticationException
 */	
	public TypeIterator getAuthenticationTypes()
		throws  AuthenticationException{
		Logger myLog = getLogger();
			String opClass = null;
			String opId = null;
			String opData= null;
			String expectedDocClassName = null;
		try {
				final String OPERATION_CLASS = "AUTHENTICATION_OPERATIONS_MANAGER";
				opClass = OPERATION_CLASS;
				final String OPERATION_ID = "GET_AUTHENTICATION_TYPES";
				opId = OPERATION_ID;
				opData = "";
				// executeRequest is given the expected document class, and the cast on the next
				// line relies on the returned document being of that class.
				expectedDocClassName = AuthenticationManagerGetAuthenticationTypesResponseDocument.class.getName();
				AuthenticationManagerGetAuthenticationTypesResponseDocument doc
					= (AuthenticationManagerGetAuthenticationTypesResponseDocument)this.executeRequest(opClass, opId, opData, expectedDocClassName);
				TypeIteratorType resp = doc.getAuthenticationManagerGetAuthenticationTypesResponse();						
				// A nil response element yields null rather than an empty iterator, so callers
				// must check for null before iterating.
				if (resp.isNil()) { return null; }
				// The iterator is built from the response element and this manager.
				return (new TypeIteratorImpl(this, resp  ) );
		}
		 catch( OsidException e ) {
			myLog.error("ERROR!!", e);
			AuthenticationException e2
			= new AuthenticationException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}  

/**
 * Retrieves the unique id used by this authentication service for given session.
 * 
 * @param authenticationType.
@return  Id.
@throws  AuthenticationException - The type of authentication supplied was
		not known to this AuthenticationManager.
 */		
	public  Id  getUserId(
					  Type  authenticationType )
		throws  AuthenticationException {
			Logger myLog = getLogger();
			String opClass = null;
			String opId = null;
			String opData= null;
			String expectedDocClassName = null;
		try {
				final String OPERATION_CLASS = "AUTHENTICATION_OPERATIONS_MANAGER";
				opClass = OPERATION_CLASS;
				final String OPERATION_ID = "GET_USER_ID";
				opId = OPERATION_ID;
				AuthenticationManagerGetUserIdRequestDocument reqDoc
					= AuthenticationManagerGetUserIdRequestDocument.Factory.newInstance();
				reqDoc.setAuthenticationManagerGetUserIdRequest(
					CastHelper.osidToSchema(authenticationType));
				// The Type is the only content of the request, so the same Type always produces
				// the same request text.
				opData = reqDoc.xmlText();
				expectedDocClassName = AuthenticationManagerGetUserIdResponseDocument.class.getName();
				AuthenticationManagerGetUserIdResponseDocument doc
					= (AuthenticationManagerGetUserIdResponseDocument)this.executeRequest(opClass, opId, opData, expectedDocClassName);
				// The response element is an IdType, and CastHelper converts it back to an OSID Id
				// on the next line.
				IdType resp = doc.getAuthenticationManagerGetUserIdResponse();						
				return  CastHelper.schemaToOsid(resp);
		}
		 catch( OsidException e ) {
			myLog.error("ERROR!!", e);
			AuthenticationException e2
			= new AuthenticationException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}		
		
		
	}


 /**
	 * Indicates if the agent associated to this authentication manager has been
	 * authenticated.
	@param:  authenticationType
	@return:  boolean true if the user is authenticated; false otherwise.
	@throws:  AuthenticationException - The Type of authentication supplied could not be used to
			retrieve a valid AuthenticationRecord."
 */	
	public  boolean  isUserAuthenticated(
					  Type  authenticationType )
		throws  AuthenticationException {

		Logger myLog = getLogger();
		String opClass = null;
		String opId = null;
		String opData = null;
		String expectedDocClassName = null;
		try {
			final String OPERATION_CLASS = "AUTHENTICATION_OPERATIONS_MANAGER";
			opClass = OPERATION_CLASS;
			final String OPERATION_ID = "IS_USER_AUTHENTICATED";
			opId = OPERATION_ID;
			AuthenticationManagerIsUserAuthenticatedRequestDocument reqDoc
				= AuthenticationManagerIsUserAuthenticatedRequestDocument.Factory.newInstance();

			reqDoc.setAuthenticationManagerIsUserAuthenticatedRequest(
				CastHelper.osidToSchema(authenticationType));
			opData = reqDoc.xmlText();
			expectedDocClassName = AuthenticationManagerIsUserAuthenticatedResponseDocument.class.getName();
			AuthenticationManagerIsUserAuthenticatedResponseDocument doc
				= (AuthenticationManagerIsUserAuthenticatedResponseDocument) this.executeRequest(opClass, opId, opData, expectedDocClassName);
			// The answer is read directly as a boolean from the response document, with no further
			// conversion.
			boolean resp = doc.getAuthenticationManagerIsUserAuthenticatedResponse();						
			return  resp;
			}
			catch( OsidException e ) {
				myLog.error("ERROR!!", e);
				AuthenticationException e2
					= new AuthenticationException(e.getMessage());
				e2.initCause(e);
				throw e2;
			}
	} 

 

}
