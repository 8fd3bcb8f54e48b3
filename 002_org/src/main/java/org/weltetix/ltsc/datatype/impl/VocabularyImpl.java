/*
 * Models a vocabulary element as an aggregate with two optional single children, both character
 * strings: a source at index 0 and a value at index 1. SourceChild and ValueChild take their types
 * from the vocabulary type and create elements through the abstract factories
 * newVocabularySourceInternal and newVocabularyValueInternal. newSource, newValue and creation by
 * name all reach those factories. copySimpleDataElement copies each part the source has, and
 * toString renders whichever parts exist, in index order.
 */
package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.CharacterStringType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DualDataElementType;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.Vocabulary;
import org.weltetix.ltsc.datatype.VocabularyType;

public abstract class VocabularyImpl extends DualDataElementImpl implements Vocabulary
{
  protected final SourceChild source = new SourceChild();
  protected final ValueChild value = new ValueChild();
  
  //
  // protected constructors
  //
  
  protected VocabularyImpl()
  {
  }
  
  //
  // public overriden methods
  //
  
  public DualDataElementType getDualDataElementType()
  {
    return getVocabularyType();
  }
  
  public VocabularyType.SourceType getVocabularySourceType()
  {
    return getVocabularyType().getVocabularySourceType();
  }
  
  public VocabularyType.ValueType getVocabularyValueType()
  {
    return getVocabularyType().getVocabularyValueType();
  }
  
  public AggregateDataElement.Child getDataElementChild(int index)
  {
    // The index fixes child order: 0 is the source, 1 is the value, and any other index returns
    // null.
    switch(index)
    {
      case 0:
        return source;
      case 1:
        return value;
      default:
        return(null);
    }
  }
  
  protected DataElementImpl newDataElementChildByNameInternal(String name)
  {
    if(name == null)
      return(null);
    
    // Matches the name against the names declared by the source and value types; a null or unknown
    // name gives null.
    if(name.equals(getVocabularySourceType().getDataElementName()))
      return(newSource());
    
    if(name.equals(getVocabularyValueType().getDataElementName()))
      return(newValue());
    
    return(null);
  }
  
  //
  // public overriden methods
  //
  
  public synchronized void copySimpleDataElement(SimpleDataElement dataElement)
  {
    if(dataElement == null)
      throw new IllegalArgumentException("attempt to VocabularyImpl.copyValueOf " +
                                         "null dataElement");
    // Null, and any element that is not a Vocabulary, are rejected with IllegalArgumentException.
    if(!(dataElement instanceof Vocabulary))
      throw new IllegalArgumentException("attempt to VocabularyImpl.copyValueOf(" +
                                         dataElement.getSimpleDataElementType().getClass().getName() +
                                         ')');
    final Vocabulary vocabulary = (Vocabulary)dataElement;

    // Only the parts present in the source are copied, each into the element returned by newSource
    // or newValue.
    if(vocabulary.source() != null)
      newSource().copySimpleDataElement(vocabulary.source());
    if(vocabulary.value() != null)
      newValue().copySimpleDataElement(vocabulary.value());
  }
  
  //
  // public implemented methods
  //
  
  public Vocabulary.Source source() {return((SourceImpl)source.getDataElement());}
  public Vocabulary.Value value() {return((ValueImpl)value.getDataElement());}

  /**
   * These delegate to the child holders; the casts assume the subclass factories return a
   * SourceImpl and a ValueImpl.
   */
  public SourceImpl newSource() {return((SourceImpl)source.newDataElement());}
  public SourceImpl removeSource() {return((SourceImpl)source.removeDataElement());}
  public ValueImpl newValue() {return((ValueImpl)value.newDataElement());}
  public ValueImpl removeValue() {return((ValueImpl)value.removeDataElement());}
  
  //
  // protected abstract methods
  //
  
  protected abstract SourceImpl newVocabularySourceInternal();
  protected abstract ValueImpl newVocabularyValueInternal();

  public synchronized String toString()
  {
    StringBuffer sb = new StringBuffer();
    
    // With neither part present, the output is a self-closing tag such as "<Name/>". Otherwise,
    // the source and then the value are appended, through their own toString, between tags named
    // by getDataElementName.
    if(source() == null &&
       value() == null)
    {
      sb.append('<');
      sb.append(getDataElementName());
      sb.append("/>");
      return(sb.toString());
    }
    
    sb.append('<');
    sb.append(getDataElementName());
    sb.append('>');
    
    if(source() != null)
      sb.append(source());
    if(value() != null)
      sb.append(value());

    sb.append("</");
    sb.append(getDataElementName());
    sb.append('>');
    
    return(sb.toString());
  }
  
  //
  // public inner classes
  //
  
  protected class SourceChild extends SingleChild
  {
    protected SourceChild()
    {
      super();
    }
    
    public DataElementType getDataElementType()
    {
      return(getVocabularySourceType());
    }
    
    protected DataElementImpl newDataElementInternal()
    {
      return(newVocabularySourceInternal());
    }
  }
  
  /**
   * Source part. Its character-string type and vocabulary type come from the source type, and its
   * parent and owning vocabulary come from getVocabularyImpl, which subclasses supply.
   */
  public abstract static class SourceImpl extends CharacterStringImpl implements Vocabulary.Source
  {
    //
    // protected constructors
    //
    
    protected SourceImpl()
    {
    }
    
    //
    // public abstract methods
    //
    
    public abstract VocabularyImpl getVocabularyImpl();
    
    //
    // public overriden methods
    //
    
    public CharacterStringType getCharacterStringType()
    {
      return getVocabularySourceType();
    }
    
    public VocabularyType getVocabularyType()
    {
      return getVocabularySourceType().getVocabularyType();
    }
    
    public AggregateDataElementImpl getDataElementParentImpl()
    {
      return getVocabularyImpl();
    }
    
    public Vocabulary getVocabulary()
    {
      return getVocabularyImpl();
    }
  }
  
  protected class ValueChild extends SingleChild
  {
    protected ValueChild()
    {
      super();
    }

    public DataElementType getDataElementType()
    {
      return(getVocabularyValueType());
    }

    protected DataElementImpl newDataElementInternal()
    {
      return(newVocabularyValueInternal());
    }
  }
  
  /**
   * Value part, wired the same way as SourceImpl but through the value type.
   */
  public abstract static class ValueImpl extends CharacterStringImpl implements Vocabulary.Value
  {

    //
    // protected constructors
    //
    
    protected ValueImpl()
    {
    }
    
    //
    // public abstract methods
    //
    
    public abstract VocabularyImpl getVocabularyImpl();
    
    //
    // public overriden methods
    //
    
    public CharacterStringType getCharacterStringType()
    {
      return getVocabularyValueType();
    }
    
    public VocabularyType getVocabularyType()
    {
      return getVocabularyValueType().getVocabularyType();
    }
    
    public AggregateDataElementImpl getDataElementParentImpl()
    {
      return getVocabularyImpl();
    }
    
    public Vocabulary getVocabulary()
    {
      return getVocabularyImpl();
    }
  }
}
