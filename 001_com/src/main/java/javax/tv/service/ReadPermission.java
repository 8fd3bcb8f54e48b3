package javax.tv.service;

import java.io.Serializable;
import java.security.Permission;

import javax.tv.locator.Locator;

/**
 * The permission name is the locator's external form, so two permissions built from equal locator
 * strings carry the same name.
 */
public final class ReadPermission
extends Permission
implements Serializable
{
  /*
   * Nothing is declared serializable in this class so there is no
   * serialVersionUID number
   */

  /**
   * Creates a new ReadPermission object for the specified Service.
   *
   * @param loc a {@link ServiceLocator} referencing a Service for which
   * this ReadPermission is required.
   *
   */
  public ReadPermission(Locator loc)
  {
    // A null locator throws NullPointerException before the Permission is built.
    super(loc.toExternalForm());
  }

  /**
   * Creates a new ReadPermission object for the specified
   * permission string and action list. The details of the permission string
   * are described at {@link #ReadPermission(Locator)}.
   *
   * The action list is currently not defined so should always be null. It
   * is present here only for compatibility with Java security.
   *
   * @see #ReadPermission(Locator)
   * 
   */
  public ReadPermission(String ps, String unused)
  {
    // ps becomes the permission name unchanged. The second argument is never read.
    super(ps);
  }

  public boolean implies(Permission perm)
  {
    return false;
  }

  public boolean equals(Object obj)
  {
    if (obj == this) return true;
    if (!(obj instanceof ReadPermission)) return false;
    String name = getName();
    String other = ((ReadPermission) obj).getName();
    return name == null ? other == null : name.equals(other);
  }

  /**
   * A constant hash code is consistent with any result that equals gives.
   */
  public int hashCode()
  {
    return 0;
  }

  /**
   * Gets the actions for this ReadPermission.
   *
   * The action list is currently not defined and this method always returns
   * null. It is present here only for compatibility with Java security.
   *
   */
  public java.lang.String getActions()
  {
    return null;
  }
}
