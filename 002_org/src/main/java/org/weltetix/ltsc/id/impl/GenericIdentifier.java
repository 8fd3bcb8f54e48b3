package org.weltetix.ltsc.id.impl;

import java.net.URI;
import java.net.URISyntaxException;

import org.weltetix.ltsc.id.Identifier;

/**
 * Default SPI Identifier factory class for the situation
 * where no specific known or dynamic Identifier registry
 * exists.
 */
public class GenericIdentifier extends IdentifierImpl
{
  /**
   * Constructs from existing Identifier instance or its deconstructed
   * parts.
   * @param catalog outer level catalog (i.e. namespace) string
   * @param entry entry (i.e. record or reference within the namespace)
   * string
   * @throws Identifier.MalformedException in case of error
   */
  protected GenericIdentifier(String catalog, String entry)
    throws Identifier.MalformedException
  {
    super();
    // Interned so that equal catalogs share one string; a null catalog stays null. The entry is
    // stored as given.
    this.catalog = catalog != null ? catalog.intern() : null;
    this.entry = entry;
  }
        
  protected final String catalog;
  protected final String entry;

  public String getCatalog()
  {
    return catalog;
  }
  public String getEntry()
  {
    return entry;
  }
  /**
   * Returns an 'info' URI corresponding to the Identifier string
   * parameters at the time of its creation.
   * @return corresponding URI
   */
  public URI getAsURI()
  {
    try {
      // Example: catalog "ISBN" and entry "0 12" give "info:ISBN/0%2012", because this constructor
      // quotes illegal characters. A null catalog or entry is concatenated as the text "null".
      return new URI(InfoURIIdentifier.SCHEME_INFO,
                     getCatalog() + '/' + getEntry(),
                     null);
    } catch (URISyntaxException use) {
      throw new RuntimeException(use);
    }
  }
  
  protected IdentifierImpl createIdentifierImpl(String catalog,
                                                String entry)
    throws Identifier.MalformedException
  {
    return new GenericIdentifier(catalog, entry);
  }
}
