/*
 * Stand-in for the OSID dictionary implementation that the OKI bus provider loads (outside code
 * that no registry serves): an iterator over a copy of a list of dictionaries.
 */
package memoryosid;

import java.util.Collection;

import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.dictionary.DictionaryIterator;
import org.osid.shared.SharedException;

public class MemoryDictionaryIterator extends MemoryIterator implements DictionaryIterator {
	private static final long serialVersionUID = 1L;

	public MemoryDictionaryIterator(Collection<? extends Dictionary> dictionaries) {
		super(dictionaries);
	}

	public boolean hasNextDictionary() {
		return hasNext();
	}

	public Dictionary nextDictionary() throws DictionaryException {
		try {
			return (Dictionary) next();
		} catch (SharedException e) {
			throw new DictionaryException(e.getMessage());
		}
	}
}
