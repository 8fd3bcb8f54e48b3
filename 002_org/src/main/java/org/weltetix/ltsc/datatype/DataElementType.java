/*
 * Describes a node type in a tree of data element types, each with a parent aggregate type, a name
 * and an ordering flag. The nested Impl builds, once in its constructor, the chain of types and
 * names from the root down to itself, plus the dot-joined qualified name. Equality, hashing and
 * toString all rest on that qualified name. Subclasses supply getDataAttributeTypes, which
 * getAttributeType searches by name.
 */
package org.weltetix.ltsc.datatype;

import java.io.Serializable;

public interface DataElementType extends Serializable {
  public AggregateDataElementType    getDataElementParentType();
  
  public String                         getDataElementName      ();
  
  public DataElementType[]              getDataElementTypeHierarchy();
  
  public String[]                       getDataElementTypeNameHierarchy();
  
  public String                         getDataElementTypeQualifiedName();
  
  public Boolean                        isDataElementOrdered    ();
  
  public DataAttributeType[]            getDataAttributeTypes  ();
  
  public boolean                        equals                  (DataElementType dataElementType);
  
  public static abstract class Impl
    implements DataElementType
  {
    protected final     AggregateDataElementType          dataElementParentType                   ;
    protected final     String                            dataElementName                         ;
    protected final     DataElementType[]                 dataElementTypeHierarchy                ;
    protected final     String[]                          dataElementTypeNameHierarchy            ;
    protected final     String                            dataElementTypeQualifiedName            ;
    protected final     Boolean                           isDataElementOrdered                    ;
    
    public Impl(
      AggregateDataElementType dataElementParentType,
      String                   dataElementName,
      Boolean                  isDataElementOrdered
      )
    {
      this.dataElementParentType            = dataElementParentType;
      this.dataElementName                  = dataElementName;
      // A null name fails here, before the parent type is consulted.
      if (dataElementName == null) 
        throw new IllegalArgumentException("attempt to create DataElementType.Impl with null data element name");
      if (dataElementParentType != null) {
        // The parent's arrays are read at this point, so the parent must be fully constructed
        // before any child type is created.
        DataElementType[] parentTypeHierarchy = dataElementParentType.getDataElementTypeHierarchy();
        // Parent names {"doc","body"} plus the name "para" give {"doc","body","para"}; the type
        // array grows the same way, with this object in the last slot.
        dataElementTypeHierarchy = new DataElementType[parentTypeHierarchy.length + 1];
        System.arraycopy(parentTypeHierarchy, 0, dataElementTypeHierarchy, 0, parentTypeHierarchy.length);
        dataElementTypeHierarchy[dataElementTypeHierarchy.length - 1] = this;
        String[] parentTypeNameHierarchy = dataElementParentType.getDataElementTypeNameHierarchy();
        dataElementTypeNameHierarchy = new String[parentTypeNameHierarchy.length + 1];
        System.arraycopy(parentTypeNameHierarchy, 0, dataElementTypeNameHierarchy, 0, parentTypeNameHierarchy.length);
        dataElementTypeNameHierarchy[dataElementTypeNameHierarchy.length - 1] = dataElementName; 
      } else {
        // A type without a parent is a root: both chains hold only itself, and its qualified name
        // is just its name.
        dataElementTypeHierarchy = new DataElementType[] {this};
        dataElementTypeNameHierarchy = new String[] {dataElementName};
      }
      // Joins the name chain with dots, so {"doc","body","para"} becomes "doc.body.para"; there is
      // no escaping, so a name containing a dot can make two different chains share one qualified
      // name.
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < dataElementTypeNameHierarchy.length; i++) {
        if (i > 0) sb.append('.');
        sb.append(dataElementTypeNameHierarchy[i]);
      }
      dataElementTypeQualifiedName = sb.toString();
      this.isDataElementOrdered = isDataElementOrdered;
    }
    
    // specify the DataElementType of the parent aggregate of which this type may be a child
    public       AggregateDataElementType    getDataElementParentType()            {return(dataElementParentType);}
    
    public       String                      getDataElementName()                  {return(dataElementName);}
    
    public       DataElementType[]           getDataElementTypeHierarchy()         {return(dataElementTypeHierarchy);}
    
    public       String[]                    getDataElementTypeNameHierarchy()     {return(dataElementTypeNameHierarchy);}
    
    public       String                      getDataElementTypeQualifiedName()     {return(dataElementTypeQualifiedName);}
    
    public       Boolean                     isDataElementOrdered()                {return(isDataElementOrdered);}
    
    /**
     * Scans getDataAttributeTypes in order and returns the first type whose name matches exactly;
     * a null name, a null array or no match gives null.
     */
    public       DataAttributeType           getAttributeType(String name) {
      if (name == null) return(null);
      DataAttributeType[] attributeTypes =  getDataAttributeTypes();
      if (attributeTypes == null) return(null);
      
      for (int i = 0; i < attributeTypes.length; i++)
        if (name.equals(attributeTypes[i].getDataAttributeName())) return(attributeTypes[i]);
      
      return(null);
    }
    
    /**
     * Two types are equal when their qualified names match, whatever their class, parent instances
     * or ordering flag.
     */
    public       boolean                     equals                  (DataElementType dataElementType)
    {
      if (dataElementType == null) return(false);
      if (dataElementType == this) return(true);
      return(dataElementTypeQualifiedName.equals(dataElementType.getDataElementTypeQualifiedName()));
    }
    
    /**
     * Goes through the typed overload, so any DataElementType, not only an Impl, can compare
     * equal; non-types and null give false.
     */
    public boolean equals(Object object)
    {
      if (!(object instanceof DataElementType)) return(false);
      return(equals((DataElementType) object));
    }
    
    /**
     * Hashes the same qualified name that equality uses, so equal types produce equal hash codes.
     */
    public int hashCode()
    {
      return(dataElementTypeQualifiedName.hashCode());
    }
    
    public       String toString() {return(dataElementTypeQualifiedName);}
  }
  
  /**
   * DataElementType.UnknownException
   * a DataElementType matching the requested qualified-type-name is not known by the receiver 
   */
  public static class      UnknownException extends Exception {
    /**
     * The message holds the requested qualified type name, which getType returns.
     */
    public UnknownException(String type) {super(type);}

    public UnknownException(String type, Throwable throwable) {super(type, throwable);}
    
    public String           getType() {return(getMessage());}
  }
}
