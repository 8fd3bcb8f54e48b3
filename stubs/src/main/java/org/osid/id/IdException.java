/*
 * Stand-in for the OSID 2.0 API (org.osid.id.IdException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.id;

public class IdException extends org.osid.shared.SharedException {

    private static final long serialVersionUID = 1L;

    public IdException(String message) {
        super(message);
    }
}
