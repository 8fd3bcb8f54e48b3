package org.weltetix.ltsc.datatype;

import org.weltetix.ltsc.id.Identifier;

/**
 * An identifier held as data: its catalog and entry children are also read through the
 * Identifier interface.
 */
public interface IdentifierElement extends AggregateDataElement, IdentifierElementType, Identifier {
  IdentifierElementType       getIdentifierElementType();
  
  /**
   * Null when no catalog is held.
   */
  Catalog                     getIdentifierElementCatalog();
  
  /**
   * Null when no entry is held.
   */
  Entry                       getIdentifierElementEntry();
  
  interface Catalog extends CharacterString, IdentifierElementType.CatalogType {
    IdentifierElementType.CatalogType getIdentifierElementCatalogType();
    
    IdentifierElement         getIdentifierElement();
  }
  
  interface Entry extends CharacterString, IdentifierElementType.EntryType {
    IdentifierElementType.EntryType getIdentifierElementEntryType();
    
    IdentifierElement         getIdentifierElement();
  }
}
