/*
 * Stand-in for the OSID logging implementation that the OKI bus provider loads (outside code that
 * no registry serves): one stored log, read through it.
 */
package memoryosid;

import java.util.ArrayList;
import java.util.List;

import org.osid.logging.EntryIterator;
import org.osid.logging.ReadableLog;
import org.osid.shared.Type;

/**
 * Its entries are kept in the order they were appended; they are read and changed under the lock
 * of LoggingManager.LOGS.
 */
public class MemoryLog implements ReadableLog {
	private static final long serialVersionUID = 1L;

	private final String name;
	final List<MemoryEntry> entries = new ArrayList<MemoryEntry>();

	public MemoryLog(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	/**
	 * The entries of the given format and priority type, in order; a null type matches every
	 * entry.
	 */
	public EntryIterator getEntries(Type formatType, Type priorityType) {
		List<MemoryEntry> found = new ArrayList<MemoryEntry>();
		synchronized (LoggingManager.LOGS) {
			for (MemoryEntry entry : entries) {
				if (matches(formatType, entry.getFormatType()) && matches(priorityType, entry.getPriorityType())) {
					found.add(entry);
				}
			}
		}
		return new MemoryEntryIterator(found);
	}

	private static boolean matches(Type wanted, Type type) {
		return wanted == null || wanted.isEqual(type);
	}
}
