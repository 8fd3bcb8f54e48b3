/*
 * Presents a server-side string iterator as an OSID StringIterator. The constructor passes the
 * manager, the bean's instance id and the bean to IteratorBaseImpl, and hasNextString and
 * nextString forward to the inherited element methods. The protected overrides cast the untyped
 * bean to StringIteratorType to read its more-elements flag and copy out its strings. They fetch
 * the next batch by instance id through a STRING_ITERATOR_OPERATION / NEXT_STRING request whose
 * response holds another StringIteratorType.
 */
package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.StringIteratorType;
import org.osid.shared.SharedException;

public class StringIteratorImpl 
    extends IteratorBaseImpl
    implements org.osid.shared.StringIterator
{
  public StringIteratorImpl(OkiBusOsidManager manager, StringIteratorType iterator) 
  {
    super(manager, iterator.getInstance(), iterator);
  }

  public boolean hasNextString()
      throws SharedException
  {
    return hasNextElement();
  }

  public String nextString()
      throws SharedException
  {
    // An OsidException is rethrown as SharedException keeping only its message.
    try { return (String)nextElement(); }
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
    // The array is a String[] at runtime, so only Strings can be stored in it. A null entry makes
    // new String throw NullPointerException, and an empty array gives an empty result.
    Object[] elementArray = new String[elementsInfo.length];

    // copy the String array into a new String array
    for (int i=0; i<elementsInfo.length; i++) 
    {
      elementArray[i] = new String(elementsInfo[i]);
    }
    return elementArray;
  }

  protected Object xmlBeanIteratorRefreshFromServer(String instanceId) 
      throws org.osid.OsidException 
  {
    // use the correct operation class and operation id
    // for dynamically executing into the inherited executeRequest method
    String opClass = "STRING_ITERATOR_OPERATION";
    String opId = "NEXT_STRING";

    // get the request document and root tag class
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument reqDoc = 
         org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.Factory.newInstance();
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = 
        reqDoc.addNewSharedIteratorNextElementRequest();
    req.setIteratorInstance(instanceId);
    String opData = reqDoc.xmlText();
    String expectedDocClassName = org.dramedex.okibus.osid.StringIteratorNextStringResponseDocument.class.getName();

    // The result of executeRequest is cast to the StringIteratorNextStringResponseDocument class
    // named just above.
    org.dramedex.okibus.osid.StringIteratorNextStringResponseDocument doc = 
        (org.dramedex.okibus.osid.StringIteratorNextStringResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);

    StringIteratorType resp = doc.getStringIteratorNextStringResponse();
    return resp;
  }

  private static final long serialVersionUID = 1L;
}
