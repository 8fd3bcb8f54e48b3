/*
 * Serves batched reads of a registered long iterator through XML messages. registerIterator stores
 * the iterator in ElementCache and returns its key. nextLongValue parses a request naming that
 * key, reads up to three longs from the cached iterator and returns them with a flag telling
 * whether more remain. Repeated calls with one key walk the same iterator forward.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.LongValueIteratorNextLongValueResponseDocument;
import org.dramedex.okibus.osid.LongValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.LongValueIterator;
import org.osid.shared.SharedException;

public class LongValueIteratorProv {

	public static String nextLongValue(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextLongValue(context, xmlData);
	}
	
	private static LongValueIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new LongValueIteratorProv();
	}
	
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextLongValue(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument
		.Factory.parse(xmlData);

		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// ElementCache.get also refreshes the entry's access time, so regular calls keep the
		// iterator from being purged.
		LongValueIterator iterator = (LongValueIterator) ElementCache.get(instanceId);

		LongValueIteratorNextLongValueResponseDocument respDoc = LongValueIteratorNextLongValueResponseDocument
		.Factory.newInstance();

		LongValueIteratorType resp = respDoc.addNewLongValueIteratorNextLongValueResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(LongValueIteratorType resp, String instanceId, LongValueIterator iterator) throws SharedException {

		if (iterator == null) {
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<Long> someElements = new Vector<Long>();
			// Reads stop at PREFETCH_SIZE or at the end of the iterator; with 2 longs left, only 2
			// are read.
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextLongValue(); i++) {
				Long longvalue = iterator.nextLongValue();
				someElements.add(new Long(longvalue.longValue()));
			}
			// The boxed values are copied in read order into a primitive long[] for the response
			// setter.
			long[] longvalueArray = new long[someElements.size()];
			for(int i=0;i<someElements.size();i++) {
				longvalueArray[i] = someElements.elementAt(i).longValue();
			}
			resp.setIteratorElementArray(longvalueArray);
			// Asked after the batch, so false tells the client that this response holds the last
			// longs.
			resp.setHasMoreElements(iterator.hasNextLongValue());
		}

	}
	
	public static String registerIterator(LongValueIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
