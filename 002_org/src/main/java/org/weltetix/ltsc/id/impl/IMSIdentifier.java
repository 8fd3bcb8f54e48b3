package org.weltetix.ltsc.id.impl;

import java.net.URI;
import java.util.Hashtable;

import org.weltetix.ltsc.id.Identifier;

/**
 * Default factory class for IMS Identifiers (Enterprise and
 * Learning Resource).
 */
public class IMSIdentifier extends URNIdentifier
{
  /**
   * URN NID associated with the IMS Identifier.
   */
  public static final String NID = "x-ims-plirid-v0";
  
  /**
   * Static table of registered issuers, i.e. mapping of issuer
   * strings to corresponding factory instances.
   */
  private static final Hashtable ISSUER_TABLE = new Hashtable();

  static {
    // Runs at class load, triggered by IdentifierImpl.inciteStandardIDRegistrations or by any
    // first use of this class.
    register();
  }
  
  /**
   * Constructs from existing Identifier instance or its deconstructed
   * parts.
   * @param catalog mandatory non-empty and non-null outer level
   * catalog (i.e. IMS Identifier NID) string
   * @param uri mandatory and non-null inner level
   * URI
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected IMSIdentifier(String catalog,
                          URI uri)
    throws Identifier.MalformedException
  {
    super(catalog, uri);

    validateIMSIdentifier();
  }
  
  /**
   * Constructs SPI singleton factory.
   */
  protected IMSIdentifier()
  {
    super();
  }

  /**
   * Registers singleton with the URN NID table and the IdentifierImpl
   * catalog table.
   */
  private static final void register()
  {
    // One singleton is the factory in both tables. The NID routes URN parsing here, and the
    // catalog entry lets the NID itself be used as a catalog.
    IMSIdentifier registerID = new IMSIdentifier();
    URNIdentifier.registerNID(NID, registerID);
    IdentifierImpl.registerCatalog(NID, registerID);
  }

  /**
   * Helper function for determining whether a registered
   * URN NID is an IMS Identifier NID.
   * @param nid NID string to be tested
   * @return true if nid parameter is an IMS Identifier
   * namespace identifier
   */
  public static boolean isIMSIdentifierNID(String nid)
  {
    // Also true for subclasses of IMSIdentifier registered under other NIDs; false for
    // unregistered NIDs.
    return URNIdentifier.getRegisteredNID(nid) instanceof IMSIdentifier;
  }

  /**
   * Register an issuer with the factory singleton
   * @param issuer issuer string without a trailing colon
   * @param identifier factory instance for the issuer (may be this
   * singleton)
   */
  protected static final void registerIssuer(String issuer,
                                             IMSIdentifier identifier)
  {
    // Hashtable rejects a null issuer or identifier with NullPointerException. A second
    // registration for the same issuer replaces the first.
    ISSUER_TABLE.put(issuer, identifier);
  }
  
  /**
   * Retrieve an issuer string from an IMS URN
   * @param uri non-null IMS System URN
   * @return issuer string, or null if there is none
   */
  protected static String getIssuer(URI uri)
  {
    String nss = getNSS(uri);
    int i = nss.indexOf(':');
    // The colon must be past the first char: NSS "example.com:item42" gives "example.com", while
    // ":item42" or an NSS without a colon gives null.
    if (i >= 0 && i != 0)
      return nss.substring(0, i);
    return null;
  }

  /**
   * Retrieve an issuer specific string from an IMS URN.
   * @param uri non-null IMS System URN
   * @return issuer specific string, or null if there is none
   */
  protected static String getIssuerSpecificString(URI uri)
  {
    String nss = getNSS(uri);
    int i = nss.indexOf(':');
    // Needs a colon that is neither first nor last: "example.com:item42" gives "item42", and
    // "example.com:" gives null.
    if (i >= 0 && i != 0 && i != nss.length() - 1)
      return nss.substring(i + 1);
    return null;
  }

  /**
   * Factory method which should be overridden to handle
   * subclass binding to specific issuer.
   * @param catalog mandatory non-empty and non-null outer level
   * catalog (i.e. IMS Identifer NID) string
   * @param entry mandatory and non-null entry (i.e. record or reference
   * within the namespace) string
   * @param scheme mandatory and non-null URI scheme
   * @param nid mandatory and non-null string (i.e. IMS
   * URI namespace identifier)
   * @param issuer mandatory and IMS URN issuer string without colons
   * @param uri mandatory and non-null inner level
   * URI
   * @return corresponding IMS Identifier
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected IMSIdentifier createIMSIdentifier(String catalog,
                                              String entry,
                                              String scheme,
                                              String nid,
                                              String issuer,
                                              URI uri)
    throws Identifier.MalformedException
  {
    return new IMSIdentifier(catalog, uri);
  }
  
  protected URNIdentifier createURNIdentifier(String catalog,
                                              String entry,
                                              String scheme,
                                              String nid,
                                              URI uri)
    throws Identifier.MalformedException
  {
    String issuer = getIssuer(uri);
    // Checked before the lookup because Hashtable.get(null) throws NullPointerException.
    if (issuer == null)
      throw new Identifier.MalformedException(catalog,
                                              entry,
                                              "IMS Identifier has null issuer");
    // An issuer registered via registerIssuer gets its own factory; any other issuer falls back to
    // this instance's createIMSIdentifier.
    IMSIdentifier id = (IMSIdentifier)ISSUER_TABLE.get(issuer);
    if (id == null)
      return createIMSIdentifier(catalog, entry, scheme, nid, issuer, uri);
    return id.createIMSIdentifier(catalog, entry, scheme, nid, issuer, uri);
  }

  /**
   * Validates the NSS of an IMS Identifier URN.
   * @throws Identifier.MalformedException in case of illegally
   * constructed URI parameter
   */
  private void validateIMSIdentifier() throws Identifier.MalformedException
  {
    // Runs after the superclass constructor, so the URI is already set. The three checks match the
    // null cases of getIssuer and getIssuerSpecificString, so a constructed instance returns
    // non-null from both.
    String nss = getNSS();
    int i = nss.indexOf(':');
    if (i < 0)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "IMS Identifier NSS has no colon delimiting the end of the issuer: '" + nss + "'");
    if (i == 0)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "IMS Identifier NSS has null issuer: '" + nss + "'");
    if (i == nss.length() - 1)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "IMS Identifier NSS has null issuer specific string: '" + nss + "'");
  }
  
  public String getIssuer()
  {
    return getIssuer(getURI());
  }
  
  public String getIssuerSpecificString()
  {
    return getIssuerSpecificString(getURI());
  }

  /**
   * This convenience method returns an X.509 distinguished name for
   * identifier's issuer (assuming the issuer is a registered DNS
   * hostname).
   * @return X.509 distinguished name mapping to DNS hostname
   */
  public String getIssuerDN()
  {
    String issuer = getIssuer();
    // Treats the issuer as a dot-separated host name: "example.com" gives "dc=example,dc=com".
    // split drops trailing empty strings, so "example.com." gives the same result.
    String[] dcs = issuer.split("\\.");
    StringBuffer dn = new StringBuffer();
    for (int i = 0; i < dcs.length; ++i) {
      if (i > 0)
        dn.append(',');
      dn.append("dc=" + dcs[i]);
    }
    return dn.toString();
  }
}
