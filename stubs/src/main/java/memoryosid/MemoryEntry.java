/*
 * Stand-in for the OSID logging implementation that the OKI bus provider loads (outside code that
 * no registry serves): one log entry.
 */
package memoryosid;

import java.io.Serializable;

import org.osid.logging.Entry;
import org.osid.shared.Type;

public class MemoryEntry implements Entry {
	private static final long serialVersionUID = 1L;

	private final Serializable item;
	private final Type formatType;
	private final Type priorityType;
	private final long timestamp;

	public MemoryEntry(Serializable item, Type formatType, Type priorityType, long timestamp) {
		this.item = item;
		this.formatType = formatType;
		this.priorityType = priorityType;
		this.timestamp = timestamp;
	}

	public Serializable getItem() {
		return item;
	}

	public Type getFormatType() {
		return formatType;
	}

	public Type getPriorityType() {
		return priorityType;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
