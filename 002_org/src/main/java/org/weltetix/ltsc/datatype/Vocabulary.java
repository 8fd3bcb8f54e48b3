package org.weltetix.ltsc.datatype;

/**
 * A value taken from a named vocabulary: the source names the vocabulary, the value is the term.
 */
public interface Vocabulary extends AggregateDataElement, SimpleDataElement, VocabularyType {
  VocabularyType              getVocabularyType();
  
  /**
   * Null when no source is held.
   */
  Source                      source();
  
  /**
   * Null when no value is held.
   */
  Value                       value();
  
  interface Source extends CharacterString, VocabularyType.SourceType {
    VocabularyType.SourceType getVocabularySourceType();
    
    Vocabulary                getVocabulary();
  }
  
  interface Value extends CharacterString, VocabularyType.ValueType {
    VocabularyType.ValueType  getVocabularyValueType();
    
    Vocabulary                getVocabulary();
  }
}
