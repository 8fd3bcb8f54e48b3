/*
 * Wraps the OSID authentication manager and tells whether the current user is authenticated, and
 * which id that user has. It always uses the user-password authentication type for these queries.
 * Constructors that take a username and password store them in the shared OSID context under fixed
 * keys, after the base context is set up. The manager can then read them from there. getSessionId
 * finds the session token by a context key whose name comes from configuration.
 */
package org.dramedex.components;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.components.shared.AuthenticationTypeImpl;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authentication.AuthenticationException;
import org.osid.authentication.AuthenticationManager;
import org.osid.shared.Id;
import org.osid.shared.Type;

/**
 * Component de l'autenticació dels usuaris. Com molt bé diu el seu nom
 * s'encarrega de comprobar si els usuaris estan registrats.
 * 
 * @see BaseComponent
 * 
 */
public class AuthenticationComponent extends BaseComponent {

	/**
	 * These keys name the entries this component and others read or write in the OSID context. The
	 * username and password keys are filled by the credential constructors below.
	 */
	public static final String OSID_KEY_USER = "username";
	public static final String OSID_KEY_PASSWORD = "password";
	public static final String OSID_KEY_REMOTE_IP = "remote_ip";
	public static final String OSID_KEY_SESSIONTOKEN = "s";
	public static final String OSID_KEY_COOKIE_NAME = "cookie_name";
	public static final String OSID_KEY_COOKIE_VALUE = "cookie_value";
	
	// Nom de la propietat de configuració que indica la clau
	// amb la qual es guarda el sessionid en l'objecte OSIDContext
	public static final String PARAM_SESSIONTOKEN_KEY = "sessionKey";

	public static final String DEFAULT_REMOTE_IP = "172.18.129.4";

	/**
	 * Like the other components, the manager is resolved from osidContext during field
	 * initialization, which runs after BaseComponent's constructor.
	 */
	protected AuthenticationManager authenticationManager = (AuthenticationManager) getManager(
			"org.osid.authentication.AuthenticationManager");

	private static final Type LDAP_TYPE = new AuthenticationTypeImpl("LDAP",
			"LDAP Authentication");
	private static final Type KERBEROS_TYPE = new AuthenticationTypeImpl(
			"KERBEROS", "KERBEROS Authentication");
	private static final Type USER_PASSWORD_TYPE = new AuthenticationTypeImpl(
			"user-password", "USER-PASSWORD Authentication");

	public AuthenticationComponent(HttpServletRequest request)
			throws Exception, OsidException {
		this(ServletUtils.getOsidContext(request));
	}

	public AuthenticationComponent(HttpServletRequest request, 
			String username, String password)
		throws Exception, OsidException 
	{
		// The context must first be built from the request by the delegated constructor. Only then
		// can the credentials be assigned into it.
		this(request);
		osidContext.assignContext(OSID_KEY_USER, username);
		osidContext.assignContext(OSID_KEY_PASSWORD, password);
	}
	
	private static HttpServletRequest checkRequest(HttpServletRequest request) 
		throws IOException , Exception, OsidException {
			if(request.isSecure()) {
				return request;
			} else {
				throw new AuthenticationException("Permission denied");
			}
		}

	public AuthenticationComponent(OsidContext osidContext) throws Exception,
			OsidException {
		super(osidContext);

	}

	/**
	 * The credentials are written into the context this instance was built from. Other components
	 * built from the same OsidContext object therefore see them too.
	 */
	public AuthenticationComponent(OsidContext osidContext, 
			String username, String password)
		throws Exception, OsidException 
	{
			this(osidContext);
			osidContext.assignContext(OSID_KEY_USER, username);
			osidContext.assignContext(OSID_KEY_PASSWORD, password);
	}

	public AuthenticationManager getManager() {
		return authenticationManager;
	}

	/**
	 * The check always uses the user-password type, whatever type was used to authenticate.
	 */
	public boolean isUserAuthenticated() throws AuthenticationException {
		return authenticationManager.isUserAuthenticated(getUserPasswordType());
	}

	/**
	 * Uses the same user-password type as isUserAuthenticated, so both calls answer about the same
	 * authentication.
	 */
	public Id getUserId() throws AuthenticationException {
		return authenticationManager.getUserId(getUserPasswordType());
	}

	public static Type getLdapType() {
		return LDAP_TYPE;
	}

	public static Type getKerberosType() {
		return KERBEROS_TYPE;
	}

	public static Type getUserPasswordType() {
		return USER_PASSWORD_TYPE;
	}

	/**
	 * Obtenir el sessionId del contexte.
	 * 
	 * @return el sessionId guardat al contexte OSID
	 */
	public String getSessionId() throws OsidException, Exception {
		// Two lookups are needed: first the configured key name, then the value stored under that
		// key in the manager's own OSID context. If the property names key k and no value is
		// stored under k, an Exception naming k is thrown instead of null being returned.
		String osidKeySessionId = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(PARAM_SESSIONTOKEN_KEY);
		String sessionId =  (String) authenticationManager.getOsidContext().getContext(osidKeySessionId);
		if (sessionId == null) {
			throw new Exception(
					"Key "+osidKeySessionId+" not found in OSID Context");
		}
		return sessionId;
	}
}
