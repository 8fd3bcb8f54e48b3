package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.IdIteratorNextIdResponseDocument;
import org.dramedex.okibus.osid.IdIteratorType;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.SharedException;

/**
 * Id view of IteratorBaseImpl. Each IdType in a page is converted with CastHelper.schemaToOsid
 * before queuing.
 */
public class IdIteratorImpl extends IteratorBaseImpl implements IdIterator {
	
	private static final long serialVersionUID = 1L;

	public IdIteratorImpl(OkiBusOsidManager manager, IdIteratorType iterator){
    	super(manager, iterator.getInstance(), iterator);
    }

	public boolean hasNextId() throws SharedException {
		return hasNextElement();
	}
	
	public Id nextId() throws SharedException {
		try {
			// Every queued element was stored into an Id array below, so this cast matches.
			return (Id) nextElement();
		} catch (OsidException e){
			// Failures reach the caller as SharedException carrying the message only.
			throw new SharedException(e.getMessage());
		}
	}

	
	/** Overriding methods from IteratorBaseImpl */
	
	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, tells whether the server has more Ids. */
	protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
		IdIteratorType iterator = (IdIteratorType) iteratorXmlBean;
		return iterator.getHasMoreElements();		
	}

	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, returns an array of Ids from it. */
	protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
		IdIteratorType iterator = (IdIteratorType) iteratorXmlBean;
		IdType[] elementsInfo = iterator.getIteratorElementArray();
		// Declared as Object[] but created as Id[]. Storing a non-Id throws ArrayStoreException,
		// so every queued element is an Id.
		Object[] elementArray = new Id[elementsInfo.length];
		for(int i = 0; i < elementsInfo.length; i ++) {
			// The value is read through getId() on each element, not from the IdType itself.
			elementArray[i] = CastHelper.schemaToOsid(elementsInfo[i].getId());
		}
		return elementArray;
	}

	/** Asks the server for the next Id(s), and returns the matching unmarshalled XmlResponse to it */
	protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
		String opClass = "ID_ITERATOR_OPERATION";
		String opId="NEXT_ID";
		SharedIteratorNextElementRequestDocument reqDoc= SharedIteratorNextElementRequestDocument.Factory.newInstance();
		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req=reqDoc.addNewSharedIteratorNextElementRequest();
		req.setIteratorInstance(instanceId);														
		String opData=reqDoc.xmlText();
		String expectedDocClassName=org.dramedex.okibus.osid.IdIteratorNextIdResponseDocument.class.getName();
		IdIteratorNextIdResponseDocument doc=(IdIteratorNextIdResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
		IdIteratorType resp = doc.getIdIteratorNextIdResponse();
		return resp;
	}

}
