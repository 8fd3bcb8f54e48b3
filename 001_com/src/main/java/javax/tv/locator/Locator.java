package javax.tv.locator;

/**
 * A reference to a resource, such as a service, a network interface or a
 * file in an object carousel. Its external form is the string by which the
 * resource is named, for example when the locator becomes a permission name
 * or a file path.
 */
public interface Locator {

  /**
   * Returns the string form of this locator.
   *
   * @return the external form of this locator
   */
  public String toExternalForm();
}
