/*
 * Walks log entries held by a server-side iterator. Reads go to the inherited hasNextElement and
 * nextElement. This class supplies the three hooks the abstract base requires: whether the current
 * iterator bean has more elements, turning the bean's element array into Entry objects through
 * CastHelper, and sending a NEXT_ENTRY request keyed by the server-side instance id, which returns
 * a fresh iterator bean.
 */
package org.dramedex.okibus.cons.logging;

import org.dramedex.okibus.cons.shared.IteratorBaseImpl;
import org.dramedex.okibus.osid.EntryIteratorNextEntryRequestDocument;
import org.dramedex.okibus.osid.EntryIteratorNextEntryResponseDocument;
import org.dramedex.okibus.osid.EntryIteratorType;
import org.dramedex.okibus.osid.EntryType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.logging.Entry;
import org.osid.logging.EntryIterator;
import org.osid.logging.LoggingException;

public class EntryIteratorImpl extends IteratorBaseImpl implements EntryIterator {
	
    private static final long serialVersionUID = 1L;
	
    
    
    /**
     * The base receives the manager, the server-side instance id read from the bean, and the bean
     * itself.
     */
    public EntryIteratorImpl(LoggingManager manager, EntryIteratorType iterator) {
        super(manager, iterator.getInstance(), iterator);
    }   

    
    
    public boolean hasNextEntry() throws LoggingException {
    	return hasNextElement();    	
	}
    
    /**
     * Only the message of the OsidException is carried over into the LoggingException; the cast
     * holds because the array hook fills elements only with Entry objects.
     */
    public Entry nextEntry() throws LoggingException {
		try {			
			return (Entry)nextElement();
		} catch (OsidException e) {
			throw new LoggingException(e.getMessage());
		}
    }
    
    
    // operations required of abstract base class:
    
    protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
        // The flag is taken from the bean as the server sent it.
        EntryIteratorType iterator = (EntryIteratorType)iteratorXmlBean;
        return iterator.getHasMoreElements();
    }
    
    protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
        EntryIteratorType iterator = (EntryIteratorType)iteratorXmlBean;
        EntryType[] elementsInfo = iterator.getIteratorElementArray();
        // The runtime type is Entry[], so only Entry values can be stored even though the base
        // sees Object[].
        Object[] elementArray = new Entry[elementsInfo.length];
        for (int i = 0; i < elementsInfo.length; i++) {
            EntryType elementInfo = elementsInfo[i];
            // The manager field is cast back to LoggingManager, which holds because the
            // constructor only accepts a LoggingManager.
            elementArray[i] = CastHelper.schemaToOsid(elementInfo, (LoggingManager)manager);            
        }

        return elementArray;
    }    
    
    
    /**
     * Sends the instance id in a NEXT_ENTRY request and returns the raw EntryIteratorType response
     * for the two hooks above to read.
     */
    protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
        String opClass = "ENTRYITERATOR_OPERATION";
        String opId = "NEXT_ENTRY";
        EntryIteratorNextEntryRequestDocument reqDoc = EntryIteratorNextEntryRequestDocument.Factory.newInstance();
        EntryIteratorNextEntryRequestDocument.EntryIteratorNextEntryRequest req = reqDoc.addNewEntryIteratorNextEntryRequest();
        req.setInstance(instanceId);
        String opData = reqDoc.xmlText();
        String expectedDocClassName = EntryIteratorNextEntryResponseDocument.class.getName();
        EntryIteratorNextEntryResponseDocument doc = (EntryIteratorNextEntryResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
        EntryIteratorType resp = doc.getEntryIteratorNextEntryResponse();
        return resp;
    }
    
}
