/*
 * Drives the Authentication OSID end to end against the provider web application that BusServer
 * starts. Each test builds its own client manager, whose context carries a username and password.
 * It then calls authenticateUser and checks isUserAuthenticated and getUserId. Credentials travel
 * in the OsidContext, not as method arguments, so one manager stands for one user. Authentication
 * state belongs to that manager: a refused login, destroyAuthenticationForType or
 * destroyAuthentication all leave it unauthenticated, and getUserId then throws
 * AuthenticationException.
 */
package org.dramedex.okibus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.dramedex.okibus.cons.shared.Type;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.authentication.AuthenticationException;
import org.osid.authentication.AuthenticationManager;

/**
 * The Authentication OSID through a client-side manager, over SOAP to DispatcherAuthentication and
 * the stand-in sign-in service behind it (users in memoryosid/authentication.properties).
 */
public class AuthenticationBusTest {

	/**
	 * The single authentication type that every call in these tests passes.
	 */
	private static final Type USER_PASSWORD = new Type("dramedex.org", "authentication", "user-password");

	@BeforeClass
	public static void startBus() throws Exception {
		// BusServer.start returns at once when a server already runs, so each test class may call
		// it.
		BusServer.start();
	}

	/** A manager with its own context holding the credentials, as AuthenticationComponent sets them. */
	private static AuthenticationManager manager(String username, String password) throws Exception {
		// A fresh context per manager keeps one test's credentials and session token out of
		// another's.
		OsidContext context = new OsidContext();
		context.assignContext("username", username);
		context.assignContext("password", password);
		return (AuthenticationManager) OsidLoader.getManager("org.osid.authentication.AuthenticationManager",
				"org.dramedex.okibus.cons.authentication", context, new Properties());
	}

	@Test
	public void knownUserIsAuthenticatedWithItsId() throws Exception {
		AuthenticationManager manager = manager("student", "student");
		// A new manager reports no authentication until authenticateUser has succeeded.
		assertFalse(manager.isUserAuthenticated(USER_PASSWORD));
		manager.authenticateUser(USER_PASSWORD);
		// the session token that the service put into the context came back to the client
		assertNotNull(manager.getOsidContext().getContext("s"));
		assertTrue(manager.isUserAuthenticated(USER_PASSWORD));
		// The returned user id is the username given in the context, here "student".
		assertEquals("student", manager.getUserId(USER_PASSWORD).getIdString());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		AuthenticationManager manager = manager("student", "wrong");
		try {
			manager.authenticateUser(USER_PASSWORD);
			fail("wrong password accepted");
		} catch (AuthenticationException expected) {
		}
		// The refused attempt must not leave the manager half authenticated.
		assertFalse(manager.isUserAuthenticated(USER_PASSWORD));
		try {
			manager.getUserId(USER_PASSWORD);
			fail("user id of an unauthenticated user");
		} catch (AuthenticationException expected) {
		}
	}

	@Test
	public void destroyedAuthenticationIsGone() throws Exception {
		AuthenticationManager manager = manager("admin", "admin");
		manager.authenticateUser(USER_PASSWORD);
		manager.destroyAuthenticationForType(USER_PASSWORD);
		assertFalse(manager.isUserAuthenticated(USER_PASSWORD));

		// Re-authenticating after destroyAuthenticationForType shows that the cleared state can be
		// rebuilt on the same manager.
		manager.authenticateUser(USER_PASSWORD);
		assertTrue(manager.isUserAuthenticated(USER_PASSWORD));
		// destroyAuthentication takes no type, yet it clears the user-password authentication as
		// well.
		manager.destroyAuthentication();
		assertFalse(manager.isUserAuthenticated(USER_PASSWORD));
		try {
			manager.getUserId(USER_PASSWORD);
			fail("user id after destroyAuthentication");
		} catch (AuthenticationException expected) {
		}
	}
}
