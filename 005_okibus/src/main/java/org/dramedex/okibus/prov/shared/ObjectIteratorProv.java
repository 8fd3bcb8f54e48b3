/*
 * Serves batched reads of a registered object iterator through XML messages, sending every element
 * as a string. registerIterator caches the iterator and returns its key. nextObject parses a
 * request naming that key and reads up to three objects from the cached iterator. It returns them
 * in a string-iterator response with a flag for whether more remain.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.ObjectIteratorNextObjectResponseDocument;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.dramedex.okibus.osid.StringIteratorType;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.ObjectIterator;
import org.osid.shared.SharedException;

public class ObjectIteratorProv {

	public static String nextObject(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextObject(context, xmlData);
	}
	
	private static ObjectIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new ObjectIteratorProv();
	}
	
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextObject(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument
		.Factory.parse(xmlData);

		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// For unknown or purged keys, ElementCache.get throws IllegalArgumentException.
		ObjectIterator iterator = (ObjectIterator) ElementCache.get(instanceId);

		ObjectIteratorNextObjectResponseDocument respDoc = ObjectIteratorNextObjectResponseDocument
		.Factory.newInstance();

		// The object response reuses the string iterator type, so elements are sent as text.
		StringIteratorType resp = respDoc.addNewObjectIteratorNextObjectResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(StringIteratorType resp, String instanceId, ObjectIterator iterator) throws SharedException {

		if (iterator == null) {
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<String> someElements = new Vector<String>();
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextObject(); i++) {
				// Every element must be a String; any other type makes this cast throw
				// ClassCastException after the iterator has already advanced.
				String string = (String)iterator.nextObject();
				someElements.add(string);
			}
			String[] stringArray = new String[someElements.size()];
			someElements.toArray(stringArray);
			resp.setIteratorElementArray(stringArray);
			// Checked after the batch, so it tells whether objects remain beyond those just sent.
			resp.setHasMoreElements(iterator.hasNextObject());
		}

	}
	
	public static String registerIterator(ObjectIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
