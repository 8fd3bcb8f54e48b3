/*
 * Each call to request builds a new session with its own attribute map. Attributes set through one
 * request's session are therefore seen only through that same request. Both proxies answer a fixed
 * set of method names and throw UnsupportedOperationException for any other, so code under test
 * that uses more of the servlet API fails at once.
 */
package org.dramedex.utils;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Minimal servlet requests for the tests, built with java.lang.reflect.Proxy: parameters, cookies,
 * the secure flag, a remote address and one session that keeps its attributes.
 */
public final class HttpRequests {

    private HttpRequests() {
    }

    /**
     * parameters is consulted on each getParameter call. cookies is returned as given, which is an
     * empty array when no cookie is passed.
     */
    public static HttpServletRequest request(final boolean secure, final Map<String, String> parameters,
            final Cookie... cookies) {
        final Map<Object, Object> attributes = new HashMap<Object, Object>();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
                new Class<?>[] { HttpSession.class }, (proxy, method, args) -> {
                    // Only getAttribute and setAttribute are answered; every other session method
                    // throws.
                    if (method.getName().equals("getAttribute")) {
                        return attributes.get(args[0]);
                    } else if (method.getName().equals("setAttribute")) {
                        attributes.put(args[0], args[1]);
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    // getSession() and getSession(boolean) both return the same session, whatever
                    // the argument.
                    case "getSession":
                        return session;
                    case "getParameter":
                        return parameters.get(args[0]);
                    // Request attributes and headers are always absent.
                    case "getAttribute":
                    case "getHeader":
                        return null;
                    case "getRemoteAddr":
                        return "127.0.0.1";
                    case "getCookies":
                        return cookies;
                    case "isSecure":
                        // The flag is boxed for the proxy and unboxed for the caller.
                        return secure;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
