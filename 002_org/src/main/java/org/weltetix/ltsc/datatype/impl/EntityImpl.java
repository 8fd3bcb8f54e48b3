/*
 * Holds a vCard as the value of a character-string data element, and parses vCard text into one.
 * Text passed to parseEntity or parseEntityArgument may first go through unescapeEntity, which
 * unfolds continuation lines and resolves escapes. The text is then parsed by vcard4j's DomParser
 * into a fresh DOM document, and the first vcard element is wrapped as a VCardDOMImpl. That vCard
 * must have an N type and a VERSION no lower than VCARD_VERSION, which getVersion and
 * compareVersions check. Writes to the vCard field go through synchronized methods, while vcard()
 * and string() read it without locking.
 */
package org.weltetix.ltsc.datatype.impl;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.vcard4j.java.type.N;
import net.sf.vcard4j.java.type.VERSION;
import net.sf.vcard4j.parser.DomParser;
import net.sf.vcard4j.parser.VCardException;

import org.weltetix.ltsc.datatype.CharacterStringType;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.Entity;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.SimpleDataElementType;
import org.ietf.mimedir.util.MimeDirUtil;
import org.ietf.mimedir.vcard.VCard;
import org.ietf.mimedir.vcard.impl.VCardDOMImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class EntityImpl extends SimpleDataElementImpl implements Entity
{
  /**
   * Lowest accepted vCard version, as numeric components. parseEntity rejects any VERSION that
   * compares lower, so "2.1" fails while "3", "3.0" and "4.0" pass.
   */
  protected final static int[] VCARD_VERSION = { 3 };
  
  /**
   * Current value; it is null until setVCard or copySimpleDataElement assigns one.
   */
  protected VCard vCard;
  
  //
  // protected constructors
  //
  
  protected EntityImpl()
  {
  }
  
  //
  // public overriden methods
  //
  
  public SimpleDataElementType getSimpleDataElementType()
  {
    // The element's type is whatever character-string type the concrete subclass supplies.
    return getCharacterStringType();
  }
  
  public synchronized void copySimpleDataElement(SimpleDataElement dataElement)
  {
    // Null, and any element that is not an Entity, are rejected with IllegalArgumentException, so
    // only vCard-valued elements can be copied in.
    if(dataElement == null)
      throw new IllegalArgumentException("attempt to EntityImpl.copyValueOf " +
                                         "null dataElement");
    if(!(dataElement instanceof Entity))
      throw new IllegalArgumentException("attempt to EntityImpl.copyValueOf(" +
                                         dataElement.getDataElementName() +
                                         ')');
    final Entity entity = (Entity)dataElement;
    // Stores the VCard object returned by the source's vcard() rather than building a new one, so
    // both elements then refer to that same object.
    setVCard(entity.vcard());
  }
  
  //
  // public implemented methods
  //
  
  public VCard vcard()
  {
    return vCard;
  }
  
  public String string()
  {
    // Serializes through MimeDirUtil on every call; no text form is cached.
    return MimeDirUtil.toString(vCard);
  }
  
  public synchronized void setVCard(VCard vCard) throws IllegalArgumentException
  {
    this.vCard = vCard;
  }
  
  //
  // protected final static methods
  //
  
  protected final static int[] getVersion(String versionString)
    throws NumberFormatException
  {
    if(versionString == null)
      return null;
    
    // Splits on literal dots, so "3.0" gives {3, 0}. An empty string yields one empty component,
    // and a part such as "3a" fails Integer.parseInt; both throw NumberFormatException to the
    // caller.
    final String[] versionComps = versionString.split("\\.");
    final int[] versionNums = new int[versionComps.length];
    
    for(int i = 0; i < versionComps.length; i++)
      versionNums[i] = Integer.parseInt(versionComps[i]);
    
    return versionNums;
  }
  
  protected final static int compareVersions(int[] version1, int[] version2)
  {
    // Compares component by component up to the longer length, treating missing components as 0.
    // So {3} equals {3, 0}, and {2, 1} is less than {3} at the first component; the result is -1,
    // 0 or 1.
    final int max = Math.max(version1.length,
                             version2.length);
    int v1;
    int v2;
    
    for(int i = 0; i < max; i++)
    {
      v1 = (i < version1.length ? version1[i] : 0);
      v2 = (i < version2.length ? version2[i] : 0);
      
      if(v1 < v2)
        return -1;
      if(v1 > v2)
        return 1;
    }
    
    return 0;
  }
  
  //
  // public final static methods
  //
  
  // Unfolds continuation lines and removes vCard text escapes.
  public final static String unescapeEntity(String entity)
  {
    // When DataTypeUtil.mkNull yields null, the method returns null without unescaping.
    entity = DataTypeUtil.mkNull(entity,
                                 true);
    if(entity == null)
      return(null);
    
    // Folded lines (a CRLF followed by one space or tab) are joined before escapes are read, so an
    // escape split across a fold is still recognised.
    entity = entity.replaceAll("\r\n[ \t]",
                               "");
    // Both \n and \N become a CRLF line break.
    // Escapes are read in one left-to-right pass, so the backslash left by an escaped backslash
    // never combines with a following n, comma, semicolon or colon.
    final StringBuffer unescaped = new StringBuffer(entity.length());
    for(int i = 0; i < entity.length(); i++)
    {
      final char c = entity.charAt(i);
      if((c == '\\') && (i + 1 < entity.length()))
      {
        final char next = entity.charAt(i + 1);
        if((next == 'n') || (next == 'N'))
        {
          unescaped.append("\r\n");
          i++;
          continue;
        }
        if((next == ',') || (next == ';') || (next == ':') || (next == '\\'))
        {
          unescaped.append(next);
          i++;
          continue;
        }
      }
      // A backslash before any other character, or at the very end, is kept, and the next
      // character is copied on the following pass, so "\t" stays as two characters. Example:
      // "Smith\, J\;r" becomes "Smith, J;r".
      unescaped.append(c);
    }
    entity = unescaped.toString();
    
    return entity;
  }
  
  public final static VCard parseEntity(CharacterStringType entityType,
                                        String entity,
                                        boolean unescape)
    throws ParseException
  {
    // With unescape false, the text goes to the parser exactly as given; null input returns null
    // in both modes.
    if(unescape)
      entity = unescapeEntity(entity);
    if(entity == null)
      return(null);
    
    final DomParser vCardParser = new DomParser();
    Document vCardDocument;
    
    vCardParser.setConvertVersion(false);
    
    try
    {
      // Each call gets a new empty DOM document to receive the parser's output, so no parse state
      // is shared between calls.
      vCardDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch(ParserConfigurationException pce)
    {
      // Every failure is reported as a ParseException with offset -1. Its message names the entity
      // type and the underlying exception class, and the original exception is attached as the
      // cause.
      ParseException pe = new ParseException("Invalid " +
                                             entityType.getDataElementTypeQualifiedName() +
                                             ": " +
                                             pce.getClass().getName() +
                                             ": " +
                                             pce.getMessage(),
                                             -1);
      pe.initCause(pce);
      throw pe;
    }
    
    try
    {
      vCardParser.parse(new StringReader(entity),
                        vCardDocument);
    }
    catch(VCardException vce)
    {
      ParseException pe = new ParseException("Invalid " +
                                             entityType.getDataElementTypeQualifiedName() +
                                             ": " +
                                             vce.getClass().getName() +
                                             ": " +
                                             vce.getMessage(),
                                             -1);
      pe.initCause(vce);
      throw pe;
    }
    catch(IOException ioe)
    {
      ParseException pe = new ParseException("Invalid " +
                                             entityType.getDataElementTypeQualifiedName() +
                                             ": " +
                                             ioe.getClass().getName() +
                                             ": " +
                                             ioe.getMessage(),
                                             -1);
      pe.initCause(ioe);
      throw pe;
    }
    
    final Element addressBookElement = vCardDocument.getDocumentElement();
    // Only the first vcard element in the vcard4j namespace is used; any further vCards in the
    // text are ignored.
    final Element vCardElement = 
      (Element)addressBookElement.getElementsByTagNameNS("http://vcard4j.sourceforge.net/",
                                                         "vcard")
      .item(0);
    final VCardDOMImpl vCard = new VCardDOMImpl(vCardElement);
    final Iterator nIterator = vCard.getTypes("N");
    // Only the first N type is examined, and its absence makes the text invalid.
    final N n = (nIterator.hasNext() ?
                 (N)nIterator.next() :
                 null);
    
    if(n == null)
      throw new ParseException("vCard has null N type",
                               -1);
    
    final Iterator versionIterator = vCard.getTypes("VERSION");
    final VERSION version = (versionIterator.hasNext() ?
                             (VERSION)versionIterator.next() :
                             null);
    
    // A VERSION type must be present and carry a value, because its number drives the acceptance
    // check below.
    if((version == null) ||
       (version.get() == null))
      throw new ParseException("vCard has null VERSION type",
                               -1);
    
    int[] versionNum;
    
    try
    {
      versionNum = getVersion(version.get());
    }
    catch(NumberFormatException nfe)
    {
      ParseException pe = new ParseException("Invalid " +
                                             entityType.getDataElementTypeQualifiedName() +
                                             ": " +
                                             nfe.getClass().getName() +
                                             ": " +
                                             nfe.getMessage(),
                                             -1);
      pe.initCause(nfe);
      throw pe;
    }
    // Example: VERSION "2.1" parses to {2, 1}, compares below {3} and is rejected; "3.0" compares
    // equal and is accepted.
    if(compareVersions(versionNum,
                       VCARD_VERSION) < 0)
      throw new ParseException("Invalid " +
                               entityType.getDataElementTypeQualifiedName() +
                               ": Invalid vCard VERSION (" +
                               version.get() +
                               ')',
                               -1);
    
    return vCard;
  }
  
  public final static VCard parseEntityArgument(CharacterStringType entityType,
                                                String entity)
    throws IllegalArgumentException
  {
    try
    {
      // Always unescapes, and null input returns null. A ParseException becomes an
      // IllegalArgumentException whose message carries the ParseException class and message, with
      // the ParseException kept as the cause.
      return(parseEntity(entityType,
                         entity,
                         true));
    }
    catch(ParseException pe)
    {
      IllegalArgumentException iae = new IllegalArgumentException(pe.getClass().getName() + ": " + pe.getMessage());
      iae.initCause(pe);
      throw iae;
    }
  }
}
