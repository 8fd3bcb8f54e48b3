/*
 * Stand-in for the OSID 2.0 API (org.osid.ping.PingManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.ping;

import org.osid.OsidException;
import org.osid.OsidManager;

public interface PingManager extends OsidManager {

    String ping() throws OsidException;
}
