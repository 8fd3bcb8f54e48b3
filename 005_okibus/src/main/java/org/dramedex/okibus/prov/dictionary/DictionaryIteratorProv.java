/*
 * Pages dictionary listings to the caller. registerIterator stores an iterator in ElementCache and
 * returns its instance id. fillIn then writes that id, up to PREFETCH_SIZE dictionaries converted
 * with CastHelper.osidToSchema, and a flag saying whether more remain. nextDictionary looks the
 * iterator up again by the id in the request and fills the next page, so callers must register
 * before filling and must send back the same id.
 */
package org.dramedex.okibus.prov.dictionary;

import java.util.Vector;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.DictionaryIteratorNextDictionaryRequestDocument;
import org.dramedex.okibus.osid.DictionaryIteratorNextDictionaryRequestDocument.DictionaryIteratorNextDictionaryRequest;
import org.dramedex.okibus.osid.DictionaryIteratorNextDictionaryResponseDocument;
import org.dramedex.okibus.osid.DictionaryIteratorType;
import org.dramedex.okibus.osid.DictionaryType;
import org.dramedex.okibus.prov.shared.ElementCache;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryIterator;
import org.osid.shared.SharedException;

/**
 * The DictionaryIteratorProv is responsible for mediating standard OKIBUS calls for interoperability with the
 * OsidIterator interface for Dictionary.
 */
public class DictionaryIteratorProv
      extends CommonDictionaryOperation
{

   /**
    * Static entry point that forwards to the private instance method, letting callers page without
    * holding an object.
    */
   public static String nextDictionary(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      return mInstance.intNextDictionary(context, xmlData);
   }

   /**
    * Built when the class initialises, so it already exists when any static method runs.
    */
   private static DictionaryIteratorProv mInstance = new DictionaryIteratorProv();

   /**
    * Page size. For example, an iterator of 7 dictionaries yields pages of 3, 3 and 1, with
    * hasMoreElements true, true, then false.
    */
   private static final int PREFETCH_SIZE = 3;

   private String intNextDictionary(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryIteratorNextDictionaryRequestDocument reqDoc =
         DictionaryIteratorNextDictionaryRequestDocument.Factory.parse(xmlData);
      DictionaryIteratorNextDictionaryRequest req =
         reqDoc.getDictionaryIteratorNextDictionaryRequest();

      String instanceId = req.getIteratorInstance();

      // A null lookup result is not rejected here. fillIn turns it into a nil response instead of
      // throwing.
      DictionaryIterator iterator = (DictionaryIterator) ElementCache.get(instanceId);

      DictionaryIteratorNextDictionaryResponseDocument respDoc =
         DictionaryIteratorNextDictionaryResponseDocument.Factory.newInstance();

      DictionaryIteratorType resp = respDoc.addNewDictionaryIteratorNextDictionaryResponse();

      fillIn(resp, instanceId, iterator);

      return respDoc.xmlText();
   }

   /**
    * The instance id is written even when the iterator is exhausted. An empty iterator gives an
    * empty element array and hasMoreElements false.
    */
   static void fillIn(DictionaryIteratorType resp, String instanceId, DictionaryIterator iterator)
         throws SharedException
   {
      if (iterator == null) {
         resp.setNil();
      } else {
         resp.setInstance(instanceId);

         Vector<DictionaryType> someElements = new Vector<DictionaryType>();

         // Stops at whichever comes first, PREFETCH_SIZE elements or the end of the iterator. Each
         // nextDictionary call consumes an element for good.
         for (int i=0; i < PREFETCH_SIZE && iterator.hasNextDictionary(); i++) {
            Dictionary dictionary = iterator.nextDictionary();

            DictionaryType dictionaryType = CastHelper.osidToSchema(dictionary);
            someElements.add(dictionaryType);
         }

         // Sizing the array to the Vector's count makes toArray fill it in place rather than
         // allocate a new one.
         DictionaryType[] dictionaryTypeArray = new DictionaryType[someElements.size()];
         someElements.toArray(dictionaryTypeArray);
         resp.setIteratorElementArray(dictionaryTypeArray);
   
         // Checked after the loop, so the flag reports what is still left after this page was
         // taken.
         resp.setHasMoreElements(iterator.hasNextDictionary());
      }
   }

   /**
    * The returned id is the only handle to the stored iterator, and later nextDictionary requests
    * must carry it.
    */
   static String registerIterator(DictionaryIterator iterator) {
      String instanceId = ElementCache.put(iterator);

      return instanceId;
   }
}
