/*
 * Serves paging requests on a type iterator kept in ElementCache. registerIterator stores an
 * iterator and returns the instance id that later requests carry. intNextType parses the request
 * XML, fetches the iterator by that id, and returns a response with up to three further types plus
 * a flag saying whether more remain. fillIn does the paging and nil handling, and it can also be
 * called directly to fill any TypeIteratorType from a live iterator.
 */
package org.dramedex.okibus.prov.shared;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument;
import org.dramedex.okibus.osid.TypeIteratorNextTypeResponseDocument;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.osid.TypeType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public class TypeIteratorProv  {

    public static String nextType(OsidContext context, String xmlData) throws OsidException, XmlException {
        return mInstance.intNextType(context, xmlData);
    }
    
    /**
     * Single shared instance; the static nextType delegates to it.
     */
    private static TypeIteratorProv mInstance = new TypeIteratorProv();
    
    /**
     * Upper bound on types sent per response, so one remote call returns a small batch instead of
     * a single element.
     */
    private static final int PREFETCH_SIZE = 3;
    private String intNextType(OsidContext context, String xmlData) throws OsidException, XmlException {
        SharedIteratorNextElementRequestDocument reqDoc = SharedIteratorNextElementRequestDocument.Factory.parse(xmlData);
        SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = reqDoc.getSharedIteratorNextElementRequest();

        String instanceId = req.getIteratorInstance();
        // The cast assumes the id was registered through registerIterator; a null lookup result
        // reaches fillIn, which answers with a nil response.
        TypeIterator iterator = (TypeIterator)ElementCache.get(instanceId);

        TypeIteratorNextTypeResponseDocument respDoc = TypeIteratorNextTypeResponseDocument.Factory.newInstance();
        TypeIteratorType resp = respDoc.addNewTypeIteratorNextTypeResponse();
        fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();        
    }
    
    static public void fillIn(TypeIteratorType resp, String instanceId, TypeIterator iterator) throws SharedException {
        // No iterator gives a nil element with no instance id, elements or more-elements flag.
        if (iterator==null) {
            resp.setNil();
        }
        else {
            resp.setInstance(instanceId);
            
            Vector<TypeType> someElements = new Vector<>();
            // Stops at three or at exhaustion. For an iterator holding five types, the first call
            // sends three with more set true, and the next sends two with more set false.
            for(int i=0; i < PREFETCH_SIZE && iterator.hasNextType(); i++) {
                Type type = iterator.nextType();
                someElements.add(CastHelper.osidToSchema(type));
            }
            TypeType[] typeArray = new TypeType[someElements.size()];
            someElements.toArray(typeArray);
            resp.setIteratorElementArray(typeArray);
            
            // Read after the loop, so it reports whether anything is left beyond this batch.
            resp.setHasMoreElements(iterator.hasNextType());
        }        
    }
    
    public static String registerIterator(TypeIterator iterator) {
        String instanceId = ElementCache.put(iterator);
        return instanceId;
    }
}
