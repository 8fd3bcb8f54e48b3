/*
 * Stand-in for the OSID 2.0 API (org.osid.agent.AgentManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.agent;

import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public interface AgentManager extends org.osid.OsidManager {

    Agent createAgent(String displayName, Type agentType, Properties properties) throws AgentException;

    void deleteAgent(Id agentId) throws AgentException;

    Agent getAgent(Id agentId) throws AgentException;

    AgentIterator getAgents() throws AgentException;

    AgentIterator getAgentsByType(Type agentType) throws AgentException;

    AgentIterator getAgentsBySearch(java.io.Serializable searchCriteria, Type agentSearchType) throws AgentException;

    TypeIterator getAgentTypes() throws AgentException;

    TypeIterator getAgentSearchTypes() throws AgentException;

    Group createGroup(String displayName, Type groupType, String description, Properties properties) throws AgentException;

    void deleteGroup(Id groupId) throws AgentException;

    Group getGroup(Id groupId) throws AgentException;

    AgentIterator getGroups() throws AgentException;

    AgentIterator getGroupsByType(Type groupType) throws AgentException;

    AgentIterator getGroupsBySearch(java.io.Serializable searchCriteria, Type groupSearchType) throws AgentException;

    TypeIterator getGroupTypes() throws AgentException;

    TypeIterator getGroupSearchTypes() throws AgentException;

    TypeIterator getPropertyTypes() throws AgentException;
}
