/*
 * Carries out writes against a log that LoggingManagerOperation.createLog or getLogForWriting
 * already opened and stored in ElementCache; each request names that cache key as its instance.
 * Every method parses its XML request, fetches the WritableLog by that key, converts any schema
 * types to OSID types with CastHelper, makes one call on the log, and returns an empty string
 * because no result is sent back. No manager is looked up here, so the cache entry must exist
 * before any of these calls.
 */
package org.dramedex.okibus.prov.logging;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.WritableLogAppendLogRequestDocument;
import org.dramedex.okibus.osid.WritableLogAppendLogWithTypesRequestDocument;
import org.dramedex.okibus.osid.WritableLogAssignFormatTypeRequestDocument;
import org.dramedex.okibus.osid.WritableLogAssignPriorityTypeRequestDocument;
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.logging.WritableLog;
import org.osid.shared.Type;

public class WritableLogOperation extends CommonLoggingOperation {

	public static String appendLog( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		WritableLogAppendLogRequestDocument reqDoc = WritableLogAppendLogRequestDocument.Factory.parse( xmlData );
		WritableLogAppendLogRequestDocument.WritableLogAppendLogRequest req = reqDoc.getWritableLogAppendLogRequest();

		String instanceId = req.getInstance();
		// The key is the one returned by createLog or getLogForWriting, so the same WritableLog
		// object is reused across appends.
		WritableLog writableLog = (WritableLog) ElementCache.get(instanceId);
		
		String entryItemString = req.getEntryItem();

		// Plain append: unlike appendLogWithTypes, no format or priority type comes with the
		// request.
		writableLog.appendLog(entryItemString);

		// This method has no return value

		return "";
	} // end of appendLog() 

	public static String appendLogWithTypes( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		WritableLogAppendLogWithTypesRequestDocument reqDoc = WritableLogAppendLogWithTypesRequestDocument.Factory.parse( xmlData );
		WritableLogAppendLogWithTypesRequestDocument.WritableLogAppendLogWithTypesRequest req = reqDoc.getWritableLogAppendLogWithTypesRequest();

		String instanceId = req.getInstance();
		WritableLog writableLog = (WritableLog) ElementCache.get(instanceId);
		String entryItemString = req.getEntryItem();
		
		// Both types are converted from schema form before the append, so the entry is written
		// with them explicitly.
		Type formatType = CastHelper.schemaToOsid(req.getFormatType());
		Type priorityType = CastHelper.schemaToOsid(req.getPriorityType());

		writableLog.appendLogWithTypes(entryItemString, formatType, priorityType);

		// This method has no return value

		return "";
	} // end of appendLogWithTypes() 

	public static String assignFormatType( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		WritableLogAssignFormatTypeRequestDocument reqDoc = WritableLogAssignFormatTypeRequestDocument.Factory.parse( xmlData );
		WritableLogAssignFormatTypeRequestDocument.WritableLogAssignFormatTypeRequest req = reqDoc.getWritableLogAssignFormatTypeRequest();

		String instanceId = req.getInstance();
		WritableLog writableLog = (WritableLog) ElementCache.get(instanceId);
		
		Type formatType = CastHelper.schemaToOsid(req.getFormatType());

		// The change is made on the cached log object, so later requests with the same instance
		// key work on that same object.
		writableLog.assignFormatType ( formatType );

		// This method has no return value

		return "";
	} // end of assignFormatType() 

	public static String assignPriorityType( OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		WritableLogAssignPriorityTypeRequestDocument reqDoc = WritableLogAssignPriorityTypeRequestDocument.Factory.parse( xmlData );
		WritableLogAssignPriorityTypeRequestDocument.WritableLogAssignPriorityTypeRequest req = reqDoc.getWritableLogAssignPriorityTypeRequest();

		String instanceId = req.getInstance();
		WritableLog writableLog = (WritableLog) ElementCache.get(instanceId);
		
		Type priorityType = CastHelper.schemaToOsid(req.getPriorityType());

		// Same pattern as assignFormatType, applied to the priority type.
		writableLog.assignPriorityType (priorityType );

		// This method has no return value

		return "";
	} // end of assignPriorityType()

}
