/*
 * Stand-in for the OSID Agent implementation that the OKI bus provider loads: a group of agents
 * and sub-groups, kept in the in-memory store of memoryosid.AgentManager.
 */
package memoryosid;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.agent.Group;
import org.osid.shared.Properties;
import org.osid.shared.Type;

public class MemoryGroup extends MemoryAgent implements Group {
	private static final long serialVersionUID = 1L;

	private String description;
	/** Direct members, agents and sub-groups, in the order they were added. */
	private final List<MemoryAgent> members = new ArrayList<MemoryAgent>();

	MemoryGroup(MemoryId id, Type type, String displayName, String description, Properties properties) {
		super(id, type, displayName, properties);
		this.description = description;
	}

	public String getDescription() {
		synchronized (AgentManager.STORE) {
			return description;
		}
	}

	public void updateDescription(String description) {
		synchronized (AgentManager.STORE) {
			this.description = description;
		}
	}

	public void add(Agent memberOrGroup) throws AgentException {
		synchronized (AgentManager.STORE) {
			MemoryAgent agent = AgentManager.find(memberOrGroup.getId());
			if (members.contains(agent)) {
				throw new AgentException("Agent " + agent.getId().getIdString() + " is already in group "
						+ getId().getIdString());
			}
			members.add(agent);
		}
	}

	public void remove(Agent memberOrGroup) throws AgentException {
		synchronized (AgentManager.STORE) {
			MemoryAgent agent = AgentManager.find(memberOrGroup.getId());
			if (!members.remove(agent)) {
				throw new AgentException("Agent " + agent.getId().getIdString() + " is not in group "
						+ getId().getIdString());
			}
		}
	}

	public boolean contains(Agent memberOrGroup, boolean searchSubgroups) throws AgentException {
		synchronized (AgentManager.STORE) {
			MemoryAgent agent = AgentManager.find(memberOrGroup.getId());
			Set<MemoryAgent> all = new LinkedHashSet<MemoryAgent>();
			collect(all, searchSubgroups);
			return all.contains(agent);
		}
	}

	public AgentIterator getMembers(boolean includeSubgroups) {
		return select(includeSubgroups, false);
	}

	public AgentIterator getGroups(boolean includeSubgroups) {
		return select(includeSubgroups, true);
	}

	/** Drops an agent or group that is being deleted from the members. */
	void forget(MemoryAgent agent) {
		members.remove(agent);
	}

	private AgentIterator select(boolean includeSubgroups, boolean groups) {
		synchronized (AgentManager.STORE) {
			Set<MemoryAgent> all = new LinkedHashSet<MemoryAgent>();
			collect(all, includeSubgroups);
			List<MemoryAgent> selected = new ArrayList<MemoryAgent>();
			for (MemoryAgent agent : all) {
				if ((agent instanceof Group) == groups) {
					selected.add(agent);
				}
			}
			return new MemoryAgentIterator(selected);
		}
	}

	/** Adds the direct members to all and, if deep, the members of the sub-groups, each once. */
	private void collect(Set<MemoryAgent> all, boolean deep) {
		for (MemoryAgent agent : members) {
			if (all.add(agent) && deep && agent instanceof MemoryGroup) {
				((MemoryGroup) agent).collect(all, true);
			}
		}
	}
}
