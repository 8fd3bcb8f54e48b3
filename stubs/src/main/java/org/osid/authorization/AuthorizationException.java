/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.AuthorizationException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

public class AuthorizationException extends org.osid.shared.SharedException {

    private static final long serialVersionUID = 1L;

    public AuthorizationException(String message) {
        super(message);
    }
}
