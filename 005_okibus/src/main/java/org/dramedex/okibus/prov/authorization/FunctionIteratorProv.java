/*
 * Serves paging requests for function iterators held in ElementCache. A nextFunction request names
 * an iterator instance id. The cached iterator is fetched by that id, and fillIn writes the id, up
 * to PREFETCH_SIZE converted functions and a more-elements flag into the reply. Each call consumes
 * elements from the shared cached iterator, so successive requests with one id continue where the
 * previous one stopped. registerIterator puts an iterator into the cache and returns its id.
 */
package org.dramedex.okibus.prov.authorization;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.FunctionIteratorNextFunctionRequestDocument;
import org.dramedex.okibus.osid.FunctionIteratorNextFunctionResponseDocument;
import org.dramedex.okibus.osid.FunctionIteratorType;
import org.dramedex.okibus.osid.FunctionType;
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.shared.SharedException;

/**
 * FunctionIteratorProv.java
 * 
 * prefetch up to (hasNext/getNext)
 * 
 */


public class FunctionIteratorProv extends CommonAuthorizationOperation{

    /**
     * Static entry point delegating to the eagerly built instance.
     */
    public static String nextFunction(OsidContext context, String xmlData) throws OsidException, XmlException {
        return mInstance.intNextFunction(context,xmlData);
    }

    private static FunctionIteratorProv mInstance = new FunctionIteratorProv();
    /**
     * Maximum number of functions per reply. For example, four remaining give 3 with the flag
     * true, then 1 with the flag false.
     */
    private static final int PREFETCH_SIZE=3;
        
    private String intNextFunction(OsidContext context,String xmlData) throws OsidException, XmlException{
        FunctionIteratorNextFunctionRequestDocument reqDoc = 
            FunctionIteratorNextFunctionRequestDocument.Factory.parse(xmlData);
        FunctionIteratorNextFunctionRequestDocument.FunctionIteratorNextFunctionRequest req = 
            reqDoc.getFunctionIteratorNextFunctionRequest();
            
        // Must be an id earlier returned by registerIterator.
        String instanceId = req.getIteratorInstance();
        // look up iterator from cache
        FunctionIterator iterator = (FunctionIterator) ElementCache.get(instanceId);
        
        // package into xml response
        FunctionIteratorNextFunctionResponseDocument respDoc = 
            FunctionIteratorNextFunctionResponseDocument.Factory.newInstance(); 
        // The element is added first so a nil result still produces a complete document.
        FunctionIteratorType resp = respDoc.addNewFunctionIteratorNextFunctionResponse();
        // the fillin with the real data.
        fillIn(resp,instanceId,iterator);
        return respDoc.xmlText();
    }
    
    /**
     * @param resp
     * @param instanceId
     * @param iterator
     * @throws SharedException
     **/
    static void fillIn(FunctionIteratorType resp, String instanceId, FunctionIterator iterator) throws SharedException{

        // A null iterator sets the element nil and returns without an instance id or any elements.
        if (iterator == null){
            resp.setNil();
            return;
        }
        // set the reference ID
        resp.setInstance(instanceId);
        // collect up elements in the response
        Vector<FunctionType> someElements = new Vector<FunctionType>();
        // Ends at three elements or at exhaustion. An empty iterator produces an empty array.
        for (int i=0; i< PREFETCH_SIZE && iterator.hasNextFunction(); i++){
            Function availElement = iterator.nextFunction();
            someElements.add(CastHelper.osidToSchema(availElement));
        }
        // copy results to the xml bean
        FunctionType[] functionTypeArray = new FunctionType[someElements.size()];
        someElements.toArray(functionTypeArray);

        // The flag is checked after the batch is drained, so it tells whether a further request
        // would return anything.
        resp.setIteratorElementArray(functionTypeArray);
        // set the flag to indicate whether there are more elements
        resp.setHasMoreElements(iterator.hasNextFunction());
    }


    /**
     * Caches the iterator and returns the id that later nextFunction requests must send.
     */
    static String registerIterator(org.osid.authorization.FunctionIterator iterator) {
            String instanceId = ElementCache.put(iterator);
            return instanceId;
    }
}
