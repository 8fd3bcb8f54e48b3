/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.AuthorizationIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

public interface AuthorizationIterator extends java.io.Serializable {

    boolean hasNextAuthorization() throws AuthorizationException;

    Authorization nextAuthorization() throws AuthorizationException;
}
