/*
 * Holds an identifier as a plain string and compares Ids only by that string, treating two null
 * strings as equal.
 */
package org.dramedex.components.shared;

import org.osid.shared.Id;
import org.osid.shared.SharedException;

public class IdImpl
  implements Id
{

  private static final long serialVersionUID = 1L;

  String  id           = null;

  public String getIdString() throws SharedException
  {
    return id;
  }

  public void setIdString(String id)
  {
    this.id = id;
  }

  public boolean isEqual(Id id) throws SharedException
  {
    boolean result = false;
    // A null argument throws NullPointerException here; only a null id string inside a non-null Id
    // is handled below.
    String otherIdString = id.getIdString();
    if (this.id == null && otherIdString == null)
    {
      // null equals null
      result = true;
    }
    else if (this.id != null && otherIdString != null)
    {
      result = this.id.equals(otherIdString);
    }
    else
    {
      // no null equals a not null
      result = false;
    }
    return result;
  }

  @Override
  public boolean equals(Object another)
  {
    if (another instanceof Id)
    {
      try
      {
        return isEqual((Id) another);
      }
      catch (SharedException e)
      {
        // If the other Id cannot report its string, it is treated as not equal rather than
        // propagating the error.
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  @Override
  public int hashCode()
  {
    // Equal strings give equal hashes, and a null id hashes to 0, in line with the
    // null-equals-null rule in isEqual.
    return (id == null) ? 0 : id.hashCode();
  }
}
