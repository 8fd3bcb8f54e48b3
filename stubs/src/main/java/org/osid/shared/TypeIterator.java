/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.TypeIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface TypeIterator extends java.io.Serializable {

    boolean hasNextType() throws SharedException;

    Type nextType() throws SharedException;
}
