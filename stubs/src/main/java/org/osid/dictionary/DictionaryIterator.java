/*
 * Stand-in for the OSID 2.0 API (org.osid.dictionary.DictionaryIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.dictionary;

public interface DictionaryIterator extends java.io.Serializable {

    boolean hasNextDictionary() throws DictionaryException;

    Dictionary nextDictionary() throws DictionaryException;
}
