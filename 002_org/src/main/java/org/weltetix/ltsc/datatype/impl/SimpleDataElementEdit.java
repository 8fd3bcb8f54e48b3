package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.SimpleDataElement;

/**
 * The editable interface for a simple data element.
 * @see org.weltetix.ltsc.datatype.SimpleDataElement
 */
public interface SimpleDataElementEdit extends SimpleDataElement, DataElementEdit {
  
  /**
   * Copies the value of the source element into this one, replacing the current value.
   * @param dataElement the source element, of the same kind as this one.
   * @throws IllegalArgumentException on a null source or a source of another kind.
   */
  public void copySimpleDataElement(SimpleDataElement dataElement) throws IllegalArgumentException;
  
}
