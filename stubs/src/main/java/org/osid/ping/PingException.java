/*
 * Stand-in for the OSID 2.0 API (org.osid.ping.PingException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.ping;

public class PingException extends org.osid.shared.SharedException {

    private static final long serialVersionUID = 1L;

    public PingException(String message) {
        super(message);
    }
}
