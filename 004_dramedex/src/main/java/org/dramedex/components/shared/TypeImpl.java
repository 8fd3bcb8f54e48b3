/*
 * Base of the domain-specific types. It loads the shared authority once from the "type.authority"
 * configuration property. It gives Type value-style equality and a slash-joined text form.
 * Subclasses pass this authority and their own configured domain to the constructor.
 */
package org.dramedex.components.shared;

import org.dramedex.components.OkiBusComponentsConfigurationProperties;
import org.osid.shared.Type;

public class TypeImpl
    extends Type
{

  private static final long serialVersionUID = 1L;

  public final static String    PARAM_TYPE_AUTHORITY = "type.authority";

  public static final String    DEFAULT_AUTHORITY;

  static
  {
    try
    {
      // This runs before any subclass's static block, so subclasses can read DEFAULT_AUTHORITY; a
      // failure here stops them all from loading.
      DEFAULT_AUTHORITY = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(PARAM_TYPE_AUTHORITY);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public TypeImpl(String authority, String domain, String keyword, String description)
  {
    super(authority, domain, keyword, description);
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == null)
    {
      return false;
    }
    if (other instanceof Type)
    {
      // Comparison is delegated to isEqual from the OSID Type class, so any Type, not only a
      // TypeImpl, can compare equal.
      return isEqual((Type) other);
    }
    else
    {
      return false;
    }
  }

  @Override
  public String toString()
  {
    // Example: authority a, domain d, keyword k and description x give "a/d/k/x"; any null part
    // prints as "null".
    return this.getAuthority() + "/" + this.getDomain() + "/" + this.getKeyword() + "/" + this.getDescription();
  }

  @Override
  public int hashCode()
  {
    int result = 0;
    if (this.getDomain() != null)
    {
      result = result + this.getDomain().hashCode();
    }
    if (this.getDomain() != null)
    {
      result = result + this.getDomain().hashCode();
    }
    if (this.getKeyword() != null)
    {
      result = result + this.getKeyword().hashCode();
    }
    return result;
  }

}
