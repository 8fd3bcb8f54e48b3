package org.weltetix.ltsc.datatype;

/**
 * Type of an element that is aggregate and simple at once: it has child elements, and the whole
 * of them is also read and copied as one value.
 */
public interface DualDataElementType extends AggregateDataElementType, SimpleDataElementType {
  /**
   * Only passes its arguments through, like AggregateDataElementType.Impl and
   * SimpleDataElementType.Impl.
   */
  public static abstract class Impl extends DataElementType.Impl
                                    implements DualDataElementType {
    public Impl(AggregateDataElementType                          dataElementParentType,
                String                                            dataElementName,
                Boolean                                           isDataElementOrdered) {
      super(dataElementParentType, dataElementName, isDataElementOrdered);
    }
  }
}
