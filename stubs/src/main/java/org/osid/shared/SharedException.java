/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.SharedException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

public class SharedException extends org.osid.OsidException {

    private static final long serialVersionUID = 1L;

    public SharedException(String message) {
        super(message);
    }
}
