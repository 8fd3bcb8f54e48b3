/*
 * Stand-in for the OSID 2.0 API (org.osid.logging.LoggingManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.logging;

import org.osid.shared.StringIterator;
import org.osid.shared.TypeIterator;

public interface LoggingManager extends org.osid.OsidManager {

    StringIterator getLogNamesForWriting() throws LoggingException;

    StringIterator getLogNamesForReading() throws LoggingException;

    WritableLog getLogForWriting(String logName) throws LoggingException;

    ReadableLog getLogForReading(String logName) throws LoggingException;

    WritableLog createLog(String logName) throws LoggingException;

    void deleteLog(String logName) throws LoggingException;

    TypeIterator getFormatTypes() throws LoggingException;

    TypeIterator getPriorityTypes() throws LoggingException;

    boolean supportsReading() throws LoggingException;
}
