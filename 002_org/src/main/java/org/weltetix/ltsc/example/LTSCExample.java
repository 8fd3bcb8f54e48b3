/*
 * Runs the binding end to end. buildRecord fills one child of each type. main marshals that record
 * to text, unmarshals the text with validation on and prints each child. It also compares the
 * contributor's vCard with one parsed again from the same source text. BindingTest calls both
 * methods and checks the printed lines.
 */
package org.weltetix.ltsc.example;

import java.io.StringReader;

import javax.xml.bind.Unmarshaller;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.util.MimeDirUtil;
import org.ietf.mimedir.vcard.VCard;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.impl.DateTimeImpl;
import org.weltetix.ltsc.datatype.impl.DurationImpl;
import org.weltetix.ltsc.datatype.impl.EntityImpl;
import org.weltetix.ltsc.datatype.impl.IdentifierElementImpl;
import org.weltetix.ltsc.datatype.impl.LangStringImpl;
import org.weltetix.ltsc.datatype.impl.VocabularyImpl;
import org.weltetix.ltsc.datatype.jaxb.LTSCMarshaller;

/**
 * Builds a record of LTSC data types in the example binding, marshals it to XML, reads it back
 * with schema validation, and reads the contributor's vCard as a MIME directory.
 */
public class LTSCExample
{
  /**
   * Content lines end in CRLF, as vCard 3.0 text does; the tests expect a VERSION of 2.1 to be
   * refused.
   */
  public static final String VCARD =
    "BEGIN:VCARD\r\n" +
    "VERSION:3.0\r\n" +
    "N:Doe;Jane;;Dr.;\r\n" +
    "FN:Jane Doe\r\n" +
    "EMAIL;TYPE=INTERNET,PREF:jane.doe@example.org\r\n" +
    "NOTE:Writes about learning object metadata in a note long enough to be folded\r\n" +
    "END:VCARD\r\n";
  
  /**
   * Each child is created with child(type, true) and cast to its element class; the casts hold
   * because Record's slots build the matching class for each type.
   */
  public static ExampleBinding.Record buildRecord() throws Exception
  {
    ExampleBinding.Record record = new ExampleBinding.Record();
    LangStringImpl title = (LangStringImpl)record.child(ExampleBinding.TITLE, true);
    // Passing -1 places each string after the earlier ones; the test reads the German string back
    // at index 1.
    LangStringImpl.StringImpl en = title.newString(-1);
    en.setString("Learning object metadata");
    en.newLanguage().setValue("en");
    LangStringImpl.StringImpl de = title.newString(-1);
    de.setString("Lernobjekt-Metadaten");
    de.newLanguage().setValue("de");
    ((DateTimeImpl)record.child(ExampleBinding.DATE, true)).newValue()
      .setDateTime(DateTimeImpl.parseISO8601DateTimeArgument("2004-06-01T12:00:00Z"));
    ((DurationImpl)record.child(ExampleBinding.DURATION, true)).newValue()
      .setDuration(DurationImpl.parseDurationArgument("PT1H30M"));
    // Source and value are both set as plain strings.
    VocabularyImpl kind = (VocabularyImpl)record.child(ExampleBinding.KIND, true);
    kind.newSource().setString("LOMv1.0");
    kind.newValue().setString("lecture");
    ((IdentifierElementImpl)record.child(ExampleBinding.IDENTIFIER, true))
      .copyIdentifier(new ExampleBinding.Id("URI", "urn:isbn:0-13-110362-8"));
    ((EntityImpl)record.child(ExampleBinding.CONTRIBUTOR, true))
      .setVCard(EntityImpl.parseEntityArgument(ExampleBinding.CONTRIBUTOR, VCARD));
    return record;
  }
  
  public static void main(String[] args) throws Exception
  {
    ExampleBinding binding = new ExampleBinding();
    String xml = ((LTSCMarshaller)binding.createMarshaller()).toString(buildRecord(), 2048);
    System.out.println("XML:\n" + xml + "\n");
    
    Unmarshaller unmarshaller = binding.createUnmarshaller();
    unmarshaller.setValidating(true); // against record.xsd; also checks the identifier
    // The cast holds because createRootDataElement returns a Record for a record root.
    ExampleBinding.Record record = (ExampleBinding.Record)unmarshaller.unmarshal(new StringReader(xml));
    LangString title = (LangString)record.child(ExampleBinding.TITLE, false);
    // Strings are read by index until string(i) gives null.
    for(int i = 0; title.string(i) != null; i++)
      System.out.println("title[" + title.string(i).language().value(false) + "] = " + title.string(i).string());
    System.out.println("date       = " + record.child(ExampleBinding.DATE, false));
    System.out.println("duration   = " + record.child(ExampleBinding.DURATION, false));
    System.out.println("kind       = " + record.child(ExampleBinding.KIND, false));
    IdentifierElementImpl id = (IdentifierElementImpl)record.child(ExampleBinding.IDENTIFIER, false);
    // Id copies the read-back element through the catalog check; its toString form is
    // {catalog}entry, which the test looks for.
    System.out.println("identifier = " + new ExampleBinding.Id(id) + " (" + new ExampleBinding.Id(id).getAsURI() + ")");
    
    VCard vCard = ((EntityImpl)record.child(ExampleBinding.CONTRIBUTOR, false)).vcard();
    // Compared with a fresh parse of VCARD, so true means the vCard came through marshalling and
    // unmarshalling unchanged.
    System.out.println("\nvCard read back equals the original: " +
                       MimeDirUtil.equal(vCard, EntityImpl.parseEntity(ExampleBinding.CONTRIBUTOR, VCARD, false)));
    MimeDir.ContentLine line;
    // Content lines are read by index until getContentLine gives null.
    for(int i = 0; (line = vCard.getContentLine(i)) != null; i++)
      System.out.println(line.getName() + " = " + MimeDirUtil.toString(line.getValueType()));
    System.out.print("as MIME directory text:\n" + MimeDirUtil.toString(vCard));
  }
}
