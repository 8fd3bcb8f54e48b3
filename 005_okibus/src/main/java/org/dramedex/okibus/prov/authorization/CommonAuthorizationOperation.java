/*
 * Base class for the authorization operations and iterator providers. It fixes the manager
 * interface name used with getManager. It also supplies recoverAuthorization, which finds one
 * authorization from the three ids in a schema AuthorizationType.
 */
package org.dramedex.okibus.prov.authorization;

import org.dramedex.okibus.osid.AuthorizationType;
import org.dramedex.okibus.prov.OkiBusOsidOperation;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.AuthorizationManager;
import org.osid.shared.Id;
import org.osid.shared.SharedException;

/**
 * CommonAuthorizationOperation.java
 * 
 *  Common methods shared by the various Authorization-related classes go here
 * 
 */



public class CommonAuthorizationOperation extends OkiBusOsidOperation{
    
    
    @Override
    protected String OSID_MANAGER_INTERFACE_NAME(){
            return "org.osid.authorization.AuthorizationManager";
    }

    /**
     * Queries the manager with agent, function and qualifier ids, then re-checks each result
     * against all three ids. It returns the first exact match, or null when none matches.
     */
    protected Authorization recoverAuthorization(AuthorizationManager manager, AuthorizationType authorizationType)
    throws SharedException{
        // from the schema client object, extract and map the elements of the composite key
        // that identifies the authorization.
        Id agentId = CastHelper.schemaToOsid(authorizationType.getAgentId().getId());
        Id functionId = CastHelper.schemaToOsid(authorizationType.getFunctionId().getId());
        Id qualifierId = CastHelper.schemaToOsid(authorizationType.getQualifierId().getId());
        // False includes inactive authorizations, so a currently inactive one can still be found.
        boolean isActiveNowOnly = false;
        AuthorizationIterator authorizations = 
            manager.getAllAZs(agentId, functionId, qualifierId,isActiveNowOnly);
        while (authorizations.hasNextAuthorization()){
            Authorization authorization = authorizations.nextAuthorization();
            // All three ids must match. A result that differs in any of them is skipped.
            if(authorization.getAgentId().isEqual(agentId)
                && authorization.getFunction().getId().isEqual(functionId)
                && authorization.getQualifier().getId().isEqual(qualifierId)){
                return authorization;
            }
        }
        // Reached when the iterator is exhausted or was empty.
        return null;
    }
}
