/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.IntValueIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface IntValueIterator extends java.io.Serializable {

    boolean hasNextIntValue() throws SharedException;

    int nextIntValue() throws SharedException;
}
