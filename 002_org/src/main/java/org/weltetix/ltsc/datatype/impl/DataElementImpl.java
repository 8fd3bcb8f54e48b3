package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.AggregateDataElementType;
import org.weltetix.ltsc.datatype.DataAttribute;
import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElement;
import org.weltetix.ltsc.datatype.DataElementType;

/**
 * Name, hierarchy, ordering and attribute types are all derived from getDataElementType().
 * Subclasses supply the type and the parent.
 */
public abstract class DataElementImpl implements DataElement, DataElementEdit {
  
  /**
   * Protected constructor assures use by inheritance only.
   */
  protected DataElementImpl() {
    super();
  }
  
  /**
   * Gets the parent type.
   * This is the parent type of the child type.
   * @return the parent type.
   */
  public AggregateDataElementType getDataElementParentType() {
    return getDataElementType().getDataElementParentType();
  }
  
  /**
   * Gets the element name.
   * @return the element name.
   */
  public String getDataElementName() {
    return getDataElementType().getDataElementName();
  }
  
  /**
   * Gets type hierarchy from the root to the child.
   * @return the hierarchy.
   */
  public DataElementType[] getDataElementTypeHierarchy() {
    return getDataElementType().getDataElementTypeHierarchy();
  }
  
  /**
   * Gets the name hierarchy from the root to the child.
   * @return the name hierarchy.
   */
  public String[] getDataElementTypeNameHierarchy() {
    return getDataElementType().getDataElementTypeNameHierarchy();
  }
  
  /**
   * Gets the qualified element name.
   * @return the root qualified name
   */
  public String getDataElementTypeQualifiedName() {
    return getDataElementType().getDataElementTypeQualifiedName();
  }
  
  /**
   * Describes ordering having 3 values:
   * null has no implication on ordering,
   * true implies ordered,
   * false implies not ordered.
   * @return the ordering state, as a boolean.
   */
  public Boolean isDataElementOrdered() {
    // Three states: null means no statement on ordering, TRUE means ordered and FALSE means not
    // ordered.
    return getDataElementType().isDataElementOrdered();
  }

  /**
   * Determines whether the type instance represents the same type as this element's type.
   * @param dataElementType the other type instance.
   * @return whether the two represent a common data element type.
   */
  public boolean equals(DataElementType dataElementType) {
    // Compares types only. Java picks this overload only when the static argument type is
    // DataElementType.
    return getDataElementType().equals(dataElementType);
  }

  /**
   * Gets the aggregate parent.
   * @return the parent.
   */
  public AggregateDataElement getDataElementParent() {
    return getDataElementParentImpl();
  }
  
  /**
   * Gets the data element attribute types.
   * @return the data attribute types.
   */
  public DataAttributeType[] getDataAttributeTypes() {
    return getDataElementType().getDataAttributeTypes();
  }
  
  /**
   * Gets a data attribute.
   * @param name the name of the data attribute.
   * @return the data attribute.
   */
  public DataAttribute getDataAttribute(String name) {
    // This base holds no attributes and always returns null. Subclasses that have attributes
    // override it.
    return null;
  }
  
  /**
   * Gets a read/write DataAttributeImpl by name.
   * @param name the name of the data attribute.
   * @return the data attribute or null.
   * @throws org.weltetix.ltsc.datatype.DataAttributeType.UnknownException if the name is undefined.
   */
  protected DataAttributeImpl newDataAttributeByNameImpl(String name) throws DataAttributeType.UnknownException {
    // Returning null here makes newDataAttributeByName throw for every name unless a subclass
    // overrides this.
    return null;
  }
  
  /**
   * Gets a read/write DataAttributeImpl by name.
   * @param name the name of the data attribute.
   * @return the data attribute.
   * @throws org.weltetix.ltsc.datatype.DataAttributeType.UnknownException if the name is undefined.
   */
  public DataAttributeImpl newDataAttributeByName(String name) throws DataAttributeType.UnknownException {
    DataAttributeImpl impl = newDataAttributeByNameImpl(name);
    // The message is the qualified type name, '@', then the attribute name.
    if (impl == null) throw new DataAttributeType.UnknownException(getDataElementType().getDataElementTypeQualifiedName()+'@'+String.valueOf(name));
    return impl;
  }
  
  /**
   * Copies one data element's attributes to the other
   * @param source the source element.
   * @param dest the target element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataAttributeType.UnknownException on invalid/unknown attribute.
   * @see #copyDataAttributes(DataElement)
   */
  public static final void copyDataAttributes(DataElement source, DataElementEdit dest) throws IllegalArgumentException, DataAttributeType.UnknownException {
    
    if (source == null) {
      throw new IllegalArgumentException("attempt to copyAttributes from null source");
    }
    if (dest == null) {
      throw new IllegalArgumentException("attempt to copyAttributes to null dest");
    }
    // Types must be equal, so each attribute name from the source is defined on the destination.
    if (!source.getDataElementType().equals(dest.getDataElementType())) {
      throw new IllegalArgumentException("attempt to copyAttributes from "+source.getDataElementTypeQualifiedName()+" to "+dest.getDataElementTypeQualifiedName());
    }
    
    DataAttributeType[] attributeTypes = source.getDataAttributeTypes();
    // A null type array means the type has no attributes, and nothing is copied.
    if (attributeTypes == null) return; // no attributes
    for (int index=0; index < attributeTypes.length; index++) {
      String name = attributeTypes[index].getDataAttributeName();
      DataAttribute attribute = source.getDataAttribute(name);
      // Only explicit values are copied, not defaults. Destination attributes that are unset in
      // the source keep their current values.
      if (attribute != null && attribute.value(false) != null) {
        // If this throws partway through, attributes copied earlier stay set on the destination.
        dest.newDataAttributeByName(name).setValue(attribute.value(false));
      } 
    }
    
  }

  /**
   * Copies the source data element's attributes to this one.
   * @param source the source element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataAttributeType.UnknownException on invalid/unknown attribute.
   * @see #copyDataAttributes(DataElement,DataElementEdit) static method
   */
  public void copyDataAttributes(DataElement source) throws IllegalArgumentException, DataAttributeType.UnknownException {
    // Copies into this element using the static form.
    copyDataAttributes(source,this);
  }

}
