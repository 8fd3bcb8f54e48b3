package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.IntValueIteratorNextIntValueResponseDocument;
import org.dramedex.okibus.osid.IntValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidException;
import org.osid.shared.IntValueIterator;
import org.osid.shared.SharedException;

/**
 * int view of IteratorBaseImpl. Each page's int array is boxed as Integer for the shared queue.
 */
public class IntValueIteratorImpl extends IteratorBaseImpl implements IntValueIterator {

	private static final long serialVersionUID = 1L;

	public IntValueIteratorImpl(OkiBusOsidManager manager, IntValueIteratorType iterator){
    	// Construction queues the first page and records its more-elements flag. No request is
    	// made until that page is used up.
    	super(manager, iterator.getInstance(), iterator);
    }

	public boolean hasNextIntValue() throws SharedException {
		return hasNextElement();
	}
	
	public int nextIntValue() throws SharedException {
		try {
			// Every queued element comes from the Integer array built below, so the cast holds.
			return ((Integer) nextElement()).intValue();
		} catch (OsidException e){
			// The OsidException's cause is not passed on; only its text reaches the
			// SharedException.
			throw new SharedException(e.getMessage());
		}
	}

	
	/** Overriding methods from IteratorBaseImpl */
	
	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, tells whether the server has more ints. */
	protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
		IntValueIteratorType iterator = (IntValueIteratorType) iteratorXmlBean;
		return iterator.getHasMoreElements();		
	}

	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, returns an array of ints from it. */
	protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
		IntValueIteratorType iterator = (IntValueIteratorType) iteratorXmlBean;
		int[] elementsInfo = iterator.getIteratorElementArray();
		Integer[] elementArray = new Integer[elementsInfo.length];
		for(int i = 0; i < elementsInfo.length; i ++) {
			elementArray[i] = new Integer(elementsInfo[i]);
		}
		return elementArray;
	}

	/** Asks the server for the next IntValue(s), and returns the matching unmarshalled XmlResponse to it */
	protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
		String opClass = "INT_VALUE_ITERATOR_OPERATION";
		String opId="NEXT_INTVALUE";
		SharedIteratorNextElementRequestDocument reqDoc= SharedIteratorNextElementRequestDocument.Factory.newInstance();
		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req=reqDoc.addNewSharedIteratorNextElementRequest();
		req.setIteratorInstance(instanceId);														
		String opData=reqDoc.xmlText();
		String expectedDocClassName=org.dramedex.okibus.osid.IntValueIteratorNextIntValueResponseDocument.class.getName();
		// One request per drained page. The response holds both the next values and the updated
		// more-elements flag.
		IntValueIteratorNextIntValueResponseDocument doc=(IntValueIteratorNextIntValueResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
		IntValueIteratorType resp = doc.getIntValueIteratorNextIntValueResponse();
		return resp;
	}

}
