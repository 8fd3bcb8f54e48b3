/*
 * Abstract base for character string types; it adds nothing and passes parent, name and ordering
 * straight to SimpleDataElementType.Impl.
 */
package org.weltetix.ltsc.datatype;

public interface CharacterStringType extends SimpleDataElementType {
  public static abstract class Impl extends SimpleDataElementType.Impl
                                    implements CharacterStringType {
    public Impl(AggregateDataElementType parent,
                String name,
                Boolean ordered) {
      super(parent, name, ordered);
    }
  }
}
