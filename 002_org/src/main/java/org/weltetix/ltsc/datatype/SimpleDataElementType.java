package org.weltetix.ltsc.datatype;

/**
 * Type of an element that holds a value of its own rather than child elements.
 */
public interface SimpleDataElementType extends DataElementType {
  /**
   * Only passes its arguments through; the hierarchy and qualified name are derived by
   * DataElementType.Impl from the parent type.
   */
  public static abstract class Impl extends DataElementType.Impl
                                    implements SimpleDataElementType {
    public Impl(AggregateDataElementType                          dataElementParentType,
                String                                            dataElementName,
                Boolean                                           isDataElementOrdered) {
      super(dataElementParentType, dataElementName, isDataElementOrdered);
    }
  }
}
