/*
 * Id exception carrying the OSID key as its message plus an optional description that toString
 * adds after ". ".
 */
package org.dramedex.utils;

import org.osid.id.IdException;

/**
 * An {@link IdException} extensible class. Add an extra description to the
 * osidKey.
 * 
 */
public class ExtendedIdException
    extends org.osid.id.IdException
{

  private static final long serialVersionUID = 1L;

  String                    description;

  public ExtendedIdException(String osidKey, String description)
  {
    super(osidKey);
    this.description = description;
  }

  public ExtendedIdException(String key, Throwable cause)
  {
    this(key, cause.toString());
    // The cause is attached only after the description is built from its text, as initCause may be
    // called only once.
    initCause(cause);
  }

  public ExtendedIdException(Throwable cause)
  {
    // The cause's text fills both key and description, so it shows twice in toString.
    this(cause.toString(), cause);
  }

  @Override
  public String toString()
  {
    String text = super.toString();
    if (description != null)
    {
      text += ". " + description;
    }
    return text;
  }
}
