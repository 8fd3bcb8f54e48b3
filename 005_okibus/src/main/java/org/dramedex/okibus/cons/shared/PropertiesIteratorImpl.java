/*
 * Presents a server-side iterator of property sets as an OSID PropertiesIterator. The constructor
 * passes the manager, the bean's instance id and the bean to IteratorBaseImpl, and
 * hasNextProperties and nextProperties forward to the inherited element methods. The protected
 * overrides work on the untyped bean: they read its more-elements flag and convert each
 * PropertiesType into an OSID Properties through CastHelper. They also request the next batch by
 * instance id with a PROPERTIES_ITERATOR_OPERATION / NEXT_PROPERTIES call.
 */
package org.dramedex.okibus.cons.shared;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.PropertiesIteratorType;
import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.SharedException;

public class PropertiesIteratorImpl
    extends IteratorBaseImpl
    implements PropertiesIterator
{
  /**
   * Construct an PropertiesIterator object.
   */
  public PropertiesIteratorImpl(OkiBusOsidManager manager, PropertiesIteratorType iterator) 
  {
    super(manager, iterator.getInstance(), iterator);
  }

  public boolean hasNextProperties()
      throws SharedException
  {
    return hasNextElement();
  }

  public org.osid.shared.Properties nextProperties()
      throws SharedException
  {
    // An OsidException from the base becomes a SharedException with only its message kept.
    try { return (org.osid.shared.Properties)nextElement(); }
    catch (org.osid.OsidException e) { throw new SharedException(e.getMessage()); }
  }

  protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) 
  {
    PropertiesIteratorType iterator = (PropertiesIteratorType)iteratorXmlBean;
    return iterator.getHasMoreElements();
  }

  protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) 
  {
    PropertiesIteratorType iterator = (PropertiesIteratorType)iteratorXmlBean;
    PropertiesType[] elementsInfo = iterator.getIteratorElementArray();
    // The runtime array type is org.osid.shared.Properties[], so storing a CastHelper result that
    // is not a Properties throws ArrayStoreException; an empty element array gives an empty
    // result.
    Object[] elementArray = new org.osid.shared.Properties[elementsInfo.length];

    // convert the schema elements into an osid.shared array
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
    String opClass = "PROPERTIES_ITERATOR_OPERATION";
    String opId = "NEXT_PROPERTIES";

    // get the request document and root tag class
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument reqDoc = 
         org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.Factory.newInstance();
    org.dramedex.okibus.osid.SharedIteratorNextElementRequestDocument.SharedIteratorNextElementRequest req = 
        reqDoc.addNewSharedIteratorNextElementRequest();
    req.setIteratorInstance(instanceId);
    // The request carries only the instance id, serialized to XML text for executeRequest.
    String opData = reqDoc.xmlText();
    String expectedDocClassName = org.dramedex.okibus.osid.PropertiesIteratorNextPropertiesResponseDocument.class.getName();

    org.dramedex.okibus.osid.PropertiesIteratorNextPropertiesResponseDocument doc = 
        (org.dramedex.okibus.osid.PropertiesIteratorNextPropertiesResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
    // Returns the inner PropertiesIteratorType, the same shape the constructor accepted, so the
    // other overrides can cast and read it.
    PropertiesIteratorType resp = doc.getPropertiesIteratorNextPropertiesResponse();
    return resp;
  }

  private static final long serialVersionUID = 1L;
}
