/*
 * Builds the type tree of a date-time element: a "Value" character-string type and a "Description"
 * language-string type, whose String and Language types are date-time subclasses. Each child type
 * receives its parent in its constructor and returns it later by casting the inherited parent
 * field. The string and language types are supplied through factory overrides, so the inherited
 * LangString code creates the date-time variants.
 */
package org.weltetix.ltsc.datatype;

/**
 * Type of a DateTime: a "Value" child holding the lexical date-time value and an optional
 * "Description" language string.
 */
public interface DateTimeType extends DualDataElementType {
  public ValueType                      getDateTimeValueType();
  
  public DescriptionType                getDateTimeDescriptionType();
  
  public interface ValueType extends CharacterStringType {
    public DateTimeType                 getDateTimeType();
    
    public static class Impl extends CharacterStringType.Impl implements ValueType {
      public Impl(DateTimeType dateTimeType) {
        // The name "Value" is what DataTypeUtil.getDataElementChildType matches to find this type.
        super(dateTimeType, "Value", null);
      }
      
      /**
       * The cast holds because the only constructor takes a DateTimeType as the parent.
       */
      public DateTimeType getDateTimeType() {return((DateTimeType) dataElementParentType);}
      
      /**
       * Null means the value element declares no attributes.
       */
      public DataAttributeType[] getDataAttributeTypes() {return(null);}
    }
  }
  
  public interface DescriptionType extends LangStringType {
    public DateTimeType                 getDateTimeType();
    
    public StringType                   getDateTimeDescriptionStringType();
    
    public interface StringType extends LangStringType.StringType {
      public DescriptionType            getDateTimeDescriptionType();
      
      public LanguageType               getDateTimeDescriptionStringLanguageType();
      
      public interface LanguageType extends LangStringType.StringType.LanguageType {
        public StringType               getDateTimeDescriptionStringType();
        
        public static class Impl extends LangStringType.StringType.LanguageType.Impl implements LanguageType {
          public Impl(StringType stringType) {
            super(stringType);
          }
          
          public StringType getDateTimeDescriptionStringType() {return((StringType) dataElementType);}
        }
      }
      
      public static class Impl extends LangStringType.StringType.Impl implements StringType {
        public Impl(DescriptionType descriptionType) {
          super(descriptionType);
        }
        
        /**
         * Overridden so the language type is the date-time variant, which the cast in
         * getDateTimeDescriptionStringLanguageType expects.
         */
        protected LangStringType.StringType.LanguageType newLanguageType() {return(new DateTimeType.DescriptionType.StringType.LanguageType.Impl(this));}
        
        public DescriptionType getDateTimeDescriptionType() {return((DescriptionType) dataElementParentType);}
        
        /**
         * The cast fails unless languageType holds a DateTimeType language type.
         */
        public DateTimeType.DescriptionType.StringType.LanguageType getDateTimeDescriptionStringLanguageType() {return((DateTimeType.DescriptionType.StringType.LanguageType) languageType);}
      }
    }
    
    public static class Impl extends LangStringType.Impl implements DescriptionType {
      public Impl(DateTimeType dateTimeType) {
        // The name "Description" is what DataTypeUtil.getDataElementChildType matches to find this
        // type.
        super(dateTimeType, "Description", null);
      }
      
      /**
       * Overridden so the string type is the date-time variant, which the cast in
       * getDateTimeDescriptionStringType expects.
       */
      protected LangStringType.StringType newStringType() {return(new DateTimeType.DescriptionType.StringType.Impl(this));}
      
      public DateTimeType getDateTimeType() {return((DateTimeType) dataElementParentType);}
      
      public DateTimeType.DescriptionType.StringType getDateTimeDescriptionStringType() {return((DateTimeType.DescriptionType.StringType) stringType);}
    }
  }
  
  /**
   * Child types are made once, at construction, in the order Value, Description.
   */
  public static class Impl extends DualDataElementType.Impl implements DateTimeType {
    protected final ValueType           valueType;
    protected final DescriptionType     descriptionType;
    
    public Impl(AggregateDataElementType parent, String name, Boolean ordered) {
      super(parent, name, ordered);
      // Each child receives this as its parent before the constructor has returned, so when
      // ValueType.Impl runs, descriptionType is still null.
      valueType = new ValueType.Impl(this);
      descriptionType = new DescriptionType.Impl(this);
    }
    
    public ValueType getDateTimeValueType() {return(valueType);}
    
    public DescriptionType getDateTimeDescriptionType() {return(descriptionType);}
    
    /**
     * A new array is built on each call. DataTypeUtil.getDataElementChildType searches it by name,
     * so "Description" finds descriptionType and an unknown name throws UnknownException.
     */
    public DataElementType[] getDataElementChildTypes() {return(new DataElementType[] {valueType, descriptionType});}
    
    public DataAttributeType[] getDataAttributeTypes() {return(null);}
  }
}
