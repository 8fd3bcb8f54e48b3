/*
 * Stand-in for the OSID implementations that the OKI bus provider loads: a typed map of properties.
 */
package memoryosid;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.osid.shared.ObjectIterator;
import org.osid.shared.Properties;
import org.osid.shared.Type;

public class MemoryProperties implements Properties {
	private static final long serialVersionUID = 1L;

	private final Type type;
	private final Map<Serializable, Serializable> values = new LinkedHashMap<Serializable, Serializable>();

	public MemoryProperties(Type type) {
		this.type = type;
	}

	public void put(Serializable key, Serializable value) {
		values.put(key, value);
	}

	public ObjectIterator getKeys() {
		return new MemoryIterator(values.keySet());
	}

	public Serializable getProperty(Serializable key) {
		return values.get(key);
	}

	public Type getType() {
		return type;
	}
}
