/*
 * Describes a named attribute that a data element type may carry, with required and qualified
 * flags. The nested Impl stores these four values in final fields after rejecting a null name. Two
 * attribute types are equal when both their element types and names match, and the flags take no
 * part in equality. UnknownException reports an unknown attribute type and keeps its name as the
 * message.
 */
package org.weltetix.ltsc.datatype;

import java.io.Serializable;

public interface DataAttributeType extends Serializable {
  public            DataElementType   getDataElementType       ();
  
  public            String                               getDataAttributeName                ();
  
  public            boolean                               isDataAttributeRequired             ();
  
  public            boolean                               isDataAttributeQualified            ();
  
  public            boolean                               equals     (DataAttributeType dataAttributeType);
  
  /**
   * an exception signalling that a requested DataAttributeType is not known.
   */
  public static class      UnknownException extends Exception {
    public UnknownException(String type) {super(type);}

    public UnknownException(String type, Throwable throwable) {super(type, throwable);}
    
    /**
     * Returns the message, which is the type string given to the constructor.
     */
    public String getType() {return(getMessage());}
  }
  
  public static class          Impl implements DataAttributeType {
    protected final
          DataElementType   dataElementType        ;
    protected final
          String                   dataAttributeName                     ;
    protected final
          boolean                  isDataAttributeRequired               ;
    protected final
          boolean                  isDataAttributeQualified              ;
    
    /**
     * Only the name is checked for null; the element type and both flags are stored as given.
     */
    public Impl(       DataElementType   dataElementType,
                       String                   dataAttributeName,
                       boolean                  isDataAttributeRequired,
                boolean                  isDataAttributeQualified) {
      this.dataElementType     = dataElementType;
      this.dataAttributeName                = dataAttributeName;
      if (dataAttributeName == null) 
        throw new IllegalArgumentException("attempt to create DataAttributeType.Impl with null data attribute name");
      this.isDataAttributeRequired          = isDataAttributeRequired;
      this.isDataAttributeQualified         = isDataAttributeQualified;
    }
    
    public       DataElementType   getDataElementType()  {return(dataElementType);}
    
    public       String                   getDataAttributeName()                        {return(dataAttributeName);}
    
    public       boolean                  isDataAttributeRequired()             {return(isDataAttributeRequired);}
    
    public       boolean                  isDataAttributeQualified()            {return(isDataAttributeQualified);}
    
    /**
     * Compares element types first with their own equals, then names; for example, attributes
     * named "id" on types "doc.body" and "doc.head" are not equal.
     */
    public       boolean                  equals                                (DataAttributeType dataAttributeType) {
      if (dataAttributeType == null) return(false);
      if (dataAttributeType == this) return(true);
      if (!(dataElementType.equals(dataAttributeType.getDataElementType()))) return(false);
      return(dataAttributeName.equals(dataAttributeType.getDataAttributeName()));
    }
    
    /**
     * Passes any DataAttributeType to the typed overload; other objects and null yield false.
     */
    public boolean equals(Object object)
    {
      if (!(object instanceof DataAttributeType)) return(false);
      return(equals((DataAttributeType) object));
    }
    
    /**
     * Hashes the name alone, which stays consistent with equals because equal attribute types
     * always share a name.
     */
    public int hashCode()
    {
      return(dataAttributeName.hashCode());
    }
    
    /**
     * Shows only the bare attribute name, not the element type.
     */
    public       String                   toString() {return(dataAttributeName);}
  }
}
