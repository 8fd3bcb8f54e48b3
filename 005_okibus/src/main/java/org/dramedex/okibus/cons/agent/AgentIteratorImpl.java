/*
 * Exposes a server-side agent iterator through the OSID AgentIterator interface by filling in the
 * hooks of IteratorBaseImpl. hasNextAgent and nextAgent delegate to the base, and the three
 * overridden methods let it read an iterator bean's more-elements flag, unpack its batch of
 * agents, and request the next batch with NEXT_AGENT using the iterator's instance id.
 */
package org.dramedex.okibus.cons.agent;

import org.dramedex.okibus.cons.shared.IteratorBaseImpl;
import org.dramedex.okibus.osid.AgentIteratorNextAgentRequestDocument;
import org.dramedex.okibus.osid.AgentIteratorNextAgentResponseDocument;
import org.dramedex.okibus.osid.AgentIteratorType;
import org.dramedex.okibus.osid.AgentType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;

public class AgentIteratorImpl extends IteratorBaseImpl implements AgentIterator {
    
    private static final long serialVersionUID = 1L;
    
    public AgentIteratorImpl(AgentManager manager, AgentIteratorType iterator) {
        // The base receives both the instance id, which the refresh request below sends, and the
        // first batch already delivered in the response.
        super(manager, iterator.getInstance(), iterator);
    }
    
    public boolean hasNextAgent() throws AgentException {
    	return hasNextElement();
    }
    
    public Agent nextAgent() throws AgentException {
        try {
            return (Agent) nextElement();
        } catch (OsidException e) {
            // The OsidException is rethrown as an AgentException with the same message, the only
            // exception type nextAgent declares.
            throw new AgentException(e.getMessage());
        }
    }

	@Override
	protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
		AgentIteratorType iterator = (AgentIteratorType) iteratorXmlBean;
		return iterator.getHasMoreElements();
	}

	@Override
	protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
		AgentIteratorType iterator = (AgentIteratorType) iteratorXmlBean;
		AgentType[] elementsInfo = iterator.getIteratorElementArray();
		
		// The array's runtime type is Agent[], so three AgentType elements yield an Agent[3] of
		// converted agents, and an empty batch yields a zero-length array.
		Object[] elementArray = new Agent[elementsInfo.length];
		
		for (int i = 0; i < elementsInfo.length; i++) {
	        AgentType elementInfo = elementsInfo[i];
	        // Each converted agent is bound to this iterator's manager, cast back to AgentManager,
	        // so its own property requests go through the same manager.
	        elementArray[i] = CastHelper.schemaToOsid(elementInfo, (AgentManager) manager);
	    }
		
		return elementArray;
	}

	@Override
	protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
		String opClass="AGENT_OPERATION_ITERATOR";
        String opId="NEXT_AGENT";
        
        AgentIteratorNextAgentRequestDocument reqDoc = AgentIteratorNextAgentRequestDocument.Factory.newInstance();
        AgentIteratorNextAgentRequestDocument.AgentIteratorNextAgentRequest req = reqDoc.addNewAgentIteratorNextAgentRequest();
        req.setIteratorInstance(instanceId);
        
        String opData = reqDoc.xmlText();
        
        String expectedDocClassName =  org.dramedex.okibus.osid.AgentIteratorNextAgentResponseDocument.class.getName();
        
        AgentIteratorNextAgentResponseDocument doc = (AgentIteratorNextAgentResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);

        AgentIteratorType resp = doc.getAgentIteratorNextAgentResponse();
		// The whole iterator bean is returned, carrying the new batch and its more-elements flag
		// for the two hooks above.
		return resp;
	}
}
