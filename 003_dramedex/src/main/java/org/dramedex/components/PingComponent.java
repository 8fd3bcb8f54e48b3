/*
 * Gets the OSID PingManager from the context and exposes its ping, so callers only ever see a
 * PingException.
 */
package org.dramedex.components;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.utils.ExtendedPingException;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.ping.PingException;
import org.osid.ping.PingManager;

public class PingComponent extends BaseComponent {

	protected PingManager pingManager;

	public PingComponent(HttpServletRequest request) throws Exception, OsidException {
		this (ServletUtils.getOsidContext(request));
	}

	public PingComponent(OsidContext osidContext) throws Exception, OsidException {
		super(osidContext);
		this.pingManager = (PingManager) this.getManager("org.osid.ping.PingManager");
	}

	public PingManager getManager() {
		return this.pingManager;
	}

	public String ping() throws PingException {
		try {
			return this.pingManager.ping();
		} catch (PingException e) {
			// A PingException passes through unchanged. This branch must stay before the
			// OsidException branch, or it would be wrapped like the rest.
			throw e;
		} catch (OsidException e) {
			// Any other OsidException is wrapped, so the method can declare only PingException.
			throw new ExtendedPingException(e);
		}
	}


}
