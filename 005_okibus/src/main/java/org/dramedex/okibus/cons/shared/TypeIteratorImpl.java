/*
 * Presents a server-side iterator of types as an OSID TypeIterator. The constructor passes the
 * manager, the bean's instance id and the bean to IteratorBaseImpl, and hasNextType and nextType
 * forward to the inherited element methods. The protected overrides cast the untyped bean to
 * TypeIteratorType to read its more-elements flag and turn each TypeType into an OSID Type via
 * CastHelper. They fetch the next batch by instance id with a TYPE_ITERATOR_OPERATION / NEXT_TYPE
 * request.
 */
package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.osid.TypeType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.shared.SharedException;
import org.osid.shared.TypeIterator;

public class TypeIteratorImpl
    extends IteratorBaseImpl
    implements TypeIterator
{
  public TypeIteratorImpl(OkiBusOsidManager manager, TypeIteratorType iterator) 
  {
    super(manager, iterator.getInstance(), iterator);
  }

  public boolean hasNextType()
      throws SharedException
  {
    return hasNextElement();
  }

  public org.osid.shared.Type nextType()
      throws SharedException
  {
    // An OsidException is rethrown as SharedException carrying only its message.
    try { return (org.osid.shared.Type)nextElement(); }
    catch (org.osid.OsidException e) { throw new SharedException(e.getMessage()); }
    
  }

  protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) 
  {
    TypeIteratorType iterator = (TypeIteratorType)iteratorXmlBean;
    return iterator.getHasMoreElements();
  }

  protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) 
  {
    TypeIteratorType iterator = (TypeIteratorType)iteratorXmlBean;
    TypeType[] elementsInfo = iterator.getIteratorElementArray();
    // The runtime array is org.osid.shared.Type[], so a conversion result that is not a Type
    // throws ArrayStoreException; an empty element array yields an empty result.
    Object[] elementArray = new org.osid.shared.Type[elementsInfo.length];

    // convert the schema types into an osid.shared Type array
    for (int i=0; i<elementsInfo.length; i++) 
    {
      elementArray[i] = CastHelper.schemaToOsid(elementsInfo[i]);
    }
    return elementArray;
  }

  protected Object xmlBeanIteratorRefreshFromServer(String instanceId) 
      throws org.osid.OsidException 
  {
    // use the correct operation class and operation id
    // for dynamically executing into the inherited executeRequest method
    String opClass = "TYPE_ITERATOR_OPERATION";
    String opId = "NEXT_TYPE";

    // get the request document and root tag class
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument reqDoc = 
         org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.Factory.newInstance();
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = 
        reqDoc.addNewSharedIteratorNextElementRequest();
    req.setIteratorInstance(instanceId);
    String opData = reqDoc.xmlText();
    String expectedDocClassName = org.dramedex.okibus.osid.TypeIteratorNextTypeResponseDocument.class.getName();

    // The reply is cast to the response class named in expectedDocClassName. Only its inner
    // TypeIteratorType, the shape the constructor took, is returned.
    org.dramedex.okibus.osid.TypeIteratorNextTypeResponseDocument doc = 
        (org.dramedex.okibus.osid.TypeIteratorNextTypeResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);

    TypeIteratorType resp = doc.getTypeIteratorNextTypeResponse();
    return resp;
  }


  private static final long serialVersionUID = 1L;

}
