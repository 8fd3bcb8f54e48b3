/*
 * Stand-in for the OSID 2.0 API (org.osid.authentication.AuthenticationException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authentication;

public class AuthenticationException extends org.osid.shared.SharedException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }
}
