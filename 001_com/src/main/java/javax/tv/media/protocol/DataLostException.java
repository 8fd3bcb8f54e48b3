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
   * Constructs a DataLostException with the given reason as detail message.
   *
   * @param s the reason.
   */
  public DataLostException(String s)
  {
    // The reason is kept as the detail message returned by getMessage().
    super(s);
  }
}
