/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.Qualifier), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

import org.osid.shared.Id;
import org.osid.shared.Type;

public interface Qualifier extends java.io.Serializable {

    Id getId() throws AuthorizationException;

    String getReferenceName() throws AuthorizationException;

    String getDescription() throws AuthorizationException;

    void updateDescription(String description) throws AuthorizationException;

    Type getQualifierType() throws AuthorizationException;

    boolean isParent() throws AuthorizationException;

    QualifierIterator getChildren() throws AuthorizationException;

    QualifierIterator getParents() throws AuthorizationException;

    void addParent(Id parentQualifierId) throws AuthorizationException;

    void removeParent(Id parentQualifierId) throws AuthorizationException;

    void changeParent(Id oldParentId, Id newParentId) throws AuthorizationException;

    boolean isChildOf(Id parentId) throws AuthorizationException;

    boolean isDescendantOf(Id ancestorId) throws AuthorizationException;
}
