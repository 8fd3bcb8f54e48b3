package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.DataElementType;

/**
 * The editable interface for an aggregate data element.  The data element is defined recursively.
 * @see org.weltetix.ltsc.datatype.AggregateDataElement
 */
public interface AggregateDataElementEdit extends org.weltetix.ltsc.datatype.AggregateDataElement {
  
  /**
   * Editable view of one child slot. The host getter returns the implementation class, so callers
   * can create or replace elements in the host without casting.
   */
  public interface ChildEdit extends Child {
    
    /**
     * Gets the AggregateDataElementImpl host.
     * @return a AggregateDataElementImpl
     */
    public AggregateDataElementImpl getDataElementHostImpl();
    
  }
  
  /**
   * Gets the read/write aggregate parent.
   * @return the parent.
   */
  public AggregateDataElementImpl getDataElementParentImpl();
  
  /**
   * Creates a read/write DataElementImpl child by name.
   * @param name the name of the child element.
   * @return the data element.
   * @throws org.weltetix.ltsc.datatype.DataElementType.UnknownException if the name is undefined.
   */
  public DataElementImpl newDataElementChildByName(String name) throws DataElementType.UnknownException;

  /**
   * Copies the source data element into this one.
   * @param source the source element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataElementType.UnknownException on invalid/unknown type.
   */
  public void copyAggregateDataElement(AggregateDataElement source) throws IllegalArgumentException, DataElementType.UnknownException;
  
  /**
   * Builds a child tree to the named type.
   * @param type the type.
   * @return the tree leaf element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataElementType.UnknownException on invalid/unknown type.
   */
  public DataElementImpl buildChildTree(DataElementType type) throws IllegalArgumentException, DataElementType.UnknownException;

}
