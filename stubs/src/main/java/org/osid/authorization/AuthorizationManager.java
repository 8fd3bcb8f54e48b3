/*
 * Stand-in for the OSID 2.0 API (org.osid.authorization.AuthorizationManager), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.authorization;

import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public interface AuthorizationManager extends org.osid.OsidManager {

    boolean agentExists(Id agentId) throws AuthorizationException;

    Authorization createAuthorization(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException;

    Authorization createDatedAuthorization(Id agentId, Id functionId, Id qualifierId, long effectiveDate, long expirationDate) throws AuthorizationException;

    void deleteAuthorization(Authorization authorization) throws AuthorizationException;

    Function createFunction(Id functionId, String displayName, String description, Type functionType, Id qualifierHierarchyId) throws AuthorizationException;

    void deleteFunction(Id functionId) throws AuthorizationException;

    Function getFunction(Id functionId) throws AuthorizationException;

    FunctionIterator getFunctions(Type functionType) throws AuthorizationException;

    TypeIterator getFunctionTypes() throws AuthorizationException;

    Qualifier createRootQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id qualifierHierarchyId) throws AuthorizationException;

    Qualifier createQualifier(Id qualifierId, String displayName, String description, Type qualifierType, Id parentId) throws AuthorizationException;

    void deleteQualifier(Id qualifierId) throws AuthorizationException;

    Qualifier getQualifier(Id qualifierId) throws AuthorizationException;

    QualifierIterator getQualifierChildren(Id qualifierId) throws AuthorizationException;

    QualifierIterator getQualifierDescendants(Id qualifierId) throws AuthorizationException;

    QualifierIterator getRootQualifiers(Id qualifierHierarchyId) throws AuthorizationException;

    IdIterator getQualifierHierarchies() throws AuthorizationException;

    TypeIterator getQualifierTypes() throws AuthorizationException;

    boolean isAuthorized(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException;

    boolean isUserAuthorized(Id functionId, Id qualifierId) throws AuthorizationException;

    IdIterator getWhoCanDo(Id functionId, Id qualifierId) throws AuthorizationException;

    AuthorizationIterator getAllAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getAllAZsByFuncType(Id agentId, Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getAllUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getAllUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getExplicitAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getExplicitAZsByFuncType(Id agentId, Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getExplicitUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getExplicitUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNowOnly) throws AuthorizationException;

    AuthorizationIterator getExplicitUserAZsForImplicitAZ(Authorization implicitAuthorization) throws AuthorizationException;

    boolean supportsDesign() throws AuthorizationException;

    boolean supportsMaintenance() throws AuthorizationException;
}
