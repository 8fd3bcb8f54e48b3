/*
 * Dictionary exception that keeps the OSID key as its message and appends an extra description in
 * toString; the cause-based constructors take the description from the cause.
 */
package org.dramedex.utils;

import org.osid.dictionary.DictionaryException;

/**
 * An {@link DictionaryException} extensible class. Add an extra description to
 * the osidKey.
 * 
 */
public class ExtendedDictionaryException
    extends org.osid.dictionary.DictionaryException
{

  private static final long serialVersionUID = 1L;

  String                    description;

  public ExtendedDictionaryException(String osidKey, String description)
  {
    super(osidKey);
    this.description = description;
  }

  public ExtendedDictionaryException(String key, Throwable cause)
  {
    this(key, cause.toString());
    // Records the cause for stack traces; the chained constructor set none, so this call is
    // allowed.
    initCause(cause);
  }

  public ExtendedDictionaryException(Throwable cause)
  {
    this(cause.toString(), cause);
  }

  @Override
  public String toString()
  {
    // The key is part of super.toString(), which ChainedDictionary searches with contains() for
    // markers such as "Unknown Tag ".
    String text = super.toString();
    if (description != null)
    {
      text += ". " + description;
    }
    return text;
  }
}
