/*
 * Checks the data-type implementations through their public calls. A language string is filled,
 * read, copied and shrunk. ISO 8601 date-times and durations are parsed and printed. For each kind
 * of value, the tests cover the accepted input, the refused input, and the two ways a refusal
 * surfaces: as a checked ParseException, or wrapped by the Argument variants.
 */
package org.weltetix.ltsc;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.Date;

import org.junit.Test;
import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.impl.DateTimeImpl;
import org.weltetix.ltsc.datatype.impl.DurationImpl;
import org.weltetix.ltsc.datatype.impl.LangStringImpl;
import org.weltetix.ltsc.example.ExampleBinding;

public class DataTypeTest {

  /**
   * Obtains the title element of a record and casts it to LangStringImpl, so the test can reach
   * newString, removeString and copySimpleDataElement.
   */
  private static LangStringImpl title(ExampleBinding.Record record) {
    return (LangStringImpl) record.child(ExampleBinding.TITLE, true);
  }

  @Test
  public void langStringLanguageLookup() throws Exception {
    LangStringImpl title = title(new ExampleBinding.Record());
    // filled from the last index down, as the unmarshaller does
    title.newString(1).setString("Metadaten");
    title.newString(0).setString("metadata");
    ((LangStringImpl.StringImpl) title.string(0)).newDataAttributeByName("Language").setValue("en");
    ((LangStringImpl.StringImpl) title.string(1)).newLanguage().setValue("de");
    assertEquals("en", title.string(0).getDataAttribute("Language").value(false));
    assertEquals("de", title.string(1).language().value(false));
    // Once a language exists, newLanguage returns that same attribute instead of a second one.
    assertSame(title.string(1).language(), ((LangStringImpl.StringImpl) title.string(1)).newLanguage());
    assertNull(title.string(0).getDataAttribute("Script"));
    // Reading past the last string gives null rather than an exception.
    assertNull(title.string(2));
    try {
      ((LangStringImpl.StringImpl) title.string(0)).newDataAttributeByName("Script");
      fail();
    } catch (DataAttributeType.UnknownException expected) {
      // The reported type joins the element path and the refused attribute name with '@'.
      assertEquals("Record.Title.String@Script", expected.getType());
    }
    LangStringImpl copy = title(new ExampleBinding.Record());
    copy.copySimpleDataElement(title);
    // The copy prints the strings in index order, each with its Language attribute, not in the
    // order they were filled.
    assertEquals("<Title><String Language=\"en\">metadata</String><String Language=\"de\">Metadaten</String></Title>",
                 copy.toString());
    assertEquals(title.string(1).language(), copy.string(1).language());
    // Removing index 0 shifts the remaining string down, so "Metadaten" moves from index 1 to
    // index 0.
    copy.removeString(0);
    assertEquals("Metadaten", copy.string(0).string());
  }

  @Test
  public void dateTimeParsingAndPrinting() throws Exception {
    // Surrounding blanks are ignored, and printing always emits two fractional digits and a Z
    // suffix.
    Date date = DateTimeImpl.parseISO8601DateTime(" 2004-06-01T12:00:00Z ");
    assertEquals("2004-06-01T12:00:00.00Z", DateTimeImpl.printISO8601DateTime(date));
    assertEquals(date, DateTimeImpl.parseISO8601DateTime(DateTimeImpl.printISO8601DateTime(date)));
    // An offset is folded into UTC: 14:00 at +02:00 is the same instant as 12:00Z.
    assertEquals(date, DateTimeImpl.parseISO8601DateTime("2004-06-01T14:00:00+02:00"));
    // Input that is only blanks yields null, not a ParseException.
    assertNull(DateTimeImpl.parseISO8601DateTime("  "));
    try {
      DateTimeImpl.parseISO8601DateTime("yesterday");
      fail();
    } catch (ParseException expected) {
    }
    try {
      // The Argument variant turns the checked ParseException into an IllegalArgumentException and
      // keeps it as the cause.
      DateTimeImpl.parseISO8601DateTimeArgument("2004-06-01Tnoon");
      fail();
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getCause() instanceof ParseException);
    }
  }

  @Test
  public void durationParsingAndPrinting() throws Exception {
    assertEquals("P1Y2M3DT4H5M6S", DurationImpl.printDuration(DurationImpl.parseDuration("P1Y2M3DT4H5M6S")));
    // Printing normalises the fields: 90 minutes comes back as 1 hour 30 minutes.
    assertEquals("PT1H30M", DurationImpl.printDuration(DurationImpl.parseDuration("PT90M")));
    assertNull(DurationImpl.parseDuration(null));
    try {
      DurationImpl.parseDuration("1 hour");
      fail();
    } catch (ParseException expected) {
    }
    try {
      DurationImpl.parseDurationArgument("PXM");
      fail();
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getCause() instanceof ParseException);
    }
  }
}
