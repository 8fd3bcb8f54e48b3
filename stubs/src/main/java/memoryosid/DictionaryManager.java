/*
 * Stand-in for the OSID dictionary implementation that the OKI bus provider loads (outside code
 * that no registry serves): keeps dictionaries in memory.
 */
package memoryosid;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.dictionary.DictionaryIterator;
import org.osid.shared.Id;
import org.osid.shared.SharedException;

/**
 * The provider creates a new manager for every call, so the dictionaries live in a static store,
 * keyed by their id string, in the order they were created.
 */
public class DictionaryManager extends MemoryManager implements org.osid.dictionary.DictionaryManager {
	private static final long serialVersionUID = 1L;

	/** Every read and change of the store or of a dictionary in it synchronizes on this map. */
	static final Map<String, MemoryDictionary> STORE = new LinkedHashMap<String, MemoryDictionary>();

	/**
	 * The dictionaries that an installation provides from the start, under the fixed ids that the
	 * components look them up by: memoryosid/dictionaries.properties lists their id strings.
	 */
	static {
		Properties settings;
		try {
			settings = loadSettings("dictionaries.properties");
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		for (String idString : settings.getProperty("dictionaries", "").split(",")) {
			if (idString.trim().length() > 0) {
				STORE.put(idString.trim(), new MemoryDictionary(new MemoryId(idString.trim()), idString.trim(),
						"Provided by the installation", "installation"));
			}
		}
	}

	public Dictionary createDictionary(String displayName, String description, Serializable domain) {
		String idString = UUID.randomUUID().toString();
		MemoryDictionary dictionary = new MemoryDictionary(new MemoryId(idString), displayName, description, domain);
		synchronized (STORE) {
			STORE.put(idString, dictionary);
		}
		return dictionary;
	}

	/**
	 * Deleting a dictionary that does not exist does nothing.
	 */
	public void deleteDictionary(Id dictionaryId) throws DictionaryException {
		synchronized (STORE) {
			STORE.remove(idString(dictionaryId));
		}
	}

	public Dictionary getDictionary(Id dictionaryId) throws DictionaryException {
		String idString = idString(dictionaryId);
		synchronized (STORE) {
			MemoryDictionary dictionary = STORE.get(idString);
			if (dictionary == null) {
				throw new DictionaryException("Unknown Id " + idString);
			}
			return dictionary;
		}
	}

	public DictionaryIterator getDictionaries() {
		synchronized (STORE) {
			return new MemoryDictionaryIterator(STORE.values());
		}
	}

	private static String idString(Id id) throws DictionaryException {
		try {
			return id.getIdString();
		} catch (SharedException e) {
			DictionaryException e2 = new DictionaryException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}
}
