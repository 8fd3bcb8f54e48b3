/*
 * Serves batched reads of a registered byte iterator through XML messages. registerIterator stores
 * the iterator in ElementCache and returns its key. Each nextByteValue call parses a request
 * naming that key, fetches the iterator and answers with up to three further bytes plus a flag
 * saying whether more remain. Calls that share a key advance the same iterator.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.ByteValueIteratorNextByteValueResponseDocument;
import org.dramedex.okibus.osid.ByteValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.ByteValueIterator;
import org.osid.shared.SharedException;

public class ByteValueIteratorProv {

	public static String nextByteValue(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextByteValue(context, xmlData);
	}
	
	private static ByteValueIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new ByteValueIteratorProv();
	}
	
	/**
	 * Most elements sent per call; an iterator of 5 bytes yields 3 bytes, then 2, then an empty
	 * array.
	 */
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextByteValue(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument
		.Factory.parse(xmlData);

		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// Throws IllegalArgumentException if the key was never registered or was purged after
		// inactivity.
		ByteValueIterator iterator = (ByteValueIterator) ElementCache.get(instanceId);

		ByteValueIteratorNextByteValueResponseDocument respDoc = ByteValueIteratorNextByteValueResponseDocument
		.Factory.newInstance();

		ByteValueIteratorType resp = respDoc.addNewByteValueIteratorNextByteValueResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(ByteValueIteratorType resp, String instanceId, ByteValueIterator iterator) throws SharedException {

		if (iterator == null) {
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<Byte> someElements = new Vector<Byte>();
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextByteValue(); i++) {
				Byte bytevalue = iterator.nextByteValue();
				someElements.add(bytevalue);
			}
			// The boxed Byte values are copied into a primitive array because the response setter
			// takes byte[].
			byte[] bytevalueArray = new byte[someElements.size()];
			for(int i=0;i<someElements.size();i++) {
				bytevalueArray[i] = someElements.elementAt(i).byteValue();
			}
			resp.setIteratorElementArray(bytevalueArray);
			// Checked after the batch, so it reports whether anything lies beyond the bytes just
			// sent.
			resp.setHasMoreElements(iterator.hasNextByteValue());
		}

	}
	
	public static String registerIterator(ByteValueIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
