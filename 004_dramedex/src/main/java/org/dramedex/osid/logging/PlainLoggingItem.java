package org.dramedex.osid.logging;

/**
 * A {@link CommonLoggingItem} that also carries the free text the developer
 * wants in the log.
 */
public class PlainLoggingItem
  extends CommonLoggingItem
{

  private static final long serialVersionUID = 1L;

  protected String          text             = null;

  public PlainLoggingItem(String id, String agentId, String moduleName, String methodName, String runtimeName,
      String text)
  {
    super(id, agentId, moduleName, methodName, runtimeName);
    this.text = text;
  }

  public String getText()
  {
    return text;
  }

  @Override
  public String toString()
  {
    return super.toString() + ";" + getText();
  }
}
