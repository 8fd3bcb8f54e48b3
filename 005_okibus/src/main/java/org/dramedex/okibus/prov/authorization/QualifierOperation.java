/*
 * Exposes authorization qualifier operations to XML-encoded requests. Each public method follows
 * the same steps. It parses its request string with the matching XMLBeans factory, casts the
 * context's manager to AuthorizationManager, looks up the qualifier by an Id converted with
 * CastHelper.schemaToOsid, and makes one qualifier call. Methods that change the qualifier return
 * an empty string. Query methods return the response document's XML text. The child and parent
 * listings register the qualifier iterator with QualifierIteratorProv to obtain an instance id,
 * then have QualifierIteratorProv.fillIn write both into the response.
 */
package org.dramedex.okibus.prov.authorization;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.QualifierAddParentRequestDocument;
import org.dramedex.okibus.osid.QualifierAddParentRequestDocument.QualifierAddParentRequest;
import org.dramedex.okibus.osid.QualifierChangeParentRequestDocument;
import org.dramedex.okibus.osid.QualifierChangeParentRequestDocument.QualifierChangeParentRequest;
import org.dramedex.okibus.osid.QualifierGetChildrenResponseDocument;
import org.dramedex.okibus.osid.QualifierGetParentsResponseDocument;
import org.dramedex.okibus.osid.QualifierIsChildOfRequestDocument;
import org.dramedex.okibus.osid.QualifierIsChildOfRequestDocument.QualifierIsChildOfRequest;
import org.dramedex.okibus.osid.QualifierIsChildOfResponseDocument;
import org.dramedex.okibus.osid.QualifierIsDescendentOfRequestDocument;
import org.dramedex.okibus.osid.QualifierIsDescendentOfRequestDocument.QualifierIsDescendentOfRequest;
import org.dramedex.okibus.osid.QualifierIsDescendentOfResponseDocument;
import org.dramedex.okibus.osid.QualifierIsParentResponseDocument;
import org.dramedex.okibus.osid.QualifierIteratorType;
import org.dramedex.okibus.osid.QualifierRemoveParentRequestDocument;
import org.dramedex.okibus.osid.QualifierRemoveParentRequestDocument.QualifierRemoveParentRequest;
import org.dramedex.okibus.osid.QualifierSharedRequestDocument;
import org.dramedex.okibus.osid.QualifierSharedRequestDocument.QualifierSharedRequest;
import org.dramedex.okibus.osid.QualifierUpdateDescriptionRequestDocument;
import org.dramedex.okibus.osid.QualifierUpdateDescriptionRequestDocument.QualifierUpdateDescriptionRequest;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.AuthorizationManager;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;

public class QualifierOperation
      extends CommonAuthorizationOperation
{

   /**
    * Shared instance, created on the first getInstance call and returned by every later call.
    */
   private static QualifierOperation mInstance = null;

   /**
    * Lazily builds the instance when the field is still null, so callers should reach the
    * operations only through this method.
    */
   public static QualifierOperation getInstance() {
      if (mInstance == null) {
         mInstance = new QualifierOperation();
      }

      return mInstance;
   }


   /**
    * Expects a request holding the qualifier's id and the parent's id. A malformed request throws
    * XmlException before the manager is touched. The empty return string means the operation
    * succeeded with no payload.
    */
   public String addParent(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierAddParentRequestDocument reqDoc =
         QualifierAddParentRequestDocument.Factory.parse(xmlData);
      QualifierAddParentRequest req =
         reqDoc.getQualifierAddParentRequest();

      // getManager returns an untyped manager for this context, and the cast throws
      // ClassCastException if it is not an AuthorizationManager.
      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      // The parent is passed by Id only, so it is never loaded here. The qualifier implementation
      // decides how an unknown parent is reported.
      Id parentQualifierId = CastHelper.schemaToOsid(req.getParentQualifierId());
      qualifier.addParent(parentQualifierId);

      return "";
   }

   /**
    * Swaps one parent for another in a single qualifier call instead of a remove followed by an
    * add. Both ids come from the same request.
    */
   public String changeParent(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierChangeParentRequestDocument reqDoc =
         QualifierChangeParentRequestDocument.Factory.parse(xmlData);
      QualifierChangeParentRequest req =
         reqDoc.getQualifierChangeParentRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      Id oldParentId = CastHelper.schemaToOsid(req.getOldParentId());
      Id newParentId = CastHelper.schemaToOsid(req.getNewParentId());

      qualifier.changeParent(oldParentId, newParentId);

      return "";
   }

   /**
    * Uses the shared request type, which carries only the qualifier's id. getParents and isParent
    * read the same type.
    */
   public String getChildren(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierSharedRequestDocument reqDoc =
         QualifierSharedRequestDocument.Factory.parse(xmlData);
      QualifierSharedRequest req =
         reqDoc.getQualifierSharedRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      QualifierIterator iterator = qualifier.getChildren();

      // The iterator is registered before fillIn reads from it, so the id written into the
      // response names the same iterator object that has already been advanced past the returned
      // elements.
      String instanceId = QualifierIteratorProv.registerIterator(iterator);

      QualifierGetChildrenResponseDocument respDoc =
         QualifierGetChildrenResponseDocument.Factory.newInstance();

      // addNew creates the response element inside respDoc, so filling resp afterwards changes
      // what xmlText serialises.
      QualifierIteratorType resp = respDoc.addNewQualifierGetChildrenResponse();

      QualifierIteratorProv.fillIn(resp, instanceId, iterator);

      return respDoc.xmlText();
   }

   /**
    * Same flow as getChildren, but it lists the qualifier's parents and wraps them in the parents
    * response element.
    */
   public String getParents(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierSharedRequestDocument reqDoc =
         QualifierSharedRequestDocument.Factory.parse(xmlData);
      QualifierSharedRequest req =
         reqDoc.getQualifierSharedRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      QualifierIterator iterator = qualifier.getParents();

      String instanceId = QualifierIteratorProv.registerIterator(iterator);

      QualifierGetParentsResponseDocument respDoc =
         QualifierGetParentsResponseDocument.Factory.newInstance();

      QualifierIteratorType resp = respDoc.addNewQualifierGetParentsResponse();

      QualifierIteratorProv.fillIn(resp, instanceId, iterator);

      return respDoc.xmlText();
   }

   /**
    * Asks the qualifier whether the given id is its parent. The boolean result becomes the whole
    * body of the response document.
    */
   public String isChildOf(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierIsChildOfRequestDocument reqDoc =
         QualifierIsChildOfRequestDocument.Factory.parse(xmlData);
      QualifierIsChildOfRequest req =
         reqDoc.getQualifierIsChildOfRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      Id parentId = CastHelper.schemaToOsid(req.getParentId());

      boolean qualifierIsChildOfResponse = qualifier.isChildOf(parentId);

      QualifierIsChildOfResponseDocument respDoc =
         QualifierIsChildOfResponseDocument.Factory.newInstance();

      respDoc.setQualifierIsChildOfResponse(qualifierIsChildOfResponse);

      return respDoc.xmlText();
   }

   /**
    * Passes the request's ancestor id to Qualifier.isDescendantOf. The schema types spell the word
    * Descendent while the OSID method spells it Descendant, so search for both spellings when
    * tracing this call.
    */
   public String isDescendentOf(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierIsDescendentOfRequestDocument reqDoc =
         QualifierIsDescendentOfRequestDocument.Factory.parse(xmlData);
      QualifierIsDescendentOfRequest req =
         reqDoc.getQualifierIsDescendentOfRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      Id ancestorId = CastHelper.schemaToOsid(req.getAncestorId());

      boolean qualifierIsDescendentOfResponse = qualifier.isDescendantOf(ancestorId);

      QualifierIsDescendentOfResponseDocument respDoc =
         QualifierIsDescendentOfResponseDocument.Factory.newInstance();

      respDoc.setQualifierIsDescendentOfResponse(qualifierIsDescendentOfResponse);

      return respDoc.xmlText();
   }

   /**
    * Takes only the qualifier's id and returns the boolean from qualifier.isParent() in the
    * response document.
    */
   public String isParent(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierSharedRequestDocument reqDoc =
         QualifierSharedRequestDocument.Factory.parse(xmlData);
      QualifierSharedRequest req =
         reqDoc.getQualifierSharedRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      boolean qualifierIsParentResponse = qualifier.isParent();

      QualifierIsParentResponseDocument respDoc =
         QualifierIsParentResponseDocument.Factory.newInstance();

      respDoc.setQualifierIsParentResponse(qualifierIsParentResponse);

      return respDoc.xmlText();
   }

   /**
    * Mirror of addParent: both ids are converted the same way and an empty string signals
    * completion.
    */
   public String removeParent(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierRemoveParentRequestDocument reqDoc =
         QualifierRemoveParentRequestDocument.Factory.parse(xmlData);
      QualifierRemoveParentRequest req =
         reqDoc.getQualifierRemoveParentRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      Id parentQualifierId = CastHelper.schemaToOsid(req.getParentQualifierId());
      qualifier.removeParent(parentQualifierId);

      return "";
   }

   /**
    * The description text goes from the request to the qualifier unchanged. No trimming or
    * validation happens here.
    */
   public String updateDescription(OsidContext context, String xmlData)
         throws OsidException, XmlException
   {
      QualifierUpdateDescriptionRequestDocument reqDoc =
         QualifierUpdateDescriptionRequestDocument.Factory.parse(xmlData);
      QualifierUpdateDescriptionRequest req =
         reqDoc.getQualifierUpdateDescriptionRequest();

      AuthorizationManager manager = (AuthorizationManager)
         this.getManager(context);

      Id qualifierId = CastHelper.schemaToOsid(req.getId());
      Qualifier qualifier = manager.getQualifier(qualifierId);

      qualifier.updateDescription(req.getDescription());

      return "";
   }
}
