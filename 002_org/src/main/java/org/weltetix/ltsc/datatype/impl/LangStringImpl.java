/*
 * Models a language string: an aggregate whose only child slot, at index 0, holds any number of
 * String elements, each with text and an optional Language attribute. StringChild, a
 * MultipleChild, takes its type from the string type and builds elements through the abstract
 * newLangStringStringInternal factory. newString and creation by name both use that factory.
 * Copying clears this element's strings and rebuilds them from the source in order, with each
 * StringImpl copying its text and language. toString renders the whole value as XML-like markup,
 * nesting each StringImpl's own rendering.
 */
package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.CharacterStringType;
import org.weltetix.ltsc.datatype.DataAttribute;
import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElement;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DualDataElementType;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.LangStringType;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.SimpleDataElementType;

public abstract class LangStringImpl extends DualDataElementImpl implements LangString
{
  /**
   * One holder for all strings; each string is addressed by its index within it.
   */
  protected final StringChild string = new StringChild();
  
  //
  // protected constructors
  //
  
  protected LangStringImpl()
  {
  }
  
  //
  // public overriden methods
  //
  
  public DualDataElementType getDualDataElementType()
  {
    return getLangStringType();
  }
  
  public LangStringType.StringType getLangStringStringType()
  {
    return getLangStringType().getLangStringStringType();
  }
  
  /**
   * Only index 0 exists; every other index returns null.
   */
  public AggregateDataElement.Child getDataElementChild(int index)
  {
    switch(index)
    {
      case 0:
        return string;
      default:
        return(null);
    }
  }
  
  //
  // public implemented methods
  //
  
  public LangString.String string(int index)
  {
    // The cast relies on the subclass factory returning a StringImpl; newString and removeString
    // rely on the same.
    return((StringImpl)string.getDataElement(index));
  }
  
  public StringImpl newString(int index)
  {
    return((StringImpl)string.newDataElement(index));
  }
  
  public StringImpl removeString(int index)
  {
    return((StringImpl)string.removeDataElement(index));
  }
  
  //
  // protected abstract methods
  //
  
  protected abstract StringImpl newLangStringStringInternal();
  
  public DataElementImpl newDataElementChildByNameInternal(java.lang.String name)
  {
    if(name == null)
      return(null);
    
    // When a string is created by name, -1 is passed as the index to newString.
    if(name.equals(getLangStringStringType().getDataElementName()))
      return(newString(-1));
    
    return(null);
  }
  
  //
  // public overriden methods
  //
  
  public synchronized void copySimpleDataElement(SimpleDataElement dataElement)
  {
    if(dataElement == null)
      throw new IllegalArgumentException("attempt to LangStringImpl.copyValueOf " +
                                         "null dataElement");
    // Null, and any element that is not a LangString, are rejected with IllegalArgumentException.
    if(!(dataElement instanceof LangString))
      throw new IllegalArgumentException("attempt to LangStringImpl.copyValueOf(" +
                                         dataElement.getSimpleDataElementType().getClass().getName() +
                                         ')');
    
    LangString langString = (LangString)dataElement;
    // Copying onto itself returns early, because clearing this element's strings first would also
    // empty the source before it is read.
    if(langString == this)
      return;
    StringImpl string;
    LangString.String langStringString;
    int i;
    
    // Existing strings are dropped so the result holds exactly the source's strings, in the
    // source's index order.
    this.string.removeAllDataElements();
    // Stops at the first index where string(i) is null. A source with strings at 0 and 1 therefore
    // produces two new strings, at 0 and 1.
    for(i = 0; (langStringString = langString.string(i)) != null; i++)
    {
      string = newString(i);
      string.copy(langStringString);
    }
  }
  
  public synchronized java.lang.String toString()
  {
    StringBuffer sb = new StringBuffer();
    LangString.String string;
    
    // With no string at index 0, the output is a self-closing element such as "<Name/>".
    // Otherwise, every string is concatenated between open and close tags named by
    // getDataElementName.
    if(string(0) != null)
    {
      sb.append('<');
      sb.append(getDataElementName());
      sb.append('>');
      for(int i = 0; (string = string(i)) != null; i++)
        sb.append(string.toString());
      sb.append("</");
      sb.append(getDataElementName());
      sb.append('>');
    }
    else
    {
      sb.append('<');
      sb.append(getDataElementName());
      sb.append("/>");
    }
    
    return sb.toString();
  }
  
  //
  // protected inner classes
  //
  
  protected class StringChild extends MultipleChild
  {
    protected StringChild()
    {
      super();
    }
    
    public DataElementType getDataElementType()
    {
      return getLangStringStringType();
    }
    
    protected DataElementImpl newDataElementInternal()
    {
      return newLangStringStringInternal();
    }
  }
  
  //
  // public inner classes
  //
  
  public static abstract class StringImpl
    extends CharacterStringImpl
    implements LangString.String
  {
    //
    // data attributes
    //
    
    protected java.lang.String string;
    /**
     * Optional language attribute; null means the string has none.
     */
    protected LanguageImpl language;
    
    //
    // protected constructors
    //
    
    protected StringImpl()
    {
    }
    
    //
    // public overriden methods
    //
    
    public LangStringType getLangStringType()
    {
      return getLangStringStringType().getLangStringType(); 
    }
    
    public LangStringType.StringType.LanguageType getLangStringStringLanguageType()
    {
      return getLangStringStringType().getLangStringStringLanguageType();
    }
    
    public SimpleDataElementType getSimpleDataElementType()
    {
      return getLangStringStringType();
    }
    
    public CharacterStringType getCharacterStringType()
    {
      return getLangStringStringType();
    }
    
    //
    // public implemented methods
    //
    
    public abstract LangStringImpl getLangStringImpl(); 
    
    public LangString getLangString()
    {
      return getLangStringImpl();
    }
    
    public AggregateDataElementImpl getDataElementParentImpl()
    {
      return getLangStringImpl();
    }
    
    public synchronized java.lang.String string()
    {
      return string;
    }
    
    public synchronized LangString.String.Language language()
    {
      return language;
    }
    
    public synchronized void copy(SimpleDataElement dataElement)
    {
      if(dataElement == null)
        throw new IllegalArgumentException("attempt to LangStringImpl.String.copyValueOf " +
                                           "null dataElement");
      if(!(dataElement instanceof LangString.String))
        throw new IllegalArgumentException("attempt to LangStringImpl.String.copyValueOf(" +
                                           dataElement.getSimpleDataElementType().getClass().getName() +
                                           ')');
      
      LangString.String string = (LangString.String)dataElement;
      LangString.String.Language language;
      
      this.string = string.string();
      // The language is cleared first, so a source with no language, or with a null language
      // value, leaves none here. Because language is then null, newLanguage always creates a fresh
      // attribute instead of reusing an old one.
      this.language = null;
      
      if((language = string.language()) != null &&
         language.value(false) != null)
        newLanguage().setValue(language.value(false));
    }
    
    public synchronized void setString(java.lang.String string) throws IllegalArgumentException
    {
      this.string = string;
    }
    
    public DataAttribute getDataAttribute(java.lang.String dataAttributeName)
    {
      if(dataAttributeName == null)
        return(null);
      
      // The language attribute's name resolves to this string's language; any other name goes to
      // the superclass lookup.
      if(dataAttributeName.equals(getLangStringStringLanguageType().getDataAttributeName()))
        return(language());
      else
        return(super.getDataAttribute(dataAttributeName));
    }
    
    //
    // protected abstract methods
    //
    
    protected abstract LanguageImpl newLangStringStringLanguageInternal();
    
    public synchronized LanguageImpl newLanguage()
    {
      // Returns the existing attribute when there is one, so repeated calls share a single
      // LanguageImpl and its value.
      if(language != null)
        return language;
      
      return(language = newLangStringStringLanguageInternal());
    }
    
    public synchronized LanguageImpl removeLanguage()
    {
      // Returns the detached attribute, or null if there was none.
      LanguageImpl existingLanguage = language;
      
      language = null;
      
      return existingLanguage;
    }
    
    protected DataAttributeImpl newDataAttributeByNameImpl(java.lang.String dataAttributeName)
      throws DataAttributeType.UnknownException
    {
      if(dataAttributeName == null)
        return(null);
      
      // Creation by attribute name mirrors getDataAttribute: the language name creates or reuses
      // the language, and other names go to the superclass.
      if(dataAttributeName.equals(getLangStringStringLanguageType().getDataAttributeName()))
        return(newLanguage());
      else
        return(super.newDataAttributeByNameImpl(dataAttributeName));
    }
    
    public synchronized java.lang.String toString()
    {
      StringBuffer sb = new StringBuffer();
      
      // The tag name is always "String", unlike the enclosing LangStringImpl, which uses its data
      // element name. Example: text "Hi" with language "en" renders as <String
      // Language="en">Hi</String>, and with no text as <String Language="en"/>.
      sb.append("<String");
      if(language != null)
      {
        sb.append(" Language=\"");
        sb.append(language().value(false));
        sb.append("\"");
      }
      
      if(string != null)
      {
        sb.append('>');
        sb.append(string());
        sb.append("</String>");
      }
      else
        sb.append("/>");
      
      return sb.toString();
    }
    
    /**
     * Language attribute. It keeps its raw string in value through the internal accessors, and
     * takes its owning string, its attribute type and its string type from the language type.
     */
    public static abstract class LanguageImpl
      extends DataAttributeImpl
      implements LangString.String.Language
    {
      //
      // data attributes
      //
      
      protected java.lang.String value;
      
      //
      // protected constructors
      //
      
      protected LanguageImpl()
      {
      }
      
      //
      // public overriden methods
      //
      
      public DataElement getDataElement()
      {
        return getLangStringString();
      }
      
      public DataAttributeType getDataAttributeType()
      {
        return getLangStringStringLanguageType();
      }
      
      public LangStringType.StringType getLangStringStringType()
      {
        return getLangStringStringLanguageType().getLangStringStringType();
      }
      
      //
      // protected overriden methods
      //
      
      protected java.lang.String getStringValueInternal() {return value;}
      /**
       * Stores the value as given; no checking happens here.
       */
      protected void setStringValueInternal(java.lang.String stringValue)
        throws IllegalArgumentException
      {
        value = stringValue;
      }
    }
  }
}
