/*
 * Serves batched reads of a registered int iterator through XML messages. registerIterator puts
 * the iterator in ElementCache and returns its key. nextIntValue parses a request naming that key,
 * reads up to three ints from that cached iterator and returns them with a flag saying whether
 * more remain. Each call with the same key continues where the previous one stopped.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.IntValueIteratorNextIntValueResponseDocument;
import org.dramedex.okibus.osid.IntValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.IntValueIterator;
import org.osid.shared.SharedException;

public class IntValueIteratorProv {

	public static String nextIntValue(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextIntValue(context, xmlData);
	}
	
	private static IntValueIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new IntValueIteratorProv();
	}
	
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextIntValue(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument
		.Factory.parse(xmlData);

		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// Throws IllegalArgumentException for a key that is unknown, or that was purged after a
		// minute of inactivity by default.
		IntValueIterator iterator = (IntValueIterator) ElementCache.get(instanceId);

		IntValueIteratorNextIntValueResponseDocument respDoc = IntValueIteratorNextIntValueResponseDocument
		.Factory.newInstance();

		IntValueIteratorType resp = respDoc.addNewIntValueIteratorNextIntValueResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(IntValueIteratorType resp, String instanceId, IntValueIterator iterator) throws SharedException {

		if (iterator == null) {
			// A null iterator yields a nil response with no instance key or elements.
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<Integer> someElements = new Vector<Integer>();
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextIntValue(); i++) {
				int intvalue = iterator.nextIntValue();
				someElements.add(new Integer(intvalue));
			}
			// Values are boxed into the Vector while reading and unboxed here, since the response
			// setter takes int[].
			int[] intvalueArray = new int[someElements.size()];
			for(int i=0;i<someElements.size();i++) {
				intvalueArray[i] = someElements.elementAt(i).intValue();
			}
			resp.setIteratorElementArray(intvalueArray);
			// For an iterator of 4 ints, the first response carries 3 values and true, and the
			// second carries 1 value and false.
			resp.setHasMoreElements(iterator.hasNextIntValue());
		}

	}
	
	public static String registerIterator(IntValueIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
