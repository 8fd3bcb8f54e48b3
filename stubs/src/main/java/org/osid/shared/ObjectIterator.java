/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.ObjectIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface ObjectIterator extends java.io.Serializable {

    boolean hasNextObject() throws SharedException;

    java.io.Serializable nextObject() throws SharedException;
}
