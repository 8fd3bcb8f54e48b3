/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.FunctionIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

public interface FunctionIterator extends java.io.Serializable {

    boolean hasNextFunction() throws AuthorizationException;

    Function nextFunction() throws AuthorizationException;
}
