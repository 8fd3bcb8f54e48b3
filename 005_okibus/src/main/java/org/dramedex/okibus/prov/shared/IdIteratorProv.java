/*
 * Serves batched reads of a registered Id iterator through XML messages. registerIterator caches
 * the iterator and returns its key. nextId parses a request naming that key and pulls up to three
 * Ids from the cached iterator. It converts each Id to its schema form with CastHelper and returns
 * them with a flag telling whether more remain.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.IdIteratorNextIdResponseDocument;
import org.dramedex.okibus.osid.IdIteratorType;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.SharedException;

public class IdIteratorProv {

	public static String nextId(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextId(context, xmlData);
	}
	
	private static IdIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new IdIteratorProv();
	}
	
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextId(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument.Factory
		.parse(xmlData);
		
		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// A missing or purged key makes ElementCache.get throw IllegalArgumentException.
		IdIterator iterator = (IdIterator) ElementCache.get(instanceId);

		IdIteratorNextIdResponseDocument respDoc = IdIteratorNextIdResponseDocument
		.Factory.newInstance();

		IdIteratorType resp = respDoc.addNewIdIteratorNextIdResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(IdIteratorType resp, String instanceId, IdIterator iterator) throws SharedException {

		if (iterator == null) {
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<IdType> someElements = new Vector<IdType>();
			// Stops at three Ids or when the iterator is exhausted, whichever comes first; an
			// empty iterator yields an empty array.
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextId(); i++) {
				Id id = iterator.nextId();
				someElements.add(CastHelper.osidToSchema(id));
			}
			IdType[] idArray = new IdType[someElements.size()];
			someElements.toArray(idArray);
			resp.setIteratorElementArray(idArray);
			// Queried after reading, so true means Ids remain beyond this batch for the next
			// nextId call.
			resp.setHasMoreElements(iterator.hasNextId());
		}
	}
	
	public static String registerIterator(IdIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
