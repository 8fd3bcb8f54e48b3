/*
 * Maps dictionary manager requests to DictionaryManager calls: create, delete, fetch one by Id,
 * and list all. Each method parses its XML request, casts the context's manager, calls the manager
 * once, and returns either XML text or an empty string. Single dictionaries are converted to
 * schema form with CastHelper.osidToSchema. The full listing is registered with
 * DictionaryIteratorProv and its first page is written inline with the instance id.
 */
package org.dramedex.okibus.prov.dictionary;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.DictionaryIteratorType;
import org.dramedex.okibus.osid.DictionaryManagerCreateDictionaryRequestDocument;
import org.dramedex.okibus.osid.DictionaryManagerCreateDictionaryRequestDocument.DictionaryManagerCreateDictionaryRequest;
import org.dramedex.okibus.osid.DictionaryManagerCreateDictionaryResponseDocument;
import org.dramedex.okibus.osid.DictionaryManagerDeleteDictionaryDocument;
import org.dramedex.okibus.osid.DictionaryManagerGetDictionariesResponseDocument;
import org.dramedex.okibus.osid.DictionaryManagerGetDictionaryRequestDocument;
import org.dramedex.okibus.osid.DictionaryManagerGetDictionaryResponseDocument;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryIterator;
import org.osid.dictionary.DictionaryManager;
import org.osid.shared.Id;

public class DictionaryManagerOperation
      extends CommonDictionaryOperation
{

   /**
    * Shared instance, created by the first getInstance call and reused by all later calls.
    */
   private static DictionaryManagerOperation mInstance = null;

   public static DictionaryManagerOperation getInstance() {
      if (mInstance == null) {
         mInstance = new DictionaryManagerOperation();
      }

      return mInstance;
   }

   /**
    * Builds a new dictionary from the request's name, description and domain. It returns the
    * created dictionary in schema form so the caller learns its assigned id.
    */
   public String createDictionary(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryManagerCreateDictionaryRequestDocument reqDoc =
         DictionaryManagerCreateDictionaryRequestDocument.Factory.parse(xmlData);
      DictionaryManagerCreateDictionaryRequest req = 
         reqDoc.getDictionaryManagerCreateDictionaryRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      // The three request values are passed positionally, so their order must match
      // DictionaryManager.createDictionary's parameters.
      Dictionary dictionary = manager.createDictionary(
         req.getName(),
         req.getDescription(),
         req.getDomain());

      DictionaryManagerCreateDictionaryResponseDocument respDoc = 
         DictionaryManagerCreateDictionaryResponseDocument.Factory.newInstance();
      respDoc.setDictionaryManagerCreateDictionaryResponse(
         CastHelper.osidToSchema(dictionary));

      return respDoc.xmlText();
   }

   /**
    * The request root is a plain IdType wrapper, not a dedicated request element. Only its id is
    * read.
    */
   public String deleteDictionary(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryManagerDeleteDictionaryDocument reqDoc =
         DictionaryManagerDeleteDictionaryDocument.Factory.parse(xmlData);
      IdType req = 
         reqDoc.getDictionaryManagerDeleteDictionary();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      Id dictionaryId = CastHelper.schemaToOsid(req.getId());
      manager.deleteDictionary(dictionaryId);

      // Empty string means the delete call returned without throwing.
      return "";
   }

   /**
    * Converts the wrapped id, fetches that dictionary, and returns it converted to schema form.
    */
   public String getDictionary(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryManagerGetDictionaryRequestDocument reqDoc =
         DictionaryManagerGetDictionaryRequestDocument.Factory.parse(xmlData);
      IdType req = 
         reqDoc.getDictionaryManagerGetDictionaryRequest();

      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      Id dictionaryId = CastHelper.schemaToOsid(req.getId());

      Dictionary dictionary = manager.getDictionary(dictionaryId);

      DictionaryManagerGetDictionaryResponseDocument respDoc = 
         DictionaryManagerGetDictionaryResponseDocument.Factory.newInstance();
      respDoc.setDictionaryManagerGetDictionaryResponse(
         CastHelper.osidToSchema(dictionary));

      return respDoc.xmlText();
   }

   /**
    * Lists every dictionary the manager returns. The caller gets the first page plus an instance
    * id for paging through DictionaryIteratorProv.nextDictionary.
    */
   public String getDictionaries(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      DictionaryManager manager = (DictionaryManager)
         this.getManager(context);

      DictionaryIterator dictionaries = manager.getDictionaries();

      // Registering first gives the id that fillIn writes into the response alongside the elements
      // it consumes.
      String instanceId = DictionaryIteratorProv.registerIterator(dictionaries);

      DictionaryManagerGetDictionariesResponseDocument respDoc = 
         DictionaryManagerGetDictionariesResponseDocument.Factory.newInstance();

      DictionaryIteratorType resp = respDoc.addNewDictionaryManagerGetDictionariesResponse();

      DictionaryIteratorProv.fillIn(resp, instanceId, dictionaries);

      return respDoc.xmlText();
   }
}
