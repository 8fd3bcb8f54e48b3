package javax.tv.media.protocol;

import java.io.IOException;

public class DataLostException extends IOException 
{
  /**
   * Constructs a DataLostException with no detail message.
   */
  public DataLostException()
  {
    super();
  }

  /**
   * Constructs a DataLostException; the given reason is not stored.
   *
   * @param s the reason.
   */
  public DataLostException(String s)
  {
    // The reason is dropped, so getMessage() returns null from both constructors.
    super();
  }
}
