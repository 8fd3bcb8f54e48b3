package org.dramedex.components;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.utils.ExtendedIdException;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.AuthorizationManager;
import org.osid.id.IdException;
import org.osid.id.IdManager;
import org.osid.shared.Id;

public class IdComponent extends BaseComponent {

    /**
     * Field initializers run after BaseComponent's constructor returns, so getManager sees the
     * context set by super(osidContext).
     */
    protected IdManager idManager = (IdManager) getManager("org.osid.id.IdManager");
    protected AuthorizationManager authorizationManager = (AuthorizationManager) getManager("org.osid.authorization.AuthorizationManager");

    /**
     * Fixed id strings that IdManager resolves to the gateway's instance, application and
     * container ids.
     */
    public static final String GATEWAY_INSTANCE_ID = "instance";

    public static final String GATEWAY_APPLICATION_ID = "application";

    public static final String GATEWAY_CONTAINER_ID = "container";

    public IdComponent(HttpServletRequest request) throws Exception, OsidException {
        this(ServletUtils.getOsidContext(request));
    }

    public IdComponent(OsidContext osidContext) throws Exception, OsidException {
        super(osidContext);
    }

    public IdManager getManager() {
        return idManager;
    }

    /**
     * Local id = instance id string + '_' + id. For example, instance "i1" and "forum" give
     * "i1_forum". An OsidException other than IdException is wrapped as ExtendedIdException.
     */
    public Id getLocalId(String id) throws IdException {
        try {
            return idManager.getId(this.getInstanceId().getIdString() + '_' + id);
        } catch (IdException e) {
            throw e;
        } catch (OsidException e) {
            throw new ExtendedIdException(e);
        }
    }

    public Id getSystemId(String id) throws IdException {
        return idManager.getId(id);
    }

    /**
     *  Gets the application id
     *
     *@return    The ApplicationId value
     */
    public Id getApplicationId() throws IdException {
        return idManager.getId(GATEWAY_APPLICATION_ID);
    }

    /**
     *  Gets the application id followed by the given suffix
     *
     *@return    The ApplicationId value with the suffix
     */
    public Id getApplicationId(String suffix) throws IdException{
        // For example, application "portal" with suffix "users" resolves "portal_users".
        try {
         return idManager.getId(this.getApplicationId().getIdString() + '_' + suffix);
        }
        catch (IdException e) {
            throw e;
        }
        catch (OsidException e) {
            throw new ExtendedIdException("Operation failed ",e);
            }
     }

    
    public Id createId() throws IdException {
        return idManager.createId();
    }

    /**
     *  Gets the id for the given string
     * @param idString
     * @return the id
     */
    public Id createId(String idString) throws IdException{
      // Unlike createId(), this resolves the given string through getId instead of generating a
      // new id.
      return idManager.getId(idString);
    }

    
    /**
     *  Gets the instance id
     *
     *@return    The InstanceId value
     */
    public Id getInstanceId() throws IdException{
        Id requestedId = null;
        requestedId = idManager.getId(GATEWAY_INSTANCE_ID);
        return requestedId;
    }



    /**
     *  Gets the instance container id, taken from the domain part of the
     *  context instance or, failing that, the gateway container id
     *
     *@return    The InstanceContainerId value
     */
    public Id getInstanceContainerId() throws IdException{
        // Expects the context property "uocInstance" as "<domain>_<rest>". The text before the
        // first '_' becomes "DOMAIN.<domain>", so "abc_123" gives "DOMAIN.abc". Any failure,
        // including a missing property or no underscore (indexOf returns -1 and substring throws),
        // falls back to the gateway container id.
        Id requestedId = null;
        try{

        String uocInstance = (String) this.getExistingPropertyFromContext("uocInstance");
        int i = uocInstance.indexOf("_");
        String dom = uocInstance.substring(0,i);

        requestedId = idManager.getId("DOMAIN." + dom);
        } 
        
        catch (Throwable e) {
          // If this fallback lookup throws, its IdException propagates.
          requestedId = idManager.getId(GATEWAY_CONTAINER_ID);
        }
        return requestedId;
    }

    /**
     *  Gets the gateway container id
     * @return the container id
     * @throws IdException
     */
    public Id getInstanceContainerIdOri() throws IdException{
        Id requestedId = null;
        requestedId = idManager.getId(GATEWAY_CONTAINER_ID);
        return requestedId;
     }

}
