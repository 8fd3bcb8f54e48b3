/*
 * Serves batched reads of a registered char iterator through XML messages. registerIterator caches
 * the iterator and returns its ElementCache key. nextCharValue parses a request naming that key,
 * reads up to three chars from the cached iterator and returns them with a flag for whether more
 * remain. Every call with the same key advances the same iterator.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.CharValueIteratorNextCharValueResponseDocument;
import org.dramedex.okibus.osid.CharValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.CharValueIterator;
import org.osid.shared.SharedException;

public class CharValueIteratorProv {

	public static String nextCharValue(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextCharValue(context, xmlData);
	}
	
	private static CharValueIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new CharValueIteratorProv();
	}
	
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextCharValue(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument
		.Factory.parse(xmlData);

		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// For unknown or purged keys, ElementCache.get throws IllegalArgumentException rather than
		// returning null.
		CharValueIterator iterator = (CharValueIterator) ElementCache.get(instanceId);

		CharValueIteratorNextCharValueResponseDocument respDoc = CharValueIteratorNextCharValueResponseDocument
		.Factory.newInstance();

		CharValueIteratorType resp = respDoc.addNewCharValueIteratorNextCharValueResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(CharValueIteratorType resp, String instanceId, CharValueIterator iterator) throws SharedException {

		if (iterator == null) {
			// With no iterator, the response is marked nil and gets no instance key or elements.
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<String> someElements = new Vector<String>();
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextCharValue(); i++) {
				char charvalue = iterator.nextCharValue();
				// Each char travels as a one-character String, so the element array holds strings
				// such as "a" rather than char codes.
				someElements.add(new String(new char[] {charvalue}));
			}
			String[] charvalueArray = new String[someElements.size()];
			someElements.toArray(charvalueArray);
			resp.setIteratorElementArray(charvalueArray);
			// Evaluated after the batch, so an iterator of exactly 3 chars reports false on the
			// first response.
			resp.setHasMoreElements(iterator.hasNextCharValue());
		}

	}
	
	public static String registerIterator(CharValueIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
