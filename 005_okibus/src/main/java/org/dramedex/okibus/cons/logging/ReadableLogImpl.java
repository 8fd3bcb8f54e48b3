/*
 * Client-side handle on a named log that can be read. It keeps the log name and display name given
 * at construction. getEntries sends the log name and the requested format and priority types,
 * converted to schema beans, in a GET_ENTRIES request. It wraps the returned iterator bean in an
 * EntryIteratorImpl bound to the same LoggingManager, which then asks the server for further
 * entries by instance id.
 */
package org.dramedex.okibus.cons.logging;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.osid.EntryIteratorType;
import org.dramedex.okibus.osid.ReadableLogGetEntriesRequestDocument;
import org.dramedex.okibus.osid.ReadableLogGetEntriesResponseDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.logging.EntryIterator;
import org.osid.logging.LoggingException;
import org.osid.logging.ReadableLog;
import org.osid.shared.Type;

public class ReadableLogImpl extends OkiBusOsid implements ReadableLog {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Key the server uses to find the log; it is sent with every request from this handle.
     */
    private String logName = null;
    /**
     * Only returned to callers and never sent to the server.
     */
    private String displayName = null;
    
    
    public ReadableLogImpl(LoggingManager manager, String logName, String displayName) {
        super(manager);
        this.logName = logName;
        this.displayName = displayName;
    }
    
    
    /**
     * Package-private, so only the logging classes in this package can read the name used in
     * requests.
     */
    String getLogName() {
        return logName;
    }
    
    
    public String getDisplayName() throws LoggingException {
        return displayName;
    }

    /**
     * Entries come back lazily through an EntryIteratorImpl, not as a full list.
     */
    public EntryIterator getEntries(Type formatType, Type priorityType) throws LoggingException {
        Logger myLog = getLogger();
        try {    
            String opClass = "READABLELOG_OPERATION";
            String opId = "GET_ENTRIES";
            ReadableLogGetEntriesRequestDocument reqDoc = ReadableLogGetEntriesRequestDocument.Factory.newInstance();
            ReadableLogGetEntriesRequestDocument.ReadableLogGetEntriesRequest req = reqDoc.addNewReadableLogGetEntriesRequest();
            req.setLogName(logName);
            // Both OSID types are turned into schema beans by CastHelper before being placed in
            // the request.
            req.setFormatType(CastHelper.osidToSchema(formatType));
            req.setPriorityType(CastHelper.osidToSchema(priorityType));
            String opData = reqDoc.xmlText();
            String expectedDocClassName = ReadableLogGetEntriesResponseDocument.class.getName();
            ReadableLogGetEntriesResponseDocument doc = (ReadableLogGetEntriesResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            EntryIteratorType resp = doc.getReadableLogGetEntriesResponse();
            // The manager field is cast back to LoggingManager, which holds because the
            // constructor only accepts a LoggingManager.
            return new EntryIteratorImpl((LoggingManager)manager, resp);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

}
