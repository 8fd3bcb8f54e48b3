package org.weltetix.ltsc.datatype;

/**
 * Type of a language string: a list of String children, each with an optional Language attribute.
 */
public interface LangStringType extends DualDataElementType {
  public StringType                     getLangStringStringType();
  
  public interface StringType extends CharacterStringType {
    public LangStringType               getLangStringType();
    
    public LanguageType                 getLangStringStringLanguageType();
    
    public interface LanguageType extends DataAttributeType {
      public StringType                 getLangStringStringType();
      
      /**
       * The attribute is named "Language", is optional and is not namespace qualified.
       */
      public static class Impl extends DataAttributeType.Impl implements LanguageType {
        public Impl(StringType stringType) {
          super(stringType, "Language", false, false);
        }
        
        public StringType getLangStringStringType() {return((StringType) dataElementType);}
      }
    }
    
    /**
     * The "String" child; its single attribute type is made by newLanguageType, which subtypes
     * override to supply their own attribute type.
     */
    public static class Impl extends CharacterStringType.Impl implements StringType {
      protected final LanguageType languageType;
      
      public Impl(LangStringType langStringType) {
        super(langStringType, "String", null);
        languageType = newLanguageType();
      }
      
      protected LanguageType newLanguageType() {return(new LanguageType.Impl(this));}
      
      public LangStringType getLangStringType() {return((LangStringType) dataElementParentType);}
      
      public LanguageType getLangStringStringLanguageType() {return(languageType);}
      
      public DataAttributeType[] getDataAttributeTypes() {return(new DataAttributeType[] {languageType});}
    }
  }
  
  /**
   * Builds its "String" child type through newStringType, which subtypes override; the
   * LangString itself has no attributes.
   */
  public static class Impl extends DualDataElementType.Impl implements LangStringType {
    protected final StringType stringType;
    
    public Impl(AggregateDataElementType parent, String name, Boolean ordered) {
      super(parent, name, ordered);
      stringType = newStringType();
    }
    
    protected StringType newStringType() {return(new StringType.Impl(this));}
    
    public StringType getLangStringStringType() {return(stringType);}
    
    public DataElementType[] getDataElementChildTypes() {return(new DataElementType[] {stringType});}
    
    public DataAttributeType[] getDataAttributeTypes() {return(null);}
  }
}
