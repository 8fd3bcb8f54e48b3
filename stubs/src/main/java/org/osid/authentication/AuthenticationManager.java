/*
 * Stand-in for the OSID 2.0 API (org.osid.authentication.AuthenticationManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authentication;

import org.osid.shared.Id;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public interface AuthenticationManager extends org.osid.OsidManager {

    TypeIterator getAuthenticationTypes() throws AuthenticationException;

    void authenticateUser(Type authenticationType) throws AuthenticationException;

    boolean isUserAuthenticated(Type authenticationType) throws AuthenticationException;

    Id getUserId(Type authenticationType) throws AuthenticationException;

    void destroyAuthentication() throws AuthenticationException;

    void destroyAuthenticationForType(Type authenticationType) throws AuthenticationException;
}
