/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.QualifierIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

public interface QualifierIterator extends java.io.Serializable {

    boolean hasNextQualifier() throws AuthorizationException;

    Qualifier nextQualifier() throws AuthorizationException;
}
