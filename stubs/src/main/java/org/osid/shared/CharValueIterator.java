/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.CharValueIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface CharValueIterator extends java.io.Serializable {

    boolean hasNextCharValue() throws SharedException;

    char nextCharValue() throws SharedException;
}
