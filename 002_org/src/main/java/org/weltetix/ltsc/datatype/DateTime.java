/*
 * Declares a date-time data element that is also its own type, since it extends DateTimeType. It
 * may hold a Value child, a character string that also yields a java.util.Date, and a Description
 * child, a language string. Each nested interface returns both its type and the element that owns
 * it.
 */
package org.weltetix.ltsc.datatype;

/**
 * A DateTime value with an optional language-string description.
 */
public interface DateTime extends AggregateDataElement, SimpleDataElement, DateTimeType {
  DateTimeType                getDateTimeType();
  
  /**
   * Null when no value is held.
   */
  Value                       value();
  
  /**
   * Null when no description is held.
   */
  Description                 description();
  
  interface Value extends CharacterString, DateTimeType.ValueType {
    DateTimeType.ValueType    getDateTimeValueType();
    
    DateTime                  getDateTime();
    
    /**
     * DataTypeUtil.getDateTime calls this only after checking that the DateTime and its Value are
     * non-null.
     */
    java.util.Date                  dateTime();
  }
  
  interface Description extends LangString, DateTimeType.DescriptionType {
    DateTimeType.DescriptionType  getDateTimeDescriptionType();
    
    DateTime                  getDateTime();
    
    /**
     * Inside Description and its nested types, the simple name String means this interface, not
     * java.lang.String.
     */
    interface String extends LangString.String, DateTimeType.DescriptionType.StringType {
      DateTimeType.DescriptionType.StringType getDateTimeDescriptionStringType();
      
      DateTime.Description    getDateTimeDescription();
      
      interface Language extends LangString.String.Language, DateTimeType.DescriptionType.StringType.LanguageType {
        DateTimeType.DescriptionType.StringType.LanguageType getDateTimeDescriptionStringLanguageType();
        
        DateTime.Description.String getDateTimeDescriptionString();
      }
    }
  }
}
