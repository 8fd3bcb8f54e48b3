/*
 * Routes an agent-pack operation, named by an operation-class string and an id string, to the
 * matching handler and returns that handler's XML result. The inherited shared-object handler is
 * offered the request first. Otherwise the class string selects AgentManagerOperation,
 * AgentOperation, the static AgentIteratorProv, or GroupOperation, and the id selects the method.
 * Context and XML data pass through unchanged, and handler exceptions propagate to the caller.
 */
package org.dramedex.okibus.okibus.prov;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.prov.agent.AgentIteratorProv;
import org.dramedex.okibus.prov.agent.AgentManagerOperation;
import org.dramedex.okibus.prov.agent.AgentOperation;
import org.dramedex.okibus.prov.agent.GroupOperation;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 *
 * OkiBus Prov - Operations Dispatcher for Agent Pack
 *
 * This provides a common address to allow messages to be sent to OKI operations.
 * The format of an operation xml is that of a OsidContext and data.
 *
 */

public class DispatcherAgent  extends DispatcherShared {

	/**
	 * A null opClass that reaches the class checks throws NullPointerException from equals, as
	 * does a null id once a class matches.
	 */
	protected String performOperation(String opClass, String id,
			OsidContext context, String xmlData) throws OsidException, XmlException {
		String xmlResultStr = null;

		// Shared OSID object operations are tried first
		xmlResultStr = handlePerformOperationOnSharedObject(opClass, id, context, xmlData);

		// A non-null result means the shared handler claimed the request. It is returned before
		// any agent-specific match, so a shared match on the same class and id takes precedence.
		if (xmlResultStr != null) {
			// found
			return xmlResultStr;
    	} 
		else if (opClass.equals("AGENT_OPERATION_MANAGER")) {
			// The singleton is fetched only after the class string matches, once per request.
			AgentManagerOperation opMa = AgentManagerOperation.getInstance();
			// Ids are compared exactly with equals, so case differs. An unmatched id leaves the
			// result null.
			if (id.equals("CREATE_AGENT")) {
				xmlResultStr = opMa.createAgent(context, xmlData); 
			} 
			else if (id.equals("CREATE_GROUP")) {
				xmlResultStr = opMa.createGroup(context, xmlData); 
			} 
			else if (id.equals("DELETE_AGENT")) {
				xmlResultStr = opMa.deleteAgent(context, xmlData); 
			} 
			else if (id.equals("DELETE_GROUP")) {
				xmlResultStr = opMa.deleteGroup(context, xmlData); 
			} 
			else if (id.equals("GET_AGENT")) {
				xmlResultStr = opMa.getAgent(context, xmlData); 
			} 
			else if (id.equals("GET_AGENTS")) {
				xmlResultStr = opMa.getAgents(context, xmlData); 
			} 
			else if (id.equals("GET_AGENTS_BY_TYPE")) {
				xmlResultStr = opMa.getAgentsByType(context, xmlData); 
			} 
			else if (id.equals("GET_AGENT_TYPES")) {
				xmlResultStr = opMa.getAgentTypes(context, xmlData); 
			} 
			else if (id.equals("GET_GROUP")) {
				xmlResultStr = opMa.getGroup(context, xmlData); 
			} 
			else if (id.equals("GET_GROUPS")) {
				xmlResultStr = opMa.getGroups(context, xmlData); 
			} 
			else if (id.equals("GET_GROUPS_BY_TYPE")) {
				xmlResultStr = opMa.getGroupsByType(context, xmlData); 
			} 
			else if (id.equals("GET_GROUP_TYPES")) {
				xmlResultStr = opMa.getGroupTypes(context, xmlData); 
			}
			else if (id.equals("GET_PROPERTY_TYPES")) {
				xmlResultStr = opMa.getPropertyTypes(context, xmlData); 
			}
		} 
		else if (opClass.equals("AGENT_OPERATION")) {
			AgentOperation opMa = AgentOperation.getInstance();
			if (id.equals("GET_PROPERTIES")) {
				xmlResultStr = opMa.getProperties(context, xmlData); 
			} 
			else if (id.equals("GET_PROPERTIES_BY_TYPE")) {
				xmlResultStr = opMa.getPropertiesByType(context, xmlData); 
			} 
			else if (id.equals("GET_PROPERTY_TYPES")) {
				// Under AGENT_OPERATION this id calls getPropertiesTypes, while under the manager
				// and group classes the same id calls getPropertyTypes.
				xmlResultStr = opMa.getPropertiesTypes(context, xmlData); 
			}
		} 
		else if (opClass.equals("AGENT_OPERATION_ITERATOR")) {
			// The iterator class exposes a static method, so no instance is fetched.
			if (id.equals("NEXT_AGENT")) {
				xmlResultStr = AgentIteratorProv.nextAgent(context, xmlData); 
			}
		} 
		else if (opClass.equals("GROUP_OPERATION")) {
			GroupOperation opMa = GroupOperation.getInstance();
			if (id.equals("ADD")) {
				xmlResultStr = opMa.add(context, xmlData); 
			} 
			else if (id.equals("CONTAINS")) {
				xmlResultStr = opMa.contains(context, xmlData); 
			} 
			else if (id.equals("GET_GROUPS")) {
				xmlResultStr = opMa.getGroups(context, xmlData); 
			} 
			else if (id.equals("GET_MEMBERS")) {
				xmlResultStr = opMa.getMembers(context, xmlData); 
			} 
			else if (id.equals("GET_PROPERTIES_BY_TYPE")) {
				xmlResultStr = opMa.getPropertiesByType(context, xmlData); 
			} 
			else if (id.equals("GET_PROPERTY_TYPES")) {
				xmlResultStr = opMa.getPropertyTypes(context, xmlData); 
			} 
			else if (id.equals("GET_PROPERTIES")) {
				xmlResultStr = opMa.getProperties(context, xmlData); 
			} 
			else if (id.equals("REMOVE")) {
				xmlResultStr = opMa.remove(context, xmlData); 
			} 
			else if (id.equals("UPDATE_DESCRIPTION")) {
				xmlResultStr = opMa.updateDescription(context, xmlData); 
			}
		} 
		// Null here means no class and id pair matched. For example, class GROUP_OPERATION with id
		// ADD reaches GroupOperation.add, but id ADD_MEMBER falls through every branch and returns
		// null.
		return xmlResultStr;
		
	}
	
}
