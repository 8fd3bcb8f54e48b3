package org.weltetix.ltsc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.dom.DOMResult;

import org.ietf.mimedir.util.MimeDirUtil;
import org.junit.Test;
import org.w3c.dom.Document;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.DateTime;
import org.weltetix.ltsc.datatype.Entity;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.jaxb.LTSCMarshaller;
import org.weltetix.ltsc.example.ExampleBinding;
import org.weltetix.ltsc.example.LTSCExample;

public class BindingTest {

  @Test
  public void exampleRuns() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try {
      LTSCExample.main(new String[0]);
    } finally {
      System.setOut(stdout);
    }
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
    assertEquals(xml, marshaller.toString(back, 2048));
    assertEquals("de", ((LangString) back.child(ExampleBinding.TITLE, false)).string(1).language().value(false));
    assertEquals(DataTypeUtil.getDateTime((DateTime) record.child(ExampleBinding.DATE, false)),
                 DataTypeUtil.getDateTime((DateTime) back.child(ExampleBinding.DATE, false)));
    assertTrue(MimeDirUtil.equal(((Entity) record.child(ExampleBinding.CONTRIBUTOR, false)).vcard(),
                                 ((Entity) back.child(ExampleBinding.CONTRIBUTOR, false)).vcard()));
    // through a DOM tree, with the vCard written as XML and the identifier forced to a URI
    marshaller.setProperty(LTSCMarshaller.PRINT_VCARD_XML_PROP, Boolean.TRUE);
    marshaller.setProperty(LTSCMarshaller.FORCE_URI_IDENTIFIERS_PROP, "true");
    DOMResult dom = new DOMResult();
    marshaller.marshal(record, dom);
    Document document = (Document) dom.getNode();
    assertEquals("Jane Doe", document.getElementsByTagNameNS("http://vcard4j.sourceforge.net/", "FN").item(0).getTextContent());
    back = (ExampleBinding.Record) binding.createUnmarshaller().unmarshal(document.getDocumentElement());
    assertEquals("{URI}urn:isbn:0-13-110362-8", new ExampleBinding.Id((ExampleBinding.RecordIdentifier)
                 back.child(ExampleBinding.IDENTIFIER, false)).toString());
  }

  @Test
  public void invalidDocumentsRefused() throws Exception {
    ExampleBinding binding = new ExampleBinding();
    String xml = ((LTSCMarshaller) binding.createMarshaller()).toString(LTSCExample.buildRecord(), 2048);
    String[] invalid = {
      xml.replaceFirst("(<title>.*</title>)(<date>.*</date>)", "$2$1"),        // schema: order
      xml.replace("urn:isbn:0-13-110362-8", "urn:isbn"),                       // malformed identifier
      xml.replace("2004-06-01T12:00:00.00Z", "yesterday"),                     // malformed date
      xml.replace("PT1H30M", "90 minutes"),                                    // malformed duration
      xml.replace("VERSION:3.0", "VERSION:2.1"),                               // vCard too old
      "<other xmlns=\"" + ExampleBinding.NAMESPACE + "\"/>",
    };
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
      binding.createUnmarshaller().unmarshal(new StringReader(xml.replace("<kind>", "<sort>").replace("</kind>", "</sort>")));
      fail();
    } catch (JAXBException expected) {
    }
  }
}
