/*
 * Serves a logging entry iterator to remote callers in pages. The iterator is stored in
 * ElementCache under an instance id, and each response carries up to PREFETCH_SIZE entries
 * converted to schema form, plus a flag saying whether more remain.
 * ReadableLogOperation.getEntries registers the iterator and fills the first page. Later nextEntry
 * requests name the same instance id to pull the following pages, so the cached iterator's
 * position is state shared across requests.
 */
package org.dramedex.okibus.prov.logging;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.EntryIteratorNextEntryRequestDocument;
import org.dramedex.okibus.osid.EntryIteratorNextEntryResponseDocument;
import org.dramedex.okibus.osid.EntryIteratorType;
import org.dramedex.okibus.osid.EntryType;
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.logging.Entry;
import org.osid.logging.EntryIterator;
import org.osid.shared.SharedException;

public class EntryIteratorProv extends CommonLoggingOperation {
	/**
	 * Created eagerly; the static nextEntry entry point delegates to this instance.
	 */
	private static EntryIteratorProv mInstance = new EntryIteratorProv();
	/**
	 * Entries per response page: with 5 entries, the first page holds 3 with hasMoreElements true,
	 * and the second holds 2 with it false.
	 */
	private static final int PREFETCH_SIZE = 3;
	
	public static String nextEntry(OsidContext context, String xmlData )
	throws OsidException, XmlException {
	
		return (mInstance.intNextEntry(context, xmlData));
	}	
	
	private String intNextEntry(OsidContext context, String xmlData )
	throws OsidException, XmlException {
		
		// Parse document back into XMLBeans types
		EntryIteratorNextEntryRequestDocument reqDoc = EntryIteratorNextEntryRequestDocument.Factory.parse( xmlData );
		EntryIteratorNextEntryRequestDocument.EntryIteratorNextEntryRequest req = reqDoc.getEntryIteratorNextEntryRequest();
		
		String instanceId = req.getInstance();
		// The cached iterator keeps its position, so this call continues where the previous page
		// stopped.
		EntryIterator iterator = (EntryIterator) ElementCache.get( instanceId );
		
		// Wrap return element(s) in doc and return response back as XML
		EntryIteratorNextEntryResponseDocument respDoc = EntryIteratorNextEntryResponseDocument.Factory.newInstance();
		EntryIteratorType resp = respDoc.addNewEntryIteratorNextEntryResponse();
		fillIn(resp,instanceId,iterator);
		
		return respDoc.xmlText();
	}
	
	public static void fillIn(EntryIteratorType resp, String instanceId, EntryIterator iterator) throws SharedException {
		
		// A null iterator gives a nil response element with no instance id and no entries.
		if ( iterator == null ) {
			resp.setNil();
		} else {
			resp.setInstance( instanceId );
	
			Vector<EntryType> someElements = new Vector<EntryType>();
	
			// Stops at the page size or when the iterator runs dry, so an empty iterator gives an
			// empty array.
			for ( int i = 0; i < PREFETCH_SIZE && iterator.hasNextEntry(); i++ ) {
				Entry entry = iterator.nextEntry();
				someElements.add (CastHelper.osidToSchema(entry));
			}
			
			EntryType[] entryArray = new EntryType[someElements.size()];
			someElements.toArray(entryArray);
			
			resp.setIteratorElementArray(entryArray);
			// Asked after the loop, so it reports whether anything is left beyond this page.
			resp.setHasMoreElements(iterator.hasNextEntry());
		}
	}
	
	public static String registerIterator(EntryIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		
		return instanceId;
	}

}
