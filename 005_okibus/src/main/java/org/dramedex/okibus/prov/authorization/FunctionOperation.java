/*
 * Handles the one function mutation exposed to clients. It parses a request with a function id and
 * a new description, asks the context's AuthorizationManager for that Function, and updates its
 * description. Success is signalled by an empty string, and failures propagate as exceptions.
 */
package org.dramedex.okibus.prov.authorization;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.FunctionUpdateDescriptionRequestDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.AuthorizationManager;
import org.osid.authorization.Function;
import org.osid.shared.Id;

/**
 * FunctionOperation.java
 * 
 * pass requests to the underlying OsidImpl that implements the Authorization Service
 * 
 */


public class FunctionOperation extends CommonAuthorizationOperation{

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static FunctionOperation mInstance = null;

    /**
     * Singleton 
     */
    static public FunctionOperation getInstance(){
        if (mInstance ==null){
            mInstance = new FunctionOperation();
        }
        return mInstance;
    }
    public String updateDescription(OsidContext context, String xmlData) 
    throws OsidException, XmlException
    {  
            
        FunctionUpdateDescriptionRequestDocument reqDoc =
        FunctionUpdateDescriptionRequestDocument.Factory.parse(xmlData);
        FunctionUpdateDescriptionRequestDocument.FunctionUpdateDescriptionRequest req =
        reqDoc.getFunctionUpdateDescriptionRequest();
        
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id functionId = CastHelper.schemaToOsid(req.getId());
        String description = req.getDescription();
        // The Function is fetched fresh from the manager by Id. The update then goes to that
        // manager-held object.
        Function function = manager.getFunction(functionId);
        function.updateDescription(description);
        return "";
    }
}
