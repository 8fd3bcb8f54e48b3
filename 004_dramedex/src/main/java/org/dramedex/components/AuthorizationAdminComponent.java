/*
 * Adds administration of authorizations, functions and qualifiers to AuthorizationComponent.
 * Function and qualifier ids are derived from reference names through IdComponent, and a
 * function's hierarchy id comes from configuration. Function types are built either from an
 * integer code or from the instance qualifier's id. The same instance-based type lets
 * getFunctions() list this instance's functions. Manager failures are mostly rethrown as
 * AuthorizationException with a generic message.
 */
package org.dramedex.components;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.components.shared.AuthorizationTypeImpl;
import org.dramedex.utils.ExtendedAuthorizationException;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.authorization.Qualifier;
import org.osid.id.IdException;
import org.osid.shared.Id;
import org.osid.shared.SharedException;
import org.osid.shared.Type;

/*
 * Component de l'administració de l'autorització
 * 
 * @see AuthorizationComponent
 */
public class AuthorizationAdminComponent extends AuthorizationComponent {
    
	/**
	 * Integer codes accepted by createFunction(referenceName, description, type). intToType maps
	 * them to type keywords "1" to "5".
	 */
	public static final int FUNCTION_TYPE_EDITING = 0x0001;
	public static final int FUNCTION_TYPE_VIEWING = 0x0002;
	public static final int FUNCTION_TYPE_CREATING = 0x0003;
	public static final int FUNCTION_TYPE_REMOVING = 0x0004;
	public static final int FUNCTION_TYPE_OTHER = 0x0005;

    public AuthorizationAdminComponent(HttpServletRequest request)
	    throws Exception, OsidException {
	super(request);
    }
    
    public AuthorizationAdminComponent(OsidContext osidContext) throws Exception, OsidException{
		super(osidContext);
	}
    

	/**
	 * A failure from the manager is replaced by a new exception with a generic message, and the
	 * original is not attached as its cause.
	 */
	public Authorization createAuthorization(Id agentId, Id functionId, Id qualifierId)
		throws AuthorizationException {
    	try{
    		return authorizationManager.createAuthorization(agentId, functionId, qualifierId);
    	}catch(AuthorizationException e){
            throw new AuthorizationException("Operation failed ");
    	}
    }

    public Function createFunction(String referenceName, String description, int type)
	    throws AuthorizationException {
    	try {    	
    		// The function id is derived from the reference name by IdComponent. The type comes
    		// from the integer code. The parent hierarchy id is resolved from the configured
    		// function.hierarchyId value.
    		return authorizationManager.createFunction(idComponent.getApplicationId(referenceName), referenceName, description, 
    			intToType(type, description), idComponent.getSystemId(OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("function.hierarchyId")));
    		
    	} catch (AuthorizationException ex ) {
    		// An AuthorizationException passes through unchanged. Any other failure is wrapped
    		// with its message and cause, so callers only ever see AuthorizationException.
    		throw ex;
    	}
    	catch (OsidException ex) {
    			AuthorizationException autzEx = new AuthorizationException(ex.getMessage());
    			autzEx.initCause(ex);
    			throw autzEx;
    	}
    	catch (Exception ex) {
    			AuthorizationException autzEx = new AuthorizationException(ex.getMessage());
    			autzEx.initCause(ex);
    			throw autzEx;		
    	}
    }

//    Crea la funció amb el tipus de funció de la instància
    public Function createFunction(String referenceName, String description)
	    throws AuthorizationException {
    	try {
    		// Differs from the integer variant only in its type, which is built from the instance
    		// qualifier. Functions created this way are what getFunctions() returns.
    		return authorizationManager.createFunction(idComponent.getApplicationId(referenceName), referenceName, description, 
    			getInstanceFunctionType(), idComponent.getSystemId(OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("function.hierarchyId")));
    	} catch (OsidException ex) {
    			AuthorizationException autzEx = new AuthorizationException(ex.getMessage());
    			autzEx.initCause(ex);
    			throw autzEx;
    	}
    	catch (Exception ex) {
    			AuthorizationException autzEx = new AuthorizationException(ex.getMessage());
    			autzEx.initCause(ex);
    			throw autzEx;		
    	}
    }
    
    
    /**
     * Builds a type whose keyword is the instance qualifier's id string and whose description is
     * "Function of " followed by that qualifier's description. A failure reading the id becomes a
     * generic AuthorizationException.
     */
    private Type getInstanceFunctionType() throws AuthorizationException {
    	Qualifier instance = getInstanceQualifier();
    	String instanceId = "";
    	try {
			instanceId = instance.getId().getIdString();
		} catch (SharedException e) {
			throw new AuthorizationException("Operation failed ");
		}
    	Type t = new AuthorizationTypeImpl(instanceId, "Function of "+instance.getDescription());
    	return t;
    }

    /**
     * Turns a code into a type keyword with the given description. For example,
     * FUNCTION_TYPE_REMOVING (4) gives keyword "4". Any unknown value, such as 0 or 9, falls to
     * the default and gives "5", the same as FUNCTION_TYPE_OTHER.
     */
    private Type intToType(int intType, String description){

    	Type functionType;
    	
    	switch(intType){
    		
    		case AuthorizationAdminComponent.FUNCTION_TYPE_EDITING:
    			functionType = new AuthorizationTypeImpl("1", description);
    			break;
    		case AuthorizationAdminComponent.FUNCTION_TYPE_VIEWING:
    			functionType = new AuthorizationTypeImpl("2", description);	
    			break;
    		case AuthorizationAdminComponent.FUNCTION_TYPE_CREATING:
    			functionType = new AuthorizationTypeImpl("3", description);	
    			break;
    		case AuthorizationAdminComponent.FUNCTION_TYPE_REMOVING:
    			functionType = new AuthorizationTypeImpl("4", description);	
    			break;
    		case AuthorizationAdminComponent.FUNCTION_TYPE_OTHER:
    			functionType = new AuthorizationTypeImpl("5", description);	
    			break;
    		default:
    			functionType = new AuthorizationTypeImpl("5", description);
    			break;
    	}
    	
    	return functionType;
    }

    /**
     * The qualifier id is derived from the reference name through getIdByReference. The qualifier
     * type uses that reference name as its keyword.
     */
    public Qualifier createQualifier(String referenceName, String description, Id parentId)
	    throws AuthorizationException {
    	Type qualifierType = new AuthorizationTypeImpl(referenceName, description);
		return authorizationManager.createQualifier(getIdByReference(referenceName), referenceName, description, qualifierType, parentId);
    }

    /**
     * Same as the previous method, except that the caller supplies the qualifier id instead of
     * having it derived from the reference name.
     */
    public Qualifier createQualifier(Id qualifierId, String referenceName, String description, Id parentId)
    throws AuthorizationException, IdException {
    	Type qualifierType = new AuthorizationTypeImpl(referenceName, description);
    	return authorizationManager.createQualifier(qualifierId, referenceName, description, qualifierType, parentId);
    }
    
    public void deleteAuthorization(Authorization authorization)
	    throws AuthorizationException {
    	try{
			authorizationManager.deleteAuthorization(authorization);
	    }catch(AuthorizationException e){
	        throw new AuthorizationException("Operation failed ");
	    }
    }

    public void deleteFunction(Id functionId) throws AuthorizationException {
    	try{
			authorizationManager.deleteFunction(functionId);
	    }catch(AuthorizationException e){
	        throw new AuthorizationException("Operation failed ");
	    }
    }

    public void deleteQualifier(Id qualifierId) throws AuthorizationException {
    	try{
			authorizationManager.deleteQualifier(qualifierId);
    	}catch(AuthorizationException e){
            throw new AuthorizationException("Operation failed ");
    	}
    }

    public Qualifier getQualifier(Id identification) throws AuthorizationException {
		return authorizationManager.getQualifier(identification);
    }

    /**
     * Lists only the functions whose type matches the current instance qualifier, as built by
     * getInstanceFunctionType.
     */
    public FunctionIterator getFunctions() throws AuthorizationException{
    	return getFunctions(getInstanceFunctionType());
    }

    public FunctionIterator getFunctions(Type functionType)
	    throws AuthorizationException{
    	return authorizationManager.getFunctions(functionType);
    }

	/**
	 * Resolves a local id from the reference name. An id failure is logged, then wrapped in
	 * ExtendedAuthorizationException.
	 */
	public Id getIdByReference(String referenceName)
			throws AuthorizationException 
	{
		try{
			return idComponent.getLocalId(referenceName);
		}catch(IdException e){
			getLogger().error("ERROR", e);
			throw new ExtendedAuthorizationException(e);
		}
	}
}
