/*
 * Declares a data element type that lists its child types, plus an abstract base that only
 * forwards parent, name and ordering to DataElementType.Impl.
 */
package org.weltetix.ltsc.datatype;

public interface AggregateDataElementType extends DataElementType {
/** returns the array of child DataElementTypes
 */
  DataElementType[]                         getDataElementChildTypes();
  
  public static abstract class Impl extends DataElementType.Impl
                                    implements AggregateDataElementType {
    public Impl(AggregateDataElementType                          dataElementParentType,
                String                                            dataElementName,
                Boolean                                           isDataElementOrdered) {
      // The superclass reads the parent's hierarchy arrays, so the parent type must be fully built
      // first.
      super(dataElementParentType, dataElementName, isDataElementOrdered);
    }
  }
}
