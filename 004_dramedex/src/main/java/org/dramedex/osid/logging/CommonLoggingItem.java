/*
 * Serializable record of one logged call: an id, the agent id, and the module, method and runtime
 * names. All are set in the constructor and only read through getters.
 */
package org.dramedex.osid.logging;

import java.io.Serializable;

public class CommonLoggingItem
  implements Serializable
{

  private static final long serialVersionUID = 1L;

  protected String          id               = null;

  protected String          agentId          = null;

  protected String          moduleName       = null;

  protected String          methodName       = null;

  protected String          runtimeName      = null;

  public CommonLoggingItem(String id, String agentId, String moduleName, String methodName, String runtimeName)
  {
    super();
    this.id = id;
    this.agentId = agentId;
    this.moduleName = moduleName;
    this.methodName = methodName;
    this.runtimeName = runtimeName;
  }

  public String getAgentId()
  {
    return agentId;
  }

  public String getId()
  {
    return id;
  }

  public String getMethodName()
  {
    return methodName;
  }

  public String getModuleName()
  {
    return moduleName;
  }

  public String getRuntimeName()
  {
    return runtimeName;
  }

  @Override
  public String toString()
  {
    // No separator follows the class name, so id 42, agent u, module m, method f and runtime r
    // give "CommonLoggingItem42;u;m;f;r"; null fields print as "null".
    return getClass().getSimpleName() + getId() + ";" + getAgentId() + ";" + getModuleName() + ";" + getMethodName()
        + ";" + getRuntimeName();
  }
}
