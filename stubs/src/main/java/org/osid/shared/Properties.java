/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.Properties), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface Properties extends java.io.Serializable {

    ObjectIterator getKeys() throws SharedException;

    java.io.Serializable getProperty(java.io.Serializable key) throws SharedException;

    Type getType() throws SharedException;
}
