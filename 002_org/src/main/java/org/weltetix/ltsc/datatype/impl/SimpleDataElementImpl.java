package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.CharacterString;
import org.weltetix.ltsc.datatype.DataElementType;

/**
 * Base for elements that hold a value rather than children. The element type is the simple type
 * that subclasses supply.
 */
public abstract class SimpleDataElementImpl extends DataElementImpl implements SimpleDataElementEdit {
  
  /**
   * Protected constructor assures use by inheritance only.
   */
  protected SimpleDataElementImpl() {
    super();
  }
  
  /**
   * Gets the simple data element type.
   * @return the SimpleDataElementType.
   */
  public DataElementType getDataElementType() {
    return getSimpleDataElementType();
  }
  
  /**
   * Constructs a string from the data element: &lt;tag&gt;value&lt;/tag&gt; for an element that
   * has a character string, &lt;tag/&gt; otherwise.
   * @return the string.
   */
  public String toString() {
    String string = (this instanceof CharacterString) ? ((CharacterString)this).string() : null;
    if (string == null) return "<" + getDataElementName() + "/>";
    return "<" + getDataElementName() + ">" + string + "</" + getDataElementName() + ">";
  }
  
}
