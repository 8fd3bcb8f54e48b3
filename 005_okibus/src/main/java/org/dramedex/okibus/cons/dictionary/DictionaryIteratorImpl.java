package org.dramedex.okibus.cons.dictionary;

import org.dramedex.okibus.cons.shared.IteratorBaseImpl;
import org.dramedex.okibus.osid.DictionaryIteratorNextDictionaryRequestDocument;
import org.dramedex.okibus.osid.DictionaryIteratorNextDictionaryResponseDocument;
import org.dramedex.okibus.osid.DictionaryIteratorType;
import org.dramedex.okibus.osid.DictionaryType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;

/**
 * implementation of org.osid.dictionary.DictionaryIterator.
 * DictionaryIterator iterates through instances of Dictionary
 */
public class DictionaryIteratorImpl extends IteratorBaseImpl implements org.osid.dictionary.DictionaryIterator {

	private static final long serialVersionUID = 1L;

	public DictionaryIteratorImpl (DictionaryManager manager, DictionaryIteratorType iterator) {
		// The instance handle from the first response, together with that response, seeds the base
		// class. Later refreshes send an instance id back to the server.
		super(manager, iterator.getInstance(),iterator);
	}
	
	/**
	 * Are there more Dictionarys?
	 *
	 * @return <code>true</code> if more <code>Dictionary</code> elements exist;
	 * <code>false</code> otherwise.
	 */
	public boolean hasNextDictionary() throws DictionaryException {
		return hasNextElement();
	}

	/**
	 * Gets the next Dictionary. If <code>hasNextDictionary()</code>
	 * is <code>false</code>, this method throws an
	 * <code>DictionaryException</code>.
	 *
	 * @return the next Dictionary
	 * @throws DictionaryException An exception with one of
	 * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
	 * Required messages are marked with an asterisk (*).
	 * Refer to the OSID specification to determine if an optional supported method
	 * requires the corresponding DictionaryException.
	 * {@link org.osid.dictionary.DictionaryException#ILLEGAL_STATE ILLEGAL_STATE} *
	 * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
	 */
	public org.osid.dictionary.Dictionary nextDictionary() throws DictionaryException {
		try {
			// The base class hands back plain objects. The cast holds because
			// xmlBeanIteratorGetIteratorArray fills the batch only with Dictionary elements.
			return (Dictionary)nextElement();
		} catch (OsidException e) {
			// Only the message is carried over. Unlike the manager methods, the original exception
			// is not attached as the cause.
			throw new DictionaryException(e.getMessage());	
		}
	}

	

  
	/**
	 * internal part:
	 * uses unmarshalled xmlBean iterator to tell if there are more elements for iterator
	 *
	 * @param iteratorXmlBean
	 * @return true if there are more elements
	 */	
	@Override
	protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
		DictionaryIteratorType iterator = (DictionaryIteratorType) iteratorXmlBean; 
		// The answer comes from the flag the server set in the transfer object, not from counting
		// elements.
		return iterator.getHasMoreElements();
	}	 

    /**
	 * internal part:
	 * uses unmarshalled xmlbean iterator to get a batch of new instances of iterated elements
	 *
	 * @param iteratorXmlBean
	 * @return array of new iteration elements converted to Java objects
	 */		    
	@Override
	protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
		// cast data transfer object to expected type
		DictionaryIteratorType iterator = (DictionaryIteratorType) iteratorXmlBean; 
		// create java object array for new data elements
		DictionaryType[] elementsInfo = iterator.getIteratorElementArray();
		// The runtime array type is Dictionary[], so storing anything that is not a Dictionary
		// throws ArrayStoreException. An empty element array from the server gives an empty batch.
		Object[] elementArray = new Dictionary[elementsInfo.length];
		// copy values to result array and return result
		for (int i=0;i<elementsInfo.length;i++) {
			DictionaryType elementInfo = elementsInfo[i];
			// Each element is built with this iterator's manager cast to DictionaryManager, which
			// is the only manager type the constructor accepts.
			elementArray[i] = CastHelper.schemaToOsid( elementInfo, (DictionaryManager)manager);
		}
		return elementArray; 
	}	

		
	
    /**
	 * internal:
	 * connects to server to refresh iterator on server side
	 *
	 * @param instanceId
	 * @return refreshed iterator data transfer object
	 */		
	@Override
	protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException{

		// set up request for server for calling services for exchange of this iterator
		String opClass = "DICTIONARY_OPERATION_ITERATOR";
		String opId    = "NEXT_DICTIONARY";
	    DictionaryIteratorNextDictionaryRequestDocument reqDoc = 
			DictionaryIteratorNextDictionaryRequestDocument.Factory.newInstance();		
		DictionaryIteratorNextDictionaryRequestDocument.DictionaryIteratorNextDictionaryRequest req = 
			reqDoc.addNewDictionaryIteratorNextDictionaryRequest(); 		
		// The request identifies the iterator only by its instance id.
		req.setIteratorInstance(instanceId);	
		String opData = reqDoc.xmlText();
		String expectedDocClassName = 
			DictionaryIteratorNextDictionaryResponseDocument.class.getName();

		// execute request on server
		DictionaryIteratorNextDictionaryResponseDocument doc = 
			(DictionaryIteratorNextDictionaryResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
		DictionaryIteratorType resp = doc.getDictionaryIteratorNextDictionaryResponse();			
		
		// return reference to unmarshalled data
		return resp;	
	}



	

}
