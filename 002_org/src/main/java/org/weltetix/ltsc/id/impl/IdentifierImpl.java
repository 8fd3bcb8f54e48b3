package org.weltetix.ltsc.id.impl;

import java.net.URI;
import java.util.Hashtable;

import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.id.Identifier;

/**
 * Abstract base class for all Identifer implementations.
 */
public abstract class IdentifierImpl implements Identifier
{
  /**
   * Loads all standard identifier classes so that they register
   * themselves.
   */
  public static final void inciteStandardIDRegistrations()
  {
    try {
      // Class.forName initializes each class, which runs its static register() block. Initializing
      // a subclass also initializes its superclass first. Repeated calls do nothing once the
      // classes are initialized.
      Class.forName(URIIdentifier.class.getName());
      Class.forName(URNIdentifier.class.getName());
      Class.forName(URLIdentifier.class.getName());
      Class.forName(InfoURIIdentifier.class.getName());
      Class.forName(IMSIdentifier.class.getName());
    } catch (ClassNotFoundException cnfe) {
      throw new RuntimeException(cnfe.getClass().getName() +
                                 ": " +
                                 cnfe.getMessage(),
                                 cnfe);
    }
  }
  
  protected IdentifierImpl()
  {
  }

  /**
   * SPI factory method.
   * @param catalog nonnull non-empty outer level catalog string
   * @param entry nonnull and non-empty entry within the catalog
   * @return correct subclass of IdentifierImpl corresponding to catalog,
   * initialized with the entry data.
   * @throws Identifier.MalformedException in case of improperly
   * formulated parameters
   */
  protected abstract IdentifierImpl createIdentifierImpl(String catalog,
                                                         String entry)
    throws Identifier.MalformedException;
  
  /**
   * Returns a evaluated URI corresponding to the identifier string
   * parameters.
   * @return corresponding URI
   */
  public abstract URI getAsURI();
  
  public boolean equals(Object object)
  {
    // Accepts any Identifier, including Wrapper instances, so comparison is by content through
    // DataTypeUtil rather than by class.
    if (object == null || !(object instanceof Identifier)) {
      return false;
    }
    return DataTypeUtil.equal(this, (Identifier)object);
  }
  
  public int hashCode()
  {
    String catalog = getCatalog();
    String entry = getEntry();
    return (catalog == null ? 0 : catalog.hashCode()) * 31 +
           (entry == null ? 0 : entry.hashCode());
  }
  
  public String toString()
  {
    return DataTypeUtil.getUniversalName(this);
  }
  
  /**
   * Registers an implemenation an a given catalog
   * @param catalog nonnull and non-empty catalog string
   * @param identifier singleton instance associated with the
   * catalog
   */
  protected static final void registerCatalog(String catalog,
                                              IdentifierImpl identifier)
  {
    // Hashtable rejects a null catalog or identifier with NullPointerException. Re-registering a
    // catalog replaces the previous singleton.
    CATALOG_TABLE.put(catalog, identifier);
  }
  
  /**
   * Returns a singleton instance associated with a catalog
   * @param catalog catalog string
   * @return return singleton instance or null if catalog
   * is not registered
   */
  protected static final IdentifierImpl getRegisteredCatalog(String catalog)
  {
    return (IdentifierImpl)CATALOG_TABLE.get(catalog);
  }
  
  /**
   * Static table of registered catalogs, i.e. mapping of catalogs
   * to corresponding subclass singletons.
   */
  private static final Hashtable CATALOG_TABLE = new Hashtable();

  /**
   * Convenience wrapper over static create method.
   * @param identifier an identifer instance
   * @return a corresponding IdentifierImpl
   * @throws Identifier.MalformedException in case of illegal parameters
   */
  protected static final IdentifierImpl createIdentifierImplI(Identifier identifier)
    throws Identifier.MalformedException
  {
    // An IdentifierImpl comes back as the same instance, and a Wrapper yields its delegate. Only
    // other Identifier types are rebuilt from catalog and entry.
    if (identifier instanceof IdentifierImpl)
      return (IdentifierImpl)identifier;
    if (identifier instanceof Wrapper)
      return ((Wrapper)identifier).getIdentifierImpl();
    // A null identifier reaches the string overload with a null catalog and fails there as "null
    // catalog".
    return createIdentifierImplI(identifier != null ? identifier.getCatalog() : null,
                                 identifier != null ? identifier.getEntry() : null);
  }
  
  /**
   * Convenience wrapper over static create method.
   * @param catalog nonnull non-empty outer level catalog string
   * @param entry nonnull and non-empty entry within the catalog
   * @return correct subclass of IdentifierImpl corresponding to catalog,
   * initialized with the entry data.
   * @throws Identifier.MalformedException in case of improperly
   * formulated parameters
   */
  protected static final IdentifierImpl createIdentifierImplI(String catalog,
                                                              String entry)
    throws Identifier.MalformedException
  {
    // The four checks run before any lookup, and their exceptions carry null catalog and entry.
    if (catalog == null)
      throw new Identifier.MalformedException(null,
                                              null,
                                              "null catalog");
    if (catalog.length() == 0)
      throw new Identifier.MalformedException(null,
                                              null,
                                              "empty catalog");
    if (entry == null)
      throw new Identifier.MalformedException(null,
                                              null,
                                              "null entry");
    if (entry.length() == 0)
      throw new Identifier.MalformedException(null,
                                              null,
                                              "empty entry");

    // Registration is lazy and triggered only by an empty table. Once any catalog is registered,
    // the standard classes are not forced to load here.
    if (CATALOG_TABLE.isEmpty())
      IdentifierImpl.inciteStandardIDRegistrations();

    IdentifierImpl id = (IdentifierImpl)CATALOG_TABLE.get(catalog);
    // An unregistered catalog gets a GenericIdentifier directly. A registered one, such as "URI",
    // lets its singleton parse the entry.
    if (id == null)
      return new GenericIdentifier(catalog, entry);
    return id.createIdentifierImpl(catalog, entry);
  }
  
  /**
   * Abstract wrapper class for {@link org.weltetix.ltsc.id.Identifier}
   * implementations which delegate all functionality to the
   * protected and final identifierImpl member set at construction.
   */
  public abstract static class Wrapper implements Identifier
  {
    /**
     * Constructs a wrapper delegating to the given implementation.
     * @param identifierImpl non-null identifier implementation
     * @throws Identifier.MalformedException if identifierImpl is null
     */
    protected Wrapper(IdentifierImpl identifierImpl) throws Identifier.MalformedException
    {
      // Rejected here so that every delegating method below has a target.
      if (identifierImpl == null)
        throw new Identifier.MalformedException(null,
                                                null,
                                                "null identifier");
      this.identifierImpl = identifierImpl;
    }
    
    /**
     * IdentifierImpl instance data used to delegate all other functionality
     */
    protected final IdentifierImpl identifierImpl;
    
    public IdentifierImpl getIdentifierImpl()
    {
      return identifierImpl;
    }
    
    public String getCatalog()
    {
      return identifierImpl.getCatalog();
    }
    
    public String getEntry()
    {
      return identifierImpl.getEntry();
    }
    
    public URI getAsURI()
    {
      return identifierImpl.getAsURI();
    }

    public boolean equals(Object object)
    {
      if (object == null || !(object instanceof Identifier)) {
        return false;
      }
      return DataTypeUtil.equal(this, (Identifier)object);
    }
    
    public int hashCode()
    {
      return identifierImpl.hashCode();
    }
    
    public String toString()
    {
      return identifierImpl.toString();
    }
    
    /**
     * Subclass-useful routine for creating a corresponding IdentifierImpl singleton
     * @param identifier a non-null identifer instance mandatory to choose corresponding
     * singleton and insure complete evaluation
     * @return a corresponding IdentifierImpl
     * @see org.weltetix.ltsc.id.impl.IdentifierImpl#createIdentifierImplI(Identifier)
     */
    protected static final IdentifierImpl createIdentifierImpl(Identifier identifier)
      throws Identifier.MalformedException
    {
      return createIdentifierImplI(identifier);
    }
      
    /**
     * Subclass-useful routine for creating a corresponding IdentifierImpl singleton
     * @param catalog non-null and non-empty catalog for singleton
     * @param entry non-null and non-empty entry for instance
     * @return a corresponding IdentifierImpl
     * @see org.weltetix.ltsc.id.impl.IdentifierImpl#createIdentifierImplI(String, String)
     */
    protected static final IdentifierImpl createIdentifierImpl(String catalog,
                                                               String entry)
      throws Identifier.MalformedException
    {
      return createIdentifierImplI(catalog, entry);
    }
  }
}
