package org.weltetix.ltsc.datatype.jaxb;

import java.io.IOException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.IdentifierElement;
import org.weltetix.ltsc.id.Identifier;
import org.weltetix.ltsc.id.impl.IdentifierImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.xml.sax.EntityResolver;

/**
 * This class is the abstract base class for the common functionality
 * across all JAXBContexts for IEEE LTSC JAXB bindings.
 */
public abstract class LTSC_JAXBContext extends JAXBContext
{
  static {
    // Runs once at class load, so the Xerces registration is in place before any constructor calls
    // DOMImplementationRegistry.newInstance().
    XMLUtil.registerXercesDOMImplSrc();
  }
  
  /**
   * Standard construction initialization routine.
   * @param namespace namespace for bindings
   * @param namespacePrefix namespace prefix for bindings
   * @param schemaLocation URL of schema bindings were hand-coded to
   * @throws JAXBException if unable to initialize JAXBContext
   */
  protected LTSC_JAXBContext(String namespace, String namespacePrefix, String schemaLocation)
    throws JAXBException
  {
    this.namespace = namespace;
    this.namespacePrefix = namespacePrefix;
    // The factory and the resolver take the same schemaLocation. Building the resolver loads the
    // schema document from that URL, so construction fails with a JAXBException if the document
    // cannot be read.
    dbf = createDocumentBuilderFactory(schemaLocation);
    dir = createDOMImplementationRegistry();
    // A null schemaLocation leaves this field null, and getSchemaLocation then throws
    // NullPointerException.
    schemaEntityResolver = createSchemaEntityResolver(schemaLocation);
  }
  
  /**
   * LTSC Identifier factory method.
   * @param identifierElement non-null non-{@link
   * org.weltetix.ltsc.id.impl.IdentifierImpl.Wrapper} identifier element
   * @return identifier implementation for the identifier data
   * @throws Identifier.MalformedException if illegal identifier data
   */
  protected abstract IdentifierImpl createIdentifierImpl(IdentifierElement identifierElement)
    throws Identifier.MalformedException;
  
  
  /**
   * Subclass's namespace, i.e. XML namespace to the cluster of hand-coded
   * bindings.
   */
  protected final String namespace;
  
  /**
   * Subclass's namespace prefix, i.e. XML namespace prefix to the cluster
   * of hand-coded bindings.
   */
  protected final String namespacePrefix;
  
  /**
   * Subclass's XML Document Builder Factory, which can parse the XML
   * Schema.
   */
  protected final DocumentBuilderFactory dbf;
  
  /**
   * Subclass's DOM Implementation Registry.
   */
  protected final DOMImplementationRegistry dir;
  
  /**
   * Subclass's Schema URL Entity Resolver.
   */
  protected final XMLUtil.CachedEntityResolver schemaEntityResolver;

  public String getNamespace()
  {
    return namespace;
  }
  
  public String getNamespacePrefix()
  { 
    return namespacePrefix;
  }
  
  /**
   * Marshalling routine which returns the Java XML data type name of
   * an XML element field: the local name with its first character
   * capitalized (Unicode toUpperCase), returned as an interned string
   * to act as a compiled symbol for the data type.
   * @param fieldElement non-null XML element
   * @return capitalized string of XML element field
   */
  public String getDataElementName(Node fieldElement)
  {
    // Requires a non-empty local name. DOM Level 1 nodes return null here, which makes the
    // StringBuffer constructor throw NullPointerException. An empty name makes setCharAt throw
    // StringIndexOutOfBoundsException.
    String fieldName = fieldElement.getLocalName();
    StringBuffer name = new StringBuffer(fieldName);
    // Only the first char changes: "title" becomes "Title" and "xmlLang" becomes "XmlLang".
    name.setCharAt(0, Character.toUpperCase(name.charAt(0)));
    
    return name.toString().intern();
  }

  /**
   * Marshalling routine which returns the Java XML data type name of
   * an XML attribute: the local name with its first character
   * capitalized (Unicode toUpperCase), returned as an interned string
   * to act as a compiled symbol for the data type.
   * @param fieldAttr non-null XML attribute of an element
   * @return capitalized string of XML attribute field
   */
  public String getDataAttributeName(Attr fieldAttr)
  {
    // Same preconditions as getDataElementName; "href" becomes "Href".
    String fieldName = fieldAttr.getLocalName();
    StringBuffer name = new StringBuffer(fieldName);
    name.setCharAt(0, Character.toUpperCase(name.charAt(0)));
    
    return name.toString().intern();
  }

  /**
   * Marshalling routine which returns the XML schema data attribute
   * name of a Data Attribute content data type: the data attribute
   * name with its first character lowercased (Unicode toLowerCase).
   * @param dataAttributeType DataAttributeType
   * @return the XML attribute name, or null if the parameter is null
   */
  public String getXMLAttributeName(DataAttributeType dataAttributeType)
  {
    if (dataAttributeType == null)
      return null;
    // Inverse of getDataAttributeName: "Href" becomes "href". The data attribute name must be
    // non-empty.
    StringBuffer name = new StringBuffer(dataAttributeType.getDataAttributeName());
    name.setCharAt(0, Character.toLowerCase(name.charAt(0)));

    return name.toString().intern();
  }
  
  /**
   * Marshalling routine which returns the XML schema element name of
   * a Data Type content data type: the data element name with its
   * first character lowercased (Unicode toLowerCase).
   * @param dataElementType DataElementType
   * @return the XML element name, or null if the parameter is null
   */
  public String getXMLElementName(DataElementType dataElementType)
  {
    if (dataElementType == null)
      return null;
    // "Title" becomes "title"; the data element name must be non-empty.
    StringBuffer name = new StringBuffer(dataElementType.getDataElementName());
    name.setCharAt(0, Character.toLowerCase(name.charAt(0)));

    return name.toString().intern();
  }
  
  /**
   * Returns the remote schema location URI.
   * @return remote schema location URI
   */
  public String getSchemaLocation()
  {
    return schemaEntityResolver.getSystemId();
  }

  /**
   * Returns the DOM implementation registry associated with the
   * instance.
   * @return DOM implementation registry
   */
  public DOMImplementationRegistry getDOMImplementationRegistry()
  {
    return dir;
  }

  /**
   * Returns the document builder factory associated with the
   * instance.
   * @return document builder factory
   */
  public DocumentBuilderFactory getDocumentBuilderFactory()
  {
    return dbf;
  }

  /**
   * Returns the entity resolver for the XML Schema.
   * @return XML Schema entity resolver
   */
  public EntityResolver getSchemaEntityResolver()
  {
    return schemaEntityResolver;
  }
  
  /**
   * Returns the DOM implementation for load/save from the instance's
   * DOM implementation registry.
   * @return the DOM load/save implementation
   */
  public DOMImplementationLS getDOMImplementationLS() throws JAXBException
  {
    return getDOMImplementationLS(getDOMImplementationRegistry());
  }
  
  public DocumentBuilder newDocumentBuilder() throws JAXBException
  {
    try {
      // A new builder is made per call because the factory is shared by this context, while
      // DocumentBuilder instances are not meant for concurrent use.
      return dbf.newDocumentBuilder();
    } catch (ParserConfigurationException pce) {
      throw newJAXBException(pce.getClass().getName() + ": " + pce.getMessage(), pce);
    }    
  }

  public Document newDocument() throws JAXBException
  {
    // The factory's validation applies to parsing only, so the empty document returned here is not
    // validated.
    return newDocumentBuilder().newDocument();
  }

  /**
   * Convenience method for creating and initializing JAXBExceptions.
   * @param cause cause of exception
   * @return JAXBException initialized from parameter
   */
  public static final JAXBException newJAXBException(Throwable cause)
  {
    // The message has the form "<exception class>: <message>", e.g. "java.io.IOException:
    // Connection refused". A null message gives "...: null".
    JAXBException jaxbe = new JAXBException(cause.getClass().getName() +
                                            ": " +
                                            cause.getMessage(),
                                            cause);
    // initCause is called only when the constructor did not already expose the cause through
    // getCause, because initCause on an exception whose cause is set throws IllegalStateException.
    if (jaxbe.getCause() != cause)
      jaxbe.initCause(cause);
    return jaxbe;
  }
  
  /**
   * Convenience method for creating and initializing JAXBExceptions.
   * @param message description of exception condition
   * @param cause cause of exception
   * @return JAXBException initialized from parameters
   */
  public static final JAXBException newJAXBException(String message,
                                                     Throwable cause)
  {
    JAXBException jaxbe = new JAXBException(message, cause);
    // Same guard as in newJAXBException(Throwable).
    if (jaxbe.getCause() != cause)
      jaxbe.initCause(cause);
    return jaxbe;
  }

  /**
   * Convenience method for resolving a schema location to an entity
   * resolver.
   * @param schemaLocation URL of schema bindings were hand-coded to
   * @return entity resolver for schema location, or null if the
   * schema location is null
   * @throws JAXBException in case of any error
   */
  public static final XMLUtil.CachedEntityResolver createSchemaEntityResolver(String schemaLocation)
    throws JAXBException
  {
    if (schemaLocation == null)
      return null;
    
    try {
      return new XMLUtil.CachedEntityResolver(schemaLocation, HTTPUtil.loadURL(new URL(schemaLocation)));
    } catch (IOException ioe) {
      throw newJAXBException("Error loading schema from: " + schemaLocation,
                             ioe);
    }
  }
  
  /**
   * Convenience method for creating a namespace aware document builder
   * factory which validates against an XML Schema.
   * @param schemaLocation schema URL location
   * @return validating document builder factory
   */
  public static final DocumentBuilderFactory createDocumentBuilderFactory(String schemaLocation)
    throws JAXBException
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    dbf.setValidating(true);

    // Do not resolve external entities in parsed documents
    try {
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException pce) {
      // parser does not support these features; keep its defaults
    }

    // Set JAXP properties so that we can validate against the schema
    try {
      // The parser throws IllegalArgumentException when it does not support JAXP schema
      // validation. That exception is wrapped as a JAXBException. schemaLanguage is set first
      // because schemaSource applies only when it names W3C XML Schema.
      dbf.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
                       "http://www.w3.org/2001/XMLSchema");
    } catch (IllegalArgumentException iae) {
      throw newJAXBException(iae.getClass().getName() + ": " + iae.getMessage(),
                             iae);
    }

    // The schema is given by URL, so parsers built from this factory read it from this location.
    // This call is outside the try, so an IllegalArgumentException from it is not wrapped.
    dbf.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource",
                     schemaLocation);
    
    return dbf;
  }

  /**
   * Convenience method to create a DOM implementation registry {@link
   * org.w3c.dom.bootstrap.DOMImplementationRegistry}.
   * @return the DOM implementation registry
   */
  public static final DOMImplementationRegistry createDOMImplementationRegistry()
    throws JAXBException
  {
    try {
      // Each of the three reflective failures below is rewrapped as "<class>: <message>" with the
      // original as cause.
      DOMImplementationRegistry registry = DOMImplementationRegistry.newInstance();
      return registry;
    } catch (ClassNotFoundException cnfe) {
      throw newJAXBException(cnfe.getClass().getName() + ": " + cnfe.getMessage(),
                             cnfe);
    } catch (InstantiationException ie) {
      throw newJAXBException(ie.getClass().getName() + ": " + ie.getMessage(),
                             ie);
    } catch (IllegalAccessException iae) {
      throw newJAXBException(iae.getClass().getName() + ": " + iae.getMessage(),
                             iae);
    }
  }
  
  /**
   * Convenience method for loading the DOM Implementation that
   * supports DOM3 load/save.
   * @param registry DOM implementation registry
   * @return the selected DOM Implementation Load/Save
   */
  public static final DOMImplementationLS getDOMImplementationLS(DOMImplementationRegistry registry)
    throws JAXBException
  {
    DOMImplementationLS impl;
    try {
      // "LS" requests an implementation with DOM Level 3 Load and Save. Any failure, including a
      // ClassCastException from this cast, becomes a JAXBException that carries only the message
      // text.
      impl = (DOMImplementationLS)registry.getDOMImplementation("LS");
    } catch (Exception e) {
      throw new JAXBException(e.getClass().getName() + ": " + e.getMessage());
    }
    
    // The registry returns null rather than throwing when no implementation matches.
    if (impl == null)
      throw new JAXBException("The DOM Implementation Registry knows of no DOM implementations which support DOM3 Load/Save");
    return impl;
  }
}
