/*
 * Stand-in for the OSID 2.0 API (org.osid.dictionary.Dictionary), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.dictionary;

import java.io.Serializable;
import org.osid.shared.Id;
import org.osid.shared.StringIterator;

public interface Dictionary extends Serializable {

    Id getId() throws DictionaryException;

    String getDisplayName() throws DictionaryException;

    void updateDisplayName(String displayName) throws DictionaryException;

    String getDescription() throws DictionaryException;

    void updateDescription(String description) throws DictionaryException;

    Serializable getDomain() throws DictionaryException;

    void addEntry(String tag, Serializable value) throws DictionaryException;

    Serializable getEntry(String tag) throws DictionaryException;

    void removeEntry(String tag) throws DictionaryException;

    StringIterator getTags() throws DictionaryException;
}
