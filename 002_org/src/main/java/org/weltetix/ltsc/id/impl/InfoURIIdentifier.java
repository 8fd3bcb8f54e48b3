package org.weltetix.ltsc.id.impl;

import java.net.URI;

import org.weltetix.ltsc.id.Identifier;

/**
 * Default factory class for info URI Identifiers.
 */
public class InfoURIIdentifier extends URIIdentifier
{
  /**
   * The 'info' scheme
   */
  public static final String SCHEME_INFO = "info";

  static {
    register();
  }
  
  /**
   * Constructs from existing Identifier instance or its deconstructed
   * parts.
   * @param catalog mandatory non-empty and non-null outer level
   * catalog (i.e. info URI namespace) string
   * @param uri mandatory and non-null inner level URI
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected InfoURIIdentifier(String catalog,
                              URI uri)
    throws Identifier.MalformedException
  {
    super(catalog, uri);

    validateInfoURIIdentifier();
  }
  
  /**
   * Constructs SPI singleton factory.
   */
  protected InfoURIIdentifier()
  {
    super();
  }
  
  /**
   * Registers singleton with URIIdentifier abstract base class.
   */
  private static final void register()
  {
    // Registered by URI scheme rather than by catalog, so it is reached through the "URI" catalog
    // when an entry's scheme is "info".
    URIIdentifier.registerURIScheme(SCHEME_INFO, new InfoURIIdentifier());
  }

  /**
   * Factory method which should be overridden to handle
   * subclass binding to specific URI scheme.
   * @param catalog mandatory non-empty and non-null outer level
   * catalog string
   * @param entry mandatory and non-null entry (i.e. record or reference
   * within the namespace) string
   * @param scheme non-null URI scheme
   * @param uri mandatory and non-null inner level URI
   * @return corresponding info URI Identifier
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected URIIdentifier createURIIdentifier(String catalog,
                                              String entry,
                                              String scheme,
                                              URI uri)
    throws Identifier.MalformedException
  {
    // The namespace becomes the catalog of the result: entry "info:ns/abc" gives catalog "ns", and
    // getEntry then returns "abc".
    String namespace = getNamespace(uri);
    if (namespace == null)
      throw new Identifier.MalformedException(catalog,
                                              entry,
                                              "Info URI Identifier has null namespace");
    return new InfoURIIdentifier(namespace, uri);
  }

  protected static String getNamespace(URI uri)
  {
    String ssp = uri.getSchemeSpecificPart();
    int i = ssp.indexOf('/');
    // The slash must be past the first char; returns null when the scheme-specific part has no
    // slash or starts with one.
    if (i >= 0 && i != 0)
      return ssp.substring(0, i);
    return null;
  }

  protected static String getNSS(URI uri)
  {
    String ssp = uri.getSchemeSpecificPart();
    int i = ssp.indexOf('/');
    // Also null for a trailing slash, e.g. "ns/".
    if (i >= 0 && i != 0 && i != ssp.length() - 1)
      return ssp.substring(i + 1);
    return null;
  }

  /**
   * Algorithm for validating an info URI.
   * @throws Identifier.MalformedException in case of illegally
   * constructed URI parameter
   */
  private void validateInfoURIIdentifier() throws Identifier.MalformedException
  {
    String scheme = getURIScheme();
    // Needed because the constructor can be called directly, not only through the scheme table.
    if (!scheme.equals(SCHEME_INFO))
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "Info URI Identifier has non 'info' uri scheme: '" + scheme + "'");

    scheme = getURISchemeSpecificPart();
    // Same three rules as getNamespace and getNSS, so a constructed instance returns non-null from
    // both.
    int i = scheme.indexOf('/');
    if (i < 0)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "Info URI Identifier scheme specific part has no colon delimiting the end of the NID: '" + scheme + "'");
    if (i == 0)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "Info URI Identifier scheme specific part has null NID: '" + scheme + "'");
    if (i == scheme.length() - 1)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "Info URI Identifier scheme specific part has null NSS: '" + scheme + "'");
  }
  
  public String getEntry()
  {
    return getNSS();
  }
  
  public String getNamespace()
  {
    return getNamespace(getURI());
  }
  
  public String getNSS()
  {
    return getNSS(getURI());
  }
}
