/*
 * Stand-in for the OSID 2.0 API (org.osid.logging.ReadableLog), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.logging;

import org.osid.shared.Type;

public interface ReadableLog extends java.io.Serializable {

    String getDisplayName() throws LoggingException;

    EntryIterator getEntries(Type formatType, Type priorityType) throws LoggingException;
}
