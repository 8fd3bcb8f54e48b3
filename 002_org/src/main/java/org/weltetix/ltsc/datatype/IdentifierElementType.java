/*
 * Describes an identifier element type: an aggregate, not a dual type, with two character-string
 * child types named Catalog and Entry. Impl's constructor builds both children with itself as
 * parent. Each child's getIdentifierElementType casts that parent back, so the getter returns the
 * object that built the child.
 */
package org.weltetix.ltsc.datatype;

/**
 * Type of an identifier element: a "Catalog" (the namespace of the identifier) and an "Entry"
 * within it.
 */
public interface IdentifierElementType extends AggregateDataElementType {
  public CatalogType                    getIdentifierElementCatalogType();
  
  public EntryType                      getIdentifierElementEntryType();
  
  public interface CatalogType extends CharacterStringType {
    public IdentifierElementType        getIdentifierElementType();
    
    public static class Impl extends CharacterStringType.Impl implements CatalogType {
      public Impl(IdentifierElementType identifierElementType) {
        super(identifierElementType, "Catalog", null);
      }
      
      /**
       * Casts the parent given to the constructor, which the constructor's parameter type makes an
       * IdentifierElementType.
       */
      public IdentifierElementType getIdentifierElementType() {return((IdentifierElementType) dataElementParentType);}
      
      public DataAttributeType[] getDataAttributeTypes() {return(null);}
    }
  }
  
  public interface EntryType extends CharacterStringType {
    public IdentifierElementType        getIdentifierElementType();
    
    public static class Impl extends CharacterStringType.Impl implements EntryType {
      public Impl(IdentifierElementType identifierElementType) {
        super(identifierElementType, "Entry", null);
      }
      
      public IdentifierElementType getIdentifierElementType() {return((IdentifierElementType) dataElementParentType);}
      
      public DataAttributeType[] getDataAttributeTypes() {return(null);}
    }
  }
  
  /**
   * Child types are made once, at construction, in the order Catalog, Entry.
   */
  public static class Impl extends AggregateDataElementType.Impl implements IdentifierElementType {
    protected final CatalogType         catalogType;
    protected final EntryType           entryType;
    
    public Impl(AggregateDataElementType parent, String name, Boolean ordered) {
      super(parent, name, ordered);
      // Made after the super call, in the order that getDataElementChildTypes lists them.
      catalogType = new CatalogType.Impl(this);
      entryType = new EntryType.Impl(this);
    }
    
    public CatalogType getIdentifierElementCatalogType() {return(catalogType);}
    
    public EntryType getIdentifierElementEntryType() {return(entryType);}
    
    /**
     * Returns a fresh array on each call, so changing it does not change the fields.
     */
    public DataElementType[] getDataElementChildTypes() {return(new DataElementType[] {catalogType, entryType});}
    
    /**
     * Null stands for no attributes, as it does in both child types.
     */
    public DataAttributeType[] getDataAttributeTypes() {return(null);}
  }
}
