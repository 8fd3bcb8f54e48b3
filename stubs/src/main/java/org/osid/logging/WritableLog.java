/*
 * Stand-in for the OSID 2.0 API (org.osid.logging.WritableLog), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.logging;

import org.osid.shared.Type;

public interface WritableLog extends java.io.Serializable {

    String getDisplayName() throws LoggingException;

    void appendLog(java.io.Serializable entryItem) throws LoggingException;

    void appendLogWithTypes(java.io.Serializable entryItem, Type formatType, Type priorityType) throws LoggingException;

    void assignFormatType(Type formatType) throws LoggingException;

    void assignPriorityType(Type priorityType) throws LoggingException;
}
