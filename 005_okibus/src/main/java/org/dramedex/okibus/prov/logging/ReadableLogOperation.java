/*
 * Answers a remote getEntries request for a named log. It parses the XML request, opens the log
 * for reading through the context's LoggingManager, converts the schema format and priority types
 * to OSID types, and asks the log for matching entries. The resulting iterator is registered in
 * ElementCache and its first page goes into the response. The caller then fetches further pages
 * with EntryIteratorProv.nextEntry, using the returned instance id.
 */
package org.dramedex.okibus.prov.logging;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.EntryIteratorType;
import org.dramedex.okibus.osid.ReadableLogGetEntriesRequestDocument;
import org.dramedex.okibus.osid.ReadableLogGetEntriesResponseDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.logging.EntryIterator;
import org.osid.logging.LoggingManager;
import org.osid.logging.ReadableLog;
import org.osid.shared.Type;

public class ReadableLogOperation extends CommonLoggingOperation {
	private static ReadableLogOperation mInstance = null; 
	
	public static ReadableLogOperation getInstance() {
		if (mInstance == null) {
			mInstance = new ReadableLogOperation();
		}
		return mInstance;
	}

	public String getEntries( OsidContext context, String xmlData )
	throws OsidException, XmlException {

		// Parse document back into XMLBeans types
		ReadableLogGetEntriesRequestDocument reqDoc = ReadableLogGetEntriesRequestDocument.Factory.parse( xmlData );
		ReadableLogGetEntriesRequestDocument.ReadableLogGetEntriesRequest req = reqDoc.getReadableLogGetEntriesRequest();
		
		// Instantiate OSID manager interface
		LoggingManager manager = (LoggingManager) super.getManager(context);
		// The log is looked up by name on every call; nothing about it is kept here between
		// requests.
		ReadableLog readableLog = manager.getLogForReading(req.getLogName());
	
		Type formatType = CastHelper.schemaToOsid(req.getFormatType());
		Type priorityType = CastHelper.schemaToOsid(req.getPriorityType());

		// Pick values out of the interfaces passed back
		EntryIterator iterator = readableLog.getEntries(formatType, priorityType);
		// Registering before fillIn means the id written into the response names the same iterator
		// that later nextEntry pages read from.
		String instanceId = EntryIteratorProv.registerIterator(iterator);

		// Wrap return element(s) in doc and return response back as XML
		ReadableLogGetEntriesResponseDocument respDoc = ReadableLogGetEntriesResponseDocument.Factory.newInstance();
		EntryIteratorType resp = respDoc.addNewReadableLogGetEntriesResponse();
		EntryIteratorProv.fillIn(resp,instanceId,iterator);

		return respDoc.xmlText();
	} // end of getEntries() 

}
