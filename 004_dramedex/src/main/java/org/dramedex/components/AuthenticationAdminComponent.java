/*
 * Authentication for administrative use. Its request-based constructors refuse non-HTTPS requests
 * unless configuration switches that check off. It also exposes explicit authentication calls on
 * the inherited authentication manager. When a username and password are given, they are written
 * into the OSID context by the parent constructor.
 */
package org.dramedex.components;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authentication.AuthenticationException;
import org.osid.shared.Type;

/**
 * Component de l'administració de l'autenticació dels usuaris
 * 
 * @see AuthenticationComponent
 * 
 */
public class AuthenticationAdminComponent extends AuthenticationComponent {

	public AuthenticationAdminComponent(HttpServletRequest request)
			throws Exception, OsidException {
		// checkRequest runs as the argument to super, so the secure-connection check happens
		// before the parent builds its context from the request.
		super(checkRequest(request));
	}

	public AuthenticationAdminComponent(HttpServletRequest request,
			String username, String password) throws Exception, OsidException {
		super(checkRequest(request), username, password);
	}

	public AuthenticationAdminComponent(OsidContext osidContext)
			throws Exception, OsidException {
		super(osidContext);
	}

	public AuthenticationAdminComponent(OsidContext osidContext,
			String username, String password) throws Exception, OsidException {
		super(osidContext, username, password);
	}

	public void authenticateUser(Type authenticationType)
			throws AuthenticationException {

		authenticationManager.authenticateUser(authenticationType);

	}

	/**
	 * Authenticates using the user-password type, which is the same type the inherited
	 * isUserAuthenticated and getUserId query.
	 */
	public void authenticateUser() throws AuthenticationException {

		authenticateUser(getUserPasswordType());

	}
	
	/**
	 * A non-HTTPS request is rejected unless the configuration property checkSecureConnection
	 * equals exactly "false". Any other value, including a missing one, keeps the check on. A
	 * secure request is always let through.
	 */
	private static HttpServletRequest checkRequest(HttpServletRequest request) 
		throws IOException , Exception, OsidException {
			if(!request.isSecure()) {
				if(!"false".equals(OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("checkSecureConnection")))
					throw new AuthenticationException("Permission denied");
			} 
			return request;
		}
}
