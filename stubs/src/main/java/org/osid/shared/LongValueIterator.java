/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.LongValueIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface LongValueIterator extends java.io.Serializable {

    boolean hasNextLongValue() throws SharedException;

    long nextLongValue() throws SharedException;
}
