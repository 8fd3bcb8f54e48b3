package org.weltetix.ltsc.datatype;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Vector;

import org.weltetix.ltsc.id.Identifier;

/**
 * Static helpers shared by the data element implementations: null-safe value reads, growable
 * child arrays, equality and type-tree lookups.
 */
public abstract class DataTypeUtil {
  
  /**
   * Turns a blank string into null. With trim the surrounding white space is removed first and the
   * trimmed string is returned, so " 2004 " gives "2004" and "  " gives null.
   */
  public static final String mkNull(String string, boolean trim) {
    if (string == null) return(null);
    if (trim) string = string.trim();
    return(string.length() == 0 ? null : string);
  }
  
  /**
   * Whether the array holds a non-null element at the index.
   */
  public static final boolean exists(Object[] array, int index) {
    return(array != null && index >= 0 && index < array.length && array[index] != null);
  }
  
  /**
   * Sets the element at the index and returns the resulting array, of the given component type. A
   * negative index appends after the last slot; an index past the end grows the array, leaving
   * null slots in between. The array passed in is never modified.
   */
  public static final Object[] add(Object[] array, Object element, int index, Class componentType) {
    int length = (array != null ? array.length : 0);
    if (index < 0) index = length;
    Object[] result = (Object[]) Array.newInstance(componentType, Math.max(length, index + 1));
    if (array != null) System.arraycopy(array, 0, result, 0, length);
    result[index] = element;
    return(result);
  }
  
  /**
   * Returns a copy of the array without the element at the index; later elements move down by
   * one. An index out of range returns the array unchanged, and removing the last element gives
   * null.
   */
  public static final Object[] remove(Object[] array, int index, Class componentType) {
    if (array == null || index < 0 || index >= array.length) return(array);
    if (array.length == 1) return(null);
    Object[] result = (Object[]) Array.newInstance(componentType, array.length - 1);
    System.arraycopy(array, 0, result, 0, index);
    System.arraycopy(array, index + 1, result, index, array.length - index - 1);
    return(result);
  }
  
  protected static final boolean equalStrings(String s1, String s2) {
    return(s1 == null ? s2 == null : s1.equals(s2));
  }
  
  /**
   * Identifiers are equal when catalog and entry are equal, whatever their classes. Two nulls are
   * equal.
   */
  public static final boolean equal(Identifier id1, Identifier id2) {
    if (id1 == id2) return(true);
    if (id1 == null || id2 == null) return(false);
    return(equalStrings(id1.getCatalog(), id2.getCatalog()) && equalStrings(id1.getEntry(), id2.getEntry()));
  }
  
  /**
   * Attributes are equal when their types are equal and their explicit values are equal; defaults
   * are not compared. Two nulls are equal.
   */
  public static final boolean equal(DataAttribute attribute1, DataAttribute attribute2) {
    if (attribute1 == attribute2) return(true);
    if (attribute1 == null || attribute2 == null) return(false);
    if (!attribute1.getDataAttributeType().equals(attribute2.getDataAttributeType())) return(false);
    return(equalStrings(attribute1.value(false), attribute2.value(false)));
  }
  
  /**
   * The universal name puts the catalog, as the namespace, in braces before the entry: catalog
   * "ISBN" and entry "0-13-110362-8" give "{ISBN}0-13-110362-8".
   */
  public static final String getUniversalName(Identifier identifier) {
    if (identifier == null) return(null);
    return("{" + identifier.getCatalog() + "}" + identifier.getEntry());
  }
  
  /**
   * The string of a character string element, or null for a null element.
   */
  public static final String getString(CharacterString characterString) {
    return(characterString != null ? characterString.string() : null);
  }
  
  /**
   * The date of a DateTime, or null when the element or its value is missing.
   */
  public static final Date getDateTime(DateTime dateTime) {
    if (dateTime == null || dateTime.value() == null) return(null);
    return(dateTime.value().dateTime());
  }
  
  /**
   * The duration of a Duration, or null when the element or its value is missing.
   */
  public static final Long getDuration(Duration duration) {
    if (duration == null || duration.value() == null) return(null);
    return(duration.value().duration());
  }
  
  /**
   * Finds the child type of the aggregate type by its element name.
   * @throws DataElementType.UnknownException naming the qualified type, a dot and the name, when
   * no child type has that name.
   */
  public static final DataElementType getDataElementChildType(AggregateDataElementType type, String name) throws DataElementType.UnknownException {
    DataElementType[] childTypes = type.getDataElementChildTypes();
    if (name != null && childTypes != null) {
      for (int i = 0; i < childTypes.length; i++)
        if (childTypes[i] != null && name.equals(childTypes[i].getDataElementName())) return(childTypes[i]);
    }
    throw new DataElementType.UnknownException(type.getDataElementTypeQualifiedName() + '.' + String.valueOf(name));
  }
  
  /**
   * Whether the type lies strictly beneath the parent type: its hierarchy is longer and holds the
   * parent type at the parent's own depth.
   */
  public static final boolean isParentTypeTree(DataElementType parentType, DataElementType type) {
    if (parentType == null || type == null) return(false);
    DataElementType[] parentHierarchy = parentType.getDataElementTypeHierarchy();
    DataElementType[] hierarchy = type.getDataElementTypeHierarchy();
    if (hierarchy.length <= parentHierarchy.length) return(false);
    return(parentType.equals(hierarchy[parentHierarchy.length - 1]));
  }
  
  /**
   * Keeps the types whose name hierarchy holds the name, looked for from the leaf upward, in their
   * original order. Gives null when none is kept.
   */
  public static final DataElementType[] filterDataElementTypesForLeafName(DataElementType[] types, String name) {
    if (types == null || name == null) return(null);
    Vector kept = new Vector();
    for (int i = 0; i < types.length; i++) {
      if (types[i] == null) continue;
      String[] names = types[i].getDataElementTypeNameHierarchy();
      for (int j = names.length - 1; j >= 0; j--) {
        if (name.equals(names[j])) {
          kept.add(types[i]);
          break;
        }
      }
    }
    if (kept.isEmpty()) return(null);
    DataElementType[] keptTypes = new DataElementType[kept.size()];
    kept.copyInto(keptTypes);
    return(keptTypes);
  }
}
