package org.dramedex.utils;

import java.util.Properties;

import org.dramedex.components.OkiBusComponentsConfigurationProperties;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidLoader;
import org.osid.OsidManager;

/**
 * General utility methods for OSID
 * 
 */

public class OsidUtil
{

  private static final Properties EMPTY_PROPERTIES = new Properties();

  /**
   * Gets the configured implementation package name for the given OSID
   * interface name, looked up as "osid_20_&lt;Package&gt;_Implementation".
   * 
   * @param interfaceName
   * @return
   * @throws Exception
   */
  protected static String getImplementationClass(String interfaceName) throws Exception
  {
    String key = interfaceName;
    key = key.replace("org.osid.", "");
    key = key.substring(0, key.indexOf('.'));
    key = (Character.toUpperCase(key.charAt(0))) + key.substring(1);
    key = "osid_20_" + key + "_Implementation";
    String className = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(key);
    return className;
  }

  /**
   * Gets an OSID manager using empty initialization properties.
   * 
   * @param interfaceName
   *          the name of the OsidManager interface sought
   * @param osidContext
   *          context passed to the OsidManager
   * @return
   * @throws OsidException
   * @throws Exception
   */
  public static OsidManager getManager(String interfaceName, OsidContext osidContext)
      throws Exception, OsidException
  {
    return getManager(interfaceName, osidContext, EMPTY_PROPERTIES);
  }

  /**
   * Gets an OSID manager uses given properties as initialization properties.
   * 
   * @param interfaceName
   *          the name of the OsidManager interface sought
   * @param osidContext
   *          context passed to the OsidManager
   * @param configuration
   *          Configuration for the requested OsidManager
   * @return
   * @throws OsidException
   * @throws Exception
   */
  public static OsidManager getManager(String interfaceName, OsidContext osidContext, Properties configuration)
      throws Exception, OsidException
  {
    String implementationClass = getImplementationClass(interfaceName);
    // check if it will be loaded
    String equivalentClass = implementationClass + interfaceName.substring(interfaceName.lastIndexOf('.'));
    Class.forName(equivalentClass);
    return OsidLoader.getManager(interfaceName, implementationClass, osidContext, configuration);
  }
}
