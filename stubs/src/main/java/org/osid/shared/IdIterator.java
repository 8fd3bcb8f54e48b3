/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.IdIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface IdIterator extends java.io.Serializable {

    boolean hasNextId() throws SharedException;

    Id nextId() throws SharedException;
}
