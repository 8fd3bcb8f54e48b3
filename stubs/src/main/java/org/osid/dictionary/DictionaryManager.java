/*
 * Stand-in for the OSID 2.0 API (org.osid.dictionary.DictionaryManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.dictionary;

import org.osid.shared.Id;

public interface DictionaryManager extends org.osid.OsidManager {

    Dictionary createDictionary(String displayName, String description, java.io.Serializable domain) throws DictionaryException;

    void deleteDictionary(Id dictionaryId) throws DictionaryException;

    Dictionary getDictionary(Id dictionaryId) throws DictionaryException;

    DictionaryIterator getDictionaries() throws DictionaryException;
}
