/*
 * Routes logging requests: shared iterator operations first, then four logging families keyed by
 * opClass, each with its own set of ids. Log management, entry iteration, writing and reading are
 * split, so a request names both the family and the method, for example WRITABLELOG_OPERATION with
 * APPEND_LOG. The manager and readable-log handlers come from getInstance, while the entry
 * iterator and writable-log methods are called statically. An unmatched key returns null instead
 * of throwing.
 */
package org.dramedex.okibus.okibus.prov;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.prov.logging.EntryIteratorProv;
import org.dramedex.okibus.prov.logging.LoggingManagerOperation;
import org.dramedex.okibus.prov.logging.ReadableLogOperation;
import org.dramedex.okibus.prov.logging.WritableLogOperation;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * 
 * Dispatcher for the Logging XML provider.
 * 
 */
public class DispatcherLogging extends DispatcherShared {

	@Override
	protected String performOperation( String opClass, String id, OsidContext context, String xmlData)
		throws OsidException, XmlException {

	   	String xmlResultStr = null;  
	   	
	   	// try anything in DispatcherShared first, since it won't be handled below scattered stuff can be handled here
	   	xmlResultStr = handlePerformOperationOnSharedObject(opClass, id, context, xmlData);

	   	// A non-null result means a shared iterator answered, so the logging families are not
	   	// consulted.
	   	if (xmlResultStr != null) {
	   		// we done
	   		return xmlResultStr;
	   	}
		// Reading and writing have separate ids, both for fetching a log and for listing log
		// names, so a request states which access it wants.
		if (opClass.equals("LOGGING_OPERATION_MANAGER")) {
			LoggingManagerOperation opLogging = LoggingManagerOperation.getInstance();
			if (id.equals("CREATE_LOG")) {
				xmlResultStr = opLogging.createLog(context, xmlData);
			} else if (id.equals("DELETE_LOG")) {
				xmlResultStr = opLogging.deleteLog(context, xmlData);
			} else if (id.equals("GET_FORMAT_TYPES")) {
				xmlResultStr = opLogging.getFormatTypes(context, xmlData);
			} else if (id.equals("GET_LOG_FOR_READING")) {
				xmlResultStr = opLogging.getLogForReading(context, xmlData);
			} else if (id.equals("GET_LOG_FOR_WRITING")) {
				xmlResultStr = opLogging.getLogForWriting(context, xmlData);
			} else if (id.equals("GET_LOG_NAMES_FOR_READING")) {
				xmlResultStr = opLogging.getLogNamesForReading(context, xmlData);
			} else if (id.equals("GET_LOG_NAMES_FOR_WRITING")) {
				xmlResultStr = opLogging.getLogNamesForWriting(context, xmlData);
			} else if (id.equals("GET_PRIORITY_TYPES")) {
				xmlResultStr = opLogging.getPriorityTypes(context, xmlData);
			} else if (id.equals("SUPPORTS_READING")) {
				xmlResultStr = opLogging.supportsReading(context, xmlData);
			}
			
		}  else if (opClass.equals("ENTRYITERATOR_OPERATION")) {
			if (id.equals("NEXT_ENTRY")) {
				xmlResultStr = EntryIteratorProv.nextEntry(context, xmlData);
			}
		}  else if (opClass.equals("WRITABLELOG_OPERATION")) {
			// These methods are called statically, with no instance fetched. The four ids differ
			// only in which WritableLogOperation method receives the same context and xmlData.
			if (id.equals("APPEND_LOG")) {
				xmlResultStr = WritableLogOperation.appendLog(context, xmlData);
			} else if (id.equals("APPEND_LOG_WITH_TYPES")) {
				xmlResultStr = WritableLogOperation.appendLogWithTypes(context, xmlData);
			} else if (id.equals("ASSIGN_FORMAT_TYPE")) {
				xmlResultStr = WritableLogOperation.assignFormatType(context, xmlData);
			} else if (id.equals("ASSIGN_PRIORITY_TYPE")) {
				xmlResultStr = WritableLogOperation.assignPriorityType(context, xmlData);
			} 
			
		}  else if (opClass.equals("READABLELOG_OPERATION")) {
				// GET_ENTRIES is the only id routed for readable logs. Any other id under this
				// family falls through as null.
				ReadableLogOperation opReadable = ReadableLogOperation.getInstance();
				if (id.equals("GET_ENTRIES")) {
					xmlResultStr = opReadable.getEntries(context, xmlData);
				}
			}
		// Null for an unmatched key. doOperation wraps that as OK data with no exception.
		return xmlResultStr;
    }
}
