package org.weltetix.ltsc.id.impl;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import org.weltetix.ltsc.id.Identifier;

/**
 * Default factory class for URL Identifiers.
 */
public class URLIdentifier extends URIIdentifier
{
  /**
   * URL identifer catalog.
   */
  public static final String CATALOG_URL = "URL";
  
  static {
    register();
  }
  
  /**
   * Constructs from existing Identifier instance or its deconstructed
   * parts.
   * @param catalog mandatory non-empty and non-null outer level
   * catalog string
   * @param uri mandatory and non-null inner level URI
   * @param url non-null URL corresponding to the URI
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected URLIdentifier(String catalog,
                          URI uri,
                          URL url)
    throws Identifier.MalformedException
  {
    super(catalog, uri);
    this.url = url;
  }
  
  /**
   * Constructs SPI singleton factory.
   */
  protected URLIdentifier()
  {
    super();
    // The factory singleton has no URL, so getEntry throws NullPointerException on it.
    url = null;
  }

  /**
   * Registers singleton with IdentifierImpl abstract base class
   * catalog table.
   */
  private static final void register()
  {
    // Registered under catalog "URL" and using the inherited scheme lookup, so only schemes absent
    // from the scheme table reach createURIIdentifier below.
    URLIdentifier registerID = new URLIdentifier();
    IdentifierImpl.registerCatalog(CATALOG_URL, registerID);
  }
  
  /**
   * Factory method which should be overridden to handle
   * subclass binding to specific URL scheme.
   * @param catalog mandatory catalog string
   * @param scheme non-null scheme for resource URL
   * @param info non-null URI of the identifier
   * @param url non-null URL corresponding to the URI
   * @return corresponding URL Identifier
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected URLIdentifier createURLIdentifier(String catalog,
                                              String scheme,
                                              URI info,
                                              URL url)
    throws Identifier.MalformedException
  {
    return new URLIdentifier(catalog, info, url);
  }

  protected URIIdentifier createURIIdentifier(String catalog,
                                              String entry,
                                              String scheme,
                                              URI uri)
    throws Identifier.MalformedException
  {
    URL url;
    try {
      // Fails when no protocol handler exists for the scheme, e.g. "urn:x:y". The
      // MalformedURLException becomes the cause.
      url = new URL(uri.toString());
    } catch (MalformedURLException mue) {
      throw new Identifier.MalformedException(catalog,
                                              entry,
                                              null,
                                              mue);
    }
    return createURLIdentifier(catalog, scheme, uri, url);
  }

  private final URL url;

  public String getEntry()
  {
    return url.toString();
  }
  public URL getURL()
  {
    return url;
  }
}
