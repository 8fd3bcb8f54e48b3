/*
 * Serves agents from iterators kept across requests, a few at a time. Manager operations store an
 * AgentIterator through registerIterator and hand its cache id to the client. nextAgent parses the
 * request, looks the iterator up by that id and lets fillIn write the next agents. fillIn also
 * reports whether more remain, or marks the response nil when no iterator is found.
 */
package org.dramedex.okibus.prov.agent;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.AgentIteratorNextAgentRequestDocument;
import org.dramedex.okibus.osid.AgentIteratorNextAgentResponseDocument;
import org.dramedex.okibus.osid.AgentIteratorType;
import org.dramedex.okibus.osid.AgentType;
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentIterator;
import org.osid.shared.SharedException;

public class AgentIteratorProv extends CommonAgentOperation
{
	public static String nextAgent(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		return mInstance.intNextAgent(context, xmlData);
	}
	
	
	/**
	 * Created eagerly; the static nextAgent entry point delegates to this single instance.
	 */
	private static AgentIteratorProv mInstance = new AgentIteratorProv();

	/**
	 * Upon retrieval of elements, we fetch at most this many elements at a time 
	 */
	private static final int PREFETCH_SIZE = 3;

	
	private String intNextAgent(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		// Parse the input
		AgentIteratorNextAgentRequestDocument reqDoc = AgentIteratorNextAgentRequestDocument.Factory.parse(xmlData);
		AgentIteratorNextAgentRequestDocument.AgentIteratorNextAgentRequest req = reqDoc.getAgentIteratorNextAgentRequest();

		// Extract various parms
		String instanceId = req.getIteratorInstance();
		// A null lookup result is not an error here; fillIn turns it into a nil response.
		AgentIterator iterator = (AgentIterator) ElementCache.get(instanceId);
		
		// Build output
		AgentIteratorNextAgentResponseDocument respDoc = AgentIteratorNextAgentResponseDocument.Factory.newInstance();
		AgentIteratorType resp = respDoc.addNewAgentIteratorNextAgentResponse();
		fillIn(resp, instanceId, iterator);
		return respDoc.xmlText();			
	}
	
	static void fillIn(AgentIteratorType resp, String instanceId, AgentIterator iterator) throws SharedException
	{
		if (iterator == null)
		{
			resp.setNil();
		}
		else
		{
			resp.setInstance(instanceId);
	
			Vector<AgentType> someElements = new Vector<AgentType>();
			// The loop stops at PREFETCH_SIZE or when the iterator runs dry. With 5 agents, the
			// first call returns 3 with more elements true, and the next returns 2 with false.
			for (int i = 0 ; i < PREFETCH_SIZE && iterator.hasNextAgent() ; i++)
			{
				Agent agent = iterator.nextAgent();
				someElements.add(CastHelper.osidToSchema(agent));
			}
			AgentType[] agentTypeArray = new AgentType[someElements.size()];
			someElements.toArray(agentTypeArray);
	
			resp.setIteratorElementArray(agentTypeArray);
			
			// This is checked after consuming, so it tells the client whether another nextAgent
			// call can return anything.
			resp.setHasMoreElements(iterator.hasNextAgent());
		}
	}
	
	static String registerIterator(AgentIterator iterator)
	{
		// The returned id is the value clients later send back as the iterator instance.
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}
}
