/*
 * Declares a data element instance that reports its type, looks up its attributes by name and
 * knows the aggregate that contains it.
 */
package org.weltetix.ltsc.datatype;

import java.io.Serializable;

public interface DataElement extends DataElementType, Serializable {
  public DataElementType                    getDataElementType();
  
  public DataAttribute getDataAttribute (String name);
  
  public AggregateDataElement                      getDataElementParent();
}
