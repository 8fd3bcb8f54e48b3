/*
 * Serves batched reads of a registered Properties iterator through XML messages. registerIterator
 * caches the iterator and returns its ElementCache key. nextProperties parses a request naming
 * that key and reads up to three Properties objects from the cached iterator. It converts each to
 * its schema form with CastHelper and returns them with a flag saying whether more remain.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.PropertiesIteratorNextPropertiesResponseDocument;
import org.dramedex.okibus.osid.PropertiesIteratorType;
import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.SharedException;

public class PropertiesIteratorProv {

	public static String nextProperties(OsidContext context, String xmlData) throws OsidException, XmlException {
		return mInstance.intNextProperties(context, xmlData);
	}
	
	private static PropertiesIteratorProv mInstance;

	// Immediately instantiate singleton
	static {
		mInstance = new PropertiesIteratorProv();
	}
	
	private static final int PREFETCH_SIZE = 3;
	
	
	private String intNextProperties(OsidContext context, String xmlData) throws OsidException, XmlException {

		SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument
		.Factory.parse(xmlData);

		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

		String instanceId = req.getIteratorInstance();

		// ElementCache.get refreshes the entry's access time and throws IllegalArgumentException
		// for unknown or purged keys.
		PropertiesIterator iterator = (PropertiesIterator) ElementCache.get(instanceId);

		PropertiesIteratorNextPropertiesResponseDocument respDoc = PropertiesIteratorNextPropertiesResponseDocument
		.Factory.newInstance();

		PropertiesIteratorType resp = respDoc.addNewPropertiesIteratorNextPropertiesResponse();

		fillIn(resp, instanceId, iterator);

		return respDoc.xmlText();

	}
			
	public static void fillIn(PropertiesIteratorType resp, String instanceId, PropertiesIterator iterator) throws SharedException {

		if (iterator == null) {
			// A null iterator gives a nil response carrying no instance key or elements.
			resp.setNil();
			
		} else {
			resp.setInstance(instanceId);

			Vector<PropertiesType> someElements = new Vector<PropertiesType>();
			// Reads at most three Properties objects per call; with 7 in total, responses carry 3,
			// then 3, then 1.
			for (int i = 0; i < PREFETCH_SIZE && iterator.hasNextProperties(); i++) {
				Properties properties = iterator.nextProperties();
				// Each Properties object is converted to its schema type as soon as it is read.
				someElements.add(CastHelper.osidToSchema(properties));
			}
			PropertiesType[] propertiesArray = new PropertiesType[someElements.size()];
			someElements.toArray(propertiesArray);
			resp.setIteratorElementArray(propertiesArray);
			// Evaluated after reading, so it is false on the response carrying the last
			// Properties.
			resp.setHasMoreElements(iterator.hasNextProperties());
		}

	}
	
	public static String registerIterator(PropertiesIterator iterator) {
		String instanceId = ElementCache.put(iterator);
		return instanceId;
	}

}
