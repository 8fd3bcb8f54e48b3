/*
 * Stand-in for the OSID Agent implementation that the OKI bus provider loads: an agent kept in
 * the in-memory store of memoryosid.AgentManager, with its id, type, name and properties.
 */
package memoryosid;

import java.util.ArrayList;
import java.util.List;

import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public class MemoryAgent implements Agent {
	private static final long serialVersionUID = 1L;

	private final MemoryId id;
	private final Type type;
	private final String displayName;
	/** Fixed at creation: the properties given then, one entry per properties type. */
	private final List<Properties> properties = new ArrayList<Properties>();

	MemoryAgent(MemoryId id, Type type, String displayName, Properties properties) {
		this.id = id;
		this.type = type;
		this.displayName = displayName;
		if (properties != null) {
			this.properties.add(properties);
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public MemoryId getId() {
		return id;
	}

	public Type getType() {
		return type;
	}

	public PropertiesIterator getProperties() {
		return new MemoryIterator(properties);
	}

	public Properties getPropertiesByType(Type propertiesType) throws AgentException {
		for (Properties p : properties) {
			if (AgentManager.sameType(propertiesType, AgentManager.typeOf(p))) {
				return p;
			}
		}
		throw new AgentException("Unknown properties type for agent " + id.getIdString());
	}

	public TypeIterator getPropertyTypes() throws AgentException {
		List<Type> types = new ArrayList<Type>();
		for (Properties p : properties) {
			AgentManager.addType(types, AgentManager.typeOf(p));
		}
		return new MemoryIterator(types);
	}

	/** The properties as held, for the manager's list of all property types. */
	List<Properties> propertiesList() {
		return properties;
	}
}
