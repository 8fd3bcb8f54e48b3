package org.weltetix.ltsc.datatype;

/**
 * A list of strings, each optionally tagged with its language. The nested String hides
 * java.lang.String inside this interface and its implementations.
 */
public interface LangString extends AggregateDataElement, SimpleDataElement, LangStringType {
  LangStringType              getLangStringType();
  
  /**
   * Strings are read by index; an index with no string gives null.
   */
  String                      string(int index);
  
  interface String extends CharacterString, LangStringType.StringType {
    LangStringType.StringType getLangStringStringType();
    
    LangString                getLangString();
    
    /**
     * Null when the string carries no language.
     */
    Language                  language();
    
    interface Language extends DataAttribute, LangStringType.StringType.LanguageType {
      LangStringType.StringType.LanguageType  getLangStringStringLanguageType();
      
      LangString.String       getLangStringString();
    }
  }
}
