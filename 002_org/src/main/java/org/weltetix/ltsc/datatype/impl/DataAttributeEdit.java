package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.DataAttribute;

/**
 * The editable interface for a data attribute.
 * @see org.weltetix.ltsc.datatype.DataAttribute
 */
public interface DataAttributeEdit extends DataAttribute {
  
  /**
   * Sets the value explicitly to the string.
   * @param value the string representation of the value.
   * @throws IllegalArgumentException on invalid input.
   */
  public void setValue(String value) throws IllegalArgumentException;
  
}
