/*
 * Serves batched reads of a registered String iterator through XML messages. registerIterator
 * caches the iterator and returns its key. nextString parses a request naming that key, reads up
 * to three strings from the cached iterator and returns them with a flag for whether more remain.
 * All calls using one key share and advance the same iterator.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.dramedex.okibus.osid.StringIteratorNextStringResponseDocument;
import org.dramedex.okibus.osid.StringIteratorType;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.SharedException;
import org.osid.shared.StringIterator;

public class StringIteratorProv {

	public static String nextString(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextString(context, xmlData);
	}
	
	private static StringIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new StringIteratorProv();
	}
	
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextString(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument
		.Factory.parse(xmlData);

		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// Throws IllegalArgumentException when the key is unknown or was purged for inactivity.
		StringIterator iterator = (StringIterator) ElementCache.get(instanceId);

		StringIteratorNextStringResponseDocument respDoc = StringIteratorNextStringResponseDocument
		.Factory.newInstance();

		StringIteratorType resp = respDoc.addNewStringIteratorNextStringResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(StringIteratorType resp, String instanceId, StringIterator iterator) throws SharedException {

		if (iterator == null) {
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<String> someElements = new Vector<String>();
			// hasNextString is checked before each read, so a short iterator ends the batch early
			// and an empty one yields an empty array.
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextString(); i++) {
				String string = iterator.nextString();
				someElements.add(string);
			}
			String[] stringArray = new String[someElements.size()];
			someElements.toArray(stringArray);
			resp.setIteratorElementArray(stringArray);
			// Queried after the batch; with exactly 3 strings in total, the first response already
			// reports false.
			resp.setHasMoreElements(iterator.hasNextString());
		}

	}
	
	public static String registerIterator(StringIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
