/*
 * Stand-in for the OSID dictionary implementation that the OKI bus provider loads (outside code
 * that no registry serves): one dictionary of entries by tag, kept in DictionaryManager's store.
 */
package memoryosid;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.shared.Id;
import org.osid.shared.StringIterator;

/**
 * The messages of the errors are the ones that callers look for: "Object already added " for a tag
 * that is already there, "Unknown Tag " for a tag that is not.
 */
public class MemoryDictionary implements Dictionary {
	private static final long serialVersionUID = 1L;

	private final Id id;
	private String displayName;
	private String description;
	private final Serializable domain;
	private final Map<String, Serializable> entries = new LinkedHashMap<String, Serializable>();

	public MemoryDictionary(Id id, String displayName, String description, Serializable domain) {
		this.id = id;
		this.displayName = displayName;
		this.description = description;
		this.domain = domain;
	}

	public Id getId() {
		return id;
	}

	public String getDisplayName() {
		synchronized (DictionaryManager.STORE) {
			return displayName;
		}
	}

	public void updateDisplayName(String displayName) {
		synchronized (DictionaryManager.STORE) {
			this.displayName = displayName;
		}
	}

	public String getDescription() {
		synchronized (DictionaryManager.STORE) {
			return description;
		}
	}

	public void updateDescription(String description) {
		synchronized (DictionaryManager.STORE) {
			this.description = description;
		}
	}

	public Serializable getDomain() {
		return domain;
	}

	public void addEntry(String tag, Serializable value) throws DictionaryException {
		synchronized (DictionaryManager.STORE) {
			if (entries.containsKey(tag)) {
				throw new DictionaryException("Object already added : tag " + tag);
			}
			entries.put(tag, value);
		}
	}

	public Serializable getEntry(String tag) throws DictionaryException {
		synchronized (DictionaryManager.STORE) {
			if (!entries.containsKey(tag)) {
				throw new DictionaryException("Unknown Tag " + tag);
			}
			return entries.get(tag);
		}
	}

	public void removeEntry(String tag) throws DictionaryException {
		synchronized (DictionaryManager.STORE) {
			if (!entries.containsKey(tag)) {
				throw new DictionaryException("Unknown Tag " + tag);
			}
			entries.remove(tag);
		}
	}

	public StringIterator getTags() {
		synchronized (DictionaryManager.STORE) {
			return new MemoryIterator(entries.keySet());
		}
	}
}
