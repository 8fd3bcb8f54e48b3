package org.weltetix.ltsc.datatype.jaxb;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.parsers.DocumentBuilder;

import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.DateTimeType;
import org.weltetix.ltsc.datatype.DurationType;
import org.weltetix.ltsc.datatype.IdentifierElement;
import org.weltetix.ltsc.datatype.impl.AggregateDataElementEdit;
import org.weltetix.ltsc.datatype.impl.AggregateDataElementImpl;
import org.weltetix.ltsc.datatype.impl.CharacterStringImpl;
import org.weltetix.ltsc.datatype.impl.DataAttributeImpl;
import org.weltetix.ltsc.datatype.impl.DataElementImpl;
import org.weltetix.ltsc.datatype.impl.DateTimeImpl;
import org.weltetix.ltsc.datatype.impl.DurationImpl;
import org.weltetix.ltsc.datatype.impl.EntityImpl;
import org.weltetix.ltsc.datatype.impl.LangStringImpl;
import org.weltetix.ltsc.datatype.impl.SimpleDataElementEdit;
import org.weltetix.ltsc.datatype.impl.VocabularyImpl;
import org.weltetix.ltsc.id.Identifier;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Abstract base for turning XML into DataElement trees. Both input paths end in unmarshal(Node):
 * SAX input is first built into a DOM by LTSCUnmarshallerHandler. Subclasses only supply the root
 * DataElement through createRootDataElement.
 */
public abstract class LTSCUnmarshaller
extends AbstractUnmarshallerImpl
{
	/** the XMLReader feature for turning on namespaces */
	public static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
	/** the XMLReader feature for turning on validation */
	public static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
	/** the XMLReader feature for turning on schema validation */
	public static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";
	/** the XMLReader feature for schema-based validation-time requirements */
	public static final String SCHEMA_FULL_CHECKING_FEATURE_ID = "http://apache.org/xml/features/validation/schema-full-checking";
	/** the XMLReader property holding namespace/URL pairs for explicitly specifying schema locations by namespace URI */
	public static final String SCHEMA_LOCATION_FEATURE_ID = "http://apache.org/xml/properties/schema/external-schemaLocation";
	/** the XMLReader property explicitly specifying the location URL of a schema for documents with no namespace */
	public static final String NO_NAMESPACE_SCHEMA_LOCATION_FEATURE_ID = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";
	
	/** the Unmarshaller property for whether or not to unescape vCard values */
	public static final String UNESCAPE_VCARD_VALUES_PROP = "unescape-vcard-values";
	
	/** the LTSC_JAXBContext that this unmarshaller belongs to */
	protected final LTSC_JAXBContext ltscJAXBContext;
	
	/** the handler for unmarshalling content handling */
	protected final LTSCUnmarshallerHandler ltscUnmarshallerHandler;
	
	/** whether or not to unescape vCard values when translating from a String to some unknown
	  * downstream format
	  */
	protected boolean unescapeVCardValues = true;
	
	protected boolean validateLocationsAsURL = true;
	
	/** create a new LTSCUnmarshaller in the given LTSC_JAXBContext
	  * @param ltscJAXBContext the LTSC_JAXBContext that this unmarsahller belongs to
	  * @throws JAXBException if this LTSCUnmarshaller cannot be created
	  */
	protected LTSCUnmarshaller(LTSC_JAXBContext ltscJAXBContext)
	throws JAXBException
	{
		this.ltscJAXBContext = ltscJAXBContext;
		// The handler is created once here, and getUnmarshallerHandler returns this same instance
		// on every call. Every parse therefore goes through one shared handler and its DOM
		// document.
		ltscUnmarshallerHandler = new LTSCUnmarshallerHandler(ltscJAXBContext.newDocumentBuilder());
	}
	
	/** build an UnmarshalException from another exception. The UnmarshalException's
	  * message is formed from the class name and message of the given exception,
	  * which is set as the UnmarshalException's cause.
	  * @param cause an exception the caused the UnmarshalException
	  * @return an UnmarhsalException with the specified cause
	  */
	public static final UnmarshalException newUnmarshalException(Throwable cause)
	{
		// check for exception attachment mechanism
		UnmarshalException ue = new UnmarshalException(cause.getClass().getName() + ": " + cause.getMessage(), cause);
		// initCause runs only when the constructor did not already expose the cause through
		// getCause. Throwable throws IllegalStateException if a cause is set twice, so the check
		// must stay.
		if (ue.getCause() != cause) ue.initCause(cause);
		return ue;
	}
	
	/** build an UnmarshalException with the given message from another exception,
	  * which is set as the UnmarshalException's cause.
	  * @param message the message to attach to the UnmarshalException
	  * @param cause an exception the caused the UnmarshalException
	  * @return an UnmarhsalException with the specified cause
	  */
	public static final UnmarshalException newUnmarshalException(String message, Throwable cause)
	{
		// check for exception attachment mechanism
		UnmarshalException ue = new UnmarshalException(message, cause);
		// Same guard as above: initCause is attempted only when getCause does not already return
		// the given cause.
		if (ue.getCause() != cause) ue.initCause(cause);
		return ue;
	}
	
	/** set whether or not to unescape escaped vCard values during
	  * Entitiy translations
	  * @param unescapeVCardValues unescape vCard values during Entitiy translations?
	  */
	public void setUnescapeVCardValues(boolean unescapeVCardValues)
	{
		// fillDataType reads this field on every call, so a change applies to all later unmarshals
		// from this instance.
		this.unescapeVCardValues = unescapeVCardValues;
	}
	
	/** set a Boolean feature for an XMLReader
	  * @param xmlReader the XMLReader to set the feature of
	  * @param id the ID of the feature to set
	  * @param value value to set the feature to
	  * @param throwUnsupported should an UnmarshalException be thrown if
	  * the feature is not supported?
	  * @return true if the feature was set, false otherwise
	  * @throw UnmarshalException if the feature could not be set and
	  * throwUnsupported is true
	  */
	public static final boolean setFeature(XMLReader xmlReader, String id, boolean value, boolean throwUnsupported)
	throws UnmarshalException
	{
		try	{
			// An unrecognized or unsupported feature either returns false or becomes an
			// UnmarshalException, depending on throwUnsupported. No other SAX exception is caught
			// here.
			xmlReader.setFeature(id, value);
			return true;
		} catch (SAXNotRecognizedException snre)	{
			if (!throwUnsupported)	{
				return false;
			} else throw newUnmarshalException(snre);
		} catch (SAXNotSupportedException snse)	{
			if (!throwUnsupported)	{
				return false;
			} else throw newUnmarshalException(snse);
		}
	}
	
	/** set a property for an XMLReader
	  * @param xmlReader the XMLReader to set the property of
	  * @param id the ID of the property to set
	  * @param value value to set the property to
	  * @param throwUnsupported should an UnmarshalException be thrown if
	  * the propert is not supported?
	  * @return true if the property was set, false otherwise
	  * @throw UnmarshalException if the property could not be set and
	  * throwUnsupported is true
	  */
	public static final boolean setProperty(XMLReader xmlReader, String id, Object value, boolean throwUnsupported)
	throws UnmarshalException
	{
		try	{
			// Same contract as setFeature: returns false for an unknown or unsupported property
			// unless throwUnsupported is true.
			xmlReader.setProperty(id, value);
			return true;
		} catch (SAXNotRecognizedException snre)	{
			if (!throwUnsupported)	{
				return false;
			} else throw newUnmarshalException(snre);
		} catch (SAXNotSupportedException snse)	{
			if (!throwUnsupported)	{
				return false;
			} else throw newUnmarshalException(snse);
		}
	}
	
	/** set a property in the abstract implementation
	  * @param name name of the property to set any of which be can be one of the
	  * following
	  * <ul>
	  * <li>UNESCAPE_VCARD_VALUES_PROP, to set whether or not to unescape 
	  * vCard values when Entitiy types are transalted to/from a String form,
	  * the value should be a Boolean
	  * </ul>
	  * @param value value to set the property to
	  * @throws PropertyException if this property cannot be set
	  */
	public void setProperty(String name, Object value)
	throws PropertyException
	{
		// Any value whose string form is "true", ignoring case, turns unescaping on. Everything
		// else turns it off, including null, which becomes "null". For example, "TRUE" gives true
		// and "yes" gives false.
		if (name.equals(UNESCAPE_VCARD_VALUES_PROP)) 
			this.unescapeVCardValues = Boolean.TRUE.equals(Boolean.valueOf(String.valueOf(value)));
		else super.setProperty(name, value);
	}
	
	/** get a property currently set for this abstract implementation
	  * @param name the name of the property to get, any of which can be one of the
	  * following
	  * <ul>
	  * <li>UNESCAPE_VCARD_VALUES_PROP, the value of this propery will be a Boolean
	  * hold whether or not vCard values are to be unescaped when Entitiy types
	  * are transalted to/from a String form
	  * </ul>
	  * @throws PropertyException if a property of the given name cannot be found
	  */
	public Object getProperty(String name)
	throws PropertyException
	{
		// The boolean field is autoboxed, so callers get a Boolean.
		if (name.equals(UNESCAPE_VCARD_VALUES_PROP))	return unescapeVCardValues;
		else return super.getProperty(name);
	}
	
	/** unmarshal an XML input source using an XMLReader as the event source
	  * @param xmlReader the XMLReader to get events from
	  * @param inputSource the InputSource to parse into XML events
	  * @return the the object created by unmarshalling
	  * @throws JAXBException if there was a problem during the unmarshal
	  */
	protected Object unmarshal(XMLReader xmlReader, InputSource inputSource)
	throws JAXBException
	{
		// The content handler must be installed before parse. getResult on line 256 reads the DOM
		// that this handler built.
		UnmarshallerHandler unmarshallerHandler = getUnmarshallerHandler();
		xmlReader.setContentHandler(unmarshallerHandler);
		
		// make sure the parser is namespace aware as all names are namespaced
		setFeature(xmlReader, NAMESPACES_FEATURE_ID, true, true);
		
		// document type declarations are accepted, but external entities are not resolved
		setFeature(xmlReader, "http://xml.org/sax/features/external-general-entities", false, false);
		setFeature(xmlReader, "http://xml.org/sax/features/external-parameter-entities", false, false);
		// External DTD loading is switched off only when not validating. When validating, the DTD
		// is left to the parser's own default.
		if (!isValidating())
			setFeature(xmlReader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false, false);
		
		// Validation features are set non-fatally, so a parser lacking schema support still
		// parses, just without those checks.
		if (isValidating()) {
			setFeature(xmlReader, VALIDATION_FEATURE_ID, true, false);
			setFeature(xmlReader, SCHEMA_VALIDATION_FEATURE_ID, true, false);
			setFeature(xmlReader, SCHEMA_FULL_CHECKING_FEATURE_ID, true, false);
			String schemaLocation = ltscJAXBContext.getSchemaLocation();
			if (schemaLocation != null)	{
				// The external-schemaLocation property takes whitespace-separated "namespace
				// location" pairs. The same location is also given for documents with no
				// namespace.
				setProperty(xmlReader, SCHEMA_LOCATION_FEATURE_ID, ltscJAXBContext.getNamespace() + ' ' + schemaLocation, false);
				setProperty(xmlReader, NO_NAMESPACE_SCHEMA_LOCATION_FEATURE_ID, schemaLocation, false);
			}
			// This replaces any entity resolver already on the reader, but only when validating.
			xmlReader.setEntityResolver(ltscJAXBContext.getSchemaEntityResolver());
		}
		
		// An error handler supplied by the caller is kept. The default is installed only when none
		// is set.
		if (xmlReader.getErrorHandler() == null) xmlReader.setErrorHandler(new XMLUtil.XMLErrorHandler());
		
		try {
			xmlReader.parse(inputSource);
		} catch (IOException ioe) {
			throw newUnmarshalException(ioe);
		} catch (SAXException se) {
			throw newUnmarshalException(se);
		}
		
		// The result comes from the DOM built during this parse, not from inputSource directly.
		return unmarshallerHandler.getResult();
	}
	
	/**
	 * Creates the DataElement for the document's root element. If it returns null, unmarshal(Node)
	 * also returns null, because fillAttributes and the instanceof test both pass null through.
	 */
	protected abstract DataElementImpl createRootDataElement(Element rootElement)
	throws JAXBException;
	
	/** unmarshal an Element node into a DataElement tree
	  * @param node the DOM Node to build the tree from
	  * @throws IllegalArgumentException if the supplied node is <CODE>null</CODE>
	  * @throws JAXBException if there was an error unmarshalling the root
	  * DataElement of the DOM node
	  */
	public Object unmarshal(Node node)
	throws JAXBException
	{
		if (node == null) throw new IllegalArgumentException("supplied node was null");
		// Only element nodes can be unmarshalled. A Document node is replaced by its root element.
		if (node.getNodeType() == Node.DOCUMENT_NODE) node = ((Document) node).getDocumentElement();
		if (node == null || node.getNodeType() != Node.ELEMENT_NODE) throw new UnmarshalException("supplied node was not an element");
		
		DataElementImpl dataElement = createRootDataElement((Element) node);
		// Attributes are filled before the subtree. Only aggregates get children; a non-aggregate
		// root gets attributes only.
		fillAttributes(dataElement, (Element) node, ltscJAXBContext.getNamespace());
		if (dataElement instanceof AggregateDataElementImpl) buildSubTree((AggregateDataElementImpl) dataElement, (Element) node);
		return dataElement;
	}
	
	/** parse a date object from a String representation of the date
	  * @param element the DataElementType that the date should be converted to
	  * @param dateTime the date String to parse
	  * @throws UnmarshalException if the date could not be parsed
	  */
	public static final Date parseDateTime(DateTimeType element, String dateTime)
	throws UnmarshalException
	{
		Date date;
		try	{
			date = DateTimeImpl.parseISO8601DateTime(dateTime);
		} catch (ParseException pe)	{
			// A parse failure is reported with the element type's qualified name in the message.
			throw newUnmarshalException("Invalid " + element.getDataElementTypeQualifiedName(), pe);
		}
		return date;
	}
	
	/** parse a duration time from a String representation of the duration
	  * @param element the DataElementType that the duration should be converted to
	  * @param duration the duration String to parse
	  * @throws UnmarshalException if the date could not be parsed
	  */
	public static final Long parseDuration(DurationType element, String duration)
	throws UnmarshalException
	{
		Long durationAsLong;
		try	{
			durationAsLong = DurationImpl.parseDuration(duration);
		} catch (ParseException pe)	{
			throw newUnmarshalException("Invalid " + element.getDataElementTypeQualifiedName(), pe);
		}
		return durationAsLong;
	}
	
	/** recurse up a DOM tree adding found element names to a Vector, the DataElement
	  * names known to the LTSC_JAXBContext are used to know whether or not to include
	  * the name of an element or not. Once one known DataElement is added to the Vector,
	  * an unknown element name in the tree causes an UnmarshalException. This identifies
	  * the element hierarchy under which a unique leaf DataElement resides
	  */
	protected void getNameHierarchy(Vector hierarchy, Node node)
	throws UnmarshalException
	{
		// Recursion runs to the top of the tree before any name is added, so the hierarchy comes
		// out ordered root-first.
		if (node.getParentNode() != null) getNameHierarchy(hierarchy, node.getParentNode());
		// The Document node and other non-element ancestors are skipped.
		if (node.getNodeType() != Node.ELEMENT_NODE) return;
		String deName = ltscJAXBContext.getDataElementName(node);
		if (deName == null)	{
			// Unknown elements above the first known one are ignored. An unknown element below a
			// known one is an error. For example, <x><a><b/></a></x> with only a and b known gives
			// ["a","b"], but <a><x><b/></x></a> throws at x.
			if (!hierarchy.isEmpty()) throw new UnmarshalException("Unknown DataElement: '" + node.getNodeName() + "' in tree");
		} else hierarchy.add(deName);
	}
	
	/** get a hierarchy of found element names, as defined by the source DOM tree,
	  * see getNameHierarchy(Vector, Node). An unknown DataElement exception
	  * is thrown if nothing is found
	  */
	protected String[] getNameHierarchy(Element element)
	throws UnmarshalException
	{
		Vector v = new Vector();
		getNameHierarchy(v, element);
		// An element with no known name anywhere in its ancestry is rejected rather than returning
		// an empty array.
		if (v.isEmpty()) throw new UnmarshalException("Unknown DataElement: '" + element.getNodeName() + "'");
		String[] hierarchy = new String[v.size()];
		v.copyInto(hierarchy);
		return hierarchy;
	}
	
	/** chose between candidate DataElementType's for a element name leaf, this
	  * implementation returns the first DataElementType and ignores the name hierarchy
	  * Extensions should override this to use actual names to distinguish candidates
	  * @param nameHierarchy hierarchy just above the element name leaf
	  * @param candidates the candidates to choose between
	  */
	protected DataElementType choseCandidateType(String[] nameHierarchy, DataElementType[] candidates)
	{
		// candidates must be non-empty. createTree calls this only with two or more candidates.
		return candidates[0];
	}
	
	/** build a DataElement hierarchy tree, creating unique hierarchies between
	  * the given allTypes DataElementType's and the given DataElement hierarchy named
	  * in the nameHierarchy.
	  * @param rootElement a root DataElement to build the tree under
	  * @param allTypes the DataElementType's of all possible DataType leaf nodes 
	  * for this DataElement hierarchy. Used to distinguish DataElements with multiple
	  * occourances of the same DataElementType
	  * @param nameHierarchy the element names that form the DataElement hierarchy
	  */
	protected DataElementImpl createTree(AggregateDataElementImpl rootElement, DataElementType[] allTypes, String[] nameHierarchy)
	throws JAXBException
	{
		// The leaf is the last entry of nameHierarchy, so nameHierarchy must not be empty.
		DataElementType[] candidates = DataTypeUtil.filterDataElementTypesForLeafName(allTypes, nameHierarchy[nameHierarchy.length - 1]);
		if (candidates == null)
			throw new UnmarshalException("could not identify supplied element name: " + nameHierarchy[nameHierarchy.length - 1]);
		try {
			if (candidates.length == 1)	{
				// A single match equal to the root's own type returns the root itself rather than
				// building a child under it.
				if (candidates[0].equals(rootElement.getDataElementType())) return rootElement;
				else return rootElement.buildChildTree(candidates[0]);
			} else {
				// found more than one possible DataElementType using this element name
				// search up hierarchy for element names and reduce possible types if possible
				for (int i = nameHierarchy.length - 2; i >= 0; i--)	{
					DataElementType[] newCandidates = DataTypeUtil.filterDataElementTypesForLeafName(candidates, nameHierarchy[i]);
					// An ancestor name that matches no candidate stops the search, and the last
					// non-empty set is kept.
					if (newCandidates == null) break;
					else if (newCandidates.length == 1)	{
						return rootElement.buildChildTree(newCandidates[0]);
					} else candidates = newCandidates;
				}
				// If ancestors never narrow the set to one, the choice falls to
				// choseCandidateType.
				return rootElement.buildChildTree(choseCandidateType(nameHierarchy, candidates));
			}
		} catch (IllegalArgumentException iae)	{
			throw newUnmarshalException(iae);
		} catch (DataElementType.UnknownException detue)	{
			throw newUnmarshalException(detue);
		}
	}
	
	/** get an UnmarshallerHandler associated with this unmarshaller
	  */
	public UnmarshallerHandler getUnmarshallerHandler()
	{
		return ltscUnmarshallerHandler;
	}
	
	/** get an Attr of an XML document that holds the value of the given DataAttributeType,
	  * given a root DOM element to find the Attr from, and the namespace the DataAttributeType
	  * is qualified in
	  * @param domElement the root DOM element to find the Attr from
	  * @param attributeType the DataAttributeType that holds the XML attribute
	  * @param namespace the namespace that this DataAttributeType is qualified in
	  * @param includeDefault whether or not to return the Attr even if the default value is held for the document
	  */
	protected Attr getDOMAttr(Element domElement, DataAttributeType attributeType, String namespace, boolean includeDefault)
	{
		if ((domElement == null) || (attributeType == null)) return null;
		String name = ltscJAXBContext.getXMLAttributeName(attributeType);
		Attr attr;
		// Qualified attributes are looked up in the given namespace. Unqualified ones are looked
		// up with no namespace.
		if (attributeType.isDataAttributeQualified()) attr = domElement.getAttributeNodeNS(namespace, name);
		else attr = domElement.getAttributeNodeNS(null, name);
		if (attr == null) return null;
		// getSpecified is false for values defaulted from a DTD or schema. Such values are dropped
		// unless includeDefault is true.
		if (!includeDefault && !attr.getSpecified()) return null;
		return attr;
	}
	
	/** fill a DataElement's attrbutes from its DOM element
	  * @param namespace the namespace that this DataElement is qualified in
	  */
	protected DataElementImpl fillAttributes(DataElementImpl dataElement, Element domElement, String namespace)
	throws JAXBException
	{
		if (dataElement == null) return null;
		DataAttributeType attributeTypes[] = dataElement.getDataAttributeTypes();
		if (attributeTypes == null) return dataElement;
		for (int i = 0; i < attributeTypes.length; i++)	{
			// Defaulted attribute values are not copied, so only attributes present in the
			// document become DataAttributes.
			Attr domAttr = getDOMAttr(domElement, attributeTypes[i], namespace, false);
			if (domAttr != null) try {
				DataAttributeImpl dataAttribute = dataElement.newDataAttributeByName(attributeTypes[i].getDataAttributeName());
				dataAttribute.setValue(domAttr.getValue());
			} catch (DataAttributeType.UnknownException datue) {
				throw newUnmarshalException(datue);
			}
		}
		return dataElement;
	}
	
	/** fill a CharacterString from its DOM element. Note that this does not fill
	  * generic Simple values from a separate Value element, that only occours in for
	  * DataType's that are in content in Aggregate DataType's
	  * @param characterString the CharacterString to fill from the DOM element
	  * @param characterStringElement the DOM element to fill it from, or <CODE>null</CODE>
	  * @return characterString, left unfilled if the characterStringElement
	  * is <CODE>null</CODE>
	  */
	protected CharacterStringImpl fillCharacterString(CharacterStringImpl characterString, Element characterStringElement)
	throws JAXBException
	{
		// A null element leaves characterString as it was.
		if (characterStringElement == null) return characterString;
		characterString.setString(XMLUtil.getChildTextNodesAsString(characterStringElement, false));
		return characterString;
	}
	
	/** fill a LangString from its DOM element
	  * @param namespace the namespace that LangString children are qualified in
	  */
	protected LangStringImpl fillLangString(LangStringImpl langString, Element langStringElement, String namespace)
	throws JAXBException
	{
		Element[] stringElements = XMLUtil.getChildElements(langStringElement, 
			ltscJAXBContext.getXMLElementName(langString.getLangStringStringType()), namespace);
		// No String children means the LangString is returned with no strings added.
		if (stringElements == null) return langString;
		for (int i = stringElements.length - 1; i >= 0; i--)	{
			// create and fill String
			LangStringImpl.StringImpl stringImpl = langString.newString(i);
			fillAttributes(stringImpl, stringElements[i], namespace);
			String string = XMLUtil.getChildTextNodesAsString(stringElements[i], false);
			if (string != null) stringImpl.setString(string);
		}
		return langString;
	}
	
	/** fill a DateTime from its DOM element
	  * @param namespace the namespace that DateTime children are qualified in
	  */
	protected DateTimeImpl fillDateTime(DateTimeImpl dateTime, Element dateTimeElement, String namespace)
	throws JAXBException
	{
		if (dateTimeElement == null) return dateTime;
		
		// set the date-time value
		Date dateTimeValue = parseDateTime(
			dateTime,
			XMLUtil.getChildTextNodesAsString(
				XMLUtil.getChildElement(
					dateTimeElement, 
					ltscJAXBContext.getXMLElementName(dateTime.getDateTimeValueType()),
					namespace),
				true));
		// A parse failure throws inside parseDateTime. A null result leaves the DateTime without a
		// value.
		if (dateTimeValue != null) dateTime.newValue().setDateTime(dateTimeValue);
		
		// set the (optional) date-time description
		Element[] descriptions = XMLUtil.getChildElements(dateTimeElement, 
			ltscJAXBContext.getXMLElementName(dateTime.getDateTimeDescriptionType()), namespace);
		// Only the first description element is used. Any further ones are ignored.
		if (descriptions != null) fillLangString(dateTime.newDescription(), descriptions[0], namespace);
		
		return dateTime;
	}
	
	/** fill a Duration from its DOM element
	  * @param namespace the namespace that Duration children are qualified in
	  */
	protected DurationImpl fillDuration(DurationImpl duration, Element durationElement, String namespace)
	throws JAXBException
	{
		if (durationElement == null) return duration;
		
		// set the duration value
		Long durationValue = parseDuration(
			duration,
			XMLUtil.getChildTextNodesAsString(
				XMLUtil.getChildElement(
					durationElement, 
					ltscJAXBContext.getXMLElementName(duration.getDurationValueType()),
					namespace),
				true));
		// A parse failure throws inside parseDuration. A null result leaves the Duration without a
		// value.
		if (durationValue != null) duration.newValue().setDuration(durationValue);
		
		// set the (optional) duration description
		Element[] descriptions = XMLUtil.getChildElements(durationElement, 
			ltscJAXBContext.getXMLElementName(duration.getDurationDescriptionType()), namespace);
		// Only the first description element is used. Any further ones are ignored.
		if (descriptions != null) fillLangString(duration.newDescription(), descriptions[0], namespace);
		
		return duration;
	}
	
	/** fill a Vocabulary from its DOM element
	  * @param namespace the namespace that Vocabulary children are qualified in
	  */
	protected VocabularyImpl fillVocabulary(VocabularyImpl vocabulary, Element vocabularyElement, String namespace)
	throws JAXBException
	{
		if (vocabularyElement == null) return vocabulary;
		
		// set the source
		Element sourceElement = XMLUtil.getChildElement(
			vocabularyElement, 
			ltscJAXBContext.getXMLElementName(vocabulary.getVocabularySourceType()), 
			namespace);
		// Source and value are each optional. A missing child leaves that part of the Vocabulary
		// unset.
		if (sourceElement != null) fillCharacterString(vocabulary.newSource(), sourceElement);
			
		// set the value
		Element valueElement = XMLUtil.getChildElement(
			vocabularyElement, 
			ltscJAXBContext.getXMLElementName(vocabulary.getVocabularyValueType()), 
			namespace);
		if (valueElement != null) fillCharacterString(vocabulary.newValue(), valueElement);
		
		return vocabulary;
	}
	
	/** fill a Entity from its DOM element
	  * @param unescapeVCardValues whether or not to unescape escaped vCard values in the Entity
	  */
	protected EntityImpl fillEntity(EntityImpl entity, Element entityElement, boolean unescapeVCardValues)
	throws JAXBException
	{
		if (entityElement == null) return entity;
		
		// fill vCard text from DOM content
		String vCardString = XMLUtil.getChildTextNodesAsString(entityElement, true);
		// Unescaping has to happen before parsing, because parseEntity receives the text exactly
		// as it is at this point.
		if (unescapeVCardValues) vCardString = EntityImpl.unescapeEntity(vCardString);
		try	{
			// parse without validating the vCard
			entity.setVCard(EntityImpl.parseEntity(entity.getCharacterStringType(), vCardString, false));
		} catch (ParseException pe)	{
			// The message carries the element type name plus the parse exception's class and
			// message. The exception is also kept as the cause.
			throw newUnmarshalException(
				"Invalid " + entity.getDataElementTypeQualifiedName() + ": " + 
				pe.getClass().getName() + ": " + pe.getMessage(), pe);
		}
		return entity;
	}
	
	/** validate a barebones IdentifierImpl
	  * @param identifier the IdentifierImpl to validate
	  */
	protected void validateIdentifierElement(IdentifierElement identifier)
	throws JAXBException
	{
		try {
			// The IdentifierImpl is built only to check the identifier and is then discarded. A
			// malformed identifier becomes an UnmarshalException.
			ltscJAXBContext.createIdentifierImpl(identifier);
		} catch (Identifier.MalformedException ime)	{
			throw newUnmarshalException(
				"Invalid " + identifier.getDataElementTypeQualifiedName() + ": " + 
				ime.getClass().getName() + ": " + ime.getMessage(), ime);
		}
	}
	
	/** validate the data within a DataElementImpl
	  * @param dataElement the DataElementImpl to validate
	  */
	protected void validateDataElement(DataElementImpl dataElement)
	throws JAXBException
	{
		// Only IdentifierElements are checked. Every other DataElement passes unchanged.
		if (dataElement instanceof IdentifierElement)	validateIdentifierElement((IdentifierElement) dataElement);
	}
	
	/** fill a generic SimpleDataElementEdit from its DOM element
	  * @param dataElement the SimpleDataElementEdit to fill
	  * @param dataTypeElement its DOM element to fill it from
	  */
	protected SimpleDataElementEdit fillDataType(SimpleDataElementEdit dataElement, Element dataTypeElement)
	throws JAXBException
	{
		if (dataElement instanceof LangStringImpl)
			 return fillLangString((LangStringImpl) dataElement, dataTypeElement, ltscJAXBContext.getNamespace());
		else if (dataElement instanceof DateTimeImpl)
			return fillDateTime((DateTimeImpl) dataElement, dataTypeElement, ltscJAXBContext.getNamespace());
		else if (dataElement instanceof DurationImpl)
			return fillDuration((DurationImpl) dataElement, dataTypeElement, ltscJAXBContext.getNamespace());
		else if (dataElement instanceof VocabularyImpl)
			return fillVocabulary((VocabularyImpl) dataElement, dataTypeElement, ltscJAXBContext.getNamespace());
		else if (dataElement instanceof EntityImpl)
			return fillEntity((EntityImpl) dataElement, dataTypeElement, unescapeVCardValues);
		else if (dataElement instanceof CharacterStringImpl)
			return fillCharacterString((CharacterStringImpl) dataElement, dataTypeElement);
		else return dataElement;
	}
	
	/** fills a sub-tree for the elements of the given DataElementImpl at the given
	  * DOM Element
	  * @param dataElement the DataElementImpl needing a DataElement sub-tree filled out
	  * @param domElement the DOM Element the DataElementImpl was created from
	  * @throws JAXBException if there was an issue building the sub-tree
	  */
	protected void buildSubTree(AggregateDataElementEdit dataElement, Element domElement)
	throws JAXBException
	{
		// iterate over child nodes
		Element[] childDOMElements = XMLUtil.getChildElements(domElement, null, ltscJAXBContext.getNamespace());
		// Each child element is resolved to a DataElement by name. A name unknown to the parent
		// raises DataElementType.UnknownException, which is converted below.
		if (childDOMElements == null) return;
		for (int i = 0; i < childDOMElements.length; i++) try {
			// create child DataElement
			String childDataElementName = ltscJAXBContext.getDataElementName(childDOMElements[i]);
			DataElementImpl childDataElement = dataElement.newDataElementChildByName(childDataElementName);
			fillAttributes(childDataElement, childDOMElements[i], ltscJAXBContext.getNamespace());
			
			// fill with DataType data
			if (childDataElement instanceof SimpleDataElementEdit) 
				 fillDataType((SimpleDataElementEdit) childDataElement, childDOMElements[i]);
			// add child DataElement's
			else buildSubTree((AggregateDataElementEdit) childDataElement, childDOMElements[i]);
			// Validation runs after a child is fully built. Within an aggregate, its descendants
			// are therefore validated before the aggregate itself.
			if (isValidating()) validateDataElement(childDataElement);
		} catch (DataElementType.UnknownException detue)	{
			throw newUnmarshalException(detue);
		}
	}
	
	/** an UnmarshalerHandle that builds a DOM document then uses the document's root
	  * element to unmarshal the DataElement structures in this implementation
	  */
	protected class LTSCUnmarshallerHandler
	extends XMLUtil.DOMBuilderContentHandler
	implements UnmarshallerHandler
	{
		public LTSCUnmarshallerHandler(DocumentBuilder documentBuilder)
		{
			super(documentBuilder);
		}
		
		public Object getResult()
		throws JAXBException, IllegalStateException
		{
			// document is the DOM built by the superclass during parsing. Calling this before a
			// parse has filled it leaves nothing to unmarshal.
			return LTSCUnmarshaller.this.unmarshal(document.getDocumentElement());
		}
	}
}
