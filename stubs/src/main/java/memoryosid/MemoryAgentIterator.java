/*
 * Stand-in for the OSID Agent implementation that the OKI bus provider loads: an iterator over a
 * copy of a list of agents or groups.
 */
package memoryosid;

import java.util.Collection;

import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.shared.SharedException;

public class MemoryAgentIterator extends MemoryIterator implements AgentIterator {
	private static final long serialVersionUID = 1L;

	public MemoryAgentIterator(Collection<? extends Agent> agents) {
		super(agents);
	}

	public boolean hasNextAgent() {
		return hasNext();
	}

	public Agent nextAgent() throws AgentException {
		try {
			return (Agent) next();
		} catch (SharedException e) {
			throw new AgentException(e.getMessage());
		}
	}
}
