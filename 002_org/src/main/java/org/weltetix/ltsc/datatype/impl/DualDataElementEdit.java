package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.DualDataElementType;

/**
 * The editable interface for an element that is both aggregate and simple.
 * @see org.weltetix.ltsc.datatype.DualDataElementType
 */
public interface DualDataElementEdit extends AggregateDataElementEdit, SimpleDataElementEdit {
  
  /**
   * Gets the single type that serves as both the aggregate and the simple type.
   * @return the dual type.
   */
  public DualDataElementType getDualDataElementType();
  
}
