/*
 * Declares an attribute instance that links its type to a data element and returns its value as a
 * String chosen by an unqualified flag.
 */
package org.weltetix.ltsc.datatype;

import java.io.Serializable;

public interface DataAttribute extends DataAttributeType, Serializable {
  DataAttributeType   getDataAttributeType();
  DataElement         getDataElement     ();
  String              value              (boolean unqualified);
}
