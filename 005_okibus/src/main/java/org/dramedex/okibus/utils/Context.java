package org.dramedex.okibus.utils;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * Carries the calling servlet request inside an OsidContext, under the name
 * OSIDContextUtils.SPECIAL_HTTP_CONTEXT_NAME ("http_context"). OSIDContextUtils then takes the
 * expected context values from the attributes of that request's session.
 */
public class Context implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The request only lives for the call that made it, so it is not serialized.
	 */
	private transient HttpServletRequest request = null;

	public Context(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * @return Returns the request.
	 */
	public HttpServletRequest getRequest() {
		return request;
	}
}
