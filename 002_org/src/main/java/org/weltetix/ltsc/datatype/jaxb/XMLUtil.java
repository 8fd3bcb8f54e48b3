package org.weltetix.ltsc.datatype.jaxb;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * XML helpers for the hand-coded bindings: DOM child lookups, SAX handlers that write elements in
 * the binding's namespace, a DOM-building content handler and a cached schema resolver.
 */
public abstract class XMLUtil {

	/** the Apache Xerces DOM implementation source, used when Xerces is on the class path */
	public static final String XERCES_DOM_IMPL_SRC = "org.apache.xerces.dom.DOMXSImplementationSourceImpl";
	/** the Xerces DOM implementation source built into the JDK */
	public static final String JDK_XERCES_DOM_IMPL_SRC = "com.sun.org.apache.xerces.internal.dom.DOMXSImplementationSourceImpl";

	/**
	 * Names a Xerces DOM implementation source to DOMImplementationRegistry through its system
	 * property, so that a "LS" (load/save) implementation can be found. A source list already set
	 * in the property is kept.
	 */
	public static final void registerXercesDOMImplSrc() {
		if (System.getProperty(DOMImplementationRegistry.PROPERTY) != null) return;
		String source;
		try {
			Class.forName(XERCES_DOM_IMPL_SRC);
			source = XERCES_DOM_IMPL_SRC;
		} catch (ClassNotFoundException cnfe) {
			source = JDK_XERCES_DOM_IMPL_SRC;
		}
		System.setProperty(DOMImplementationRegistry.PROPERTY, source);
	}

	/**
	 * Creates a SAX transformer handler: the identity transform when stylesheet is null, else the
	 * stylesheet's transform.
	 * @param stylesheet XSLT source, or null for the identity transform
	 * @param secureProcessing whether the factory runs with secure processing on
	 * @throws TransformerConfigurationException if the factory cannot make SAX handlers
	 */
	public static final TransformerHandler createTransformerHandler(Source stylesheet, boolean secureProcessing)
	throws TransformerConfigurationException {
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		if (!transformerFactory.getFeature(SAXTransformerFactory.FEATURE))
			throw new TransformerConfigurationException("TransformerFactory does not support SAX: " + transformerFactory.getClass().getName());
		transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, secureProcessing);
		SAXTransformerFactory saxTransformerFactory = (SAXTransformerFactory) transformerFactory;
		return stylesheet == null ? saxTransformerFactory.newTransformerHandler() : saxTransformerFactory.newTransformerHandler(stylesheet);
	}

	/**
	 * A SAXResult sending content events to the handler, and lexical events (CDATA, comments)
	 * too when the handler is also a LexicalHandler.
	 */
	public static final SAXResult createSAXResult(ContentHandler handler) {
		SAXResult saxResult = new SAXResult(handler);
		if (handler instanceof LexicalHandler) saxResult.setLexicalHandler((LexicalHandler) handler);
		return saxResult;
	}

	/**
	 * Null and the empty string both stand for no namespace.
	 */
	protected static final boolean equalNamespaces(String namespace1, String namespace2) {
		if (namespace1 == null || namespace1.length() == 0) return namespace2 == null || namespace2.length() == 0;
		return namespace1.equals(namespace2);
	}

	/**
	 * The child elements of the parent with the local name (any name when null) in the namespace,
	 * in document order; null when there are none or the parent is null.
	 */
	public static final Element[] getChildElements(Element parent, String localName, String namespace) {
		if (parent == null) return null;
		Vector elements = new Vector();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE) continue;
			if (localName != null && !localName.equals(child.getLocalName())) continue;
			if (!equalNamespaces(namespace, child.getNamespaceURI())) continue;
			elements.add(child);
		}
		if (elements.isEmpty()) return null;
		Element[] elementArray = new Element[elements.size()];
		elements.copyInto(elementArray);
		return elementArray;
	}

	/**
	 * The first child element matching as in getChildElements, or null.
	 */
	public static final Element getChildElement(Element parent, String localName, String namespace) {
		Element[] elements = getChildElements(parent, localName, namespace);
		return elements != null ? elements[0] : null;
	}

	/**
	 * Joins the element's own text and CDATA children, leaving out nested elements. Null for a null
	 * element or one without text; with trim the text is trimmed and blank text gives null.
	 */
	public static final String getChildTextNodesAsString(Element element, boolean trim) {
		if (element == null) return null;
		StringBuffer sb = null;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.TEXT_NODE && child.getNodeType() != Node.CDATA_SECTION_NODE) continue;
			if (sb == null) sb = new StringBuffer();
			sb.append(child.getNodeValue());
		}
		if (sb == null) return null;
		if (!trim) return sb.toString();
		String text = sb.toString().trim();
		return text.length() > 0 ? text : null;
	}

	/**
	 * Resolves one system id, given at construction, to content loaded once and kept in memory;
	 * any other entity is left to the parser.
	 */
	public static class CachedEntityResolver implements EntityResolver {
		protected final String systemId;
		protected final byte[] content;

		public CachedEntityResolver(String systemId, byte[] content) {
			this.systemId = systemId;
			this.content = content;
		}

		public String getSystemId() {
			return systemId;
		}

		public InputSource resolveEntity(String publicId, String systemId) {
			if (!this.systemId.equals(systemId)) return null;
			InputSource inputSource = new InputSource(new ByteArrayInputStream(content));
			inputSource.setPublicId(publicId);
			inputSource.setSystemId(systemId);
			return inputSource;
		}
	}

	/**
	 * Reports errors and fatal errors, validation errors included, by throwing them; warnings are
	 * ignored.
	 */
	public static class XMLErrorHandler implements ErrorHandler {
		public void warning(SAXParseException exception) {
		}

		public void error(SAXParseException exception) throws SAXException {
			throw exception;
		}

		public void fatalError(SAXParseException exception) throws SAXException {
			throw exception;
		}
	}

	/**
	 * Passes SAX events on to content, lexical and DTD handlers (either of the last two may be
	 * null), and adds helpers that write elements by local name in one namespace. With a null
	 * prefix the namespace is the default one and is declared on the outermost element, together
	 * with ATTRIBUTE_PREFIX for the attributes in it; with a prefix the names are prefixed and the
	 * prefix is taken as declared by the caller.
	 */
	public static class NamespaceTransformerHandler implements ContentHandler, LexicalHandler, DTDHandler {
		protected final ContentHandler contentHandler;
		protected final LexicalHandler lexicalHandler;
		protected final DTDHandler dtdHandler;
		protected final String namespace;
		protected final String prefix;
		/** the prefix of attributes in the namespace when that is the default one, which attributes do not take */
		public static final String ATTRIBUTE_PREFIX = "ns";
		/** depth of the elements opened through startElement(String, Attributes) */
		protected int depth = 0;

		public NamespaceTransformerHandler(ContentHandler contentHandler, LexicalHandler lexicalHandler, DTDHandler dtdHandler, String namespace, String prefix) {
			this.contentHandler = contentHandler;
			this.lexicalHandler = lexicalHandler;
			this.dtdHandler = dtdHandler;
			this.namespace = namespace != null ? namespace : "";
			this.prefix = prefix;
		}

		public NamespaceTransformerHandler(TransformerHandler transformerHandler, String namespace, String prefix) {
			this(transformerHandler, transformerHandler, transformerHandler, namespace, prefix);
		}

		protected String getQName(String localName) {
			return prefix == null ? localName : prefix + ':' + localName;
		}

		/**
		 * Adds an attribute in the namespace to the list.
		 */
		public void addAttribute(AttributesImpl attributes, String localName, String value) {
			attributes.addAttribute(namespace, localName, prefix == null && namespace.length() > 0 ? ATTRIBUTE_PREFIX + ':' + localName : getQName(localName), "CDATA", value);
		}

		public void startElement(String localName, Attributes attributes) throws SAXException {
			if (depth++ == 0 && prefix == null && namespace.length() > 0) {
				contentHandler.startPrefixMapping("", namespace);
				contentHandler.startPrefixMapping(ATTRIBUTE_PREFIX, namespace);
			}
			contentHandler.startElement(namespace, localName, getQName(localName), attributes != null ? attributes : new AttributesImpl());
		}

		public void endElement(String localName) throws SAXException {
			contentHandler.endElement(namespace, localName, getQName(localName));
			if (--depth == 0 && prefix == null && namespace.length() > 0) {
				contentHandler.endPrefixMapping("");
				contentHandler.endPrefixMapping(ATTRIBUTE_PREFIX);
			}
		}

		/**
		 * An element holding only the text; a null text gives an empty element.
		 */
		public void simpleElement(String localName, Attributes attributes, String text) throws SAXException {
			startElement(localName, attributes);
			if (text != null) characters(text);
			endElement(localName);
		}

		public void characters(String text) throws SAXException {
			contentHandler.characters(text.toCharArray(), 0, text.length());
		}

		public void startCDATA() throws SAXException {
			if (lexicalHandler != null) lexicalHandler.startCDATA();
		}

		public void endCDATA() throws SAXException {
			if (lexicalHandler != null) lexicalHandler.endCDATA();
		}

		public void setDocumentLocator(Locator locator) {
			contentHandler.setDocumentLocator(locator);
		}

		public void startDocument() throws SAXException {
			contentHandler.startDocument();
		}

		public void endDocument() throws SAXException {
			contentHandler.endDocument();
		}

		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			contentHandler.startPrefixMapping(prefix, uri);
		}

		public void endPrefixMapping(String prefix) throws SAXException {
			contentHandler.endPrefixMapping(prefix);
		}

		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			contentHandler.startElement(uri, localName, qName, attributes);
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			contentHandler.endElement(uri, localName, qName);
		}

		public void characters(char[] ch, int start, int length) throws SAXException {
			contentHandler.characters(ch, start, length);
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			contentHandler.ignorableWhitespace(ch, start, length);
		}

		public void processingInstruction(String target, String data) throws SAXException {
			contentHandler.processingInstruction(target, data);
		}

		public void skippedEntity(String name) throws SAXException {
			contentHandler.skippedEntity(name);
		}

		public void startDTD(String name, String publicId, String systemId) throws SAXException {
			if (lexicalHandler != null) lexicalHandler.startDTD(name, publicId, systemId);
		}

		public void endDTD() throws SAXException {
			if (lexicalHandler != null) lexicalHandler.endDTD();
		}

		public void startEntity(String name) throws SAXException {
			if (lexicalHandler != null) lexicalHandler.startEntity(name);
		}

		public void endEntity(String name) throws SAXException {
			if (lexicalHandler != null) lexicalHandler.endEntity(name);
		}

		public void comment(char[] ch, int start, int length) throws SAXException {
			if (lexicalHandler != null) lexicalHandler.comment(ch, start, length);
		}

		public void notationDecl(String name, String publicId, String systemId) throws SAXException {
			if (dtdHandler != null) dtdHandler.notationDecl(name, publicId, systemId);
		}

		public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
			if (dtdHandler != null) dtdHandler.unparsedEntityDecl(name, publicId, systemId, notationName);
		}
	}

	/**
	 * Passes SAX events on to a handler (lexical events too when it is a LexicalHandler), so that
	 * a nested transform can write into a document already open. Document events (start and end
	 * of document, DTD) and namespace prefix events (prefix mappings and xmlns attributes) can
	 * each be dropped.
	 */
	public static class FilteringTransformerHandler implements ContentHandler, LexicalHandler {
		protected final ContentHandler contentHandler;
		protected final LexicalHandler lexicalHandler;
		protected boolean filterDocumentEvents = false;
		protected boolean filterNamespacePrefixes = false;

		public FilteringTransformerHandler(ContentHandler contentHandler) {
			this.contentHandler = contentHandler;
			this.lexicalHandler = contentHandler instanceof LexicalHandler ? (LexicalHandler) contentHandler : null;
		}

		public void setFilterDocumentEvents(boolean filterDocumentEvents) {
			this.filterDocumentEvents = filterDocumentEvents;
		}

		public void setFilterNamespacePrefixes(boolean filterNamespacePrefixes) {
			this.filterNamespacePrefixes = filterNamespacePrefixes;
		}

		public void setDocumentLocator(Locator locator) {
			if (!filterDocumentEvents) contentHandler.setDocumentLocator(locator);
		}

		public void startDocument() throws SAXException {
			if (!filterDocumentEvents) contentHandler.startDocument();
		}

		public void endDocument() throws SAXException {
			if (!filterDocumentEvents) contentHandler.endDocument();
		}

		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			if (!filterNamespacePrefixes) contentHandler.startPrefixMapping(prefix, uri);
		}

		public void endPrefixMapping(String prefix) throws SAXException {
			if (!filterNamespacePrefixes) contentHandler.endPrefixMapping(prefix);
		}

		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if (filterNamespacePrefixes && attributes != null) {
				AttributesImpl filtered = new AttributesImpl();
				for (int i = 0; i < attributes.getLength(); i++) {
					String name = attributes.getQName(i);
					if (name.equals("xmlns") || name.startsWith("xmlns:")) continue;
					filtered.addAttribute(attributes.getURI(i), attributes.getLocalName(i), name, attributes.getType(i), attributes.getValue(i));
				}
				attributes = filtered;
			}
			contentHandler.startElement(uri, localName, qName, attributes);
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			contentHandler.endElement(uri, localName, qName);
		}

		public void characters(char[] ch, int start, int length) throws SAXException {
			contentHandler.characters(ch, start, length);
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			contentHandler.ignorableWhitespace(ch, start, length);
		}

		public void processingInstruction(String target, String data) throws SAXException {
			contentHandler.processingInstruction(target, data);
		}

		public void skippedEntity(String name) throws SAXException {
			contentHandler.skippedEntity(name);
		}

		public void startDTD(String name, String publicId, String systemId) throws SAXException {
			if (lexicalHandler != null && !filterDocumentEvents) lexicalHandler.startDTD(name, publicId, systemId);
		}

		public void endDTD() throws SAXException {
			if (lexicalHandler != null && !filterDocumentEvents) lexicalHandler.endDTD();
		}

		public void startEntity(String name) throws SAXException {
			if (lexicalHandler != null) lexicalHandler.startEntity(name);
		}

		public void endEntity(String name) throws SAXException {
			if (lexicalHandler != null) lexicalHandler.endEntity(name);
		}

		public void startCDATA() throws SAXException {
			if (lexicalHandler != null) lexicalHandler.startCDATA();
		}

		public void endCDATA() throws SAXException {
			if (lexicalHandler != null) lexicalHandler.endCDATA();
		}

		public void comment(char[] ch, int start, int length) throws SAXException {
			if (lexicalHandler != null) lexicalHandler.comment(ch, start, length);
		}
	}

	/**
	 * Builds a namespace-aware DOM document from SAX content events; the document is made afresh
	 * at each startDocument. Ignorable white space and namespace declarations (xmlns attributes)
	 * are left out.
	 */
	public static class DOMBuilderContentHandler implements ContentHandler {
		protected final DocumentBuilder documentBuilder;
		/** the document built by the last parse */
		protected Document document;
		/** the node that receives the next child */
		protected Node currentNode;

		public DOMBuilderContentHandler(DocumentBuilder documentBuilder) {
			this.documentBuilder = documentBuilder;
		}

		public void setDocumentLocator(Locator locator) {
		}

		public void startDocument() throws SAXException {
			document = documentBuilder.newDocument();
			currentNode = document;
		}

		public void endDocument() throws SAXException {
			currentNode = null;
		}

		public void startPrefixMapping(String prefix, String uri) throws SAXException {
		}

		public void endPrefixMapping(String prefix) throws SAXException {
		}

		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			Element element = document.createElementNS(uri != null && uri.length() > 0 ? uri : null, qName);
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getQName(i).equals("xmlns") || attributes.getQName(i).startsWith("xmlns:")) continue;
				String attributeURI = attributes.getURI(i);
				element.setAttributeNS(attributeURI != null && attributeURI.length() > 0 ? attributeURI : null, attributes.getQName(i), attributes.getValue(i));
			}
			currentNode.appendChild(element);
			currentNode = element;
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			currentNode = currentNode.getParentNode();
		}

		public void characters(char[] ch, int start, int length) throws SAXException {
			currentNode.appendChild(document.createTextNode(new String(ch, start, length)));
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		}

		public void processingInstruction(String target, String data) throws SAXException {
			currentNode.appendChild(document.createProcessingInstruction(target, data));
		}

		public void skippedEntity(String name) throws SAXException {
		}
	}
}
