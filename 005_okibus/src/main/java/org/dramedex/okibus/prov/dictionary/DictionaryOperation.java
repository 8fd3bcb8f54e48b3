/*
 * Handles requests against a single dictionary: adding, reading and removing entries, listing
 * tags, and updating the description or display name. Each method parses its XML request and
 * re-fetches the dictionary from the context's DictionaryManager by the request's id, so no
 * dictionary is held between calls. Entries are keyed by the name of the request's tag element.
 * Tag listings are registered with StringIteratorProv, which also fills the first page into the
 * response.
 */
package org.dramedex.okibus.prov.dictionary;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.DictionaryAddEntryRequestDocument;
import org.dramedex.okibus.osid.DictionaryAddEntryRequestDocument.DictionaryAddEntryRequest;
import org.dramedex.okibus.osid.DictionaryGetEntryRequestDocument;
import org.dramedex.okibus.osid.DictionaryGetEntryRequestDocument.DictionaryGetEntryRequest;
import org.dramedex.okibus.osid.DictionaryGetEntryResponseDocument;
import org.dramedex.okibus.osid.DictionaryGetTagsRequestDocument;
import org.dramedex.okibus.osid.DictionaryGetTagsResponseDocument;
import org.dramedex.okibus.osid.DictionaryRemoveEntryRequestDocument;
import org.dramedex.okibus.osid.DictionaryRemoveEntryRequestDocument.DictionaryRemoveEntryRequest;
import org.dramedex.okibus.osid.DictionaryUpdateDescriptionRequestDocument;
import org.dramedex.okibus.osid.DictionaryUpdateDescriptionRequestDocument.DictionaryUpdateDescriptionRequest;
import org.dramedex.okibus.osid.DictionaryUpdateDisplayNameRequestDocument;
import org.dramedex.okibus.osid.DictionaryUpdateDisplayNameRequestDocument.DictionaryUpdateDisplayNameRequest;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.StringIteratorType;
import org.dramedex.okibus.prov.shared.StringIteratorProv;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryManager;
import org.osid.shared.Id;
import org.osid.shared.StringIterator;

public class DictionaryOperation
      extends CommonDictionaryOperation
{

   /**
    * Shared instance, created by the first getInstance call and returned by every later call.
    */
   private static DictionaryOperation mInstance = null;

   public static DictionaryOperation getInstance() {
      if (mInstance == null) {
         mInstance = new DictionaryOperation();
      }

      return mInstance;
   }

   /**
    * Stores the request's entry under the tag's name in the dictionary named by the request id. An
    * empty string signals completion.
    */
   public String addEntry(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryAddEntryRequestDocument reqDoc =
         DictionaryAddEntryRequestDocument.Factory.parse(xmlData);
      DictionaryAddEntryRequest req = 
         reqDoc.getDictionaryAddEntryRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      // The dictionary id is converted from schema to OSID form before the manager lookup. Every
      // method in this class repeats the same conversion.
      Id dictionaryId = CastHelper.schemaToOsid(req.getId());

      Dictionary dictionary = manager.getDictionary(dictionaryId);

      // Only the tag's name is used as the key. Any other tag fields in the request are ignored.
      dictionary.addEntry(req.getTag().getName(), req.getEntry());

      return "";
   }

   /**
    * Reads the value stored under the tag's name and returns it as the whole response body.
    */
   public String getEntry(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryGetEntryRequestDocument reqDoc =
         DictionaryGetEntryRequestDocument.Factory.parse(xmlData);
      DictionaryGetEntryRequest req = 
         reqDoc.getDictionaryGetEntryRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      Id dictionaryId = CastHelper.schemaToOsid(req.getId());

      Dictionary dictionary = manager.getDictionary(dictionaryId);

      // getEntry returns an Object. The cast throws ClassCastException if a non-String value was
      // stored under this tag.
      String entry = (String) dictionary.getEntry(req.getTag().getName());

      DictionaryGetEntryResponseDocument respDoc =
         DictionaryGetEntryResponseDocument.Factory.newInstance();

      respDoc.setDictionaryGetEntryResponse(entry);

      return respDoc.xmlText();
   }

   /**
    * Lists the dictionary's tags as a string iterator. The request root is a bare IdType holding
    * only the dictionary id.
    */
   public String getTags(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryGetTagsRequestDocument reqDoc =
         DictionaryGetTagsRequestDocument.Factory.parse(xmlData);
      IdType req =
         reqDoc.getDictionaryGetTagsRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      Id dictionaryId = CastHelper.schemaToOsid(req.getId());

      Dictionary dictionary = manager.getDictionary(dictionaryId);

      StringIterator tags = dictionary.getTags();

      // Registered before fillIn so the returned instance id names the iterator that fillIn has
      // already advanced.
      String instanceId = StringIteratorProv.registerIterator(tags);

      DictionaryGetTagsResponseDocument respDoc =
         DictionaryGetTagsResponseDocument.Factory.newInstance();

      StringIteratorType resp = respDoc.addNewDictionaryGetTagsResponse();

      StringIteratorProv.fillIn(resp, instanceId, tags);

      return respDoc.xmlText();
   }

   /**
    * Removes the entry keyed by the tag's name. The dictionary implementation decides what happens
    * when no such entry exists.
    */
   public String removeEntry(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryRemoveEntryRequestDocument reqDoc =
         DictionaryRemoveEntryRequestDocument.Factory.parse(xmlData);
      DictionaryRemoveEntryRequest req = 
         reqDoc.getDictionaryRemoveEntryRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      Id dictionaryId = CastHelper.schemaToOsid(req.getId());

      Dictionary dictionary = manager.getDictionary(dictionaryId);

      dictionary.removeEntry(req.getTag().getName());

      return "";
   }

   /**
    * Replaces the dictionary's description with the request's new value, passed through unchanged.
    */
   public String updateDescription(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryUpdateDescriptionRequestDocument reqDoc =
         DictionaryUpdateDescriptionRequestDocument.Factory.parse(xmlData);
      DictionaryUpdateDescriptionRequest req = 
         reqDoc.getDictionaryUpdateDescriptionRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      Id dictionaryId = CastHelper.schemaToOsid(req.getId());

      Dictionary dictionary = manager.getDictionary(dictionaryId);

      dictionary.updateDescription(req.getNewDescription());

      return "";
   }

   /**
    * Same flow as updateDescription, but for the display name. Returns an empty string on success.
    */
   public String updateDisplayName(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryUpdateDisplayNameRequestDocument reqDoc =
         DictionaryUpdateDisplayNameRequestDocument.Factory.parse(xmlData);
      DictionaryUpdateDisplayNameRequest req = 
         reqDoc.getDictionaryUpdateDisplayNameRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      Id dictionaryId = CastHelper.schemaToOsid(req.getId());

      Dictionary dictionary = manager.getDictionary(dictionaryId);

      dictionary.updateDisplayName(req.getNewDisplayName());

      return "";
   }
}
