/*
 * Describes a vocabulary type as a dual type with two character-string children, Source and Value,
 * both made by Impl's constructor with itself as parent. Each child reads its parent back by
 * casting the inherited parent field, which its constructor parameter requires to be a
 * VocabularyType.
 */
package org.weltetix.ltsc.datatype;

/**
 * Type of a vocabulary value: a "Source" naming the vocabulary and the "Value" taken from it.
 */
public interface VocabularyType extends DualDataElementType {
  public SourceType                     getVocabularySourceType();
  
  public ValueType                      getVocabularyValueType();
  
  public interface SourceType extends CharacterStringType {
    public VocabularyType               getVocabularyType();
    
    public static class Impl extends CharacterStringType.Impl implements SourceType {
      public Impl(VocabularyType vocabularyType) {
        super(vocabularyType, "Source", null);
      }
      
      /**
       * The cast holds because the constructor only takes a VocabularyType as parent.
       */
      public VocabularyType getVocabularyType() {return((VocabularyType) dataElementParentType);}
      
      public DataAttributeType[] getDataAttributeTypes() {return(null);}
    }
  }
  
  public interface ValueType extends CharacterStringType {
    public VocabularyType               getVocabularyType();
    
    public static class Impl extends CharacterStringType.Impl implements ValueType {
      public Impl(VocabularyType vocabularyType) {
        super(vocabularyType, "Value", null);
      }
      
      public VocabularyType getVocabularyType() {return((VocabularyType) dataElementParentType);}
      
      public DataAttributeType[] getDataAttributeTypes() {return(null);}
    }
  }
  
  /**
   * Child types are made once, at construction, in the order Source, Value.
   */
  public static class Impl extends DualDataElementType.Impl implements VocabularyType {
    protected final SourceType          sourceType;
    protected final ValueType           valueType;
    
    public Impl(AggregateDataElementType parent, String name, Boolean ordered) {
      super(parent, name, ordered);
      // Made after the super call, which Java requires to come first. Source comes before Value
      // here and in getDataElementChildTypes.
      sourceType = new SourceType.Impl(this);
      valueType = new ValueType.Impl(this);
    }
    
    public SourceType getVocabularySourceType() {return(sourceType);}
    
    public ValueType getVocabularyValueType() {return(valueType);}
    
    /**
     * A new array is made on each call, so callers may alter it without affecting the fields.
     */
    public DataElementType[] getDataElementChildTypes() {return(new DataElementType[] {sourceType, valueType});}
    
    /**
     * Null means no attributes, here and in both children.
     */
    public DataAttributeType[] getDataAttributeTypes() {return(null);}
  }
}
