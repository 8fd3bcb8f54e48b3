/*
 * Answers client queries about a single authorization, sent as XML strings. Every method parses
 * the shared request document, whose AuthorizationType carries agent, function and qualifier ids.
 * getModifiedBy, isActiveNow and isExplicit first look up the matching authorization through the
 * inherited recoverAuthorization. The wrapper recoverKnownAuthorization makes that lookup fail
 * with an exception when nothing matches. getFunction and getQualifier skip that lookup and
 * resolve their object from a single id through the manager. Every result is converted with
 * CastHelper and returned as the text of a new response document.
 */
package org.dramedex.okibus.prov.authorization;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.AuthorizationGetFunctionResponseDocument;
import org.dramedex.okibus.osid.AuthorizationGetModifiedByResponseDocument;
import org.dramedex.okibus.osid.AuthorizationGetQualifierResponseDocument;
import org.dramedex.okibus.osid.AuthorizationIsActiveNowResponseDocument;
import org.dramedex.okibus.osid.AuthorizationIsExplicitResponseDocument;
import org.dramedex.okibus.osid.AuthorizationSharedRequestDocument;
import org.dramedex.okibus.osid.AuthorizationType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationManager;
import org.osid.authorization.Function;
import org.osid.authorization.Qualifier;
import org.osid.shared.Id;

/**
 * AuthorizationOperation.java
 * 
 * Perform operations in support of external clients
 * 
 */


public class AuthorizationOperation extends CommonAuthorizationOperation{

    /**
     * Shared instance. It stays null until the first getInstance call.
     */
    private static AuthorizationOperation mInstance = null;

    /**
     * Singleton 
     */
    static public AuthorizationOperation getInstance(){
        // Lazy creation: the first call builds the instance, and every later call reuses it.
        if (mInstance ==null){
            mInstance = new AuthorizationOperation();
        }
        return mInstance;
    }

    /**
     * Returns the Id of whoever last modified the authorization matched by the request's composite
     * key.
     */
    public String getModifiedBy(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
        AuthorizationSharedRequestDocument reqDoc = 
        AuthorizationSharedRequestDocument.Factory.parse(xmlData);
        // This element supplies all three key ids to recoverKnownAuthorization.
        AuthorizationType req = reqDoc.getAuthorizationSharedRequest();
            
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        // do some processing
        Authorization authorization = recoverKnownAuthorization(manager, req);
        // The authorization is never null here, because recoverKnownAuthorization throws when no
        // authorization matches.
        Id modifiedBy = authorization.getModifiedBy(); 
        // package into xml response
        AuthorizationGetModifiedByResponseDocument respDoc = 
        AuthorizationGetModifiedByResponseDocument.Factory.newInstance(); 
        respDoc.setAuthorizationGetModifiedByResponse(CastHelper.osidToSchema(modifiedBy));
        return respDoc.xmlText();
    }

    /**
     * Reads only the function id from the request. It does not check that an authorization with
     * that key exists.
     */
    public String getFunction(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {
        AuthorizationSharedRequestDocument reqDoc = 
        AuthorizationSharedRequestDocument.Factory.parse(xmlData);
        AuthorizationType req = reqDoc.getAuthorizationSharedRequest();
            
        // do some processing
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        // The manager resolves the Function from its Id, and the result is converted to its schema
        // form for the reply.
        Function function = manager.getFunction(
                            CastHelper.schemaToOsid(req.getFunctionId()));

        // package into xml response
        AuthorizationGetFunctionResponseDocument respDoc =
        AuthorizationGetFunctionResponseDocument.Factory.newInstance();
        respDoc.setAuthorizationGetFunctionResponse(CastHelper.osidToSchema(function));
        return respDoc.xmlText();
    }

    /**
     * Like getFunction, this uses only the qualifier id and does not look up the authorization
     * itself.
     */
    public String getQualifier(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
        AuthorizationSharedRequestDocument reqDoc = 
        AuthorizationSharedRequestDocument.Factory.parse(xmlData);
        AuthorizationType req = reqDoc.getAuthorizationSharedRequest();
            
        // do some processing
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Qualifier qualifier = manager.getQualifier(CastHelper.schemaToOsid(req.getQualifierId()));

        // package into xml response
        AuthorizationGetQualifierResponseDocument respDoc =
        AuthorizationGetQualifierResponseDocument.Factory.newInstance();
        respDoc.setAuthorizationGetQualifierResponse(CastHelper.osidToSchema(qualifier));
        return respDoc.xmlText();
    }

    /**
     * The authorization is found by key even when inactive, because the lookup searches with
     * isActiveNowOnly false. The flag returned here reports its current state.
     */
    public String isActiveNow(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
        AuthorizationSharedRequestDocument reqDoc = 
        AuthorizationSharedRequestDocument.Factory.parse(xmlData);
        AuthorizationType req = reqDoc.getAuthorizationSharedRequest();
            
        // do some processing
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Authorization authorization = recoverKnownAuthorization(manager, req);
        boolean isActiveNow = authorization.isActiveNow(); 
        // package into xml response
        AuthorizationIsActiveNowResponseDocument respDoc = 
        AuthorizationIsActiveNowResponseDocument.Factory.newInstance(); 
        respDoc.setAuthorizationIsActiveNowResponse(isActiveNow);
        return respDoc.xmlText();
    }

    /**
     * Returns whether the matched authorization is explicit. The lookup and its failure behave as
     * in isActiveNow.
     */
    public String isExplicit(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
        AuthorizationSharedRequestDocument reqDoc = 
        AuthorizationSharedRequestDocument.Factory.parse(xmlData);
        AuthorizationType req = reqDoc.getAuthorizationSharedRequest();
            
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Authorization authorization = recoverKnownAuthorization(manager, req);
        boolean isExplicit = authorization.isExplicit(); 
        // package into xml response
        AuthorizationIsExplicitResponseDocument respDoc = 
        AuthorizationIsExplicitResponseDocument.Factory.newInstance(); 
        respDoc.setAuthorizationIsExplicitResponse(isExplicit);
        return respDoc.xmlText();
    }

    /**
     * recoverAuthorization, refusing an authorization that the manager does not hold.
     */
    private Authorization recoverKnownAuthorization(AuthorizationManager manager, AuthorizationType req)
    throws OsidException
    {
        // Converts the null that recoverAuthorization returns on no match into an
        // AuthorizationException, so callers can use the result without a null check.
        Authorization authorization = recoverAuthorization(manager, req);
        if (authorization == null) {
            throw new AuthorizationException("Unknown Authorization ");
        }
        return authorization;
    }
}
