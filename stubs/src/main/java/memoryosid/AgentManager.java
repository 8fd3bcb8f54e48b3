/*
 * Stand-in for the OSID Agent implementation that the OKI bus provider loads (outside code that
 * no registry serves): agents and groups kept in a static in-memory store, so they outlive the
 * manager that the provider creates for every call.
 */
package memoryosid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.agent.Group;
import org.osid.shared.Id;
import org.osid.shared.ObjectIterator;
import org.osid.shared.Properties;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public class AgentManager extends MemoryManager implements org.osid.agent.AgentManager {
	private static final long serialVersionUID = 1L;

	/** Every agent and group by its id string, in creation order; also the lock of all of them. */
	static final Map<String, MemoryAgent> STORE = new LinkedHashMap<String, MemoryAgent>();

	public Agent createAgent(String displayName, Type agentType, Properties properties) throws AgentException {
		MemoryAgent agent = new MemoryAgent(newId(), copy(agentType), displayName, copy(properties));
		synchronized (STORE) {
			STORE.put(agent.getId().getIdString(), agent);
		}
		return agent;
	}

	public void deleteAgent(Id agentId) throws AgentException {
		delete(agentId, false);
	}

	public Agent getAgent(Id agentId) throws AgentException {
		synchronized (STORE) {
			return find(agentId);
		}
	}

	public AgentIterator getAgents() {
		return new MemoryAgentIterator(select(false, null, false));
	}

	public AgentIterator getAgentsByType(Type agentType) {
		return new MemoryAgentIterator(select(false, agentType, true));
	}

	public AgentIterator getAgentsBySearch(Serializable searchCriteria, Type agentSearchType) throws AgentException {
		throw new AgentException("Unimplemented method getAgentsBySearch");
	}

	public TypeIterator getAgentTypes() {
		return typesOf(select(false, null, false));
	}

	public TypeIterator getAgentSearchTypes() throws AgentException {
		throw new AgentException("Unimplemented method getAgentSearchTypes");
	}

	public Group createGroup(String displayName, Type groupType, String description, Properties properties)
			throws AgentException {
		MemoryGroup group = new MemoryGroup(newId(), copy(groupType), displayName, description, copy(properties));
		synchronized (STORE) {
			STORE.put(group.getId().getIdString(), group);
		}
		return group;
	}

	public void deleteGroup(Id groupId) throws AgentException {
		delete(groupId, true);
	}

	public Group getGroup(Id groupId) throws AgentException {
		synchronized (STORE) {
			MemoryAgent agent = find(groupId);
			if (!(agent instanceof Group)) {
				throw new AgentException("Agent " + agent.getId().getIdString() + " is not a group");
			}
			return (Group) agent;
		}
	}

	public AgentIterator getGroups() {
		return new MemoryAgentIterator(select(true, null, false));
	}

	public AgentIterator getGroupsByType(Type groupType) {
		return new MemoryAgentIterator(select(true, groupType, true));
	}

	public AgentIterator getGroupsBySearch(Serializable searchCriteria, Type groupSearchType) throws AgentException {
		throw new AgentException("Unimplemented method getGroupsBySearch");
	}

	public TypeIterator getGroupTypes() {
		return typesOf(select(true, null, false));
	}

	public TypeIterator getGroupSearchTypes() throws AgentException {
		throw new AgentException("Unimplemented method getGroupSearchTypes");
	}

	/** The types of the properties of every agent and group, each once. */
	public TypeIterator getPropertyTypes() {
		List<Type> types = new ArrayList<Type>();
		synchronized (STORE) {
			for (MemoryAgent agent : STORE.values()) {
				for (Properties p : agent.propertiesList()) {
					addType(types, typeOf(p));
				}
			}
		}
		return new MemoryIterator(types);
	}

	/** The stored agent or group with the id string of id; the caller holds the lock of STORE. */
	static MemoryAgent find(Id id) throws AgentException {
		String idString = idString(id);
		MemoryAgent agent = STORE.get(idString);
		if (agent == null) {
			throw new AgentException("Unknown agent id " + idString);
		}
		return agent;
	}

	static boolean sameType(Type a, Type b) {
		return a == null ? b == null : a.isEqual(b);
	}

	/** Adds type to types unless an equal one is there. */
	static void addType(List<Type> types, Type type) {
		for (Type t : types) {
			if (sameType(t, type)) {
				return;
			}
		}
		types.add(type);
	}

	static Type typeOf(Properties properties) {
		try {
			return properties.getType();
		} catch (SharedException e) {
			return null;
		}
	}

	/** Removes the agent (or the group) and drops it from every group that holds it. */
	private void delete(Id id, boolean group) throws AgentException {
		synchronized (STORE) {
			MemoryAgent agent = find(id);
			if ((agent instanceof Group) != group) {
				throw new AgentException("Agent " + agent.getId().getIdString() + (group ? " is not a group" : " is a group"));
			}
			STORE.remove(agent.getId().getIdString());
			for (MemoryAgent other : STORE.values()) {
				if (other instanceof MemoryGroup) {
					((MemoryGroup) other).forget(agent);
				}
			}
		}
	}

	/** The groups or the plain agents, all of them or those of type, in creation order. */
	private static List<MemoryAgent> select(boolean groups, Type type, boolean byType) {
		List<MemoryAgent> selected = new ArrayList<MemoryAgent>();
		synchronized (STORE) {
			for (MemoryAgent agent : STORE.values()) {
				if ((agent instanceof Group) == groups && (!byType || sameType(type, agent.getType()))) {
					selected.add(agent);
				}
			}
		}
		return selected;
	}

	private static TypeIterator typesOf(List<MemoryAgent> agents) {
		List<Type> types = new ArrayList<Type>();
		for (MemoryAgent agent : agents) {
			addType(types, agent.getType());
		}
		return new MemoryIterator(types);
	}

	private static MemoryId newId() {
		return new MemoryId(UUID.randomUUID().toString());
	}

	private static String idString(Id id) throws AgentException {
		if (id == null) {
			throw new AgentException("Null agent id");
		}
		try {
			return id.getIdString();
		} catch (SharedException e) {
			throw new AgentException(e.getMessage());
		}
	}

	private static Type copy(Type type) {
		return type == null ? null
				: new MemoryType(type.getAuthority(), type.getDomain(), type.getKeyword(), type.getDescription());
	}

	/** A copy of the caller's properties, kept apart from the object handed in. */
	private static Properties copy(Properties properties) throws AgentException {
		if (properties == null) {
			return null;
		}
		try {
			MemoryProperties result = new MemoryProperties(copy(properties.getType()));
			ObjectIterator keys = properties.getKeys();
			while (keys.hasNextObject()) {
				Serializable key = keys.nextObject();
				result.put(key, properties.getProperty(key));
			}
			return result;
		} catch (SharedException e) {
			throw new AgentException(e.getMessage());
		}
	}
}
