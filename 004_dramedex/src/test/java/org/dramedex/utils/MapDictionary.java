/*
 * Backs the dictionary wrapper tests with a Dictionary kept in a LinkedHashMap, so tags come back
 * in insertion order. It refuses duplicate adds, and unknown reads and removals, with the
 * exception messages the wrappers' tests check. Its map is open to tests in the same package so
 * they can see where writes landed.
 */
package org.dramedex.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.shared.Id;
import org.osid.shared.StringIterator;

/**
 * A Dictionary held in a map, failing with the messages the components match on.
 */
class MapDictionary implements Dictionary {

    private static final long serialVersionUID = 1L;

    /**
     * LinkedHashMap keeps insertion order, which the tag listings in the tests depend on.
     */
    final Map<String, Serializable> entries = new LinkedHashMap<String, Serializable>();

    String name;

    /**
     * The varargs are read as tag, value pairs.
     */
    MapDictionary(String name, String... tagsAndValues) {
        this.name = name;
        for (int i = 0; i < tagsAndValues.length; i += 2) {
            entries.put(tagsAndValues[i], tagsAndValues[i + 1]);
        }
    }

    public void addEntry(String tag, Serializable value) throws DictionaryException {
        // An existing tag is refused rather than overwritten.
        if (entries.containsKey(tag)) {
            throw new DictionaryException("Object already added ");
        }
        entries.put(tag, value);
    }

    public Serializable getEntry(String tag) throws DictionaryException {
        if (!entries.containsKey(tag)) {
            throw new DictionaryException("Unknown Tag ");
        }
        return entries.get(tag);
    }

    public void removeEntry(String tag) throws DictionaryException {
        // Called only for its check, so removing a missing tag fails with "Unknown Tag ".
        getEntry(tag);
        entries.remove(tag);
    }

    public StringIterator getTags() {
        return new IteratorToStringIterator(entries.keySet().iterator());
    }

    /**
     * Description, display name and domain all return the name, so updateDisplayName changes all
     * three.
     */
    public String getDescription() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Serializable getDomain() {
        return name;
    }

    public Id getId() {
        return null;
    }

    public void updateDescription(String description) {
    }

    public void updateDisplayName(String displayName) {
        name = displayName;
    }
}
