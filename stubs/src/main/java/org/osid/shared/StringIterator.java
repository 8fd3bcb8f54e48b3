/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.StringIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface StringIterator extends java.io.Serializable {

    boolean hasNextString() throws SharedException;

    String nextString() throws SharedException;
}
