/*
 * Marshals trees of LTSC data elements to XML through the JAXB Marshaller API. marshal(Object,
 * Result) checks its arguments and sends DOM, SAX and stream results to their own methods. Each of
 * those builds a namespace-aware SAX handler and walks the tree with emitDataElement, which
 * recurses through aggregate children and hands leaves to a type-specific emitter. The output
 * options live in mutable fields, set by the setters or by setProperty and read during emission,
 * so a change affects the next marshal call. JAXBDataSource exposes the marshalled bytes to the
 * JavaBeans Activation framework by calling marshal again on each read.
 */
package org.weltetix.ltsc.datatype.jaxb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.CharacterString;
import org.weltetix.ltsc.datatype.DataAttribute;
import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElement;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.DateTime;
import org.weltetix.ltsc.datatype.Duration;
import org.weltetix.ltsc.datatype.Entity;
import org.weltetix.ltsc.datatype.IdentifierElement;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.Vocabulary;
import org.weltetix.ltsc.datatype.impl.DateTimeImpl;
import org.weltetix.ltsc.datatype.impl.DurationImpl;
import org.weltetix.ltsc.id.Identifier;
import org.weltetix.ltsc.id.impl.IdentifierImpl;
import org.ietf.mimedir.vcard.VCard;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Abstract base on JAXB's AbstractMarshallerImpl, whose Writer, OutputStream and other overloads
 * wrap their target in a Result and end in marshal(Object, Result) here; unknown property names
 * fall through to that superclass.
 */
public abstract class LTSCMarshaller extends AbstractMarshallerImpl {

  // marshall content
  public static final String XML_MIME_TYPE = "text/xml";
  
  // marshaller properties
  
  public static final String PRINT_XML_DECL_PROP = "xml-declaration";
  
  /**
   * Property names accepted by setProperty and getProperty; the boolean ones take any value whose
   * string form is "true" (case-insensitive), and anything else, null included, reads as false.
   */
  public static final String DECLARE_NAMESPACE_PROP = "declare-namespace";
  
  public static final String PRINT_SCHEMA_LOC_PROP = "schema-location";
  
  public static final String PRINT_VCARD_XML_PROP = "vcard-xml";
  
  public static final String PRINT_VCARD_CDATA_PROP = "vcard-cdata";
  
  public static final String FORCE_URI_IDENTIFIERS_PROP = "force-uri-identifiers";
  
  public static final String META_ATTRIBUTES_PROP = "meta-attributes";
  
  public static final String DATE_FORMAT_PROP = "date-format";

  /**
   * Values for DATE_FORMAT_PROP that select the branch in printDateTime; a null or unrecognised
   * format falls back to ISO 8601.
   */
  public static final String DATE_FORMAT_8601 = "8601";
  public static final String DATE_FORMAT_1123 = "1123";
  
  /**
   * Builds the message as the cause's class name, a colon and its message, so an exception with a
   * null message still names its type, e.g. "java.io.IOException: null".
   */
  public static final MarshalException newMarshalException(Throwable cause) {
    // initCause runs only when getCause does not already report the supplied cause, so the cause
    // is reachable through the standard Throwable chain as well as through JAXB's linked
    // exception.
    MarshalException me = new MarshalException(cause.getClass().getName() + ": " + cause.getMessage(), cause);
    // make sure that the cause is actually set
    if (me.getCause() != cause)
      me.initCause(cause);
    return me;
  }
  
  /**
   * Same guarantee as the single-argument form, but the caller supplies the whole message text.
   */
  public static final MarshalException newMarshalException(String message, Throwable cause) {
    MarshalException me = new MarshalException(message, cause);
    // make sure that the cause is actually set
    if (me.getCause() != cause)
      me.initCause(cause);
    return me;
  }
  
  /**
   * Shared, read-only context that supplies the namespace, its prefix, the XML element and
   * attribute names for each data type, and the conversion of identifier elements to URIs.
   */
  protected final LTSC_JAXBContext ltscJAXBContext;
  
  /**
   * Defaults: no XML declaration, vCards emitted as text inside CDATA, identifiers emitted as
   * their parts, namespace declared, schema location on, no meta attributes, and a null date
   * format meaning ISO 8601.
   */
  protected boolean printXMLDecl = false;
  
  protected boolean printVCardXML = false;
  
  protected boolean printVCardCDATA = true;
  
  protected boolean forceURIIdentifiers = false;
  
  protected boolean declareNamespace = true;
  
  protected boolean printSchemaLoc = true;
  
  /**
   * Extra attributes put on the root element only; emitDataElement passes null to every child.
   */
  protected Attributes metaAttributes = null;
  
  protected String dateFormat = null;
  
  protected LTSCMarshaller(LTSC_JAXBContext ltscJAXBContext) throws JAXBException {
    this.ltscJAXBContext = ltscJAXBContext;
  }
  
  public LTSC_JAXBContext getLTSCJAXBContext() {
    return ltscJAXBContext;
  }
  
  public void setPrintXMLDecl(boolean printXMLDecl) {
    this.printXMLDecl = printXMLDecl;
  }
  
  public void setPrintVCardXML(boolean printVCardXML) {
    this.printVCardXML = printVCardXML;
  }

  public void setPrintVCardCDATA(boolean printVCardCDATA) {
    this.printVCardCDATA = printVCardCDATA;
  }

  public void setForceURIIdentifiers(boolean forceURIIdentifiers) {
    this.forceURIIdentifiers = forceURIIdentifiers;
  }
  
  public void setDeclareNamespace(boolean declareNamespace) {
    this.declareNamespace = declareNamespace;
  }
  
  public void setPrintSchemaLocation(boolean printSchemaLoc) {
    this.printSchemaLoc = printSchemaLoc;
  }
  
  public void setMetaAttributes(Attributes metaAttributes) {
    this.metaAttributes = metaAttributes;
  }

  public void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }
  
  /**
   * The boolean properties go through String.valueOf, so Boolean.TRUE and "true" both enable a
   * flag, while "yes" or null disable it.
   */
  public void setProperty(String name, Object value) throws PropertyException, IllegalArgumentException {
    if (name == null)
      throw new IllegalArgumentException("supplied name was null");
    if (name.equals(PRINT_XML_DECL_PROP))
      printXMLDecl = Boolean.TRUE.equals(Boolean.valueOf(String.valueOf(value)));
    else if (name.equals(PRINT_VCARD_XML_PROP))
      printVCardXML = Boolean.TRUE.equals(Boolean.valueOf(String.valueOf(value)));
    else if (name.equals(PRINT_VCARD_CDATA_PROP))
      printVCardCDATA = Boolean.TRUE.equals(Boolean.valueOf(String.valueOf(value)));
    else if (name.equals(FORCE_URI_IDENTIFIERS_PROP))
      forceURIIdentifiers = Boolean.TRUE.equals(Boolean.valueOf(String.valueOf(value)));
    else if (name.equals(DECLARE_NAMESPACE_PROP))
      declareNamespace = Boolean.TRUE.equals(Boolean.valueOf(String.valueOf(value)));
    else if (name.equals(PRINT_SCHEMA_LOC_PROP))
      printSchemaLoc = Boolean.TRUE.equals(Boolean.valueOf(String.valueOf(value)));
    else if (name.equals(META_ATTRIBUTES_PROP)) {
      // A null value clears the meta attributes; only an org.xml.sax.Attributes instance is
      // stored.
      if (value == null)
        metaAttributes = null;
      else if (!(value instanceof Attributes))
        throw new PropertyException("attempt to set '" + META_ATTRIBUTES_PROP + "' prop to non org.w3c.dom.NodeList or org.xml.sax.Attributes value: " + value.getClass().getName());
      else
        metaAttributes = (Attributes) value;
    }
    else if (name.equals(DATE_FORMAT_PROP))
      dateFormat = (String) value;
    else
      super.setProperty(name, value);
  }

  /**
   * Boolean flags come back autoboxed; names that are not recognised go to the superclass, which
   * handles the standard JAXB properties or throws PropertyException.
   */
  public Object getProperty(String name) throws PropertyException {
    if (name.equals(PRINT_XML_DECL_PROP))
        return printXMLDecl;
    else if (name.equals(PRINT_VCARD_XML_PROP))
      return printVCardXML;
    else if (name.equals(PRINT_VCARD_CDATA_PROP))
      return printVCardCDATA;
    else if (name.equals(FORCE_URI_IDENTIFIERS_PROP))
      return forceURIIdentifiers;
    else if (name.equals(DECLARE_NAMESPACE_PROP))
      return declareNamespace;
    else if (name.equals(PRINT_SCHEMA_LOC_PROP))
      return printSchemaLoc;
    else if (name.equals(META_ATTRIBUTES_PROP))
      return metaAttributes;
    else if (name.equals(DATE_FORMAT_PROP))
      return dateFormat;
    else
      return super.getProperty(name);
  }

  /**
   * Only DataElement trees can be marshalled, and the Result subtype picks the path; any other
   * Result class is rejected instead of ignored.
   */
  public void marshal(Object object, Result result) throws JAXBException, IllegalArgumentException {
    if (object == null)
      throw new IllegalArgumentException("supplied object was null");
    if (result == null)
      throw new IllegalArgumentException("supplied result was null");
    if (!(object instanceof DataElement))
      throw new MarshalException("supplied object is not LOM DataElement");
    if (result instanceof DOMResult)
      marshalDOMResult((DataElement) object, (DOMResult) result);
    else if (result instanceof SAXResult)
      marshalSAXResult((DataElement) object, (SAXResult) result);
    else if (result instanceof StreamResult)
      marshalStreamResult((DataElement) object, (StreamResult) result);
    else // unsupported 'Result' class
      throw new MarshalException("supplied result class is not supported:" + result.getClass().getName());
  }
  
  /**
   * Output options come from the current state: the XML declaration is omitted unless printXMLDecl
   * is set, indentation follows the JAXB formatted-output property, and the encoding is the
   * marshaller's encoding property.
   */
  protected TransformerHandler createTransformerHandler(Result result) throws MarshalException {
    try {
      TransformerHandler handler = XMLUtil.createTransformerHandler(null, true);
      handler.getTransformer().setOutputProperty(OutputKeys.METHOD, "xml");
      handler.getTransformer().setOutputProperty(OutputKeys.MEDIA_TYPE, "text/xml");
      handler.getTransformer().setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, printXMLDecl ? "no" : "yes");
      handler.getTransformer().setOutputProperty(OutputKeys.INDENT, isFormattedOutput() ? "yes" : "no");
      handler.getTransformer().setOutputProperty(OutputKeys.ENCODING, getEncoding());
      // The result is attached only after every output property is set, and the handler is
      // returned ready to receive SAX events.
      handler.setResult(result);
      return handler;
    }
    catch (IllegalArgumentException iae) {
      throw newMarshalException(iae);
    }
    catch (TransformerConfigurationException tce) {
      throw newMarshalException(tce);
    }
  }
  
  /**
   * For a SAX result the caller's content and lexical handlers receive events directly with no
   * transformer in between; every other result goes through a new transformer handler. The prefix
   * argument is passed only when namespace declaration is turned off, and null otherwise.
   */
  protected XMLUtil.NamespaceTransformerHandler createNamespaceTransformerHandler(Result result) throws MarshalException {
    if (result == null)
      return null;
    // pushdown to SAX processor/handler
    if (result instanceof SAXResult) {
      SAXResult saxResult = (SAXResult) result;
      return new XMLUtil.NamespaceTransformerHandler(saxResult.getHandler(), saxResult.getLexicalHandler(),
                                                     null,
                                                     ltscJAXBContext.getNamespace(), declareNamespace ? null : ltscJAXBContext.getNamespacePrefix());
    }
    return new XMLUtil.NamespaceTransformerHandler(createTransformerHandler(result),
                                                   ltscJAXBContext.getNamespace(), declareNamespace ? null : ltscJAXBContext.getNamespacePrefix());
  }
  
  /**
   * No startDocument or endDocument is sent, so the caller's handler gets only the element events
   * and must open and close the document itself.
   */
  protected void marshalSAXResult(DataElement dataElement, SAXResult saxResult) throws JAXBException {
    XMLUtil.NamespaceTransformerHandler nth = createNamespaceTransformerHandler(saxResult);
    emitDataElement(dataElement, metaAttributes, nth);
  }
  
  /**
   * Unlike the SAX path, this one brackets the tree with document events so the transformer
   * flushes a complete document into the stream.
   */
  protected void marshalStreamResult(DataElement dataElement, StreamResult streamResult) throws JAXBException, IllegalArgumentException {
    try {
      XMLUtil.NamespaceTransformerHandler nth = createNamespaceTransformerHandler(streamResult);
      nth.startDocument();
      emitDataElement(dataElement, metaAttributes, nth);
      nth.endDocument();
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * Same sequence as the stream path, with the transformer building nodes under the DOMResult's
   * node.
   */
  protected void marshalDOMResult(DataElement dataElement, DOMResult domResult) throws JAXBException {
    try {
      XMLUtil.NamespaceTransformerHandler nth = createNamespaceTransformerHandler(domResult);
      nth.startDocument();
      emitDataElement(dataElement, metaAttributes, nth);
      nth.endDocument();
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }

  /**
   * The size hint only presizes the StringWriter's buffer; the superclass wraps the writer in a
   * StreamResult, so this goes through marshalStreamResult.
   */
  public String toString(DataElement dataElement, int sizeApprox) throws JAXBException {
    StringWriter stringWriter = new StringWriter(sizeApprox);
    marshal(dataElement, stringWriter);
    return stringWriter.toString();
  }

  /**
   * Qualified attributes are added through the handler so they get the namespace; unqualified ones
   * get no namespace URI and use the plain XML name as both local and qualified name, typed CDATA.
   */
  protected void addDataAttribute(DataAttribute dataAttribute, AttributesImpl attrsImpl, XMLUtil.NamespaceTransformerHandler nth) {
    if (dataAttribute == null || attrsImpl == null)
      return;
    String xmlName = ltscJAXBContext.getXMLAttributeName(dataAttribute.getDataAttributeType());
    if (dataAttribute.isDataAttributeQualified())
      nth.addAttribute(attrsImpl, xmlName, dataAttribute.value(false));
    else 
      attrsImpl.addAttribute(null, xmlName, xmlName, "CDATA", dataAttribute.value(false)); // unqualified
  }
  
  /**
   * Returns extraAttrs untouched when the element declares no attribute types, avoiding a copy.
   * Otherwise the extras are copied first and the element's own attributes appended, e.g. one meta
   * attribute plus two set data attributes gives three.
   */
  protected Attributes addDataAttributes(DataElement dataElement, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (dataElement == null)
      return extraAttrs;
    DataAttributeType[] dataAttributeTypes = dataElement.getDataAttributeTypes();
    if (dataAttributeTypes == null || dataAttributeTypes.length == 0)
      return extraAttrs;
    AttributesImpl attrsImpl = new AttributesImpl();
    if (extraAttrs != null)
      attrsImpl.setAttributes(extraAttrs);
    // Types that are null are skipped, and a declared type with no value set yields a null
    // DataAttribute, which addDataAttribute ignores.
    for (int i = 0; i < dataAttributeTypes.length; ++i) {
      if (dataAttributeTypes[i] == null)
        continue;
      String attrName = dataAttributeTypes[i].getDataAttributeName();
      DataAttribute dataAttribute = dataElement.getDataAttribute(attrName);
      addDataAttribute(dataAttribute, attrsImpl, nth);
    }
    return attrsImpl;
  }
  
  /**
   * Writes one element whose text is the string value, carrying the element's own data attributes
   * after any extras; a null string writes nothing.
   */
  protected void emitCharacterString(CharacterString string, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (string == null)
      return;
    try {
      nth.simpleElement(fieldName, addDataAttributes(string, extraAttrs, nth), string.string());
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * The wrapper element holds one child per language string, read by index until string(i) returns
   * null, so an empty LangString yields an empty wrapper.
   */
  protected void emitLangString(LangString langString, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (langString == null)
      return;
    try {
      nth.startElement(fieldName, addDataAttributes(langString, extraAttrs, nth));
      for (int i = 0; true; ++i) {
        LangString.String string = langString.string(i);
        if (string == null)
          break;
        // Each child is named from the LangString's string type and gets only its own data
        // attributes, never the extras.
        emitCharacterString(string, this.ltscJAXBContext.getXMLElementName(langString.getLangStringStringType()), null, nth);
      }
      nth.endElement(fieldName);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }

  /**
   * Both recognised formats and the fallback take the same java value from
   * DataTypeUtil.getDateTime; only the printing differs.
   */
  protected static final String printDateTime(DateTime dateTime, String dateFormat) {
    if (dateFormat == null || dateFormat.equals(DATE_FORMAT_8601))
      return DateTimeImpl.printISO8601DateTime(DataTypeUtil.getDateTime(dateTime));
    if (dateFormat.equals(DATE_FORMAT_1123))
      return DateTimeImpl.printRFC1123DateTime(DataTypeUtil.getDateTime(dateTime));
    return DateTimeImpl.printISO8601DateTime(DataTypeUtil.getDateTime(dateTime));
  }
  
  /**
   * Writes the formatted value element before the optional description, and the date format is a
   * parameter rather than the field so callers can override it.
   */
  protected void emitDateTime(DateTime dateTime, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth, String dateFormat) throws JAXBException {
    if (dateTime == null)
      return;
    try {
      nth.startElement(fieldName, addDataAttributes(dateTime, extraAttrs, nth));
      String dateString = printDateTime(dateTime, dateFormat);
      nth.simpleElement(this.ltscJAXBContext.getXMLElementName(dateTime.getDateTimeValueType()), null, dateString);
      // A DateTime with no description writes nothing here, because emitLangString returns at once
      // on null.
      emitLangString(dateTime.description(), this.ltscJAXBContext.getXMLElementName(dateTime.getDateTimeDescriptionType()), null, nth);
      nth.endElement(fieldName);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * Same layout as emitDateTime: a value element printed by DurationImpl, then the optional
   * description.
   */
  protected void emitDuration(Duration duration, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (duration == null)
      return;
    try {
      nth.startElement(fieldName, addDataAttributes(duration, extraAttrs, nth));
      nth.simpleElement(this.ltscJAXBContext.getXMLElementName(duration.getDurationValueType()), null, DurationImpl.printDuration(DataTypeUtil.getDuration(duration)));
      emitLangString(duration.description(), this.ltscJAXBContext.getXMLElementName(duration.getDurationDescriptionType()), null, nth);
      nth.endElement(fieldName);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * Source is written before value; either may be null, and emitCharacterString then skips it,
   * leaving a wrapper with one child or none.
   */
  protected void emitVocabulary(Vocabulary vocabulary, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (vocabulary == null)
      return;
    try {
      nth.startElement(fieldName, addDataAttributes(vocabulary, extraAttrs, nth));
      emitCharacterString(vocabulary.source(), this.ltscJAXBContext.getXMLElementName(vocabulary.getVocabularySourceType()), null, nth);
      emitCharacterString(vocabulary.value(), this.ltscJAXBContext.getXMLElementName(vocabulary.getVocabularyValueType()), null, nth);
      nth.endElement(fieldName);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * Only vCards backed by net.sf.vcard4j expose a DOM element; for any other implementation, or
   * none, the element is written empty.
   */
  protected void emitEntityVCardXML(Entity entity, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (entity == null)
      return;
    try {
      nth.startElement(fieldName, addDataAttributes(entity, extraAttrs, nth));
      VCard vCard = entity.vcard();
      if (vCard != null && vCard instanceof net.sf.vcard4j.java.VCard) { // emit DOM 'vCard'
        // A new identity transformer is created on each call and copies the vCard's DOM subtree as
        // SAX events into the filtering handler around nth, so the vCard ends up nested inside
        // fieldName.
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        XMLUtil.FilteringTransformerHandler fth = new XMLUtil.FilteringTransformerHandler(nth);
        // Both filter flags are set before transform starts so they apply to every event the vCard
        // produces.
        fth.setFilterDocumentEvents(true);
        fth.setFilterNamespacePrefixes(true);
        transformer.transform(new DOMSource(((net.sf.vcard4j.java.VCard) vCard).getElement()), XMLUtil.createSAXResult(fth));
      }
      nth.endElement(fieldName);
    }
    catch (TransformerConfigurationException tce) {
      throw newMarshalException(tce);
    }
    catch (TransformerException te) {
      throw newMarshalException(te);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * The vCard's text form becomes the element content; with CDATA the text goes in one CDATA
   * section, otherwise as ordinary character data. A null string still writes an empty element.
   */
  protected void emitEntityVCardString(Entity entity, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth, boolean printVCardCDATA) throws JAXBException {
    if (entity == null)
      return;
    try {
      nth.startElement(fieldName, addDataAttributes(entity, extraAttrs, nth));
      if (entity.string() != null) {
        if (printVCardCDATA) {
          nth.startCDATA();
          nth.characters(entity.string());
          nth.endCDATA();
        }
        else // !printVCardCDATA
          nth.characters(entity.string());
      }
      nth.endElement(fieldName);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * Chooses between the DOM form and the text form of the vCard; the flags are parameters so
   * emitSimpleDataElement can pass the current marshaller settings.
   */
  public void emitEntity(Entity entity, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth, boolean printVCardXML, boolean printVCardCDATA) throws JAXBException {
    if (printVCardXML)
      emitEntityVCardXML(entity, fieldName, extraAttrs, nth);
    else 
      emitEntityVCardString(entity, fieldName, extraAttrs, nth, printVCardCDATA);
  }
  
  /**
   * When URIs are not forced the element is written as a normal aggregate, which takes its name
   * from the context and ignores fieldName.
   */
  protected void emitIdentifierElement(IdentifierElement identifierElement, String fieldName, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    // just emit components unless URI identifiers are forced
    if (!forceURIIdentifiers) {
      emitAggregateDataElement(identifierElement, extraAttrs, nth);
      return;
    }
    if (identifierElement == null)
      return;
    IdentifierImpl id;
    try {
      // The identifier is built before any event is sent, so a malformed identifier fails without
      // leaving an open element in the output.
      id = ltscJAXBContext.createIdentifierImpl(identifierElement);
    }
    catch (Identifier.MalformedException ime) {
      // The message names the element's qualified type, e.g. "Invalid <type>: <exception class>:
      // <message>".
      throw newMarshalException("Invalid " + identifierElement.getDataElementTypeQualifiedName() + ": " + ime.getClass().getName() + ": " + ime.getMessage(), ime);
    }
    try {
      nth.startElement(fieldName, addDataAttributes(identifierElement, extraAttrs, nth));
      // The catalog is the literal "URI" and the entry is the identifier in URI form, replacing
      // whatever catalog and entry the element held.
      nth.simpleElement(this.ltscJAXBContext.getXMLElementName(identifierElement.getIdentifierElementCatalogType()), null, "URI");
      nth.simpleElement(this.ltscJAXBContext.getXMLElementName(identifierElement.getIdentifierElementEntryType()), null, id.getAsURI().toString());
      nth.endElement(fieldName);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * Children are read in two levels, each by index until null: child slots, then the data elements
   * in each slot. Document order follows that index order, and each child recurses through
   * emitDataElement.
   */
  protected void emitAggregateDataElement(AggregateDataElement dataElement, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (dataElement == null)
      return ;
    String fieldName = ltscJAXBContext.getXMLElementName(dataElement);
    try {
      nth.startElement(fieldName, addDataAttributes(dataElement, extraAttrs, nth));
      for (int i = 0; true; ++i) {
        AggregateDataElement.Child child = dataElement.getDataElementChild(i);
        if (child == null)
          break;
        for (int j = 0; true; ++j) {
          DataElement childElement = child.getDataElement(j);
          if (childElement == null)
            break;
          // Children get null extras, so meta attributes only ever appear on the outermost
          // element.
          emitDataElement(childElement, null, nth);
        }
      }
      nth.endElement(fieldName);
    }
    catch (SAXException saxe) {
      throw newMarshalException(saxe);
    }
  }
  
  /**
   * The tests run in a fixed order and the first match wins; a simple element of none of these
   * types writes nothing.
   */
  protected void emitSimpleDataElement(SimpleDataElement dataElement, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (dataElement == null)
      return ;
    if (dataElement instanceof Entity) { // test before {'CharacterString'} to force 'Entity' lexical content emission
      emitEntity((Entity) dataElement, ltscJAXBContext.getXMLElementName(dataElement), extraAttrs, nth, printVCardXML, printVCardCDATA);
    }
    else if (dataElement instanceof LangString) {
      emitLangString((LangString) dataElement, ltscJAXBContext.getXMLElementName(dataElement), extraAttrs, nth);
    }
    else if (dataElement instanceof DateTime) {
      emitDateTime((DateTime) dataElement, ltscJAXBContext.getXMLElementName(dataElement), extraAttrs, nth, dateFormat);
    }
    else if (dataElement instanceof Duration) {
      emitDuration((Duration) dataElement, ltscJAXBContext.getXMLElementName(dataElement), extraAttrs, nth);
    }
    else if (dataElement instanceof Vocabulary) {
      emitVocabulary((Vocabulary) dataElement, ltscJAXBContext.getXMLElementName(dataElement), extraAttrs, nth);
    }
    else if (dataElement instanceof CharacterString) {
      emitCharacterString((CharacterString) dataElement, ltscJAXBContext.getXMLElementName(dataElement), extraAttrs, nth);
    }
  }
  
  /**
   * Identifier elements are tested inside the aggregate branch so they can be written as a URI;
   * elements neither simple nor aggregate are silently dropped.
   */
  protected void emitDataElement(DataElement dataElement, Attributes extraAttrs, XMLUtil.NamespaceTransformerHandler nth) throws JAXBException {
    if (dataElement == null)
      return ;
    if (dataElement instanceof SimpleDataElement) {
      emitSimpleDataElement((SimpleDataElement) dataElement, extraAttrs, nth);
    }
    else if (dataElement instanceof AggregateDataElement) {
      if (dataElement instanceof IdentifierElement) {
        emitIdentifierElement((IdentifierElement) dataElement, ltscJAXBContext.getXMLElementName(dataElement), extraAttrs, nth);
      }
      else {
        emitAggregateDataElement((AggregateDataElement) dataElement, extraAttrs, nth);
      }
    }
  }
  
  /**
   * Wraps the data source below, so the element is marshalled each time the handler's content is
   * read.
   */
  public DataHandler createDataHandler(DataElement dataElement) {
    return new DataHandler(createDataSource(dataElement));
  }
  
  public DataSource createDataSource(DataElement dataElement) {
    // The name is the element's qualified type name and the marshaller is this instance, so
    // settings changed later still apply when the source is read.
    return new JAXBDataSource(dataElement.getDataElementTypeQualifiedName(), XML_MIME_TYPE, this, dataElement);
  }
  
  /**
   * Read-only DataSource that serializes an object on demand; it holds the marshaller and object,
   * not the bytes.
   */
  public static class JAXBDataSource implements DataSource {
    
    protected final String name;
    protected final String contentType;
    protected final Marshaller marshaller;
    protected final Object object;
    
    public JAXBDataSource(String name, String contentType, Marshaller marshaller, Object object) {
      this.name = name;
      this.contentType = contentType;
      this.marshaller = marshaller;
      this.object = object;
    }
    
    public String getName() {
      return name;
    }
   
    public String getContentType() {
      return contentType;
    }
    
    /**
     * Writing is not supported: this call always throws.
     */
    public OutputStream getOutputStream() throws IOException {
      throw new IOException();
    }
    
    /**
     * Each call marshals the whole object into a memory buffer (10240 bytes to start, growing as
     * needed) and returns a new stream over the result, so repeated calls marshal again.
     */
    public InputStream getInputStream() throws IOException {
      ByteArrayOutputStream os = new ByteArrayOutputStream(10240);
      try {
        marshaller.marshal(object, os);
      }
      catch (JAXBException jaxbe) {
        // An IOException cause is rethrown as itself to fit the DataSource contract; any other
        // JAXB failure becomes an unchecked RuntimeException that keeps the original.
        if (jaxbe.getCause() instanceof IOException)
          throw (IOException) jaxbe.getCause();
        throw new RuntimeException(jaxbe.getClass().getName() + ": " + jaxbe.getMessage(), jaxbe);
      }
      return new ByteArrayInputStream(os.toByteArray());
    }
  }
}
