/*
 * Stand-in for the OSID logging implementation that the OKI bus provider loads (outside code that
 * no registry serves): an iterator over a copy of a list of log entries.
 */
package memoryosid;

import java.util.Collection;

import org.osid.logging.Entry;
import org.osid.logging.EntryIterator;
import org.osid.logging.LoggingException;
import org.osid.shared.SharedException;

public class MemoryEntryIterator extends MemoryIterator implements EntryIterator {
	private static final long serialVersionUID = 1L;

	public MemoryEntryIterator(Collection<? extends Entry> entries) {
		super(entries);
	}

	public boolean hasNextEntry() {
		return hasNext();
	}

	public Entry nextEntry() throws LoggingException {
		try {
			return (Entry) next();
		} catch (SharedException e) {
			throw new LoggingException(e.getMessage());
		}
	}
}
