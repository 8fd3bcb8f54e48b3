package org.weltetix.ltsc.datatype.impl;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.DataElement;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.SimpleDataElement;

/**
 * Base for element types that hold child elements. Each child slot is an inner Child object tied
 * to one host instance. Elements are reached through getDataElementChild(index) and then
 * getDataElement(index2). toString and the copy code walk both levels until the first null.
 */
public abstract class AggregateDataElementImpl extends DataElementImpl implements AggregateDataElementEdit {
  
  /**
   * Child is a non-static inner class, so the host is always the enclosing instance. A Child
   * object cannot be attached to a different aggregate.
   */
  public abstract class Child implements ChildEdit {

    /**
     * Protected constructor assures use by inheritance only.
     */
    protected Child() {
      super();
    }
    
    /**
     * Creates a new data element instance.
     * @return the data element instance.
     */
    protected abstract DataElementImpl newDataElementInternal();

    /**
     * Gets the AggregateDataElementImpl host.
     * @return a AggregateDataElementImpl
     */
    public AggregateDataElementImpl getDataElementHostImpl() {
      return AggregateDataElementImpl.this;
    }
    
    /**
     * Gets the AggregateDataElement host.
     * @return a AggregateDataElement
     */
    public AggregateDataElement getDataElementHost() {
      return AggregateDataElementImpl.this;
    }
 
  }
  
  /**
   * Child slot that holds any number of elements. The array is null until the first element is
   * added and again after removeAllDataElements.
   */
  public abstract class MultipleChild extends Child {
    
    private DataElementImpl[] dataElements;
    
    /**
     * Protected constructor assures use by inheritance only.
     */
    protected MultipleChild() {
      super();
    }
    
    /**
     * Gets a data element.
     * @param index the index.
     * @return the data element.
     */
    public synchronized DataElement getDataElement(int index) {
      // Returns null for an empty slot, a negative index or an index past the end. Loops over
      // children stop at the first null, so this must not throw past the end.
      return dataElements != null && index >= 0 && index < dataElements.length ? dataElements[index] : null;
    }
    
    /**
     * Keeps the element already at this index if there is one, otherwise creates a new one, and
     * passes it to DataTypeUtil.add. For a negative index the element is read back from the last
     * slot of the array.
     */
    public synchronized DataElementImpl newDataElement(int index) {
      // assure some initial element exists.
      dataElements = (DataElementImpl[])DataTypeUtil.add(
                                           dataElements,
                                           DataTypeUtil.exists(dataElements,index) ? dataElements[index] : newDataElementInternal(),
                                           index,
                                           DataElementImpl.class);
      // return the newly inserted smart element. 
      return dataElements[index < 0 ? dataElements.length-1 : index];
    }
    
    /**
     * Sets the data element at an index.
     * @param index the index.
     * @param dataElement the element.
     */
    public synchronized void setDataElement(int index, DataElementImpl dataElement) {
      // Uses the same DataTypeUtil.add call as newDataElement, so index handling is the same for
      // both.
      dataElements = (DataElementImpl[])DataTypeUtil.add(
                                           dataElements,
                                           dataElement,
                                           index,
                                           DataElementImpl.class);
    }

    /**
     * Removes a data element an index.
     * @param index the index.
     * @return the removed element.
     */
    public synchronized DataElementImpl removeDataElement(int index) {
      // An index out of range, or a null entry, leaves the array unchanged and returns null.
      DataElementImpl removeElement =  dataElements != null && index >= 0 && index < dataElements.length ? dataElements[index] : null;
      if (removeElement == null) return null;
      dataElements = (DataElementImpl[])DataTypeUtil.remove(dataElements,index,DataElementImpl.class);
      return removeElement;
    }
    
    /**
     * Removes all data elements.
     */
    public synchronized void removeAllDataElements() {
      // Resets to the same state as a slot that never held elements.
      dataElements = null;
    }
    
  }
  
  /**
   * The single child nested class.
   */
  public abstract class SingleChild extends Child {
    
    /**
     * Null until newDataElement is called, and again after removeDataElement.
     */
    private DataElementImpl dataElement;
    
    /**
     * Protected constructor assures use by inheritance only.
     */
    protected SingleChild() {
      super();
    }
    
    /**
     * Gets the single data element.
     * @return the data element.
     */
    public synchronized DataElement getDataElement() {
      return dataElement;
    }

    /**
     * Gets a data element via index.
     * @param index the index must be 0.
     * @return the data element.
     * @see #getDataElement()
     */
    public synchronized DataElement getDataElement(int index) {
      // Only index 0 can return the element. Any other index returns null, so a walk over this
      // slot ends after at most one element.
      return index >= 0 && index < 1 ? dataElement : null;
    }
    
    /**
     * Gets the data element that can be modified, creating it if needed.
     * @return the data element.
     */
    public synchronized DataElementImpl newDataElement() {
      
      DataElementImpl dataElement;
      // Created on first use. Later calls return the same instance until it is removed.
      if (this.dataElement != null) {
        dataElement = this.dataElement;
      }
      else { // create
        dataElement = newDataElementInternal();
        this.dataElement = dataElement;
      }
      return dataElement;
      
    }
    
    /**
     * Removes the single data element.
     * @return the removed element.
     */
    public synchronized DataElementImpl removeDataElement() {
      DataElementImpl removeElement = dataElement;
      if (removeElement == null) return null;
      dataElement = null;
      return removeElement;
    }
    
  }
  
  
  
  
  /**
   * Protected constructor assures use by inheritance only.
   */
  protected AggregateDataElementImpl() {
    super();
  }
  
  /**
   * Gets the aggregate data element type.
   * @return the AggregateDataElementType.
   */
  public DataElementType getDataElementType() {
    return getAggregateDataElementType();
  }
  
  /**
   * Gets the data element type child types.
   * @return the data element types.
   * @see #getAggregateDataElementType()
   */
  public DataElementType[] getDataElementChildTypes() {
    return getAggregateDataElementType().getDataElementChildTypes();
  }
  
  /**
   * Creates a named child data element.
   * @param name the name of the data element.
   * @return the data element.
   * @throws org.weltetix.ltsc.datatype.DataElementType.UnknownException if the name is undefined.
   */
  public DataElementImpl newDataElementChildByName(String name) throws DataElementType.UnknownException {
    
    DataElementImpl child = newDataElementChildByNameInternal(name);
    // Subclasses signal an unknown name by returning null. The message is the qualified type name,
    // a dot, then the name. String.valueOf prints a null name as "null".
    if (child == null) throw new DataElementType.UnknownException(getDataElementType().getDataElementTypeQualifiedName()+'.'+String.valueOf(name));
    
    return child;
    
  }
  
  /**
   * Gets a read/write DataElementImpl child by name.
   * @param name the name of the child element.
   * @return the data element or null.
   */
  protected abstract DataElementImpl newDataElementChildByNameInternal(String name);

  /**
   * Gets the data element type, for valid content validation.
   * @param name the name of the data element.
   * @return the data element type.
   * @throws org.weltetix.ltsc.datatype.DataElementType.UnknownException on invalid content.
   * @see DataTypeUtil#getDataElementChildType(AggregateDataElement,String)
   */
  public DataElementType getDataElementChildType(String name) throws DataElementType.UnknownException {
    return DataTypeUtil.getDataElementChildType(this,name);
  }

  /**
   * Copies one data element to the other
   * @param child the child member.
   * @param destParent the parent of the child.
   * @return the copied object.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataElementType.UnknownException on invalid/unknown type.
   * @see #copyAggregateDataElement(AggregateDataElement,AggregateDataElementEdit) the aggregate version.
   */
  protected static final DataElementImpl copyChild(DataElement child, AggregateDataElementEdit destParent) throws IllegalArgumentException, DataElementType.UnknownException {
    
    // A null source child copies nothing and returns null.
    if (child == null) return null;
    // The destination child is created by name on the destination parent. What the created child
    // is decides how the source is read.
    DataElementImpl elementChild = destParent.newDataElementChildByName(child.getDataElementName());
    // The source child is cast to the same kind as the created child, either simple or aggregate.
    // This relies on both parents having the same type, which copyAggregateDataElement checks.
    if (elementChild instanceof SimpleDataElementImpl) {
      ((SimpleDataElementImpl)elementChild).copySimpleDataElement((SimpleDataElement)child);
    }
    else {
      // Recurses for nested aggregates. Attributes are not part of this copy.
      copyAggregateDataElement((AggregateDataElement)child,(AggregateDataElementEdit)elementChild);
    }
    return elementChild;
    
  }
  
  /**
   * Copies one data element to the other
   * The input parameters are:
   * <UL>
   * <LI>must both be same type</LI>
   * <LI>both must implement AggregateDataElement</LI>
   * </UL>
   * Violation of these constraints produces an IllegalArgumentException.
   * @param source the source element.
   * @param dest the target element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataElementType.UnknownException on invalid/unknown type.
   */
  public static final void copyAggregateDataElement(AggregateDataElement source, AggregateDataElementEdit dest) throws IllegalArgumentException, DataElementType.UnknownException {
    
    if (source == null) {
      throw new IllegalArgumentException("attempt to copyAggregateDataElement from null source");
    }
    if (dest == null) {
      throw new IllegalArgumentException("attempt to copyAggregateDataElement to null dest");
    }
    // Source and destination must have equal types, so every child name found in the source is
    // valid on the destination.
    if (!source.getDataElementType().equals(dest.getDataElementType())) {
      throw new IllegalArgumentException("attempt to copyAggregateDataElement from "+source.getDataElementTypeQualifiedName()+" to "+dest.getDataElementTypeQualifiedName());
    }
    
    // Outer loop runs over the child slots and inner loop over each slot's elements. Each loop
    // stops at the first null, so elements after a null gap are not copied.
    int index = 0;
    AggregateDataElement.Child child;
    // each child
    while ((child=source.getDataElementChild(index)) != null) {
      // each child element
      int index2 = 0;
      DataElement element;
      while ((element=child.getDataElement(index2)) != null) {
        copyChild(element,dest);
        index2++;
      }
      index++;
    }
    
  }
  
  /**
   * Copies the source data element into this one.
   * The input parameters are:
   * <UL>
   * <LI>must both be same type</LI>
   * <LI>both must implement AggregateDataElement</LI>
   * </UL>
   * Violation of these constraints produces an IllegalArgumentException.
   * @param source the source element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataElementType.UnknownException on invalid/unknown type.
   * @see #copyAggregateDataElement(AggregateDataElement,AggregateDataElementEdit) the static version
   */
  public void copyAggregateDataElement(AggregateDataElement source) throws IllegalArgumentException, DataElementType.UnknownException {
    // Copies into this element using the static form.
    copyAggregateDataElement(source,this);
  }
  
  /**
   * Builds a child tree to the named type.
   * @param dataElement the data element.
   * @param type the type.
   * @return the tree leaf element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataElementType.UnknownException on invalid/unknown type.
   */
  public static final DataElementImpl buildChildTree(AggregateDataElementEdit dataElement, DataElementType type) throws IllegalArgumentException, DataElementType.UnknownException {

    if (dataElement == null) {
      throw new IllegalArgumentException("attempt to buildChildTree on a null dataElement");
    }
    if (type == null) {
      throw new IllegalArgumentException("attempt to buildChildTree for a null type");
    }
    // The requested type must lie beneath this element's type. Otherwise the name lookup below
    // could read outside the hierarchy.
    if (!DataTypeUtil.isParentTypeTree(dataElement,type)) {
      throw new IllegalArgumentException("attempt to buildChildTree for a "+dataElement.getDataElementTypeQualifiedName()+" dataElement using a non sub element type: "+type.getDataElementTypeQualifiedName());
    }
    
    String[] nameHierarchy = type.getDataElementTypeNameHierarchy();
    String[] dataElementNameHierarchy = dataElement.getDataElementTypeNameHierarchy();
    // The next level's name sits at the index equal to this element's depth. Example: element
    // hierarchy [a,b] (length 2) and type hierarchy [a,b,c,d] (length 4). This creates child "c".
    // Since 2+1 is not 4, it recurses on "c" with depth 3, creates "d", and since 3+1 = 4 returns
    // "d".
    DataElementImpl child = dataElement.newDataElementChildByName(nameHierarchy[dataElementNameHierarchy.length]);
    // if leaf, then done
    if (dataElementNameHierarchy.length+1 == nameHierarchy.length) {
      return child;
    }
    
    // branch, must be aggregate
    if (!(child instanceof AggregateDataElementEdit)) {
      // An intermediate level that is not an aggregate cannot hold further children.
      throw new IllegalArgumentException("attempt to buildChildTree for "+type.getDataElementTypeQualifiedName()+" beneath non-aggregate "+dataElement.getDataElementTypeQualifiedName());
    }
    // One recursion per level between this element and the target type.
    return buildChildTree((AggregateDataElementEdit)child,type);
    
  }
  
  /**
   * Builds a child tree to the named type.
   * @param type the type.
   * @return the tree leaf element.
   * @throws IllegalArgumentException on invalid input.
   * @throws DataElementType.UnknownException on invalid/unknown type.
   */
  public DataElementImpl buildChildTree(DataElementType type) throws IllegalArgumentException, DataElementType.UnknownException {
    return buildChildTree(this,type);
  }
  
  /**
   * Constructs a string from the data element in this format:
   * [<tag>] [<child>...further levels...</child>] [</tag>]
   * @return the string [<tag>...</tag>].
   */
  public String toString() {
    // Open and close tags are always written, even with no children. Attributes are not included.
    StringBuffer sb = new StringBuffer();
    sb.append('<');
    sb.append(getDataElementName());
    sb.append('>');
    int index = 0;
    AggregateDataElement.Child child;
    // each child
    while ((child=getDataElementChild(index)) != null) {
      // each child element
      int index2 = 0;
      DataElement element;
      while ((element=child.getDataElement(index2)) != null) {
        sb.append(element.toString());
        index2++;
      }
      index++;
    }
    sb.append("</");
    sb.append(getDataElementName());
    sb.append('>');
    return sb.toString();
  }
  
}
