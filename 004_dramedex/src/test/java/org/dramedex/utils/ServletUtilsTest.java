/*
 * Checks how ServletUtils builds an OsidContext from a request. Each configured name is read from
 * the request parameters or from the session. The remote address and a login cookie are added, and
 * the result is kept in the session so later calls return the same object.
 */
package org.dramedex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.osid.OsidContext;

public class ServletUtilsTest {

    @Test
    public void contextTakesTheConfiguredRequestValuesAndTheLoginCookie() throws Exception {
        // configuration.bin: contextParams=username,password,s,uocInstance
        String cookieName = "0123456789abcdef0123456789abcdef";
        // Two cookies are sent, and only the one with this name is expected to become the login
        // cookie.
        HttpServletRequest request = HttpRequests.request(false, Collections.singletonMap("username", "anna"),
                new Cookie("JSESSIONID", "other"), new Cookie(cookieName, "login-token"));
        // s is only in the session, so it has to be taken from there.
        request.getSession().setAttribute("s", "session-1");

        OsidContext context = ServletUtils.getOsidContext(request);
        assertEquals("anna", context.getContext("username"));
        assertEquals("session-1", context.getContext("s"));
        // password is a configured name that the request does not carry, so it stays null.
        assertNull(context.getContext("password"));
        // Taken from getRemoteAddr.
        assertEquals("127.0.0.1", context.getContext("remote_ip"));
        assertEquals(cookieName, context.getContext("cookie_name"));
        assertEquals("login-token", context.getContext("cookie_value"));
        // the context is kept in the session
        assertSame(context, ServletUtils.getOsidContext(request));
    }
}
