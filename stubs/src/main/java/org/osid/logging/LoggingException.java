/*
 * Stand-in for the OSID 2.0 API (org.osid.logging.LoggingException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.logging;

public class LoggingException extends org.osid.shared.SharedException {

    private static final long serialVersionUID = 1L;

    public LoggingException(String message) {
        super(message);
    }
}
