/*
 * Declares a simple data element whose content is returned as a String.
 */
package org.weltetix.ltsc.datatype;

public interface CharacterString extends SimpleDataElement, CharacterStringType {
	public String                   string();
  
  public CharacterStringType   getCharacterStringType();
}
