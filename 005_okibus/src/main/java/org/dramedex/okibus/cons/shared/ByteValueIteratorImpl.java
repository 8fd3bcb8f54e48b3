package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.ByteValueIteratorNextByteValueResponseDocument;
import org.dramedex.okibus.osid.ByteValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidException;
import org.osid.shared.ByteValueIterator;
import org.osid.shared.SharedException;

/**
 * Byte view of IteratorBaseImpl. Pages of byte values are boxed into the shared queue and unboxed
 * one at a time.
 */
public class ByteValueIteratorImpl extends IteratorBaseImpl implements ByteValueIterator {
	
	private static final long serialVersionUID = 1L;

	public ByteValueIteratorImpl(OkiBusOsidManager manager, ByteValueIteratorType iterator){
    	// The first page's instance token keys every later NEXT_BYTEVALUE request, and its bytes
    	// are queued at once.
    	super(manager, iterator.getInstance(), iterator);
    }

	public boolean hasNextByteValue() throws SharedException {
		return hasNextElement();
	}
	
	public byte nextByteValue() throws SharedException {
		try {
			// The element is always a Byte, because xmlBeanIteratorGetIteratorArray below boxes
			// every value.
			return ((Byte) nextElement()).byteValue();
		} catch (OsidException e){
			// Only the message is carried into SharedException; the original exception is not
			// attached as cause.
			throw new SharedException(e.getMessage());
		}
	}

	
	/** Overriding methods from IteratorBaseImpl */
	
	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, tells whether the server has more bytes. */
	protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
		ByteValueIteratorType iterator = (ByteValueIteratorType) iteratorXmlBean;
		return iterator.getHasMoreElements();		
	}

	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, returns an array of byte-s from it. */
	protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
		ByteValueIteratorType iterator = (ByteValueIteratorType) iteratorXmlBean;
		byte[] elementsInfo = iterator.getIteratorElementArray();
		Byte[] elementArray = new Byte[elementsInfo.length];
		for(int i = 0; i < elementsInfo.length; i ++) {
			// Boxing is needed because the queue holds Objects; an empty page adds nothing.
			elementArray[i] = new Byte(elementsInfo[i]);
		}
		return elementArray;
	}

	/** Asks the server for the next ByteValue(s), and returns the matching unmarshalled XmlResponse to it */
	protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
		String opClass = "BYTE_VALUE_ITERATOR_OPERATION";
		String opId="NEXT_BYTEVALUE";
		SharedIteratorNextElementRequestDocument reqDoc= SharedIteratorNextElementRequestDocument.Factory.newInstance();
		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req=reqDoc.addNewSharedIteratorNextElementRequest();
		req.setIteratorInstance(instanceId);														
		String opData=reqDoc.xmlText();
		String expectedDocClassName=org.dramedex.okibus.osid.ByteValueIteratorNextByteValueResponseDocument.class.getName();
		ByteValueIteratorNextByteValueResponseDocument doc=(ByteValueIteratorNextByteValueResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
		ByteValueIteratorType resp = doc.getByteValueIteratorNextByteValueResponse();
		return resp;
	}

}
