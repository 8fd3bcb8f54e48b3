/*
 * Stand-in for the OSID 2.0 API (org.osid.OsidManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid;

import java.io.Serializable;
import java.util.Properties;

public interface OsidManager extends Serializable {

    void assignConfiguration(Properties configuration) throws OsidException;

    void assignOsidContext(OsidContext context) throws OsidException;

    OsidContext getOsidContext() throws OsidException;

    void osidVersion_2_0() throws OsidException;
}
