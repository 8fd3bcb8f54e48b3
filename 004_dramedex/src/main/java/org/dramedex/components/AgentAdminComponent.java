/*
 * Gives administrators create and delete operations for agents and groups on top of the read-only
 * queries inherited from AgentComponent. Each method passes its arguments straight to the
 * inherited agent manager and returns or throws whatever the manager does. No checks are made
 * here.
 */
package org.dramedex.components;

import javax.servlet.http.HttpServletRequest;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.Group;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.Type;

/**
 * 
 * Classe que implementa la gestió d'agents
 * @see BaseComponent 
 *
 */

public class AgentAdminComponent extends AgentComponent 
{
	/**
	 * Crea gestió d'agents
	 * @param request
	 * @throws Exception
	 * @throws OsidException
	 */
	public AgentAdminComponent(HttpServletRequest request)
		throws Exception, OsidException
	{
		super(request);
	}

	/**
	 * Crea gestió d'agents
	 * @param osidContext
	 * @throws Exception
	 * @throws OsidException
	 */
	public AgentAdminComponent(OsidContext osidContext)
		throws Exception, OsidException
	{
		super(osidContext);
	}

	/**
	 * Builds the agent through the agent manager obtained from the OSID context when this
	 * component was constructed, and returns the manager's result unchanged.
	 */
	public Agent createAgent(String displayName, 
							 Type agentType,
							 Properties properties) 
		throws AgentException {
			return agentManager.createAgent(displayName, agentType, properties);
	}
	
	public Group createGroup(String displayName, 
							 Type groupType, 
							 String description, 
							 Properties properties) 
		throws AgentException {
			return agentManager.createGroup(displayName, groupType, description, properties);
	}
	
	/**
	 * Deletion goes straight to the manager, so whether an unknown id fails is decided there.
	 */
	public void deleteAgent(Id agentId) 
		throws AgentException {
			agentManager.deleteAgent(agentId);
	}
	
	public void deleteGroup(Id groupId) 
		throws AgentException {
			agentManager.deleteGroup(groupId);
	}	
}
