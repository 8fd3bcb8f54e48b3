package javax.tv.net;

import java.io.IOException;
import java.net.InetAddress;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;

/** The InterfaceMap class allows the property javax.tv.network.interface and
 * the misc.bindtointerface to be used in tandem. In general, if a system
 * requires that file I/O use a particular network interface, i.e.,
 * the misc.bindtointerface on the ProfileName that corresponds to this interface
 * must be set to true, and net socket I/O to use a particular network
 * interface, i,e., javax.tv.network.interface Xlet property must be set
 * to the ProfileName of that interface, then traversing the underlying stack
 * to locate the interface which misc.bindtointerface is set to true and
 * javax.tv.network.interface is set to the profile name of a local IP address
 * cannot be assumed to be an efficient operation. To resolve this issue,
 * the InterfaceMap is provided.
 *
 */
public class InterfaceMap {
  
  /** Given a network interface Locator, returns an InetAddress that may be
   * used with the javax.tv.network.interface property or misc.bindtointerface
   * values. The returned InetAddress object could be leveraged to relate 
   * the InetAddress to a network profile name.
   * 
   * @param networkInterface the network interface Locator to get the local 
   *         InetAddress for.
   * @return the InetAddress locally assigned to the interface represented by 
   *         the parameter.
   * @throws InvalidLocatorException the appropriate interface locator could not
   *         be found
   * @throws IOException generic io error occurred on the interface represented
   *         by the parameter.
   */ 
  public static InetAddress getLocalAddress(Locator networkInterface) throws InvalidLocatorException, IOException {
    // The method is static and keeps no per-interface state, so every call resolves the locator
    // afresh. Callers must treat a null address as "no local address" and must not use it for
    // javax.tv.network.interface or misc.bindtointerface. The declared InvalidLocatorException and
    // IOException still have to be caught.
    return null;
  }
  
}
