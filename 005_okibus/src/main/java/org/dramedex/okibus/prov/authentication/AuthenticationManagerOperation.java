/*
 * Exposes the OSID authentication manager to external clients as string-in, string-out XML
 * operations. Each public method parses its XmlBeans request document where it has one, obtains
 * the manager for the caller's OsidContext through the inherited getManager, and converts schema
 * types to OSID types with CastHelper. It then calls the matching manager method and wraps any
 * result in a new response document. Operations with no result reply with an empty string. Parse
 * failures surface as XmlException and manager failures as OsidException, both thrown to the
 * caller.
 */
package org.dramedex.okibus.prov.authentication;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.AuthenticationManagerAuthenticateUserRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerDestroyAuthenticationForTypeRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerGetAuthenticationTypesResponseDocument;
import org.dramedex.okibus.osid.AuthenticationManagerGetUserIdRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerGetUserIdResponseDocument;
import org.dramedex.okibus.osid.AuthenticationManagerIsUserAuthenticatedRequestDocument;
import org.dramedex.okibus.osid.AuthenticationManagerIsUserAuthenticatedResponseDocument;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.osid.TypeType;
import org.dramedex.okibus.prov.OkiBusOsidOperation;
import org.dramedex.okibus.prov.shared.TypeIteratorProv;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authentication.AuthenticationManager;
import org.osid.shared.Id;
import org.osid.shared.TypeIterator;

/**
 * AuthenticationManagerOperation.java
 * 
 * Perform operations in support of external clients
 * 
 */


public class AuthenticationManagerOperation extends OkiBusOsidOperation{

    /**
     * Shared instance. It stays null until the first getInstance call creates it.
     */
    private static AuthenticationManagerOperation mInstance = null;

    /**
     * Names the OSID manager interface this operation serves. Every method below casts the result
     * of getManager to that same AuthenticationManager interface.
     */
    @Override
    protected String OSID_MANAGER_INTERFACE_NAME(){
        return "org.osid.authentication.AuthenticationManager";
    }

    /**
     * Singleton 
     */
    static public AuthenticationManagerOperation getInstance(){
        // Lazy creation: the first call builds the instance, and every later call returns that
        // same object.
        if (mInstance ==null){
            mInstance = new AuthenticationManagerOperation();
        }
        return mInstance;
    }

    /**
     * The request body is a TypeType naming the authentication type. It is converted to an OSID
     * Type before the manager authenticates for it. An empty string means success; any failure
     * arrives as an exception instead.
     */
    public String authenticateUser(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
        AuthenticationManagerAuthenticateUserRequestDocument reqDoc = 
        AuthenticationManagerAuthenticateUserRequestDocument.Factory.parse(xmlData);
        TypeType req = reqDoc.getAuthenticationManagerAuthenticateUserRequest();
            
        AuthenticationManager manager = (AuthenticationManager) getManager(context);
        manager.authenticateUser(CastHelper.schemaToOsid(req));
        return "";
    }
    

    /**
     * Calls destroyAuthentication on the context's manager with no arguments and replies with an
     * empty string.
     */
    public String destroyAuthentication(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
            
        AuthenticationManager manager = (AuthenticationManager) getManager(context);
        manager.destroyAuthentication();  
        return "";
    }

    /**
     * Same parse-and-convert steps as authenticateUser, but ends authentication only for the given
     * type.
     */
    public String destroyAuthenticationForType(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
        AuthenticationManagerDestroyAuthenticationForTypeRequestDocument reqDoc = 
        AuthenticationManagerDestroyAuthenticationForTypeRequestDocument.Factory.parse(xmlData);
        TypeType req = reqDoc.getAuthenticationManagerDestroyAuthenticationForTypeRequest();
            
        AuthenticationManager manager = (AuthenticationManager) getManager(context);
        manager.destroyAuthenticationForType(CastHelper.schemaToOsid(req)); 
        return "";
    }

    /**
     * Returns the manager's authentication types as an iterator reference rather than as a
     * complete list.
     */
    public String getAuthenticationTypes(OsidContext context, String xmlData)
    throws OsidException, XmlException
    {  
        AuthenticationManager manager = (AuthenticationManager) getManager(context);
        TypeIterator types = manager.getAuthenticationTypes();
        // The iterator is stored in the shared cache under a new instance id. Later requests
        // carrying that id can continue reading from the same iterator object.
        String instanceId = TypeIteratorProv.registerIterator(types);
        
        // package into xml response
        AuthenticationManagerGetAuthenticationTypesResponseDocument respDoc =
        AuthenticationManagerGetAuthenticationTypesResponseDocument.Factory.newInstance(); 
        // The response element is created empty and then filled in by TypeIteratorProv.fillIn from
        // the instance id and the live iterator.
        TypeIteratorType resp = respDoc.addNewAuthenticationManagerGetAuthenticationTypesResponse();
        // ...and put the iterator into the response
        TypeIteratorProv.fillIn(resp, instanceId, types);
        return respDoc.xmlText();
    }

    /**
     * Looks up the user Id for the given authentication type. It converts the OSID Id back to its
     * schema form for the reply.
     */
    public String getUserId(OsidContext context, String xmlData)
    throws OsidException, XmlException
    {  
        AuthenticationManagerGetUserIdRequestDocument reqDoc = 
        AuthenticationManagerGetUserIdRequestDocument.Factory.parse(xmlData);
        TypeType req = reqDoc.getAuthenticationManagerGetUserIdRequest();
            
        AuthenticationManager manager = (AuthenticationManager) getManager(context);
        Id id = manager.getUserId(CastHelper.schemaToOsid(req)); 
        // package into xml response
        AuthenticationManagerGetUserIdResponseDocument respDoc = 
        AuthenticationManagerGetUserIdResponseDocument.Factory.newInstance(); 
        respDoc.setAuthenticationManagerGetUserIdResponse(CastHelper.osidToSchema(id));
        return respDoc.xmlText();
    }

    /**
     * Reports whether the user is authenticated for the given type. The boolean is written
     * directly into the response document.
     */
    public String isUserAuthenticated(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
        AuthenticationManagerIsUserAuthenticatedRequestDocument reqDoc = 
        AuthenticationManagerIsUserAuthenticatedRequestDocument.Factory.parse(xmlData);
        TypeType req = reqDoc.getAuthenticationManagerIsUserAuthenticatedRequest();
            
        AuthenticationManager manager = (AuthenticationManager) getManager(context);
        boolean isAuthenticated = manager.isUserAuthenticated(CastHelper.schemaToOsid(req));
        // package into xml response
        AuthenticationManagerIsUserAuthenticatedResponseDocument respDoc = 
        AuthenticationManagerIsUserAuthenticatedResponseDocument.Factory.newInstance(); 
        respDoc.setAuthenticationManagerIsUserAuthenticatedResponse(isAuthenticated);
        return respDoc.xmlText();
    }
}
