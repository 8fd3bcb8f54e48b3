package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.CharacterString;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.SimpleDataElementType;

/**
 * Simple element whose value is a single string. A null string means no value.
 */
public abstract class CharacterStringImpl extends SimpleDataElementImpl implements CharacterString {
  
  /**
   * Null means unset. toString then renders an empty tag.
   */
  protected String string;
  
  /**
   * Protected constructor assures use by inheritance only.
   */
  protected CharacterStringImpl() {
    super();
  }
  
  @Override
  public SimpleDataElementType getSimpleDataElementType() {
    return getCharacterStringType();
  }
  
  /**
   * Gets the character data.
   * @return the character data.
   */
  public synchronized String string() {
    return string;
  }

  /**
   * Sets the character data.
   * This method inserts the data, replacing any existing value.
   * @param string the data as a string.
   * @throws IllegalArgumentException on invalid input. 
   */
  public synchronized void setString(String string) throws IllegalArgumentException {
    // No checks here, so null is accepted and clears the value.
    this.string = string;
  }

  public synchronized void copySimpleDataElement(SimpleDataElement dataElement) {
    if (dataElement == null) {
      throw new IllegalArgumentException("attempt to CharacterStringImpl.copyValueOf null dataElement");
    }
    // Only CharacterString sources are accepted. The message names the class of the source's type
    // object.
    if (!(dataElement instanceof CharacterString)) {
      throw new IllegalArgumentException("attempt to CharacterStringImpl.copyValueOf("+dataElement.getSimpleDataElementType().getClass().getName()+")");
    }
    CharacterString characterString = (CharacterString)dataElement;
    // Goes through setString, so any subclass override of setString also applies to copies.
    setString(characterString.string());
  }
  
  /**
   * Constructs a string from the character data element.
   * This format is used: &lt;tag&gt;value&lt;/tag&gt;, or &lt;tag/&gt; when there is no value.
   * @return the string.
   */
  public synchronized String toString() {
    StringBuffer sb = new StringBuffer();
    // A null value gives <tag/>. An empty string gives <tag></tag>.
    if (string() != null) {
      sb.append('<');
      sb.append(getDataElementName());
      sb.append('>');
      sb.append(string());
      sb.append("</");
      sb.append(getDataElementName());
      sb.append('>');
    }
    else {
      sb.append('<');
      sb.append(getDataElementName());
      sb.append("/>");
    }
    return sb.toString();
  }
  
}
