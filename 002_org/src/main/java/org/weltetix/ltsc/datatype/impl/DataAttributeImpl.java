package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.DataAttribute;
import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DataTypeUtil;

/**
 * Name, required and qualified flags all come from getDataAttributeType(). Subclasses store only
 * the string value.
 */
public abstract class DataAttributeImpl implements DataAttributeEdit {
  
  /**
   * Protected constructor assures use by inheritance only.
   */
  protected DataAttributeImpl() {
    super();
  }
  
  /**
   * Gets the data element type.
   * @return the data element type.
   */
  public DataElementType getDataElementType() {
    return getDataAttributeType().getDataElementType();
  }
  
  /**
   * Gets the data attribute name.
   * @return the attribute name.
   */
  public String getDataAttributeName() {
    return getDataAttributeType().getDataAttributeName();
  }
  
  /**
   * Determines whether the attribute is required (true) or optional (false).
   * @return whether the attribute is required.
   */
  public boolean isDataAttributeRequired() {
    return getDataAttributeType().isDataAttributeRequired();
  }
  
  /**
   * Determines whether the attribute is qualified.
   * @return whether the attribute is qualified.
   */
  public boolean isDataAttributeQualified() {
    return getDataAttributeType().isDataAttributeQualified();
  }
  
  /**
   * Gets the default string value.
   * @return the default or null.
   */
  protected String getDefaultStringValueInternal() {
    // No default unless a subclass overrides this. value(true) then gives the same result as
    // value(false).
    return null;
  }
  
  /**
   * Gets the stored string value.
   * @return the string value or null
   */
  protected abstract String getStringValueInternal();

  /**
   * Sets the stored string value.
   * @param value the value.
   * @throws IllegalArgumentException on invalid value.
   */
  protected abstract void setStringValueInternal(String value) throws IllegalArgumentException;

  /**
   * Gets the value as a string.
   * If the value does not have an explicit value then optionally get the default.
   * @param includeDefault resolve the default as the value.
   * @return the attribute value.
   */
  public synchronized String value(boolean includeDefault) {
    // An explicit value always wins. The default is used only when no value is set and
    // includeDefault is true.
    String value = getStringValueInternal();
    // return the existing value or optionally the resolved default.
    return value != null ? value : (includeDefault ? getDefaultStringValueInternal() : null);
  }
  
  /**
   * Sets the value explicitly to the string.
   * @param value the string representation of the value.
   * @throws IllegalArgumentException on invalid input.
   */
  public synchronized void setValue(String value) throws IllegalArgumentException {
    setStringValueInternal(value);
  }
  
  /**
   * Determines equivalence of this attribute's type with the other type.
   * @param dataAttributeType the other type.
   * @return whether the two are equal.
   */
  public boolean equals(DataAttributeType dataAttributeType) {
    // Compares types, not values. Java picks this overload only when the argument's static type is
    // DataAttributeType. Any other object reaches equals(Object).
    return getDataAttributeType().equals(dataAttributeType);
  }
  
  /**
   * Determines value equivalence with another DataAttribute instance.
   * @param object the object instance.
   * @return whether the two are equal.
   */
  public synchronized boolean equals(Object object) {
    if (object == null || !(object instanceof DataAttribute)) return false; // no object, no equal
    // Value comparison is handled by DataTypeUtil.equal.
    return DataTypeUtil.equal(this,(DataAttribute)object);
  }
  
  /**
   * Gets a string constructed from the data atribute.
   * The output format is [name="value"].
   * @return the string [name="value"].
   */
  public synchronized String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(getDataAttributeName());
    sb.append("=\"");
    // Shows only the explicit value, never the default. An unset attribute prints as name="".
    if (value(false) != null) sb.append(value(false));
    sb.append('"');
    return sb.toString();
  }
  
}
