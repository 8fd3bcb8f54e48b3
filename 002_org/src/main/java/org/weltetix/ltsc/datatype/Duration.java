/*
 * Declares a duration data element that is also its own type, since it extends DurationType. It
 * may hold a Value child, a character string that also yields the duration as a Long, and a
 * Description child, a language string. Each nested interface returns both its type and the
 * element that owns it.
 */
package org.weltetix.ltsc.datatype;

/**
 * A duration (held as a long) with an optional language-string description.
 */
public interface Duration extends AggregateDataElement, SimpleDataElement, DurationType {
  DurationType                getDurationType();
  
  /**
   * Null when no value is held.
   */
  Value                       value();
  
  /**
   * Null when no description is held.
   */
  Description                 description();
  
  interface Value extends CharacterString, DurationType.ValueType {
    DurationType.ValueType    getDurationValueType();
    
    Duration                  getDuration();
    
    /**
     * DataTypeUtil.getDuration returns this only after checking the Duration and its Value.
     * Because the result is a boxed Long, it may be null.
     */
    Long                  duration();
  }
  
  interface Description extends LangString, DurationType.DescriptionType {
    DurationType.DescriptionType  getDurationDescriptionType();
    
    Duration                  getDuration();
    
    /**
     * Inside Description and its nested types, the simple name String means this interface, not
     * java.lang.String.
     */
    interface String extends LangString.String, DurationType.DescriptionType.StringType {
      DurationType.DescriptionType.StringType getDurationDescriptionStringType();
      
      Duration.Description    getDurationDescription();
      
      interface Language extends LangString.String.Language, DurationType.DescriptionType.StringType.LanguageType {
        DurationType.DescriptionType.StringType.LanguageType getDurationDescriptionStringLanguageType();
        
        Duration.Description.String getDurationDescriptionString();
      }
    }
  }
}
