package org.weltetix.ltsc.datatype;

/**
 * A simple element also implements its type interface, so type queries can be made on the element
 * directly.
 */
public interface SimpleDataElement extends DataElement, SimpleDataElementType {
  SimpleDataElementType       getSimpleDataElementType();
}
