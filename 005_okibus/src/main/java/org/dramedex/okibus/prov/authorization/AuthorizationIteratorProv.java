/*
 * Serves paging requests for authorization iterators that an earlier call stored in ElementCache.
 * A nextAuthorization request carries an iterator instance id. The id is used to fetch the
 * iterator from the cache, and fillIn writes into the reply the id, up to PREFETCH_SIZE converted
 * authorizations, and a flag saying whether more remain. Each call advances the cached iterator,
 * so repeated requests with the same id walk through the sequence in order. registerIterator is
 * the step that puts an iterator into the cache and produces that id.
 */
package org.dramedex.okibus.prov.authorization;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.AuthorizationIteratorNextAuthorizationRequestDocument;
import org.dramedex.okibus.osid.AuthorizationIteratorNextAuthorizationResponseDocument;
import org.dramedex.okibus.osid.AuthorizationIteratorType;
import org.dramedex.okibus.osid.AuthorizationType;
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationIterator;
import org.osid.shared.SharedException;

/**
 * AuthorizationIteratorProv.java
 * 
 * prefetch up to (hasNext/getNext)
 * 
 */


public class AuthorizationIteratorProv extends CommonAuthorizationOperation{

    /**
     * Static entry point. It delegates to the eagerly created instance so callers need no
     * getInstance.
     */
    public static String nextAuthorization(OsidContext context, String xmlData) throws OsidException, XmlException {
        return mInstance.intNextAuthorization(context,xmlData);
    }

    /**
     * Created once at class initialisation.
     */
    private static AuthorizationIteratorProv mInstance = new AuthorizationIteratorProv();
    /**
     * Batch size per reply. For example, five remaining authorizations come back as 3 with
     * hasMoreElements true, then 2 with false.
     */
    private static final int PREFETCH_SIZE=3;
        
    private String intNextAuthorization(OsidContext context,String xmlData) throws OsidException, XmlException{
        AuthorizationIteratorNextAuthorizationRequestDocument reqDoc = 
            AuthorizationIteratorNextAuthorizationRequestDocument.Factory.parse(xmlData);
        AuthorizationIteratorNextAuthorizationRequestDocument.AuthorizationIteratorNextAuthorizationRequest req = 
            reqDoc.getAuthorizationIteratorNextAuthorizationRequest();
            
        // This id must be one that registerIterator returned earlier.
        String instanceId = req.getIteratorInstance();
        // look up iterator from cache
        AuthorizationIterator iterator = (AuthorizationIterator) ElementCache.get(instanceId);
        
        // package into xml response
        AuthorizationIteratorNextAuthorizationResponseDocument respDoc = 
            AuthorizationIteratorNextAuthorizationResponseDocument.Factory.newInstance(); 
        // The response element is added before filling, so even a nil result still yields a
        // well-formed document.
        AuthorizationIteratorType resp = respDoc.addNewAuthorizationIteratorNextAuthorizationResponse();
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
    static void fillIn(AuthorizationIteratorType resp, String instanceId, AuthorizationIterator iterator) throws SharedException{

        // With a null iterator, the response element is set nil and carries no instance id or
        // elements.
        if (iterator == null){
            resp.setNil();
            return;
        }
        // set the reference ID
        resp.setInstance(instanceId);
        // collect up elements in the response
        Vector<AuthorizationType> someElements = new Vector<AuthorizationType>();
        // Stops at PREFETCH_SIZE or when the iterator runs out, whichever comes first. An
        // exhausted iterator gives an empty array.
        for (int i=0; i< PREFETCH_SIZE && iterator.hasNextAuthorization(); i++){
            Authorization availElement = iterator.nextAuthorization();
            someElements.add(CastHelper.osidToSchema(availElement));
        }
        // copy results to the xml bean
        AuthorizationType[] authorizationTypeArray = new AuthorizationType[someElements.size()];
        someElements.toArray(authorizationTypeArray);

        // The more-elements flag is read only after the batch is drained, so it reflects what the
        // next request would get.
        resp.setIteratorElementArray(authorizationTypeArray);
        // set the flag to indicate whether there are more elements
        resp.setHasMoreElements(iterator.hasNextAuthorization());
    }


    /**
     * Stores the iterator in ElementCache and returns the id under which later nextAuthorization
     * requests find it.
     */
    static String registerIterator(org.osid.authorization.AuthorizationIterator iterator) {
            String instanceId = ElementCache.put(iterator);
            return instanceId;
    }
}
