package org.dramedex.okibus.prov.logging;

import org.dramedex.okibus.prov.OkiBusOsidOperation;

/**
 * <p>
 *  Base class of the logging operations; names the LoggingManager interface they work on.
 *
 */
public class CommonLoggingOperation extends OkiBusOsidOperation {
	/**
	* @return The name of the appropriate loggingManager interface
	*/
	@Override
	protected String OSID_MANAGER_INTERFACE_NAME() {
		// Every logging operation casts getManager's result to LoggingManager, so this must name
		// that interface.
		return "org.osid.logging.LoggingManager";
	}


}
