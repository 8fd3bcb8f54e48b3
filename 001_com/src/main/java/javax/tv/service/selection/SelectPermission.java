package javax.tv.service.selection;

import java.io.Serializable;
import java.security.Permission;

import javax.tv.locator.Locator;

/**
 * The permission name is the locator's external form, so the service or context locator string is
 * all that identifies the target.
 */
public final class SelectPermission
extends Permission
implements Serializable
{
  /*
   * Nothing is declared serializable in this class so there is no
   * serialVersionUID number
   */

  /**
   * Creates a new SelectPermission object for the specified Service or
   * ServiceContext.
   *
   * @param loc a {@link ServiceLocator} referencing the Service or an
   * {@link ServiceContextLocator} referencing the ServiceContext associated
   * with the Service for which this SelectPermission is required.
   * @param action defines the type of selection for which this permission is
   * granted.
   *
   */
  public SelectPermission(Locator loc, String action)
  {
    // Only the locator is kept. The action argument is not stored, so getActions() cannot report
    // it, and a null locator throws NullPointerException.
    super(loc.toExternalForm());
  }

  /**
   * Creates a new SelectPermission object for the specified
   * permission string and action list. The details of the permission string
   * are described at {@link #SelectPermission(Locator,String)}.
   * <p>
   * The action list is currently not defined so should always be null. It
   * is present here only for compatibility with Java security.
   *
   * @see #SelectPermission(Locator,String)
   * 
   */
  public SelectPermission(String ps, String unused)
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
    if (obj == this)
      return true;
    if (!(obj instanceof SelectPermission))
      return false;
    String name = getName();
    String other = ((SelectPermission) obj).getName();
    return name == null ? other == null : name.equals(other);
  }

  public int hashCode()
  {
    // A constant hash code is consistent with any result that equals gives.
    return 0;
  }

  /**
   * Gets the actions for this SelectPermission.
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
