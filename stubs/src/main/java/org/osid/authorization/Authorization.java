/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.Authorization), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

import org.osid.shared.Id;

public interface Authorization extends java.io.Serializable {

    Id getAgentId() throws AuthorizationException;

    Function getFunction() throws AuthorizationException;

    Qualifier getQualifier() throws AuthorizationException;

    long getEffectiveDate() throws AuthorizationException;

    long getExpirationDate() throws AuthorizationException;

    void updateEffectiveDate(long effectiveDate) throws AuthorizationException;

    void updateExpirationDate(long expirationDate) throws AuthorizationException;

    Id getModifiedBy() throws AuthorizationException;

    long getModifiedDate() throws AuthorizationException;

    boolean isActiveNow() throws AuthorizationException;

    boolean isExplicit() throws AuthorizationException;
}
