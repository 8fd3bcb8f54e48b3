package org.dramedex.okibus.prov.logging;

import org.apache.xmlbeans.XmlException;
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
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.prov.shared.StringIteratorProv;
import org.dramedex.okibus.prov.shared.TypeIteratorProv;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.logging.LoggingManager;
import org.osid.logging.ReadableLog;
import org.osid.logging.WritableLog;
import org.osid.shared.StringIterator;
import org.osid.shared.TypeIterator;

/**
 * Serves the LoggingManager calls as XML. The manager is looked up for the caller's context on
 * every call. Writable logs and iterators are put in ElementCache, and later requests name them by
 * key.
 */
public class LoggingManagerOperation extends CommonLoggingOperation {
	private static LoggingManagerOperation mInstance = null; 
	
	/**
	 * Returns one shared instance, created on the first call.
	 */
	public static LoggingManagerOperation getInstance() {
		if (mInstance == null) {
			mInstance = new LoggingManagerOperation();
		}
		return mInstance;
	}

	public String createLog( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		LoggingManagerCreateLogRequestDocument reqDoc = LoggingManagerCreateLogRequestDocument.Factory.parse( xmlData );
		LoggingManagerCreateLogRequestDocument.LoggingManagerCreateLogRequest req = reqDoc.getLoggingManagerCreateLogRequest();

	
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
		
		// Convert schema data into OSID interface

		String logName = req.getLogName();

		// The new log is cached right away. Without this, no later WritableLog request could reach
		// it, because those requests find the log only by cache key.
		WritableLog writableLog = manager.createLog(logName);
		
		// Cache the log so later writes can find it by key
		String cacheKey = ElementCache.put(writableLog);

		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerCreateLogResponseDocument respDoc = LoggingManagerCreateLogResponseDocument.Factory.newInstance();
		// The cache key goes into the response. Clients must pass it as the instance in appendLog,
		// appendLogWithTypes, assignFormatType and assignPriorityType.
		respDoc.setLoggingManagerCreateLogResponse( CastHelper.osidToSchema(logName,writableLog,cacheKey) );

		return respDoc.xmlText();
	} // end of createLog() 

	public String deleteLog( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		LoggingManagerDeleteLogRequestDocument reqDoc = LoggingManagerDeleteLogRequestDocument.Factory.parse( xmlData );
		LoggingManagerDeleteLogRequestDocument.LoggingManagerDeleteLogRequest req = reqDoc.getLoggingManagerDeleteLogRequest();

	
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
		
		// Convert schema data into OSID interface

		String logName = req.getLogName();

		// Returns an empty string, not a document, once the manager call completes. A failure
		// surfaces as an OsidException.
		manager.deleteLog( logName );

		// This method has no return value

		return "";
	} // end of deleteLog() 

	/**
	 * xmlData is not read, because the manager call takes no arguments.
	 */
	public String getFormatTypes( OsidContext context, String xmlData )
	throws OsidException, XmlException {
	
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
	
		// Call appropriate OSID loggingManager method to do the work
		TypeIterator iterator = manager.getFormatTypes();
		// Pick values out of the interfaces passed back
		String instanceId = TypeIteratorProv.registerIterator(iterator);

		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerGetFormatTypesResponseDocument respDoc = LoggingManagerGetFormatTypesResponseDocument.Factory.newInstance();
		// The iterator is registered before fillIn so its id can go into the response together
		// with the first batch of types.
		TypeIteratorType resp = respDoc.addNewLoggingManagerGetFormatTypesResponse();
		TypeIteratorProv.fillIn(resp,instanceId,iterator);

		return respDoc.xmlText();
	} // end of getFormatTypes() 

	public String getLogForReading( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		LoggingManagerGetLogForReadingRequestDocument reqDoc = LoggingManagerGetLogForReadingRequestDocument.Factory.parse( xmlData );
		LoggingManagerGetLogForReadingRequestDocument.LoggingManagerGetLogForReadingRequest req = reqDoc.getLoggingManagerGetLogForReadingRequest();

	
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
		
		// Convert schema data into OSID interface

		String logName = req.getLogName();

		// This log is not cached. ReadableLogOperation.getEntries fetches it again by name, so no
		// key is returned here.
		ReadableLog readableLog = manager.getLogForReading( logName );

		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerGetLogForReadingResponseDocument respDoc = LoggingManagerGetLogForReadingResponseDocument.Factory.newInstance();
		respDoc.setLoggingManagerGetLogForReadingResponse( CastHelper.osidToSchema(logName,readableLog) );

		return respDoc.xmlText();
	} // end of getLogForReading() 

	public String getLogForWriting( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		LoggingManagerGetLogForWritingRequestDocument reqDoc = LoggingManagerGetLogForWritingRequestDocument.Factory.parse( xmlData );
		LoggingManagerGetLogForWritingRequestDocument.LoggingManagerGetLogForWritingRequest req = reqDoc.getLoggingManagerGetLogForWritingRequest();

	
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
		
		// Convert schema data into OSID interface

		String logName = req.getLogName();

		// This caches the log the same way createLog does. The key in the response is the instance
		// that later WritableLog requests must name.
		WritableLog writableLog = manager.getLogForWriting( logName );
		
		// Cache the log so later writes can find it by key
		String cacheKey = ElementCache.put(writableLog);

		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerGetLogForWritingResponseDocument respDoc = LoggingManagerGetLogForWritingResponseDocument.Factory.newInstance();
		respDoc.setLoggingManagerGetLogForWritingResponse( CastHelper.osidToSchema(logName,writableLog,cacheKey)  );

		return respDoc.xmlText();
	} // end of getLogForWriting() 

	public String getLogNamesForReading( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
	
		// Call appropriate OSID loggingManager method to do the work
		StringIterator iterator = manager.getLogNamesForReading();
		// The iterator is registered before fillIn so the response can carry its id together with
		// the first batch of names.
		String instanceId = StringIteratorProv.registerIterator(iterator);
		
		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerGetLogNamesForReadingResponseDocument respDoc = LoggingManagerGetLogNamesForReadingResponseDocument.Factory.newInstance();
		StringIteratorType resp = respDoc.addNewLoggingManagerGetLogNamesForReadingResponse();
		StringIteratorProv.fillIn(resp,instanceId,iterator);

		return respDoc.xmlText();
	} // end of getLogNamesForReading() 

	public String getLogNamesForWriting( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
	
		// Call appropriate OSID loggingManager method to do the work
		StringIterator iterator = manager.getLogNamesForWriting();
		// This is the same register-then-fill order as getLogNamesForReading, applied to the
		// writable log names.
		String instanceId = StringIteratorProv.registerIterator(iterator);
		
		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerGetLogNamesForWritingResponseDocument respDoc = LoggingManagerGetLogNamesForWritingResponseDocument.Factory.newInstance();
		StringIteratorType resp = respDoc.addNewLoggingManagerGetLogNamesForWritingResponse();
		StringIteratorProv.fillIn(resp,instanceId,iterator);

		return respDoc.xmlText();
	} // end of getLogNamesForWriting() 

	public String getPriorityTypes( OsidContext context, String xmlData )
	throws OsidException, XmlException {
	
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
	
		// Call appropriate OSID loggingManager method to do the work
		TypeIterator iterator = manager.getPriorityTypes();
		// Pick values out of the interfaces passed back
		String instanceId = TypeIteratorProv.registerIterator(iterator);

		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerGetPriorityTypesResponseDocument respDoc = LoggingManagerGetPriorityTypesResponseDocument.Factory.newInstance();
		// The iterator id and the first batch of priority types are sent together. Later batches
		// are fetched through TypeIteratorProv using that id.
		TypeIteratorType resp = respDoc.addNewLoggingManagerGetPriorityTypesResponse();
		TypeIteratorProv.fillIn(resp,instanceId,iterator);

		return respDoc.xmlText();
	} // end of getPriorityTypes() 

	public String supportsReading( OsidContext context, String xmlData )
	throws OsidException, XmlException {
	
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
	
		// Call appropriate OSID loggingManager method to do the work
		boolean supportsReading = manager.supportsReading();

		// Wrap return element(s) in doc and return response back as XML
		LoggingManagerSupportsReadingResponseDocument respDoc = LoggingManagerSupportsReadingResponseDocument.Factory.newInstance();
		// The boolean is the whole response content. No iterator or cache entry is created.
		respDoc.setLoggingManagerSupportsReadingResponse( supportsReading );

		return respDoc.xmlText();
	} // end of supportsReading() 

}
