package org.weltetix.ltsc.id.impl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

import org.weltetix.ltsc.id.Identifier;

/**
 * Default SPI Identifier factory class for URI Identifiers.
 */
public class URIIdentifier extends IdentifierImpl
{
  /**
   * Catalog string for URI Identifiers is "URI".
   */
  public static final String CATALOG_URI = "URI";

  /**
   * Static table of registered URI schemes, i.e. mapping of uri scheme
   * strings to corresponding SPI singletons.
   */
  private static final Hashtable URI_SCHEME_TABLE = new Hashtable();

  static {
    // Registers a plain URIIdentifier under catalog "URI". Subclasses add schemes to
    // URI_SCHEME_TABLE from their own static blocks.
    register();
  }
  
  /**
   * Constructs from existing Identifier instance or its deconstructed
   * parts.
   * @param catalog mandatory non-empty and non-null outer level
   * catalog (i.e. "URI") string
   * @param uri mandatory and non-null URI
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected URIIdentifier(String catalog,
                          URI uri)
    throws Identifier.MalformedException
  {
    super();
    this.catalog = catalog;
    // The uri must be assigned before validation, which reads the scheme through getURI.
    this.uri = uri;

    validateURIIdentifier();
  }

  /**
   * Constructs SPI singleton factory.
   */
  protected URIIdentifier()
  {
    super();
    // The factory singleton has no catalog or URI, so getEntry and the getURI-based methods throw
    // NullPointerException on it.
    catalog = null;
    uri = null;
  }
  
  /**
   * Helper convenience method for extracting an entry string into a
   * corresponding URI.
   * @param catalog non-null and non-empty catalog string
   * @param entry entry string
   * @return corresponding URI
   */
  protected static final URI parseEntryURI(String catalog, String entry) throws Identifier.MalformedException
  {
    try {
      // On failure the message is null and the URISyntaxException is passed as cause.
      return new URI(entry);
    } catch (URISyntaxException use) {
      throw new Identifier.MalformedException(catalog,
                                              entry,
                                              null,
                                              use);
    }
  }
  
  /**
   * Registers an implemenation an a given URI scheme
   * @param uriScheme nonnull and non-empty uri scheme string
   * @param identifier singleton instance associated with the
   * uri scheme
   */
  protected static final void registerURIScheme(String uriScheme,
                                                URIIdentifier identifier)
  {
    // Hashtable rejects a null scheme or identifier with NullPointerException. Re-registering a
    // scheme replaces the previous singleton.
    URI_SCHEME_TABLE.put(uriScheme, identifier);
  }
  
  /**
   * Returns a singleton instance associated with a uri scheme
   * @param uriScheme uriScheme string
   * @return return singleton instance or null if uri scheme
   * is not registered
   */
  protected static final URIIdentifier getRegisteredURIScheme(String uriScheme)
  {
    return (URIIdentifier)URI_SCHEME_TABLE.get(uriScheme);
  }

  /**
   * Registers singleton with IdentifierImpl abstract base class
   * catalog table.
   */
  private static final void register()
  {
    IdentifierImpl.registerCatalog(CATALOG_URI, new URIIdentifier());
  }

  /**
   * Validates an URI identifer URI: checks that there are scheme and
   * scheme specific parts of the URI.
   * @throws Identifier.MalformedException in case of illegally
   * constructed URI parameter
   */
  private void validateURIIdentifier()
    throws Identifier.MalformedException
  {
    String uriScheme = getURIScheme();
    if (uriScheme == null)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "URI Identifier has null uri scheme");
    if (getURISchemeSpecificPart() == null)
      throw new Identifier.MalformedException(getCatalog(),
                                              getEntry(),
                                              "URI Identifier has null scheme specific part");
  }
  
  private final String catalog;
  private final URI uri;

  public String getCatalog()
  {
    return catalog;
  }
  public String getEntry()
  {
    // java.net.URI keeps the string it was parsed from, so this returns the entry exactly as
    // given.
    return uri.toString();
  }
  public URI getAsURI()
  {
    return getURI();
  }

  public URI getURI()
  {
    return uri;
  }

  public String getURIScheme()
  {
    return getURI().getScheme();
  }

  public String getURISchemeSpecificPart()
  {
    return getURI().getSchemeSpecificPart();
  }

  /**
   * Factory method which should be overridden to handle
   * subclass binding to specific URI scheme.
   * @param catalog mandatory non-empty and non-null outer level
   * catalog (i.e. "URI") string
   * @param entry mandatory and non-null entry string
   * used to create the URI
   * @param uriScheme scheme of the assigned URI
   * @param uri URI assigned to the entry
   * @return corresponding URI Identifier
   * @throws Identifier.MalformedException in case of error and null
   * or empty parameters
   */
  protected URIIdentifier createURIIdentifier(String catalog,
                                              String entry,
                                              String uriScheme,
                                              URI uri)
    throws Identifier.MalformedException
  {
    return new URIIdentifier(catalog, uri);
  }

  protected IdentifierImpl createIdentifierImpl(String catalog,
                                                String entry)
    throws Identifier.MalformedException
  {
    URI uri = parseEntryURI(catalog, entry);
    String uriScheme = uri.getScheme();
    // Relative entries such as "abc" have no scheme. They are rejected before the lookup because
    // Hashtable.get(null) throws NullPointerException.
    if (uriScheme == null)
      throw new Identifier.MalformedException(catalog,
                                              entry,
                                              "URI Identifier has null scheme");
    
    // The scheme table is shared by every subclass, so a registered scheme such as "info" wins
    // even when this singleton is the URL one. Unregistered schemes go to this instance's own
    // createURIIdentifier.
    URIIdentifier id = (URIIdentifier)URI_SCHEME_TABLE.get(uriScheme);
    if (id == null)
      return createURIIdentifier(catalog, entry, uriScheme, uri);
    return id.createURIIdentifier(catalog,
                                  entry,
                                  uriScheme,
                                  uri);
  }
}
