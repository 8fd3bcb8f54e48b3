package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.LongValueIteratorNextLongValueResponseDocument;
import org.dramedex.okibus.osid.LongValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidException;
import org.osid.shared.LongValueIterator;
import org.osid.shared.SharedException;

/**
 * long view of IteratorBaseImpl. Values are boxed as Long in pages and unboxed one per call.
 */
public class LongValueIteratorImpl extends IteratorBaseImpl implements LongValueIterator {
	
	private static final long serialVersionUID = 1L;

	public LongValueIteratorImpl(OkiBusOsidManager manager, LongValueIteratorType iterator){
    	// The iterator's instance token comes from this first page and is reused for each
    	// NEXT_LONGVALUE request.
    	super(manager, iterator.getInstance(), iterator);
    }
	
	public boolean hasNextLongValue() throws SharedException {
		// True when queued longs remain or the last page reported more on the server; it makes no
		// request itself.
		return hasNextElement();
	}
	
	public long nextLongValue() throws SharedException {
		try {
			// The cast holds because this class only ever queues Long arrays.
			return ((Long)nextElement()).longValue();
		} catch (OsidException e){
			throw new SharedException(e.getMessage());
		}
	}

	
	/** Overriding methods from IteratorBaseImpl */
	
	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, tells whether the server has more longs. */
	protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
		LongValueIteratorType iterator = (LongValueIteratorType) iteratorXmlBean;
		return iterator.getHasMoreElements();		
	}

	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, returns an array of longs from it. */
	protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
		LongValueIteratorType iterator = (LongValueIteratorType) iteratorXmlBean;
		long[] elementsInfo = iterator.getIteratorElementArray();
		Long[] elementArray = new Long[elementsInfo.length];
		for(int i = 0; i < elementsInfo.length; i ++) {
			// An empty page leaves the queue unchanged; nextElement then relies on the flag read
			// from that same page.
			elementArray[i] = new Long(elementsInfo[i]);
		}
		return elementArray;
	}

	/** Asks the server for the next LongValue(s), and returns the matching unmarshalled XmlResponse to it */
	protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
		String opClass = "LONG_VALUE_ITERATOR_OPERATION";
		String opId="NEXT_LONGVALUE";
		SharedIteratorNextElementRequestDocument reqDoc= SharedIteratorNextElementRequestDocument.Factory.newInstance();
		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req=reqDoc.addNewSharedIteratorNextElementRequest();
		req.setIteratorInstance(instanceId);
		String opData=reqDoc.xmlText();
		String expectedDocClassName=org.dramedex.okibus.osid.LongValueIteratorNextLongValueResponseDocument.class.getName();
		LongValueIteratorNextLongValueResponseDocument doc=(LongValueIteratorNextLongValueResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
		LongValueIteratorType resp = doc.getLongValueIteratorNextLongValueResponse();
		return resp;
	}


}
