/*
 * Stand-in for the OSID 2.0 API (org.osid.id.IdManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.id;

import org.osid.shared.Id;

public interface IdManager extends org.osid.OsidManager {

    Id createId() throws IdException;

    Id getId(String idString) throws IdException;
}
