/*
 * Stand-in for the OSID 2.0 API (org.osid.dictionary.DictionaryException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.dictionary;

public class DictionaryException extends org.osid.shared.SharedException {

    private static final long serialVersionUID = 1L;

    public DictionaryException(String message) {
        super(message);
    }
}
