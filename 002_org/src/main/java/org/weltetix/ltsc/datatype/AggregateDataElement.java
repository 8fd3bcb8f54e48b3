/*
 * Declares an aggregate data element whose children are fetched by number; each child exposes its
 * type, the aggregate hosting it and its elements by index.
 */
package org.weltetix.ltsc.datatype;

public interface AggregateDataElement extends DataElement, AggregateDataElementType {
  AggregateDataElementType    getAggregateDataElementType();

  Child                       getDataElementChild(int childNum);

  interface Child {
    DataElementType           getDataElementType();

    AggregateDataElement      getDataElementHost();

    DataElement               getDataElement(int dataElementIndex);
  }
}
