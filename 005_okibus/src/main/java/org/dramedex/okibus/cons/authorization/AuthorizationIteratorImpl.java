/*
 * Iterates over Authorizations that the server returns in batches. The constructor passes the
 * manager, the server's iterator instance id and the first batch to IteratorBaseImpl. The three
 * protected overrides are the hooks for that base class: one reads whether more elements remain on
 * the server, one turns a batch into Authorization objects, and one fetches the next batch by
 * instance id. The two public methods only delegate to the base class and adapt its exceptions.
 */
package org.dramedex.okibus.cons.authorization;

import org.dramedex.okibus.cons.shared.IteratorBaseImpl;
import org.dramedex.okibus.osid.AuthorizationIteratorNextAuthorizationRequestDocument;
import org.dramedex.okibus.osid.AuthorizationIteratorNextAuthorizationResponseDocument;
import org.dramedex.okibus.osid.AuthorizationIteratorType;
import org.dramedex.okibus.osid.AuthorizationType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.authorization.AuthorizationException;

public class AuthorizationIteratorImpl extends IteratorBaseImpl
  implements org.osid.authorization.AuthorizationIterator {
  private static final long serialVersionUID = 1L;

  public AuthorizationIteratorImpl(AuthorizationManager manager, AuthorizationIteratorType iterator) {
    // The instance id is read from the first batch. Later refreshes send that id back so the
    // server can find the same iteration.
    super(manager, iterator.getInstance(), iterator);
  }

  /**
   * Is there another Authorization in this iteration
   *
   * @return boolean true if there is another Authorization, false otherwise
   * @throws AuthorizationException
   */
  public boolean hasNextAuthorization() throws AuthorizationException {
    return this.hasNextElement();
  }

  /**
   * Gets the next Authorization in this iteration.
   *
   * @return the next Authorization in this iteration. First call
   * hasNextAuthorization() to check if there is a next element.
   */
  public org.osid.authorization.Authorization nextAuthorization() throws
      AuthorizationException {
    try {
      // The cast holds because the batch arrays are created as Authorization[] in
      // xmlBeanIteratorGetIteratorArray.
      return (org.osid.authorization.Authorization) this.nextElement();
    }
    catch (org.osid.OsidException e) {
      // Only the message is copied into the AuthorizationException; no cause is attached.
      throw new org.osid.authorization.AuthorizationException(e.getMessage());
    }
  }

  @Override
  protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
    AuthorizationIteratorType iterator = (AuthorizationIteratorType
                                                   )iteratorXmlBean;
    // This flag comes from the server with each batch and says whether another refresh can return
    // further elements.
    return iterator.getHasMoreElements();
  }

  @Override
  protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
    AuthorizationIteratorType iterator = (AuthorizationIteratorType
                                                   )iteratorXmlBean;
    AuthorizationType[] elementsInfo = iterator.getIteratorElementArray();
    // The array's runtime type is Authorization[], so any other element type would raise
    // ArrayStoreException. A batch of 3 gives a 3-slot array, and an empty batch gives a
    // zero-length array.
    Object[] elementArray = new org.osid.authorization.Authorization[
        elementsInfo.length];
    for (int i = 0; i < elementsInfo.length; i++) {
      AuthorizationType elementInfo = elementsInfo[i];
      // Each element is converted with this iterator's manager cast to AuthorizationManager, so
      // the manager must be of that type.
      elementArray[i] = CastHelper.schemaToOsid(elementInfo, (AuthorizationManager) this.manager);
    }
    return elementArray;
  }

  @Override
  protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws
      org.osid.OsidException {
    String opClass = null;
    String opId = null;
    String opData = null;
    String expectedDocClassName = null;
    final String OPERATION_CLASS = "AUTHORIZATION_ITERATOR";
    opClass = OPERATION_CLASS;
    final String OPERATION_ID = "NEXT_AUTHORIZATION";
    opId = OPERATION_ID;
    AuthorizationIteratorNextAuthorizationRequestDocument reqDoc =
        AuthorizationIteratorNextAuthorizationRequestDocument.Factory.
        newInstance();
    AuthorizationIteratorNextAuthorizationRequestDocument.AuthorizationIteratorNextAuthorizationRequest
        req = reqDoc.addNewAuthorizationIteratorNextAuthorizationRequest();
    // The request carries only the iterator instance id; the server keeps track of the position.
    req.setIteratorInstance(instanceId);
    opData = reqDoc.xmlText();
    expectedDocClassName = AuthorizationIteratorNextAuthorizationResponseDocument.class.
        getName();
    AuthorizationIteratorNextAuthorizationResponseDocument doc =
        (
        AuthorizationIteratorNextAuthorizationResponseDocument
        )
        this.executeRequest(opClass, opId, opData, expectedDocClassName);
    AuthorizationIteratorType resp = doc.
        getAuthorizationIteratorNextAuthorizationResponse();
    // The raw bean is returned unconverted. It has the same type that the two hooks above cast
    // their argument to.
    return resp;
  }
}
