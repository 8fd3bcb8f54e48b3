/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.ByteValueIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface ByteValueIterator extends java.io.Serializable {

    boolean hasNextByteValue() throws SharedException;

    byte nextByteValue() throws SharedException;
}
