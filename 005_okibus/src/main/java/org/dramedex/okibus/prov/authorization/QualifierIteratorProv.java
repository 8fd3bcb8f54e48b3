/*
 * Serves paging requests for qualifier iterators stored in ElementCache. A nextQualifier request
 * carries an iterator instance id. The iterator is fetched by that id, and fillIn writes the id,
 * up to PREFETCH_SIZE converted qualifiers and a flag telling whether more remain. Repeated
 * requests with the same id advance one shared iterator, so together they cover its elements in
 * order. registerIterator caches an iterator and hands back the id clients use.
 */
package org.dramedex.okibus.prov.authorization;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.QualifierIteratorNextQualifierRequestDocument;
import org.dramedex.okibus.osid.QualifierIteratorNextQualifierResponseDocument;
import org.dramedex.okibus.osid.QualifierIteratorType;
import org.dramedex.okibus.osid.QualifierType;
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.SharedException;

/**
 * QualifierIteratorProv.java
 * 
 * prefetch up to (hasNext/getNext)
 * 
 */


public class QualifierIteratorProv extends CommonAuthorizationOperation{

    /**
     * Static entry point delegating to the instance created at class initialisation.
     */
    public static String nextQualifier(OsidContext context, String xmlData) throws OsidException, XmlException {
        return mInstance.intNextQualifier(context,xmlData);
    }

    private static QualifierIteratorProv mInstance = new QualifierIteratorProv();
    /**
     * Per-reply batch size. For example, seven remaining qualifiers arrive as 3, 3, then 1, and
     * only the last reply has the flag false.
     */
    private static final int PREFETCH_SIZE=3;
        
    private String intNextQualifier(OsidContext context,String xmlData) throws OsidException, XmlException{
        QualifierIteratorNextQualifierRequestDocument reqDoc = 
            QualifierIteratorNextQualifierRequestDocument.Factory.parse(xmlData);
        QualifierIteratorNextQualifierRequestDocument.QualifierIteratorNextQualifierRequest req = 
            reqDoc.getQualifierIteratorNextQualifierRequest();
            
        // Must be an id that registerIterator returned earlier.
        String instanceId = req.getIteratorInstance();
        // look up iterator from cache
        QualifierIterator iterator = (QualifierIterator) ElementCache.get(instanceId);
        
        // package into xml response
        QualifierIteratorNextQualifierResponseDocument respDoc = 
            QualifierIteratorNextQualifierResponseDocument.Factory.newInstance(); 
        // The element is added before filling so even a nil result gives a well-formed document.
        QualifierIteratorType resp = respDoc.addNewQualifierIteratorNextQualifierResponse();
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
    static void fillIn(QualifierIteratorType resp, String instanceId, QualifierIterator iterator) throws SharedException{

        // A null iterator yields a nil element with no instance id or qualifiers.
        if (iterator == null){
            resp.setNil();
            return;
        }
        // set the reference ID
        resp.setInstance(instanceId);
        // collect up elements in the response
        Vector<QualifierType> someElements = new Vector<QualifierType>();
        // Stops at three elements or when the iterator is empty. With nothing left, an empty array
        // is sent.
        for (int i=0; i< PREFETCH_SIZE && iterator.hasNextQualifier(); i++){
            Qualifier availElement = iterator.nextQualifier();
            someElements.add(CastHelper.osidToSchema(availElement));
        }
        // copy results to the xml bean
        QualifierType[] qualifierTypeArray = new QualifierType[someElements.size()];
        someElements.toArray(qualifierTypeArray);

        // The more-elements flag is computed after this batch is consumed, so it predicts whether
        // the next request returns data.
        resp.setIteratorElementArray(qualifierTypeArray);
        // set the flag to indicate whether there are more elements
        resp.setHasMoreElements(iterator.hasNextQualifier());
    }


    /**
     * Caches the iterator and returns the id that later nextQualifier requests must send.
     */
    static String registerIterator(org.osid.authorization.QualifierIterator iterator) {
            String instanceId = ElementCache.put(iterator);
            return instanceId;
    }
}
