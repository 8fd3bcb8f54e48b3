/*
 * Routes identifier requests: opClass ID_OPERATIONS_MANAGER with id CREATE_ID or GET_ID goes to
 * the IdManagerOperation singleton, and its XML string is returned. The class extends
 * OKIBusOperation directly, so the shared iterator operations are not reachable here. CREATE_ID
 * passes only the context and ignores xmlData. Any other key returns null.
 */
package org.dramedex.okibus.okibus.prov;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.prov.identifier.IdManagerOperation;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * 
 * Dispatcher for the Identifier XML provider.
 * 
 */
public class DispatcherIdentifier extends OKIBusOperation {
	
	@Override
	protected String performOperation( String opClass, String id, OsidContext context, String xmlData)
		throws OsidException, XmlException {

	   	String xmlResultStr = null;  
	   	if (opClass.equals("ID_OPERATIONS_MANAGER")) {
			IdManagerOperation idOpMa = IdManagerOperation.getInstance();
			if (id.equals("CREATE_ID")) {
				xmlResultStr = idOpMa.createId(context);
			} else if (id.equals("GET_ID")) {
				xmlResultStr = idOpMa.getId(context, xmlData);
			}
	   	} 
	   	return xmlResultStr;
        
    }
}
