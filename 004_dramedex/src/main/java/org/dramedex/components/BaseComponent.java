package org.dramedex.components;

import org.apache.log4j.Logger;
import org.dramedex.utils.OsidUtil;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidManager;

/**
 * Subclass manager fields call getManager in their initializers, which run only after this
 * constructor has stored osidContext.
 */
abstract public class BaseComponent {

	protected Logger getLogger() {
		// Uses the runtime class, so subclasses log under their own name.
		return Logger.getLogger(getClass());
	}

	protected OsidContext osidContext; 

	protected BaseComponent(OsidContext osidContext) {
		super();
		this.osidContext = osidContext;
	}

	/**
	 * Obté un "Manager" per una interfície
	 * @param interfaceName
	 * 		(nom de la interfície)
	 * @return 
	 * 		(OsidManager)
	 * @throws Exception
	 * @throws OsidException
	 */
	protected OsidManager getManager(String interfaceName)
			throws Exception, OsidException
	{
		return OsidUtil.getManager(interfaceName, osidContext);
	}

	/**
	 * Obté un Objecte de la configuració de sessió amb un nom donat
	 * 
	 * @param key
	 *            (nom de l'objecte)
	 * @return Object guardat a l'objecte
	 */
	protected Object getExistingPropertyFromContext(String key)
			throws OsidException {
		Object result = osidContext.getContext(key);
		// A null value counts as missing and throws, so callers never receive null.
		if (result == null) {
			throw new OsidException(
					"Operation failed . Key " + key + " missing in OSID Context");
		}
		return result;
	}
}
