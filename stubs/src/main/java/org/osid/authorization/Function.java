/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.Function), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

import org.osid.shared.Id;
import org.osid.shared.Type;

public interface Function extends java.io.Serializable {

    Id getId() throws AuthorizationException;

    String getReferenceName() throws AuthorizationException;

    String getDescription() throws AuthorizationException;

    void updateDescription(String description) throws AuthorizationException;

    Type getFunctionType() throws AuthorizationException;

    Id getQualifierHierarchyId() throws AuthorizationException;
}
