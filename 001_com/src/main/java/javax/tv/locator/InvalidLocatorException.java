package javax.tv.locator;

/**
 * Thrown when a locator does not refer to a valid resource of the kind that
 * is asked for.
 */
public class InvalidLocatorException extends Exception {

  /**
   * Constructs an InvalidLocatorException with no reason.
   */
  public InvalidLocatorException() {
    super();
  }

  /**
   * Constructs an InvalidLocatorException with the given reason.
   *
   * @param reason why the locator is invalid
   */
  public InvalidLocatorException(String reason) {
    super(reason);
  }
}
