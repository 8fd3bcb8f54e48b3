package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.CharValueIteratorNextCharValueResponseDocument;
import org.dramedex.okibus.osid.CharValueIteratorType;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.osid.OsidException;
import org.osid.shared.CharValueIterator;
import org.osid.shared.SharedException;

/**
 * Char view of IteratorBaseImpl. Chars arrive as strings in the XML and are boxed as Character.
 */
public class CharValueIteratorImpl extends IteratorBaseImpl implements CharValueIterator {

	private static final long serialVersionUID = 1L;

	public CharValueIteratorImpl(OkiBusOsidManager manager, CharValueIteratorType iterator){
    	super(manager, iterator.getInstance(), iterator);
    }

	public boolean hasNextCharValue() throws SharedException {
		return hasNextElement();
	}
	
	public char nextCharValue() throws SharedException {
		try {
			// Always a Character, since the array method below produces only Characters.
			return ((Character) nextElement()).charValue();
		} catch (OsidException e){
			// As in the other typed iterators, the message is kept and the cause is dropped.
			throw new SharedException(e.getMessage());
		}
	}

	
	/** Overriding methods from IteratorBaseImpl */
	
	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, tells whether the server has more chars. */
	protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
		CharValueIteratorType iterator = (CharValueIteratorType) iteratorXmlBean;
		return iterator.getHasMoreElements();		
	}

	/** Given a generic XmlBean of the needed unmarshalled XML Schema Document, returns an array of char-s from it. */
	protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
		CharValueIteratorType iterator = (CharValueIteratorType) iteratorXmlBean;
		String[] elementsInfo = iterator.getIteratorElementArray();
		Character[] elementArray = new Character[elementsInfo.length];
		for(int i = 0; i < elementsInfo.length; i ++) {
			// Only the first char of each string is kept: "ab" yields 'a'. An empty string throws
			// StringIndexOutOfBoundsException while the page is being queued.
			elementArray[i] = new Character(elementsInfo[i].charAt(0));
		}
		return elementArray;
	}

	/** Asks the server for the next CharValue(s), and returns the matching unmarshalled XmlResponse to it */
	protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
		String opClass = "CHAR_VALUE_ITERATOR_OPERATION";
		String opId="NEXT_CHARVALUE";
		SharedIteratorNextElementRequestDocument reqDoc= SharedIteratorNextElementRequestDocument.Factory.newInstance();
		SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req=reqDoc.addNewSharedIteratorNextElementRequest();
		req.setIteratorInstance(instanceId);
		String opData=reqDoc.xmlText();
		// The response is cast to this class, so the name passed here must match it.
		String expectedDocClassName=org.dramedex.okibus.osid.CharValueIteratorNextCharValueResponseDocument.class.getName();
		CharValueIteratorNextCharValueResponseDocument doc=(CharValueIteratorNextCharValueResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
		CharValueIteratorType resp = doc.getCharValueIteratorNextCharValueResponse();
		return resp;
	}

}
