package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElement;

/**
 * The editable interface for a data element: attribute creation and copying.
 * @see org.weltetix.ltsc.datatype.DataElement
 */
public interface DataElementEdit extends DataElement {
  
  /**
   * Gets the read/write aggregate parent.
   * @return the parent, or null for a root element.
   */
  public AggregateDataElementImpl getDataElementParentImpl();
  
  /**
   * Gets a read/write DataAttributeImpl by name, creating it if needed.
   * @param name the name of the data attribute.
   * @return the data attribute.
   * @throws org.weltetix.ltsc.datatype.DataAttributeType.UnknownException if the name is undefined.
   */
  public DataAttributeImpl newDataAttributeByName(String name) throws DataAttributeType.UnknownException;
  
  /**
   * Copies the source data element's attributes to this one.
   * @param source the source element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataAttributeType.UnknownException on invalid/unknown attribute.
   */
  public void copyDataAttributes(DataElement source) throws IllegalArgumentException, DataAttributeType.UnknownException;
  
}
