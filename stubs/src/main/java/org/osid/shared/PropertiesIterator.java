/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.PropertiesIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface PropertiesIterator extends java.io.Serializable {

    boolean hasNextProperties() throws SharedException;

    Properties nextProperties() throws SharedException;
}
