package org.dramedex.okibus.cons.logging;

import java.io.Serializable;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.osid.WritableLogAppendLogRequestDocument;
import org.dramedex.okibus.osid.WritableLogAppendLogWithTypesRequestDocument;
import org.dramedex.okibus.osid.WritableLogAssignFormatTypeRequestDocument;
import org.dramedex.okibus.osid.WritableLogAssignPriorityTypeRequestDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.shared.Type;

/**
 * Client-side proxy for one log. Each call builds an XML request carrying the instance token and
 * passes it to executeRequest under opClass WRITABLELOG_OPERATION. No log state is kept here
 * beyond the constructor values.
 */
public class WritableLogImpl extends OkiBusOsid implements WritableLog {
    private static final long serialVersionUID = 1L;
	private String logName=null;
	private String displayName=null;
	private String instance=null;

	/**
	 * logName and displayName are only held locally; of the three values, only instance is put
	 * into requests.
	 */
	public WritableLogImpl(LoggingManager manager,String logName, String displayName, String instance) {
		super(manager);
		this.logName= logName;
		this.displayName = displayName;
		this.instance = instance;
	}
	

	/**
	 * Gets a human readable name for this <code>Log</code>.
	 *
	 * @return the displayed name
	 */
	public String getDisplayName() throws LoggingException {
		// Answered from the constructor value without any request, so it never throws
		// LoggingException.
		return displayName;
	}
	/**
	 * Gets the log name
	 * @return logName
	 */
	String getLogName(){
		return (logName);
	}
	
	/**
	 * Gets the instance token
	 * @return instance
	 */
	String getInstance(){
		return (instance);
	}

	/**
	 * Appends an entry to this Log with the format and priority <code>Type</code>s
	 * that were previously specified.
	 *
	 * @param entryItem an entry to append
	 *
	 * @throws org.osid.logging.LoggingException if the operation fails
	 */
	public void appendLog(Serializable entryItem) throws LoggingException {
		Logger myLog=getLogger();
		try{
			//Get the operation data
			String opClass = "WRITABLELOG_OPERATION";
			String opId = "APPEND_LOG";		    			    
	    	//SET operation data
	    	WritableLogAppendLogRequestDocument reqDoc=WritableLogAppendLogRequestDocument.Factory.newInstance();
			// entryItem must be a String or null. The cast below throws ClassCastException for any
			// other Serializable, which is not an OsidException, so it reaches the caller
			// unwrapped.
			WritableLogAppendLogRequestDocument.WritableLogAppendLogRequest req=reqDoc.addNewWritableLogAppendLogRequest();
			//Set instance of the object
			req.setInstance(instance);
			//Set argument
			req.setEntryItem((String) entryItem);								
			//Convert request into String and execute operation
			String opData=reqDoc.xmlText();
			
			// No response document is read back, so no class name is given and the return value of
			// executeRequest is dropped.
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);
		} catch (org.osid.OsidException e) {
			// The failure is logged here before rethrowing, so a caller that logs it too records
			// it twice.
			myLog.error("ERROR!!", e);
			// The constructor only takes the message; initCause attaches the original exception so
			// its stack trace is kept.
			LoggingException le = new LoggingException(e.getMessage());
			le.initCause(e);
			throw le;
		}
	}
	/**
	 * Appends an entry to this Log with the given format and priority
	 * <code>Type</code>s.
	 *
	 * @param entryItem an entry to append
	 * @param formatType a <code>Type</code> repsesenting the data format
	 * of the entry appended
	 * @param priorityType a <code>Type</code> representing the entry
	 * priority
	 *
	 * @throws org.osid.logging.LoggingException if the operation fails
	 */
	public void appendLogWithTypes(Serializable entryItem, 
								   Type formatType, 
								   Type priorityType) throws LoggingException {
		Logger myLog=getLogger();
		try{
			//Get the operation data
			String opClass = "WRITABLELOG_OPERATION";
			String opId= "APPEND_LOG_WITH_TYPES";			    			    
	    	//SET operation data
			WritableLogAppendLogWithTypesRequestDocument reqDoc=WritableLogAppendLogWithTypesRequestDocument.Factory.newInstance();
			WritableLogAppendLogWithTypesRequestDocument.WritableLogAppendLogWithTypesRequest req=reqDoc.addNewWritableLogAppendLogWithTypesRequest();
			//Set instance of the object
			req.setInstance(instance);
			//Set argument
			req.setFormatType(CastHelper.osidToSchema(formatType));
			// Same precondition as appendLog: a non-String entryItem fails this cast with
			// ClassCastException before executeRequest is called.
			req.setEntryItem((String) entryItem);
			req.setPriorityType(CastHelper.osidToSchema(priorityType));
			//Convert request into String and execute operation
			String opData=reqDoc.xmlText();
			
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);
		} catch (org.osid.OsidException e) {
			myLog.error("ERROR!!", e);
			LoggingException le = new LoggingException(e.getMessage());
			le.initCause(e);
			throw le;
		}
	}
	/**
	 * Assigns a <code>Type</code> indicating the format of the data
	 * contained in all subsequent <code>appendLog</code>
	 * calls until this format type is changed.
	 *
	 * @param formatType a <code>Type</code> representing the data format
	 * of all subsequent entries appended
	 *
	 * @throws org.osid.logging.LoggingException if the operation fails
	 */
	public void assignFormatType(Type formatType) throws LoggingException {
		// The type is not stored in this object; only the request carries it, so nothing here
		// records which format later appendLog calls use.
		Logger myLog=getLogger();
		try{
			//Get the operation data
			String opClass = "WRITABLELOG_OPERATION";
			String opId="ASSIGN_FORMAT_TYPE";			    			    
	    	//SET operation data
			WritableLogAssignFormatTypeRequestDocument reqDoc=WritableLogAssignFormatTypeRequestDocument.Factory.newInstance();
			WritableLogAssignFormatTypeRequestDocument.WritableLogAssignFormatTypeRequest req=reqDoc.addNewWritableLogAssignFormatTypeRequest();
			//Set instance of the object
			req.setInstance(instance);
			//Set argument
			req.setFormatType(CastHelper.osidToSchema(formatType));
			//Convert request into String and execute operation
			String opData=reqDoc.xmlText();
			
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);
		} catch (org.osid.OsidException e) {
			myLog.error("ERROR!!", e);
			LoggingException le = new LoggingException(e.getMessage());
			le.initCause(e);
			throw le;
		}
	}
	/**
	 * Assigns a <code>Type</code> indicating the priority of the data
	 * contained in all subsequent <code>appendLog</code>
	 * calls until this priority type is changed.
	 *
	 * @param priorityType a <code>Type</code> representing the priority
	 * of all subsequent entries appended
	 *
	 * @throws org.osid.logging.LoggingException if the operation fails
	 */
	public void assignPriorityType( Type priorityType) throws LoggingException {
		// Like assignFormatType, nothing is kept locally; the priority only travels in the
		// request.
		Logger myLog=getLogger();
		try{
			//Get the operation data
			String opClass = "WRITABLELOG_OPERATION";
			String opId="ASSIGN_PRIORITY_TYPE";			    			    
	    	//SET operation data
			WritableLogAssignPriorityTypeRequestDocument reqDoc=WritableLogAssignPriorityTypeRequestDocument.Factory.newInstance();
			WritableLogAssignPriorityTypeRequestDocument.WritableLogAssignPriorityTypeRequest req=reqDoc.addNewWritableLogAssignPriorityTypeRequest();
			//Set instance of the object
			req.setInstance(instance);
			//Set argument
			req.setPriorityType(CastHelper.osidToSchema(priorityType));
			//Convert request into String and execute operation
			String opData=reqDoc.xmlText();
			
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);
		} catch (org.osid.OsidException e) {
			myLog.error("ERROR!!", e);
			LoggingException le = new LoggingException(e.getMessage());
			le.initCause(e);
			throw le;
		}
	}


}
