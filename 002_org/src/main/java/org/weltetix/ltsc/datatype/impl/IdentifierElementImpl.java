/*
 * Models an identifier element as an aggregate with two optional single children, each a
 * character-string element: a catalog at index 0 and an entry at index 1. CatalogChild and
 * EntryChild hold the children, take their types from the identifier element type, and create
 * elements through abstract factory methods that a concrete subclass implements. newCatalog,
 * newEntry and creation by name all go through these holders. CatalogImpl and EntryImpl reach
 * their owning element through getIdentifierElementImpl.
 */
package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.AggregateDataElementType;
import org.weltetix.ltsc.datatype.CharacterStringType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.IdentifierElement;
import org.weltetix.ltsc.datatype.IdentifierElementType;
import org.weltetix.ltsc.id.Identifier;

public abstract class IdentifierElementImpl extends AggregateDataElementImpl implements IdentifierElement
{
  /**
   * Both child holders are created with the element, so the child slots exist even before any
   * catalog or entry value is set.
   */
  protected final CatalogChild catalog = new CatalogChild();
  protected final EntryChild entry = new EntryChild();
  
  //
  // protected constructors
  //
  
  protected IdentifierElementImpl()
  {
  }
  
  public AggregateDataElement.Child getDataElementChild(int index)
  {
    // The index fixes child order: 0 is the catalog, 1 is the entry, and any other index returns
    // null.
    switch(index)
    {
      case 0:
        return catalog;
      case 1:
        return entry;
      default:
        return null;
    }
  }
  
  //
  // public overriden methods
  //
  
  public AggregateDataElementType getAggregateDataElementType()
  {
    return getIdentifierElementType();
  }
  
  //
  // public implemented methods
  //

  public IdentifierElementType.CatalogType getIdentifierElementCatalogType()
  {
    return getIdentifierElementType().getIdentifierElementCatalogType();
  }

  public IdentifierElementType.EntryType getIdentifierElementEntryType()
  {
    return getIdentifierElementType().getIdentifierElementEntryType();
  }

  public IdentifierElement.Catalog getIdentifierElementCatalog()
  {
    return((CatalogImpl)catalog.getDataElement());
  }

  public IdentifierElement.Entry getIdentifierElementEntry()
  {
    return((EntryImpl)entry.getDataElement());
  }
  public String getCatalog()
  {
    // Reads the catalog's text through DataTypeUtil.getString; getEntry below does the same for
    // the entry.
    return(DataTypeUtil.getString(getIdentifierElementCatalog()));
  }
  
  public String getEntry()
  {
    return(DataTypeUtil.getString(getIdentifierElementEntry()));
  }
  
  //
  // protected abstract methods
  //

  protected abstract CatalogImpl newIdentifierElementCatalogInternal();
  protected abstract EntryImpl newIdentifierElementEntryInternal();

  /**
   * Matches the name against the names declared by the catalog and entry types. A null or
   * unmatched name gives null rather than an exception.
   */
  protected DataElementImpl newDataElementChildByNameInternal(String name)
  {
    if(name == null)
      return(null);

    if(name.equals(getIdentifierElementCatalogType().getDataElementName()))
      return(newCatalog());

    if(name.equals(getIdentifierElementEntryType().getDataElementName()))
      return(newEntry());

    return(null);
  }

  public void copyIdentifier(Identifier identifier)
  {
    // A null identifier is a no-op. Otherwise only its non-null parts are written, each into a
    // child obtained from newCatalog or newEntry.
    if(identifier == null)
      return;
    
    if(identifier.getCatalog() != null)
      newCatalog().setString(identifier.getCatalog());
    if(identifier.getEntry() != null)
      newEntry().setString(identifier.getEntry());
  }

  public CatalogImpl newCatalog()
  {
    // Delegates to the child holder, whose newDataElementInternal calls the subclass factory
    // newIdentifierElementCatalogInternal. The cast relies on that factory returning a
    // CatalogImpl.
    return((CatalogImpl)catalog.newDataElement());
  }

  public CatalogImpl removeCatalog()
  {
    return((CatalogImpl)catalog.removeDataElement());
  }

  public EntryImpl newEntry()
  {
    return((EntryImpl)entry.newDataElement());
  }

  public EntryImpl removeEntry()
  {
    return((EntryImpl)entry.removeDataElement());
  }

  //
  // protected inner classes
  //
  
  protected class CatalogChild extends SingleChild
  {
    protected CatalogChild()
    {
      super();
    }
    
    public DataElementType getDataElementType()
    {
      return(getIdentifierElementCatalogType());
    }
    
    protected DataElementImpl newDataElementInternal()
    {
      return(newIdentifierElementCatalogInternal());
    }
  }

  /**
   * Catalog value. Its character-string type and identifier element type come from the catalog
   * type, and its parent and owner come from getIdentifierElementImpl, which each concrete
   * subclass must supply.
   */
  public static abstract class CatalogImpl extends CharacterStringImpl implements IdentifierElement.Catalog 
  {
    public abstract IdentifierElementImpl getIdentifierElementImpl();
    
    public CharacterStringType getCharacterStringType()
    {
      return(getIdentifierElementCatalogType());
    }

    public IdentifierElementType getIdentifierElementType()
    {
      return(getIdentifierElementCatalogType().getIdentifierElementType());
    }

    public AggregateDataElementImpl getDataElementParentImpl()
    {
      return(getIdentifierElementImpl());
    }
    
    public IdentifierElement getIdentifierElement()
    {
      return(getIdentifierElementImpl());
    }
  }
  
  protected class EntryChild extends SingleChild
  {
    protected EntryChild()
    {
      super();
    }
    
    public DataElementType getDataElementType()
    {
      return(getIdentifierElementEntryType());
    }
    
    protected DataElementImpl newDataElementInternal()
    {
      return(newIdentifierElementEntryInternal());
    }
  }
  
  /**
   * Entry value, wired the same way as CatalogImpl but through the entry type.
   */
  public static abstract class EntryImpl extends CharacterStringImpl implements IdentifierElement.Entry 
  {
    public abstract IdentifierElementImpl getIdentifierElementImpl();
    
    public CharacterStringType getCharacterStringType()
    {
      return(getIdentifierElementEntryType());
    }

    public IdentifierElementType getIdentifierElementType()
    {
      return(getIdentifierElementEntryType().getIdentifierElementType());
    }

    public AggregateDataElementImpl getDataElementParentImpl()
    {
      return(getIdentifierElementImpl());
    }
    
    public IdentifierElement getIdentifierElement()
    {
      return(getIdentifierElementImpl());
    }
  }
}
