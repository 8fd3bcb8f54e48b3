package org.weltetix.ltsc.id;

/**
 * An identifier made of a catalog (the namespace, e.g. "URI" or "ISBN") and an entry within that
 * catalog.
 */
public interface Identifier
{
  public String getCatalog();
  
  public String getEntry();
  
  /**
   * Signals catalog and entry strings that do not form a valid identifier. The message names the
   * catalog and entry when they are known, then the reason or, without one, the cause.
   */
  public static class MalformedException extends Exception
  {
    public MalformedException(String catalog,
                              String entry,
                              String message)
    {
      super(formatMessage(catalog, entry, message, null));
    }
    
    public MalformedException(String catalog,
                              String entry,
                              String message,
                              Throwable cause)
    {
      super(formatMessage(catalog, entry, message, cause), cause);
    }
    
    /**
     * For example catalog "URI", entry "abc" and message "no scheme" give "URI 'abc': no scheme".
     */
    protected static final String formatMessage(String catalog,
                                                String entry,
                                                String message,
                                                Throwable cause)
    {
      if (message == null && cause != null)
        message = cause.getClass().getName() + ": " + cause.getMessage();
      if (catalog == null && entry == null)
        return message;
      return catalog + " '" + entry + "': " + message;
    }
  }
}
