/*
 * Client-side logging manager that forwards each OSID call to a remote dispatcher. Every method
 * follows one pattern: build an XML request document (or use an empty string when the call takes
 * no arguments), call the inherited executeRequest with an operation class, an operation id and
 * the class name of the response document it expects, then turn the response into OSID objects.
 * Log beans go through CastHelper, and type and name lists are wrapped in TypeIteratorImpl or
 * StringIteratorImpl, each bound to this manager. An OsidException is logged and rethrown as a
 * LoggingException with the original as its cause.
 */
package org.dramedex.okibus.cons.logging;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.cons.shared.StringIteratorImpl;
import org.dramedex.okibus.cons.shared.TypeIteratorImpl;
import org.dramedex.okibus.osid.LoggingManagerCreateLogRequestDocument;
import org.dramedex.okibus.osid.LoggingManagerCreateLogResponseDocument;
import org.dramedex.okibus.osid.LoggingManagerDeleteLogRequestDocument;
import org.dramedex.okibus.osid.LoggingManagerGetFormatTypesResponseDocument;
import org.dramedex.okibus.osid.LoggingManagerGetLogForReadingRequestDocument;
import org.dramedex.okibus.osid.LoggingManagerGetLogForReadingResponseDocument;
import org.dramedex.okibus.osid.LoggingManagerGetLogForWritingRequestDocument;
import org.dramedex.okibus.osid.LoggingManagerGetLogForWritingResponseDocument;
import org.dramedex.okibus.osid.LoggingManagerGetLogNamesForReadingResponseDocument;
import org.dramedex.okibus.osid.LoggingManagerGetLogNamesForWritingResponseDocument;
import org.dramedex.okibus.osid.LoggingManagerGetPriorityTypesResponseDocument;
import org.dramedex.okibus.osid.LoggingManagerSupportsReadingResponseDocument;
import org.dramedex.okibus.osid.StringIteratorType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.logging.LoggingException;
import org.osid.logging.ReadableLog;
import org.osid.logging.WritableLog;
import org.osid.shared.StringIterator;
import org.osid.shared.TypeIterator;

public class LoggingManager extends OkiBusOsidManager implements org.osid.logging.LoggingManager {
    
    private static final long serialVersionUID = 1L;

    /**
     * Dispatcher service name this manager reports for its logging requests.
     */
    protected String getDispatcherWSDDServiceName() {
        return "DispatcherLogging";
    }    
    
    
    /**
     * Creates a log on the server and returns it as a WritableLog that CastHelper builds from the
     * response bean and binds to this manager.
     */
    public WritableLog createLog(String logName) throws LoggingException {
        Logger myLog = getLogger();
        try {
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "CREATE_LOG";
            LoggingManagerCreateLogRequestDocument reqDoc = LoggingManagerCreateLogRequestDocument.Factory.newInstance();
            LoggingManagerCreateLogRequestDocument.LoggingManagerCreateLogRequest req = reqDoc.addNewLoggingManagerCreateLogRequest();
            // A null logName marks the whole request element nil instead of sending an empty name;
            // the same choice is made in the delete and get-log calls.
            if (logName == null) req.setNil();
            else req.setLogName(logName);
            String opData = reqDoc.xmlText();
            String expectedDocClassName = LoggingManagerCreateLogResponseDocument.class.getName();
            // The cast relies on executeRequest returning an instance of the class named by
            // expectedDocClassName.
            LoggingManagerCreateLogResponseDocument doc = (LoggingManagerCreateLogResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            org.dramedex.okibus.osid.WritableLog resp = doc.getLoggingManagerCreateLogResponse();
            return CastHelper.schemaToOsid(resp, this);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

    
    /**
     * Removes a named log on the server; nothing is returned, so success means only that
     * executeRequest did not throw.
     */
    public void deleteLog(String logName) throws LoggingException {
        Logger myLog = getLogger();
        try {
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "DELETE_LOG";
            LoggingManagerDeleteLogRequestDocument reqDoc = LoggingManagerDeleteLogRequestDocument.Factory.newInstance();
            LoggingManagerDeleteLogRequestDocument.LoggingManagerDeleteLogRequest req = reqDoc.addNewLoggingManagerDeleteLogRequest();
            if (logName == null) req.setNil();
            else req.setLogName(logName);
            String opData = reqDoc.xmlText();
            // DELETE_LOG has no response document to expect, so the class name is null and the
            // result of executeRequest is discarded.
            String expectedDocClassName = null;
            executeRequest(opClass, opId, opData, expectedDocClassName);            
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }                
    }

    
    /**
     * Fetches the format types the server supports; a nil response element gives null, not an
     * empty iterator.
     */
    public TypeIterator getFormatTypes() throws LoggingException {
        Logger myLog = getLogger();
        try {    
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "GET_FORMAT_TYPES";
            // The operation takes no arguments, so the request data is an empty string.
            String opData = "";
            String expectedDocClassName = LoggingManagerGetFormatTypesResponseDocument.class.getName();
            LoggingManagerGetFormatTypesResponseDocument doc = (LoggingManagerGetFormatTypesResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            TypeIteratorType resp = doc.getLoggingManagerGetFormatTypesResponse();
            // Callers must handle a null return, which occurs when the server answers with a nil
            // element.
            if (resp.isNil()) return null;
            else return new TypeIteratorImpl(this, resp);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

    
    /**
     * Looks up an existing log by name for reading; the ReadableLog is built by CastHelper from
     * the response and bound to this manager.
     */
    public ReadableLog getLogForReading(String logName) throws LoggingException {
        Logger myLog = getLogger();
        try {
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "GET_LOG_FOR_READING";
            LoggingManagerGetLogForReadingRequestDocument reqDoc = LoggingManagerGetLogForReadingRequestDocument.Factory.newInstance();
            LoggingManagerGetLogForReadingRequestDocument.LoggingManagerGetLogForReadingRequest req = reqDoc.addNewLoggingManagerGetLogForReadingRequest();
            if (logName == null) req.setNil();
            else req.setLogName(logName);
            String opData = reqDoc.xmlText();
            String expectedDocClassName = LoggingManagerGetLogForReadingResponseDocument.class.getName();
            LoggingManagerGetLogForReadingResponseDocument doc = (LoggingManagerGetLogForReadingResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            org.dramedex.okibus.osid.ReadableLog resp = doc.getLoggingManagerGetLogForReadingResponse();
            // The result is tied to this manager, so its later requests go out through the same
            // dispatcher.
            return CastHelper.schemaToOsid(resp, this);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

    
    /**
     * Same request shape as getLogForReading, but it asks GET_LOG_FOR_WRITING and converts the
     * response into a WritableLog.
     */
    public WritableLog getLogForWriting(String logName) throws LoggingException {
        Logger myLog = getLogger();
        try {
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "GET_LOG_FOR_WRITING";
            LoggingManagerGetLogForWritingRequestDocument reqDoc = LoggingManagerGetLogForWritingRequestDocument.Factory.newInstance();
            LoggingManagerGetLogForWritingRequestDocument.LoggingManagerGetLogForWritingRequest req = reqDoc.addNewLoggingManagerGetLogForWritingRequest();
            if (logName == null) req.setNil();
            else req.setLogName(logName);
            String opData = reqDoc.xmlText();
            String expectedDocClassName = LoggingManagerGetLogForWritingResponseDocument.class.getName();
            LoggingManagerGetLogForWritingResponseDocument doc = (LoggingManagerGetLogForWritingResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            org.dramedex.okibus.osid.WritableLog resp = doc.getLoggingManagerGetLogForWritingResponse();
            // The result is bound to this manager, so writes through it reach the same dispatcher.
            return CastHelper.schemaToOsid(resp, this);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

    
    /**
     * Lists the names of logs open for reading; a nil response element gives null.
     */
    public StringIterator getLogNamesForReading() throws LoggingException {
        Logger myLog = getLogger();
        try {    
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "GET_LOG_NAMES_FOR_READING";
            String opData = "";
            String expectedDocClassName = LoggingManagerGetLogNamesForReadingResponseDocument.class.getName();
            LoggingManagerGetLogNamesForReadingResponseDocument doc = (LoggingManagerGetLogNamesForReadingResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            StringIteratorType resp = doc.getLoggingManagerGetLogNamesForReadingResponse();
            // Wrapped in a StringIteratorImpl that holds this manager as well as the response
            // bean.
            if (resp.isNil()) return null;
            else return new StringIteratorImpl(this, resp);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

    
    /**
     * Same as getLogNamesForReading but for writable logs, with null again standing for a nil
     * response.
     */
    public StringIterator getLogNamesForWriting() throws LoggingException {
        Logger myLog = getLogger();
        try {    
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "GET_LOG_NAMES_FOR_WRITING";
            String opData = "";
            String expectedDocClassName = LoggingManagerGetLogNamesForWritingResponseDocument.class.getName();
            LoggingManagerGetLogNamesForWritingResponseDocument doc = (LoggingManagerGetLogNamesForWritingResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            StringIteratorType resp = doc.getLoggingManagerGetLogNamesForWritingResponse();
            if (resp.isNil()) return null;
            else return new StringIteratorImpl(this, resp);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

    
    /**
     * Fetches the priority types the server supports; a nil response element gives null, not an
     * empty iterator.
     */
    public TypeIterator getPriorityTypes() throws LoggingException {
        Logger myLog = getLogger();
        try {    
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "GET_PRIORITY_TYPES";
            String opData = "";
            String expectedDocClassName = LoggingManagerGetPriorityTypesResponseDocument.class.getName();
            LoggingManagerGetPriorityTypesResponseDocument doc = (LoggingManagerGetPriorityTypesResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            TypeIteratorType resp = doc.getLoggingManagerGetPriorityTypesResponse();
            // Same nil handling as getFormatTypes, since both calls answer with a
            // TypeIteratorType.
            if (resp.isNil()) return null;
            else return new TypeIteratorImpl(this, resp);
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }        
    }

    
    /**
     * Asks the server whether reading is supported and returns its boolean answer unchanged; there
     * is no local default.
     */
    public boolean supportsReading() throws LoggingException {
        Logger myLog = getLogger();
        try {
            String opClass = "LOGGING_OPERATION_MANAGER";
            String opId = "SUPPORTS_READING";
            String opData = "";
            String expectedDocClassName = LoggingManagerSupportsReadingResponseDocument.class.getName();
            LoggingManagerSupportsReadingResponseDocument doc = (LoggingManagerSupportsReadingResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            // The answer comes only from the server, so each call costs a request.
            boolean resp = doc.getLoggingManagerSupportsReadingResponse();
            return resp;
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            LoggingException le = new LoggingException(e.getMessage());
            le.initCause(e);
            throw le;
        }            
    }

}
