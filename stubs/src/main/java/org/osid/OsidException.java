/*
 * Stand-in for the OSID 2.0 API (org.osid.OsidException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid;

/**
 * Root of the OSID exceptions. The message names the failure, for example "Operation failed ".
 */
public class OsidException extends Exception {

    private static final long serialVersionUID = 1L;

    public OsidException(String message) {
        super(message);
    }
}
