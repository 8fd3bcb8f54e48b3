/*
 * Extends the OSID Type with value semantics. equals accepts any OSID Type and defers to isEqual,
 * while hashCode and toString build on the getters.
 */
package org.dramedex.okibus.cons.shared;

public class Type
    extends org.osid.shared.Type
{
  public Type(String authority, String domain, String keyword, String description) 
  {
    super(authority,domain,keyword,description);
  }

  public Type(String authority, String domain, String keyword) 
  {
    super(authority,domain,keyword);
  }

  public boolean equals(Object other) 
  {
    if (other == null) return false;

    // use the OSID classes equals method
    if (other instanceof org.osid.shared.Type) 
    {
      return this.isEqual((org.osid.shared.Type)other);
    }

    // all else must be false
    return false;
  }

  public int hashCode() 
  {
    // The description is left out, so types that differ only in description hash alike.
    return java.util.Objects.hash(getAuthority(), getDomain(), getKeyword());
  }

  public String toString() 
  {
    // For authority a, domain d, keyword k and a null description, this gives a/d/k/null.
    return getAuthority()+"/"+getDomain()+"/"+getKeyword()+"/"+getDescription();  
  }

  private static final long serialVersionUID = 1L;
}
