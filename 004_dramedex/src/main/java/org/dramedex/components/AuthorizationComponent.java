/*
 * Wraps the OSID authorization manager to answer whether an agent may perform a function on a
 * qualifier. It also fetches the instance, container and application qualifiers. It builds its own
 * AuthenticationComponent and IdComponent on the same OSID context. The first supplies the current
 * user's id when no agent is given. The second supplies the ids of the well-known qualifiers.
 * Lower-level id and authentication failures are rethrown as ExtendedAuthorizationException.
 */
package org.dramedex.components;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.utils.ExtendedAuthorizationException;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authentication.AuthenticationException;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.AuthorizationManager;
import org.osid.authorization.Qualifier;
import org.osid.id.IdException;
import org.osid.shared.Id;
import org.osid.shared.SharedException;

/**
 * Component de l'autorització. Com molt bé diu el seu nom s'encarrega d'autoritzar les funcions que demanen els usuaris
 * @see BaseComponent
 */

public class AuthorizationComponent extends BaseComponent {

    protected AuthorizationManager authorizationManager = (AuthorizationManager)getManager("org.osid.authorization.AuthorizationManager");
    protected AuthenticationComponent authenticationComponent;
	protected IdComponent idComponent;
    
    public AuthorizationComponent(HttpServletRequest request) throws Exception, OsidException {
		this(ServletUtils.getOsidContext(request));
    }

     public AuthorizationComponent(OsidContext osidContext) throws Exception, OsidException{
		super(osidContext);
		// The helper components share this component's OsidContext, so they see the same
		// credentials and session entries.
		authenticationComponent = new AuthenticationComponent(osidContext);
		idComponent = new IdComponent(osidContext);
	}
   
	public AuthorizationManager getManager(){
		return(authorizationManager);
    }

    /**
     * A null agentId means the current user. Their id is taken from authentication under the
     * user-password type, and an authentication failure becomes an ExtendedAuthorizationException.
     */
    public boolean isAuthorized(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException{
        if (agentId == null) {
            try {
                agentId = authenticationComponent.getUserId();
            } catch (AuthenticationException e1) {
            	getLogger().error("ERROR",e1);
                throw new ExtendedAuthorizationException(e1);
            }
        }
        return authorizationManager.isAuthorized(agentId, functionId, qualifierId);
    }

    /**
     * Unlike isAuthorized, this leaves finding the current user entirely to the authorization
     * manager.
     */
    public boolean isUserAuthorized(Id functionId, Id qualifierId) throws AuthorizationException
    {
        return authorizationManager.isUserAuthorized(functionId, qualifierId);
    }
    
    /**
     * The qualifier id comes from IdComponent's instance container id. An id failure is wrapped
     * with its cause under the message "Unknown Id ".
     */
    public Qualifier getInstanceContainerQualifier() throws AuthorizationException,SharedException { 
    try {
	    Id idQualifier = idComponent.getInstanceContainerId();
	    return authorizationManager.getQualifier(idQualifier);	
	} catch (IdException ide){
	
		throw new ExtendedAuthorizationException("Unknown Id ", ide);
	}
    }
    
    /**
     * Uses the current instance's id. getInstanceFunctionType in the admin subclass builds
     * function types from this qualifier.
     */
    public Qualifier getInstanceQualifier() throws AuthorizationException{
	try {
	    Id idQualifier = idComponent.getInstanceId();
	    return authorizationManager.getQualifier(idQualifier);	
	} catch (IdException ide){
		throw new ExtendedAuthorizationException("Unknown Id ", ide);
	}
    }

    
        public Qualifier getApplicationQualifier() throws AuthorizationException{
	try {
	    Id idQualifier = idComponent.getApplicationId();
	    return authorizationManager.getQualifier(idQualifier);	
	} catch (IdException ide){
		throw new ExtendedAuthorizationException("Unknown Id ", ide);
	}
    }
    /**
     * Passes the three ids through unchanged, with the manager's boolean flag fixed to true.
     */
    public AuthorizationIterator getAllAZs(
	    Id agentId,
	    Id functionId,
	    Id qualifierId) throws AuthorizationException {
	return authorizationManager.getAllAZs(agentId, functionId, qualifierId, true);
    }

}
