/*
 * Presents a server-side string iterator as an OSID ObjectIterator. The constructor hands the
 * manager, the bean's instance id and the bean itself to IteratorBaseImpl, and hasNextObject and
 * nextObject forward to the inherited element methods. The three protected overrides do the
 * type-specific work on the untyped bean. They read its more-elements flag and copy its element
 * strings out. They also ask the server for the next batch by instance id, which returns another
 * StringIteratorType of the same shape.
 */
package org.dramedex.okibus.cons.shared;

import java.io.Serializable;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.ObjectIteratorNextObjectResponseDocument;
import org.dramedex.okibus.osid.StringIteratorType;
import org.osid.shared.SharedException;

public class ObjectIteratorImpl
    extends IteratorBaseImpl
    implements org.osid.shared.ObjectIterator
{
  /**
   * Construct an ObjectIterator object.
   */
  public ObjectIteratorImpl(OkiBusOsidManager manager, StringIteratorType iterator) 
  {
    super(manager, iterator.getInstance(), iterator);
  }

  public boolean hasNextObject()
      throws SharedException
  {
    return hasNextElement();
  }

  public Serializable nextObject()
      throws SharedException
  {
    // Each element is built as a String, which is Serializable. An OsidException is rethrown as
    // SharedException carrying only its message, so the original cause is lost.
    try { return (Serializable)nextElement(); }
    catch (org.osid.OsidException e) { throw new SharedException(e.getMessage()); }
  }

  protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) 
  {
    StringIteratorType iterator = (StringIteratorType)iteratorXmlBean;
    return iterator.getHasMoreElements();
  }

  protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) 
  {
    StringIteratorType iterator = (StringIteratorType)iteratorXmlBean;
    String[] elementsInfo = iterator.getIteratorElementArray();
    Object[] elementArray = new Object[elementsInfo.length];

    // copy the String array into an Object array
    for (int i=0; i<elementsInfo.length; i++) 
    {
      // new String throws NullPointerException on a null entry; an empty element array gives an
      // empty result.
      elementArray[i] = new String(elementsInfo[i]);
    }
    return elementArray;
  }

  protected Object xmlBeanIteratorRefreshFromServer(String instanceId) 
      throws org.osid.OsidException 
  {
    // use the correct operation class and operation id
    // for dynamically executing into the inherited executeRequest method
    String opClass = "OBJECT_ITERATOR_OPERATION";
    String opId = "NEXT_OBJECT";

    // get the request document and root tag class
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument reqDoc = 
         org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.Factory.newInstance();
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = 
        reqDoc.addNewSharedIteratorNextElementRequest();
    req.setIteratorInstance(instanceId);
    String opData = reqDoc.xmlText();
    String expectedDocClassName = ObjectIteratorNextObjectResponseDocument.class.getName();

    // The reply is cast to the class named in expectedDocClassName, and only its inner
    // StringIteratorType is returned, the same type the constructor accepted.
    ObjectIteratorNextObjectResponseDocument doc = 
        (ObjectIteratorNextObjectResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);

    StringIteratorType resp = doc.getObjectIteratorNextObjectResponse();
    return resp;
  }

  private static final long serialVersionUID = 1L;
}
