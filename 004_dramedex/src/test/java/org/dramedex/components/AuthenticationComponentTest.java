/*
 * Checks AuthenticationAdminComponent built from an HTTP request against a bus server that is
 * started once for the class. A wrong password fails and stores no session. A right password
 * stores a session that a later component built from the same request can read. An insecure
 * request is refused at construction unless the checkSecureConnection property is turned off.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.okibus.bus.BusServer;
import org.dramedex.utils.HttpRequests;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.authentication.AuthenticationException;

public class AuthenticationComponentTest {

    @BeforeClass
    public static void startBus() throws Exception {
        BusServer.start();
    }

    @Test
    public void secureRequestAuthenticatesAndKeepsItsSession() throws Exception {
        // The true argument makes a secure request without parameters.
        HttpServletRequest request = HttpRequests.request(true, Collections.<String, String>emptyMap());
        AuthenticationAdminComponent admin = new AuthenticationAdminComponent(request, "student", "wrong");
        try {
            admin.authenticateUser();
            fail();
        } catch (AuthenticationException e) {
            // After a failed attempt, the component reports that it is not authenticated.
            assertFalse(admin.isUserAuthenticated());
        }
        try {
            admin.getSessionId();
            fail();
        } catch (Exception e) {
            // No session key is stored in the OSID context when authentication fails, so asking
            // for the session id throws.
            assertEquals("Key s not found in OSID Context", e.getMessage());
        }

        admin = new AuthenticationAdminComponent(request, "student", "student");
        admin.authenticateUser();
        assertTrue(admin.isUserAuthenticated());
        assertEquals("student", admin.getUserId().getIdString());
        String sessionId = admin.getSessionId();
        // a later component of the same HTTP session carries the session id the service gave
        AuthenticationComponent later = new AuthenticationComponent(request);
        assertEquals(sessionId, later.getSessionId());
        assertTrue(later.isUserAuthenticated());
    }

    @Test
    public void insecureRequestIsRefusedUnlessTheCheckIsOff() throws Exception {
        HttpServletRequest insecure = HttpRequests.request(false, Collections.<String, String>emptyMap());
        try {
            // The refusal happens in the constructor, before authenticateUser is called.
            new AuthenticationAdminComponent(insecure, "student", "student");
            fail();
        } catch (AuthenticationException e) {
            assertEquals("Permission denied", e.getMessage());
        }
        Properties configuration = OkiBusComponentsConfigurationProperties.getInstance().getProperties();
        // These properties are shared, so the change is seen by every component until it is
        // undone.
        configuration.setProperty("checkSecureConnection", "false");
        try {
            new AuthenticationAdminComponent(insecure, "student", "student").authenticateUser();
        } finally {
            // The check is restored in a finally block, so that later tests run with it on even if
            // authentication fails here.
            configuration.setProperty("checkSecureConnection", "true");
        }
    }
}
