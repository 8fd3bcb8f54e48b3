/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.Id), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public interface Id extends java.io.Serializable {

    String getIdString() throws SharedException;

    boolean isEqual(Id id) throws SharedException;
}
