/*
 * Checks how an identifier's catalog and entry pick a concrete identifier kind. The URI, URN, URL,
 * IMS and info URI forms each get their own type, and any other catalog falls back to a generic
 * identifier. The tests also list inputs that are refused as malformed, and check how LOUtil
 * compares identifiers of learning objects by catalog and entry.
 */
package org.weltetix.ltsc;

import static org.junit.Assert.*;

import org.junit.Test;
import org.weltetix.ltsc.example.ExampleBinding;
import org.weltetix.ltsc.id.Identifier;
import org.weltetix.ltsc.id.impl.GenericIdentifier;
import org.weltetix.ltsc.id.impl.IMSIdentifier;
import org.weltetix.ltsc.id.impl.InfoURIIdentifier;
import org.weltetix.ltsc.id.impl.URIIdentifier;
import org.weltetix.ltsc.id.impl.URLIdentifier;
import org.weltetix.ltsc.id.impl.URNIdentifier;
import org.weltetix.ltsc.lo.LO;
import org.weltetix.ltsc.lo.LOUtil;
import org.weltetix.ltsc.lo.impl.LOImpl;

public class IdentifierTest {

  /**
   * Builds an identifier; the constructor throws MalformedException when the catalog or entry does
   * not fit the chosen kind.
   */
  private static ExampleBinding.Id id(String catalog, String entry) throws Identifier.MalformedException {
    return new ExampleBinding.Id(catalog, entry);
  }

  @Test
  public void eachSchemeAccepted() throws Exception {
    ExampleBinding.Id uri = id("URI", "http://example.org/lo/1");
    assertEquals(URIIdentifier.class, uri.getIdentifierImpl().getClass());
    assertEquals("http", ((URIIdentifier) uri.getIdentifierImpl()).getURIScheme());

    URNIdentifier urn = (URNIdentifier) id("URN", "urn:isbn:0-13-110362-8").getIdentifierImpl();
    assertEquals("isbn", urn.getNID());
    assertEquals("0-13-110362-8", urn.getNSS());

    URLIdentifier url = (URLIdentifier) id("URL", "http://example.org/lo/1").getIdentifierImpl();
    assertEquals("example.org", url.getURL().getHost());

    // A URN with the x-ims-plirid-v0 namespace under the URI catalog becomes an IMSIdentifier, and
    // its issuer host is split into LDAP-style dc components.
    IMSIdentifier ims = (IMSIdentifier) id("URI", "urn:x-ims-plirid-v0:example.org:item42").getIdentifierImpl();
    assertEquals("item42", ims.getIssuerSpecificString());
    assertEquals("dc=example,dc=org", ims.getIssuerDN());

    // An info URI under the URI catalog is split at the slash into its own catalog and entry.
    InfoURIIdentifier info = (InfoURIIdentifier) id("URI", "info:lccn/2002022641").getIdentifierImpl();
    assertEquals("lccn", info.getCatalog());
    assertEquals("2002022641", info.getEntry());

    // An unrecognised catalog gives a GenericIdentifier, whose URI form is info:<catalog>/<entry>
    // with the space in the entry percent-encoded as %20.
    ExampleBinding.Id isbn = id("ISBN", "0 13");
    assertTrue(isbn.getIdentifierImpl() instanceof GenericIdentifier);
    assertEquals("info:ISBN/0%2013", isbn.getAsURI().toASCIIString());
    assertEquals("{ISBN}0 13", isbn.toString());
    // Equality holds both ways between the binding object and its identifier implementation, and
    // it depends on the entry as well as the catalog.
    assertEquals(isbn, isbn.getIdentifierImpl());
    assertEquals(isbn.getIdentifierImpl(), id("ISBN", "0 13"));
    assertFalse(isbn.equals(id("ISBN", "0 14")));
  }

  @Test
  public void malformedRefused() {
    // Each pair is a catalog and an entry. They cover a missing scheme, a space in a URI,
    // incomplete URN, IMS and info forms, a non-URL under URL, and a null or empty catalog or an
    // empty entry.
    String[][] malformed = {
      {"URI", "no-scheme"}, {"URI", "http://a b"}, {"URN", "urn:isbn"}, {"URN", "urn::x"},
      {"URI", "urn:x-ims-plirid-v0:example.org"}, {"URI", "urn:x-ims-plirid-v0:example.org:"},
      {"URL", "foo:bar"}, {"URI", "info:lccn"}, {"URI", "info:lccn/"},
      {null, "x"}, {"", "x"}, {"ISBN", ""},
    };
    for (int i = 0; i < malformed.length; i++) {
      try {
        id(malformed[i][0], malformed[i][1]);
        fail(malformed[i][0] + " " + malformed[i][1]);
      } catch (Identifier.MalformedException expected) {
        assertNotNull(expected.getMessage());
      }
    }
  }

  @Test
  public void loUtilMatchesByCatalogAndEntry() throws Exception {
    LO.Identifier a = id("URN", "urn:isbn:1"), b = id("ISBN", "2"), c = id("ISBN", "3");
    LO lo1 = new LOImpl(new LO.Identifier[] {a, b, null, c}, 0, null);
    LO lo2 = new LOImpl(new LO.Identifier[] {id("ISBN", "2")}, 0, null);
    assertSame(b, LOUtil.getIdentifier(lo1, id("ISBN", "2")));
    assertFalse(LOUtil.hasIdentifier(lo1, c)); // the scan stops at the null slot
    // The entry text is the same, but the catalog differs, so there is no match.
    assertFalse(LOUtil.hasIdentifier(lo1, id("URI", "urn:isbn:1")));
    assertArrayEquals(new LO.Identifier[] {a, b}, LOUtil.getIdentifiers(lo1));
    // As asserted, the result holds the identifiers of the first object that the second lacks: a
    // is kept, b is dropped, and c is never reached because of the null slot.
    assertArrayEquals(new LO.Identifier[] {a}, LOUtil.filterIdentifierIntersection(lo1, lo2));
    // Every identifier of lo2 is also found in lo1, so nothing is left and the result is null
    // rather than an empty array.
    assertNull(LOUtil.filterIdentifierIntersection(lo2, lo1));
    assertArrayEquals(new LO.Identifier[] {a, c},
                      LOUtil.filterIntersection(new LO.Identifier[] {a, b, c}, LOUtil.getIdentifiers(lo2)));
    // An object built with a null identifier array reports null identifiers.
    assertNull(LOUtil.getIdentifiers(new LOImpl(null, 0, null)));
  }
}
