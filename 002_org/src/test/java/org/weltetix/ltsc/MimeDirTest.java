/*
 * Checks the vCard side of entity values. A text is parsed through EntityImpl into a VCard, and
 * the tests read groups, parameters and structured values from it. They print it back in canonical
 * form with CRLF line ends and compare it for equality. They also check MimeDirUtil's text
 * escaping and line folding, and the unescaping that EntityImpl does.
 */
package org.weltetix.ltsc;

import static org.junit.Assert.*;

import java.text.ParseException;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.util.MimeDirUtil;
import org.ietf.mimedir.vcard.VCard;
import org.junit.Test;
import org.weltetix.ltsc.datatype.impl.EntityImpl;
import org.weltetix.ltsc.example.ExampleBinding;
import org.weltetix.ltsc.example.LTSCExample;

public class MimeDirTest {

  private static VCard parse(String text) throws ParseException {
    return EntityImpl.parseEntity(ExampleBinding.CONTRIBUTOR, text, false);
  }

  @Test
  public void vCardParse() throws Exception {
    VCard vCard = parse("BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane;Ann,Lee;;\n"
                        + "item1.TEL;TYPE=work,\"voice\";PREF=1:+1 555\nORG:Example\\, Inc.;Labs\nEND:VCARD\n");
    // BEGIN and END are not counted, so the four lines are VERSION, N, TEL and ORG.
    assertEquals(4, vCard.getContentLineCount());
    VCard.StructuredValueType n = (VCard.StructuredValueType) MimeDirUtil.getContentLineByName(vCard, "n").getValueType();
    // N holds five ';'-separated parts, the last two empty. The third part carries two
    // ','-separated texts, and index 1 is "Lee".
    assertEquals(5, n.getValueCount());
    assertEquals("Lee", ((MimeDir.TextValueType) n.getStructuredValue(2)).getTextValue(1));
    MimeDir.ContentLine tel = MimeDirUtil.getContentLineByName(vCard, "TEL");
    assertEquals("item1", tel.getGroup());
    // The quoted parameter value "voice" is read without its quotes.
    assertEquals("voice", tel.getParameter(0).getValue(1));
    assertEquals("PREF", tel.getParameter(1).getName());
    VCard.StructuredValueType org = (VCard.StructuredValueType) MimeDirUtil.getContentLineByName(vCard, "ORG").getValueType();
    // The escaped comma is decoded inside the value.
    assertEquals("Example, Inc.", ((MimeDir.TextValueType) org.getStructuredValue(0)).getTextValue(0));
    // The printed form ends every line with CRLF and drops the quotes around voice, but it keeps
    // the escaped comma.
    assertEquals("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Doe;Jane;Ann,Lee;;\r\nitem1.TEL;TYPE=work,voice;PREF=1:+1 555\r\n"
                 + "ORG:Example\\, Inc.;Labs\r\nEND:VCARD\r\n", MimeDirUtil.toString(vCard));
    // Parsing the printed form gives a card equal to the first one, so a round trip keeps its
    // content.
    assertTrue(MimeDirUtil.equal(vCard, parse(MimeDirUtil.toString(vCard))));

    String[] refused = {
      "BEGIN:VCARD\nVERSION:2.1\nN:Doe;Jane\nEND:VCARD",  // below version 3
      "BEGIN:VCARD\nVERSION:3.0\nFN:Jane Doe\nEND:VCARD",  // no N
      "BEGIN:VCARD\nVERSION:3.x\nN:Doe\nEND:VCARD",
      "BEGIN:VCARD\nVERSION:3.0\nN:Doe\n",                 // no END
      "BEGIN:VCARD\nVERSION:3.0\nN\nEND:VCARD",            // no colon
      "VERSION:3.0",
    };
    for (int i = 0; i < refused.length; i++) {
      try {
        parse(refused[i]);
        fail(refused[i]);
      } catch (ParseException expected) {
      }
    }
  }

  @Test
  public void orderedLinesCompared() throws Exception {
    assertTrue(MimeDirUtil.equal(parse(LTSCExample.VCARD), parse(LTSCExample.VCARD), true));
  }

  @Test
  public void foldingAndEscaping() throws Exception {
    // Both CRLF and a bare LF are written as \n, and semicolon, comma and backslash each gain a
    // backslash.
    assertEquals("a\\;b\\,c\\\\d\\ne\\nf", MimeDirUtil.escapeTextValue("a;b,c\\d\r\ne\nf"));
    // Unescaping accepts both \n and \N as a newline.
    assertEquals("a;b,c\\d\ne\nf", MimeDirUtil.unescapeTextValue("a\\;b\\,c\\\\d\\ne\\Nf"));
    String plain = "no escapes";
    // Text that needs no escape comes back as the same String instance.
    assertSame(plain, MimeDirUtil.escapeTextValue(plain));
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < 16; i++) text.append("0123456789");
    String folded = MimeDirUtil.fold(text.toString());
    // 160 characters fold into pieces of 75, 75 and 10, and each piece is followed by CRLF and a
    // space.
    assertEquals(text.substring(0, 75) + "\r\n " + text.substring(75, 150) + "\r\n " + text.substring(150) + "\r\n ", folded);
    assertSame(plain, MimeDirUtil.fold(plain));
    // a folded line reads back as one value
    String note = MimeDirUtil.getContentLineByName(parse(LTSCExample.VCARD), "NOTE").getValueType().toString();
    assertEquals(note, MimeDirUtil.getContentLineByName(parse(MimeDirUtil.toString(parse(LTSCExample.VCARD))), "NOTE")
                 .getValueType().toString());
    // The CRLF-plus-space fold is removed, and then \, \; \n and \\ are decoded.
    assertEquals("a,b;c\r\nd\\e", EntityImpl.unescapeEntity("a\\,b\\;\r\n c\\nd\\\\e"));
    // Input with only blanks and a line break gives null.
    assertNull(EntityImpl.unescapeEntity(" \r\n"));
  }

  @Test
  public void escapedBackslashBeforeN() {
    // Because \\ is decoded before n is looked at, the result is a backslash followed by "new",
    // not a newline.
    assertEquals("NOTE:C:\\new", EntityImpl.unescapeEntity("NOTE:C:\\\\new"));
  }
}
