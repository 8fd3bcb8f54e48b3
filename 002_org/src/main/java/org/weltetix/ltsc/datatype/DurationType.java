/*
 * Builds the type tree of a duration: a dual type whose Impl makes a Value character-string type
 * and a Description language-string type, and the Description in turn makes a String child
 * carrying a Language attribute. Every child gets its parent at construction and reads it back by
 * casting the inherited parent field. The Description types reuse LangStringType's construction
 * but override its factory methods, so the String and Language types it builds are the Duration
 * ones that the typed getters downcast to.
 */
package org.weltetix.ltsc.datatype;

/**
 * Type of a Duration: a "Value" child holding the lexical duration value and an optional
 * "Description" language string.
 */
public interface DurationType extends DualDataElementType {
  public ValueType                      getDurationValueType();
  
  public DescriptionType                getDurationDescriptionType();
  
  public interface ValueType extends CharacterStringType {
    public DurationType                 getDurationType();
    
    public static class Impl extends CharacterStringType.Impl implements ValueType {
      public Impl(DurationType durationType) {
        super(durationType, "Value", null);
      }
      
      public DurationType getDurationType() {return((DurationType) dataElementParentType);}
      
      /**
       * Null is how these types report that an element has no attributes.
       */
      public DataAttributeType[] getDataAttributeTypes() {return(null);}
    }
  }
  
  public interface DescriptionType extends LangStringType {
    public DurationType                 getDurationType();
    
    public StringType                   getDurationDescriptionStringType();
    
    public interface StringType extends LangStringType.StringType {
      public DescriptionType            getDurationDescriptionType();
      
      public LanguageType               getDurationDescriptionStringLanguageType();
      
      public interface LanguageType extends LangStringType.StringType.LanguageType {
        public StringType               getDurationDescriptionStringType();
        
        public static class Impl extends LangStringType.StringType.LanguageType.Impl implements LanguageType {
          public Impl(StringType stringType) {
            super(stringType);
          }
          
          /**
           * The cast holds because only newLanguageType below builds this type, and it passes a
           * Duration StringType.
           */
          public StringType getDurationDescriptionStringType() {return((StringType) dataElementType);}
        }
      }
      
      public static class Impl extends LangStringType.StringType.Impl implements StringType {
        public Impl(DescriptionType descriptionType) {
          super(descriptionType);
        }
        
        /**
         * Runs from the inherited constructor, before this class's constructor body. Without this
         * override the base Language type would be made, and the cast in
         * getDurationDescriptionStringLanguageType would throw ClassCastException.
         */
        protected LangStringType.StringType.LanguageType newLanguageType() {return(new DurationType.DescriptionType.StringType.LanguageType.Impl(this));}
        
        public DescriptionType getDurationDescriptionType() {return((DescriptionType) dataElementParentType);}
        
        public DurationType.DescriptionType.StringType.LanguageType getDurationDescriptionStringLanguageType() {return((DurationType.DescriptionType.StringType.LanguageType) languageType);}
      }
    }
    
    public static class Impl extends LangStringType.Impl implements DescriptionType {
      public Impl(DurationType durationType) {
        // The LangStringType.Impl constructor calls newStringType during this super call, so the
        // String child exists once the call returns.
        super(durationType, "Description", null);
      }
      
      protected LangStringType.StringType newStringType() {return(new DurationType.DescriptionType.StringType.Impl(this));}
      
      public DurationType getDurationType() {return((DurationType) dataElementParentType);}
      
      /**
       * The cast holds because newStringType supplied the field.
       */
      public DurationType.DescriptionType.StringType getDurationDescriptionStringType() {return((DurationType.DescriptionType.StringType) stringType);}
    }
  }
  
  /**
   * Child types are made once, at construction, in the order Value, Description.
   */
  public static class Impl extends DualDataElementType.Impl implements DurationType {
    protected final ValueType           valueType;
    protected final DescriptionType     descriptionType;
    
    public Impl(AggregateDataElementType parent, String name, Boolean ordered) {
      super(parent, name, ordered);
      // Each child takes this as its parent, so getDurationType on either child returns this
      // object.
      valueType = new ValueType.Impl(this);
      descriptionType = new DescriptionType.Impl(this);
    }
    
    public ValueType getDurationValueType() {return(valueType);}
    
    public DescriptionType getDurationDescriptionType() {return(descriptionType);}
    
    /**
     * A new array is made on each call, so callers that change it leave the fields as they are.
     */
    public DataElementType[] getDataElementChildTypes() {return(new DataElementType[] {valueType, descriptionType});}
    
    public DataAttributeType[] getDataAttributeTypes() {return(null);}
  }
}
