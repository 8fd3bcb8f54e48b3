/*
 * Authorization exception that keeps the OSID key as its message and appends a free-text
 * description in toString; the cause-based constructors build that description from the cause.
 */
package org.dramedex.utils;

import org.osid.authorization.AuthorizationException;

/**
 * An {@link AuthorizationException} extensible class. Add an extra description
 * to the osidKey.
 * 
 */
public class ExtendedAuthorizationException
    extends org.osid.authorization.AuthorizationException
{

  private static final long serialVersionUID = 1L;

  String                    description;

  public ExtendedAuthorizationException(String osidKey, String description)
  {
    super(osidKey);
    this.description = description;
  }

  public ExtendedAuthorizationException(String key, Throwable cause)
  {
    this(key, cause.toString());
    // The chained constructor set no cause, so this first initCause succeeds; a second call would
    // throw IllegalStateException.
    initCause(cause);
  }

  public ExtendedAuthorizationException(Throwable cause)
  {
    // The cause's text is used as both the key and the description, so it appears twice in
    // toString.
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
