/*
 * Tests the example binding end to end: the example's printed output, round trips through text, a
 * DOM tree and a SAX source, a title type whose language attribute is namespace-qualified, and
 * refusal of invalid documents. Each test builds its own ExampleBinding and takes fresh
 * marshallers and unmarshallers from it. The record under test comes from LTSCExample.buildRecord.
 */
package org.weltetix.ltsc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXSource;

import org.ietf.mimedir.util.MimeDirUtil;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.DateTime;
import org.weltetix.ltsc.datatype.Entity;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.LangStringType;
import org.weltetix.ltsc.datatype.impl.LangStringImpl;
import org.weltetix.ltsc.datatype.jaxb.LTSCMarshaller;
import org.weltetix.ltsc.example.ExampleBinding;
import org.weltetix.ltsc.example.LTSCExample;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class BindingTest {

  /** the example's title type with a namespace-qualified language attribute */
  private static final LangStringType QUALIFIED_TITLE = new LangStringType.Impl(ExampleBinding.RECORD, "Title", null) {
    // Same name and parent as TITLE; the nested overrides only swap in a language type that
    // reports itself as qualified.
    protected StringType newStringType() {
      return new StringType.Impl(this) {
        protected LanguageType newLanguageType() {
          return new LanguageType.Impl(this) {
            public boolean isDataAttributeQualified() {return true;}
          };
        }
      };
    }
  };

  /**
   * RecordTitle's string part reads TITLE's string type directly, so both getLangStringType and
   * newLangStringStringInternal are overridden to make the string and its language use
   * QUALIFIED_TITLE.
   */
  private static LangStringImpl qualifiedTitle() {
    return new ExampleBinding.RecordTitle(new ExampleBinding.Record()) {
      public LangStringType getLangStringType() {return QUALIFIED_TITLE;}
      protected StringImpl newLangStringStringInternal() {
        // Named because inside the anonymous StringImpl, this would be the string, not the title.
        final LangStringImpl title = this;
        return new StringImpl() {
          public LangStringImpl getLangStringImpl() {return title;}
          public LangStringType.StringType getLangStringStringType() {return QUALIFIED_TITLE.getLangStringStringType();}
          protected LanguageImpl newLangStringStringLanguageInternal() {
            final StringImpl string = this;
            return new LanguageImpl() {
              public LangStringType.StringType.LanguageType getLangStringStringLanguageType() {return string.getLangStringStringLanguageType();}
              public LangString.String getLangStringString() {return string;}
            };
          }
        };
      }
    };
  }

  @Test
  public void exampleRuns() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // Captures printed output as UTF-8; the finally block restores System.out even when main
    // throws.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try {
      LTSCExample.main(new String[0]);
    } finally {
      System.setOut(stdout);
    }
    // Decoded with the same charset the PrintStream wrote.
    String printed = out.toString("UTF-8");
    assertTrue(printed, printed.contains("title[de] = Lernobjekt-Metadaten"));
    assertTrue(printed, printed.contains("identifier = {URI}urn:isbn:0-13-110362-8"));
    assertTrue(printed, printed.contains("vCard read back equals the original: true"));
  }

  @Test
  public void marshalUnmarshalRoundTrip() throws Exception {
    ExampleBinding binding = new ExampleBinding();
    LTSCMarshaller marshaller = (LTSCMarshaller) binding.createMarshaller();
    ExampleBinding.Record record = LTSCExample.buildRecord();
    String xml = marshaller.toString(record, 2048);
    Unmarshaller unmarshaller = binding.createUnmarshaller();
    unmarshaller.setValidating(true);
    ExampleBinding.Record back = (ExampleBinding.Record) unmarshaller.unmarshal(new StringReader(xml));
    // Marshalling the read-back record must give identical text, so nothing is lost or reordered
    // between the two passes.
    assertEquals(xml, marshaller.toString(back, 2048));
    assertEquals("de", ((LangString) back.child(ExampleBinding.TITLE, false)).string(1).language().value(false));
    // Dates are compared as values through DataTypeUtil and vCards with MimeDirUtil.equal, not as
    // text.
    assertEquals(DataTypeUtil.getDateTime((DateTime) record.child(ExampleBinding.DATE, false)),
                 DataTypeUtil.getDateTime((DateTime) back.child(ExampleBinding.DATE, false)));
    assertTrue(MimeDirUtil.equal(((Entity) record.child(ExampleBinding.CONTRIBUTOR, false)).vcard(),
                                 ((Entity) back.child(ExampleBinding.CONTRIBUTOR, false)).vcard()));
    // through a DOM tree, with the vCard written as XML and the identifier forced to a URI
    marshaller.setProperty(LTSCMarshaller.PRINT_VCARD_XML_PROP, Boolean.TRUE);
    // This property is given as the string "true" while the one above is a Boolean; the test
    // relies on both forms being accepted.
    marshaller.setProperty(LTSCMarshaller.FORCE_URI_IDENTIFIERS_PROP, "true");
    DOMResult dom = new DOMResult();
    marshaller.marshal(record, dom);
    Document document = (Document) dom.getNode();
    // With the vCard printed as XML, its FN element appears in the DOM in the vCard XML namespace.
    assertEquals("Jane Doe", document.getElementsByTagNameNS("http://vcard4j.sourceforge.net/", "FN").item(0).getTextContent());
    // Unmarshalled from the root Element rather than the Document, and without validation.
    back = (ExampleBinding.Record) binding.createUnmarshaller().unmarshal(document.getDocumentElement());
    // After identifiers are forced to URIs, the identifier still reads back with catalog URI.
    assertEquals("{URI}urn:isbn:0-13-110362-8", new ExampleBinding.Id((ExampleBinding.RecordIdentifier)
                 back.child(ExampleBinding.IDENTIFIER, false)).toString());
  }

  @Test
  public void documentNodeUnmarshalled() throws Exception {
    ExampleBinding binding = new ExampleBinding();
    DOMResult dom = new DOMResult();
    binding.createMarshaller().marshal(LTSCExample.buildRecord(), dom);
    // Here dom.getNode() is the Document node itself, unlike the Element passed in the round trip.
    ExampleBinding.Record back = (ExampleBinding.Record) binding.createUnmarshaller().unmarshal(dom.getNode());
    assertEquals("de", ((LangString) back.child(ExampleBinding.TITLE, false)).string(1).language().value(false));
  }

  @Test
  public void qualifiedAttributeKeepsNamespace() throws Exception {
    LangStringImpl title = qualifiedTitle();
    // A single English string is enough, since only its language attribute is checked.
    title.newString(-1).newLanguage().setValue("en");
    // Marshals the title on its own, with no Record root around it.
    String xml = ((LTSCMarshaller) new ExampleBinding().createMarshaller()).toString(title, 256);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // getFirstChild assumes the string element comes first under the title, with no text node
    // before it.
    Element string = (Element) factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement().getFirstChild();
    // Read by namespace and local name, so an unqualified attribute would give the empty string
    // and fail.
    assertEquals(xml, "en", string.getAttributeNS(ExampleBinding.NAMESPACE, "language"));
  }

  @Test
  public void saxSourceReportingPrefixes() throws Exception {
    ExampleBinding binding = new ExampleBinding();
    String xml = ((LTSCMarshaller) binding.createMarshaller()).toString(LTSCExample.buildRecord(), 2048);
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XMLReader reader = factory.newSAXParser().getXMLReader();
    // With namespace-prefixes on, the reader also reports xmlns declarations as attributes, and
    // the record must still unmarshal.
    reader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
    ExampleBinding.Record back = (ExampleBinding.Record) binding.createUnmarshaller().unmarshal(new SAXSource(reader, new InputSource(new StringReader(xml))));
    assertEquals("de", ((LangString) back.child(ExampleBinding.TITLE, false)).string(1).language().value(false));
  }

  @Test
  public void invalidDocumentsRefused() throws Exception {
    ExampleBinding binding = new ExampleBinding();
    String xml = ((LTSCMarshaller) binding.createMarshaller()).toString(LTSCExample.buildRecord(), 2048);
    // Each document differs from valid output in one way. A replace that matched nothing would
    // leave a valid document and trip fail(), so these strings must match what the marshaller
    // writes.
    String[] invalid = {
      xml.replaceFirst("(<title>.*</title>)(<date>.*</date>)", "$2$1"),        // schema: order
      xml.replace("urn:isbn:0-13-110362-8", "urn:isbn"),                       // malformed identifier
      xml.replace("2004-06-01T12:00:00.00Z", "yesterday"),                     // malformed date
      xml.replace("PT1H30M", "90 minutes"),                                    // malformed duration
      xml.replace("VERSION:3.0", "VERSION:2.1"),                               // vCard too old
      "<other xmlns=\"" + ExampleBinding.NAMESPACE + "\"/>",
    };
    // Each document gets a new unmarshaller with validation on; only UnmarshalException counts as
    // a refusal, and any other exception fails the test.
    for (int i = 0; i < invalid.length; i++) {
      Unmarshaller unmarshaller = binding.createUnmarshaller();
      unmarshaller.setValidating(true);
      try {
        unmarshaller.unmarshal(new StringReader(invalid[i]));
        fail(invalid[i]);
      } catch (UnmarshalException expected) {
      }
    }
    try {
      // Without validation, an unknown child name is still refused; any JAXBException is accepted
      // here, not only UnmarshalException.
      binding.createUnmarshaller().unmarshal(new StringReader(xml.replace("<kind>", "<sort>").replace("</kind>", "</sort>")));
      fail();
    } catch (JAXBException expected) {
    }
  }
}
