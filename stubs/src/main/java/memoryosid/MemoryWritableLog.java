/*
 * Stand-in for the OSID logging implementation that the OKI bus provider loads (outside code that
 * no registry serves): a handle for writing to one stored log.
 */
package memoryosid;

import java.io.Serializable;

import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.shared.Type;

/**
 * Keeps the format and priority types assigned through it for its later appendLog calls. Writing
 * fails once its log has been deleted.
 */
public class MemoryWritableLog implements WritableLog {
	private static final long serialVersionUID = 1L;

	private final MemoryLog log;
	private Type formatType;
	private Type priorityType;

	public MemoryWritableLog(MemoryLog log) {
		this.log = log;
	}

	public String getDisplayName() {
		return log.getDisplayName();
	}

	public void appendLog(Serializable entryItem) throws LoggingException {
		appendLogWithTypes(entryItem, formatType, priorityType);
	}

	public void appendLogWithTypes(Serializable entryItem, Type formatType, Type priorityType) throws LoggingException {
		synchronized (LoggingManager.LOGS) {
			if (LoggingManager.LOGS.get(log.getDisplayName()) != log) {
				throw new LoggingException("Unknown log " + log.getDisplayName());
			}
			log.entries.add(new MemoryEntry(entryItem, formatType, priorityType, System.currentTimeMillis()));
		}
	}

	public void assignFormatType(Type formatType) {
		this.formatType = formatType;
	}

	public void assignPriorityType(Type priorityType) {
		this.priorityType = priorityType;
	}
}
