/*
 * Implements the OSID authorization manager on the consumer side, where nothing is decided
 * locally: each working method turns its arguments into a remote operation and turns the reply
 * back into OSID objects. The pattern has five steps. An XMLBeans request document is built with
 * Factory.newInstance, and its OSID ids and types are converted with CastHelper.osidToSchema. The
 * document is serialized with xmlText and sent through the inherited executeRequest under the
 * operation class "AUTHORIZATION_OPERATION_MANAGER" with an operation id. The reply is cast to the
 * named response document, then unwrapped into a primitive, an OSID object
 * (CastHelper.schemaToOsid) or an iterator that is given this manager. An OsidException along the
 * way is logged and rethrown as an AuthorizationException, and the methods here keep no state of
 * their own beyond what they inherit.
 */
package org.dramedex.okibus.cons.authorization;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.cons.shared.IdIteratorImpl;
import org.dramedex.okibus.cons.shared.TypeIteratorImpl;
import org.dramedex.okibus.osid.AZManagerAgentExistsRequestDocument;
import org.dramedex.okibus.osid.AZManagerAgentExistsResponseDocument;
import org.dramedex.okibus.osid.AZManagerCreateAuthorizationRequestDocument;
import org.dramedex.okibus.osid.AZManagerCreateAuthorizationResponseDocument;
import org.dramedex.okibus.osid.AZManagerCreateFunctionRequestDocument;
import org.dramedex.okibus.osid.AZManagerCreateFunctionResponseDocument;
import org.dramedex.okibus.osid.AZManagerCreateQualifierRequestDocument;
import org.dramedex.okibus.osid.AZManagerCreateQualifierResponseDocument;
import org.dramedex.okibus.osid.AZManagerCreateRootQualifierRequestDocument;
import org.dramedex.okibus.osid.AZManagerCreateRootQualifierResponseDocument;
import org.dramedex.okibus.osid.AZManagerDeleteAuthorizationDocument;
import org.dramedex.okibus.osid.AZManagerDeleteFunctionRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetAllAZsRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetAllAZsResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetAllUserAZsByFuncTypeRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetAllUserAZsByFuncTypeResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetAllUserAZsRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetAllUserAZsResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitAZsByFuncTypeResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitAZsRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitAZsResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitAzsByFuncTypeRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitUserAZsByFuncTypeRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitUserAZsByFuncTypeResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitUserAZsRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetExplicitUserAZsResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetFunctionRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetFunctionResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetFunctionTypesResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetFunctionsRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetFunctionsResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierChildrenRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierChildrenResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierDescendantsRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierDescendantsResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierHierarchiesResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetQualifierTypesResponseDocument;
import org.dramedex.okibus.osid.AZManagerGetWhoCanDoRequestDocument;
import org.dramedex.okibus.osid.AZManagerGetWhoCanDoResponseDocument;
import org.dramedex.okibus.osid.AZManagerIsAuthorizedRequestDocument;
import org.dramedex.okibus.osid.AZManagerIsAuthorizedResponseDocument;
import org.dramedex.okibus.osid.AZManagerIsUserAuthorizedRequestDocument;
import org.dramedex.okibus.osid.AZManagerIsUserAuthorizedResponseDocument;
import org.dramedex.okibus.osid.AuthorizationIteratorType;
import org.dramedex.okibus.osid.AuthorizationType;
import org.dramedex.okibus.osid.FunctionIteratorType;
import org.dramedex.okibus.osid.FunctionType;
import org.dramedex.okibus.osid.IdIteratorType;
import org.dramedex.okibus.osid.QualifierIteratorType;
import org.dramedex.okibus.osid.QualifierType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Consumer-side authorization manager.
 */
public class AuthorizationManager extends OkiBusOsidManager implements org.osid.authorization.AuthorizationManager {

    /**
     * Fixed serialization version for this class, used by Java serialization when the class is
     * serializable; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Overrides the base-class hook with the fixed dispatcher service name for authorization;
     * every operation issued through the inherited executeRequest on this manager is made with
     * this name in effect, so changing the string affects all methods below at once.
     */
    @Override
    protected String getDispatcherWSDDServiceName() {
        return "DispatcherAuthorization";
    }


    /**
     * Returns the boolean the remote side reports for agentId, read straight from the response
     * document with no local checks; any failure in building, sending or casting that surfaces as
     * an OsidException becomes an AuthorizationException.
     */
    public boolean agentExists(final Id agentId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "AGENT_EXISTS";
            final AZManagerAgentExistsRequestDocument reqDoc = AZManagerAgentExistsRequestDocument.Factory.newInstance();
            // Unlike most methods here, the converted id is set as the whole request element
            // rather than on a nested request object created with addNew.
            reqDoc.setAZManagerAgentExistsRequest(CastHelper.osidToSchema(agentId));
            // Serialization happens only after the request is filled; moving this line above the
            // setter would send a document without the agent id.
            final String opData = reqDoc.xmlText();
            // The expected class name is passed along with the payload so the reply can be
            // produced as this response type; the cast on the next line depends on the two
            // agreeing.
            final String expectedDocClassName = AZManagerAgentExistsResponseDocument.class.getName();
            // Only OsidException is caught below, so a ClassCastException from this cast, if a
            // different document type came back, would reach the caller unwrapped.
            final AZManagerAgentExistsResponseDocument doc = (AZManagerAgentExistsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final boolean resp = doc.getAZManagerAgentExistsResponse();
            return resp;
        } catch (final OsidException e) {
            // The full exception is logged here before it is rethrown, so a failure appears both
            // in the log and to the caller.
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            // initCause keeps the original exception and its stack trace reachable from the
            // wrapper; without it the caller would see only the copied message.
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Sends agent, function and qualifier ids as the three parts of the grant and returns the
     * authorization the remote side reports as created, converted back to an OSID Authorization.
     */
    public Authorization createAuthorization(final Id agentId, final Id functionId, final Id qualifierId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "CREATE_AUTHORIZATION";
            final AZManagerCreateAuthorizationRequestDocument reqDoc = AZManagerCreateAuthorizationRequestDocument.Factory.newInstance();
            // addNew creates the nested request element inside reqDoc, so the setters below fill
            // reqDoc itself; building a separate object and never attaching it would serialize an
            // empty request.
            final AZManagerCreateAuthorizationRequestDocument.AZManagerCreateAuthorizationRequest req = reqDoc.addNewAZManagerCreateAuthorizationRequest();
            req.setAgentId(CastHelper.osidToSchema(agentId));
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerCreateAuthorizationResponseDocument.class.getName();
            final AZManagerCreateAuthorizationResponseDocument doc = (AZManagerCreateAuthorizationResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationType resp = doc.getAZManagerCreateAuthorizationResponse();
            // The manager is passed with the schema value so the conversion can tie the returned
            // Authorization to this instance; the result is whatever CastHelper builds from the
            // reply.
            return CastHelper.schemaToOsid(resp, this);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Creates a function with the given id, name, description, type and qualifier hierarchy, and
     * returns the created function as the remote side reports it.
     */
    public Function createFunction(final Id functionId, final String displayName, final String description, final Type functionType, final Id qualifierHierarchyId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "CREATE_FUNCTION";
            final AZManagerCreateFunctionRequestDocument reqDoc = AZManagerCreateFunctionRequestDocument.Factory.newInstance();
            final AZManagerCreateFunctionRequestDocument.AZManagerCreateFunctionRequest req = reqDoc.addNewAZManagerCreateFunctionRequest();
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setFunctionType(CastHelper.osidToSchema(functionType));
            // Parameter names and schema field names differ here: description goes into the field
            // set by setFdescription.
            req.setFdescription(description);
            // displayName is stored in the ReferenceName field; a maintainer mapping fields by
            // name must follow these setters rather than the parameter names.
            req.setReferenceName(displayName);
            // The function is tied to a qualifier hierarchy by id, the same kind of id
            // createRootQualifier takes.
            req.setQualifierHierarchyId(CastHelper.osidToSchema(qualifierHierarchyId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerCreateFunctionResponseDocument.class.getName();
            final AZManagerCreateFunctionResponseDocument doc = (AZManagerCreateFunctionResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final FunctionType resp = doc.getAZManagerCreateFunctionResponse();
            // Conversion back to an OSID Function uses the same schemaToOsid overload set as the
            // other create and get methods, chosen here by the FunctionType argument.
            return CastHelper.schemaToOsid(resp, this);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Creates a qualifier beneath an existing parent and returns the created qualifier converted
     * from the reply; description and displayName map to fields of the same names, unlike
     * createFunction.
     */
    public Qualifier createQualifier(final Id qualifierId, final String displayName, final String description, final Type qualifierType,final  Id parentId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "CREATE_QUALIFIER";
            final AZManagerCreateQualifierRequestDocument reqDoc = AZManagerCreateQualifierRequestDocument.Factory.newInstance();
            final AZManagerCreateQualifierRequestDocument.AZManagerCreateQualifierRequest req = reqDoc.addNewAZManagerCreateQualifierRequest();
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            // A non-root qualifier is placed under parentId. createRootQualifier names a qualifier
            // hierarchy instead of a parent.
            req.setParentId(CastHelper.osidToSchema(parentId));
            req.setQualifierType(CastHelper.osidToSchema(qualifierType));
            req.setDescription(description);
            req.setDisplayName(displayName);
            // All five fields are set before serializing; any setter moved after this line would
            // not reach the remote side.
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerCreateQualifierResponseDocument.class.getName();
            final AZManagerCreateQualifierResponseDocument doc = (AZManagerCreateQualifierResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final QualifierType resp = doc.getAZManagerCreateQualifierResponse();
            // The QualifierType reply is converted to an OSID Qualifier with this manager passed
            // along, the same conversion getQualifier uses.
            return CastHelper.schemaToOsid(resp, this);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Creates the top qualifier of a hierarchy, identified by qualifierHierarchyId, and returns it
     * converted from the reply; this is the counterpart of createQualifier for a qualifier that
     * has no parent.
     */
    public Qualifier createRootQualifier(final Id qualifierId, final String displayName, final String description, final Type qualifierType, final Id qualifierHierarchyId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "CREATE_ROOT_QUALIFIER";
            final AZManagerCreateRootQualifierRequestDocument reqDoc = AZManagerCreateRootQualifierRequestDocument.Factory.newInstance();
            final AZManagerCreateRootQualifierRequestDocument.AZManagerCreateRootQualifierRequest req = reqDoc.addNewAZManagerCreateRootQualifierRequest();
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            // The hierarchy id takes the place that parentId has in createQualifier; the request
            // type has no parent field set here.
            req.setQualifierHierarchyId(CastHelper.osidToSchema(qualifierHierarchyId));
            req.setQualifierType(CastHelper.osidToSchema(qualifierType));
            req.setDescription(description);
            req.setDisplayName(displayName);
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerCreateRootQualifierResponseDocument.class.getName();
            final AZManagerCreateRootQualifierResponseDocument doc = (AZManagerCreateRootQualifierResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final QualifierType resp = doc.getAZManagerCreateRootQualifierResponse();
            // Both qualifier-creating methods return through the same conversion, so root and
            // child qualifiers come back as the same OSID type.
            return CastHelper.schemaToOsid(resp, this);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Sends the whole authorization, converted to its schema form, and returns nothing; success
     * means executeRequest returned without throwing.
     */
    public void deleteAuthorization(final Authorization authorization) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "DELETE_AUTHORIZATION";
            final AZManagerDeleteAuthorizationDocument reqDoc = AZManagerDeleteAuthorizationDocument.Factory.newInstance();
            final AZManagerDeleteAuthorizationDocument.AZManagerDeleteAuthorization req = reqDoc.addNewAZManagerDeleteAuthorization();
            // Declared without a value because one of the two branches below always assigns it
            // before use.
            AuthorizationType authorizationType;
            // Our own implementation goes through its dedicated conversion overload
            if (authorization instanceof AuthorizationImpl) {
            	final AuthorizationImpl ourAuthorization = (AuthorizationImpl) authorization;
            	// The cast is safe by the instanceof check above, and it steers overload
            	// resolution to the AuthorizationImpl variant of osidToSchema.
            	authorizationType = CastHelper.osidToSchema(ourAuthorization);
            } else {
            	// Any other Authorization implementation goes through the interface-typed
            	// overload.
            	authorizationType = CastHelper.osidToSchema(authorization);
            }
            req.setAuthorization(authorizationType);
            final String opData = reqDoc.xmlText();
            // No response document type is named because nothing is read from the reply for a
            // delete.
            final String expectedDocClassName = null;
            // The return value of executeRequest is discarded; only a thrown OsidException signals
            // failure, which the catch below turns into an AuthorizationException.
            executeRequest(opClass, opId, opData, expectedDocClassName);
            return;
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Deletes by function id only and returns nothing; as with deleteAuthorization, a normal
     * return from executeRequest is the only sign of success.
     */
    public void deleteFunction(final Id functionId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "DELETE_FUNCTION";
            final AZManagerDeleteFunctionRequestDocument reqDoc = AZManagerDeleteFunctionRequestDocument.Factory.newInstance();
            final AZManagerDeleteFunctionRequestDocument.AZManagerDeleteFunctionRequest req = reqDoc.addNewAZManagerDeleteFunctionRequest();
            // The converted function id is placed in the request element whose setter is named
            // setAuthorization; that is the accessor the request type provides for it.
            req.setAuthorization(CastHelper.osidToSchema(functionId));
            final String opData = reqDoc.xmlText();
            // No response type is expected, so the reply is neither cast nor read.
            final String expectedDocClassName = null;
            executeRequest(opClass, opId, opData, expectedDocClassName);
            return;
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

	/**
	 * Reports design support as a constant true; the answer does not involve the remote side and
	 * does not vary per instance.
	 */
	public boolean supportsDesign() throws AuthorizationException {
		return true;
	}

	/**
	 * Reports maintenance support as a constant true, without contacting the remote side, as the
	 * create and delete methods in this class rely on.
	 */
	public boolean supportsMaintenance() throws AuthorizationException {
		return true;
	}

    /**
     * Queries authorizations filtered by agent, function and qualifier, optionally only those
     * active now, and returns the reply wrapped in an iterator.
     */
    public AuthorizationIterator getAllAZs(final Id agentId, final Id functionId, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_ALL_AZS";
            final AZManagerGetAllAZsRequestDocument reqDoc = AZManagerGetAllAZsRequestDocument.Factory.newInstance();
            final AZManagerGetAllAZsRequestDocument.AZManagerGetAllAZsRequest req = reqDoc.addNewAZManagerGetAllAZsRequest();
            req.setAgentId(CastHelper.osidToSchema(agentId));
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            // The boolean is sent as given; whether "active now" is judged, and against which
            // clock, is left to the remote side since no time is sent.
            req.setIsActiveNowOnly(isActiveNowOnly);
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetAllAZsResponseDocument.class.getName();
            final AZManagerGetAllAZsResponseDocument doc = (AZManagerGetAllAZsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationIteratorType resp = doc.getAZManagerGetAllAZsResponse();
            // The iterator receives the complete reply object and this manager; no authorization
            // is converted here, which leaves that to AuthorizationIteratorImpl.
            return new AuthorizationIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Same query as getAllAZs but with no agent id in the request: only function, qualifier and
     * the active-only flag are sent, so the agent is not chosen by the caller.
     */
    public AuthorizationIterator getAllUserAZs(final Id functionId, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_ALL_USER_AZS";
            final AZManagerGetAllUserAZsRequestDocument reqDoc = AZManagerGetAllUserAZsRequestDocument.Factory.newInstance();
            final AZManagerGetAllUserAZsRequestDocument.AZManagerGetAllUserAZsRequest req = reqDoc.addNewAZManagerGetAllUserAZsRequest();
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            req.setIsActiveNowOnly(isActiveNowOnly);
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetAllUserAZsResponseDocument.class.getName();
            final AZManagerGetAllUserAZsResponseDocument doc = (AZManagerGetAllUserAZsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationIteratorType resp = doc.getAZManagerGetAllUserAZsResponse();
            // Result handling matches getAllAZs, so callers get the same iterator type from the
            // user and non-user variants.
            return new AuthorizationIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Filters by a function type instead of a single function id, with no agent id, and returns an
     * authorization iterator over the reply.
     */
    public AuthorizationIterator getAllUserAZsByFuncType(final Type functionType, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_ALL_USER_AZS_BY_FUNC_TYPE";
            final AZManagerGetAllUserAZsByFuncTypeRequestDocument reqDoc = AZManagerGetAllUserAZsByFuncTypeRequestDocument.Factory.newInstance();
            final AZManagerGetAllUserAZsByFuncTypeRequestDocument.AZManagerGetAllUserAZsByFuncTypeRequest req = reqDoc.addNewAZManagerGetAllUserAZsByFuncTypeRequest();
            // The OSID Type is converted with the Type overload of osidToSchema, the same one used
            // for function and qualifier types elsewhere in this class.
            req.setFunctionType(CastHelper.osidToSchema(functionType));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            req.setIsActiveNowOnly(isActiveNowOnly);
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetAllUserAZsByFuncTypeResponseDocument.class.getName();
            final AZManagerGetAllUserAZsByFuncTypeResponseDocument doc = (AZManagerGetAllUserAZsByFuncTypeResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationIteratorType resp = doc.getAZManagerGetAllUserAZsByFuncTypeResponse();
            // Wrapped like every other authorization query, so only the operation id and request
            // fields distinguish this call.
            return new AuthorizationIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    public AuthorizationIterator getAllAZsByFuncType(final Id agentId, final Type functionType, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        throw new AuthorizationException("Unimplemented method ");
    }

    /**
     * Requests the explicit authorizations matching agent, function and qualifier, with the
     * active-only flag, under the GET_EXPLICIT_AZS operation, and returns them as an iterator.
     */
    public AuthorizationIterator getExplicitAZs(final Id agentId, final Id functionId, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_EXPLICIT_AZS";
            final AZManagerGetExplicitAZsRequestDocument reqDoc = AZManagerGetExplicitAZsRequestDocument.Factory.newInstance();
            final AZManagerGetExplicitAZsRequestDocument.AZManagerGetExplicitAZsRequest req = reqDoc.addNewAZManagerGetExplicitAZsRequest();
            req.setAgentId(CastHelper.osidToSchema(agentId));
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            req.setIsActiveNowOnly(isActiveNowOnly);
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetExplicitAZsResponseDocument.class.getName();
            final AZManagerGetExplicitAZsResponseDocument doc = (AZManagerGetExplicitAZsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationIteratorType resp = doc.getAZManagerGetExplicitAZsResponse();
            // The response has the same AuthorizationIteratorType shape as the GET_ALL_AZS reply,
            // so one iterator class serves both.
            return new AuthorizationIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Explicit authorizations filtered by agent, function type and qualifier; the reply is wrapped
     * in an authorization iterator.
     */
    public AuthorizationIterator getExplicitAZsByFuncType(final Id agentId, final Type functionType, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_EXPLICIT_AZS_BY_FUNC_TYPE";
            // The generated request class is spelled with "Azs" while the response class below
            // uses "AZs"; both names must be kept exactly as written or the code will not compile.
            final AZManagerGetExplicitAzsByFuncTypeRequestDocument reqDoc = AZManagerGetExplicitAzsByFuncTypeRequestDocument.Factory.newInstance();
            final AZManagerGetExplicitAzsByFuncTypeRequestDocument.AZManagerGetExplicitAzsByFuncTypeRequest req = reqDoc.addNewAZManagerGetExplicitAzsByFuncTypeRequest();
            req.setAgentId(CastHelper.osidToSchema(agentId));
            req.setFunctionType(CastHelper.osidToSchema(functionType));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            req.setIsActiveNowOnly(isActiveNowOnly);
            final String opData = reqDoc.xmlText();
            // The expected class name comes from the "AZs" response class, matching the cast on
            // the next line.
            final String expectedDocClassName = AZManagerGetExplicitAZsByFuncTypeResponseDocument.class.getName();
            final AZManagerGetExplicitAZsByFuncTypeResponseDocument doc = (AZManagerGetExplicitAZsByFuncTypeResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationIteratorType resp = doc.getAZManagerGetExplicitAZsByFuncTypeResponse();
            return new AuthorizationIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Explicit authorizations for a function and qualifier, with no agent id sent, returned
     * through an iterator.
     */
    public AuthorizationIterator getExplicitUserAZs(final Id functionId, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_EXPLICIT_USER_AZS";
            final AZManagerGetExplicitUserAZsRequestDocument reqDoc = AZManagerGetExplicitUserAZsRequestDocument.Factory.newInstance();
            final AZManagerGetExplicitUserAZsRequestDocument.AZManagerGetExplicitUserAZsRequest req = reqDoc.addNewAZManagerGetExplicitUserAZsRequest();
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            // The generated setter on this request type is spelled setIsActivenowOnly, with a
            // lowercase "n", unlike the GET_ALL variants; it is the only accessor this type offers
            // for the flag.
            req.setIsActivenowOnly(isActiveNowOnly);
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetExplicitUserAZsResponseDocument.class.getName();
            final AZManagerGetExplicitUserAZsResponseDocument doc = (AZManagerGetExplicitUserAZsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationIteratorType resp = doc.getAZManagerGetExplicitUserAZsResponse();
            // The same iterator wrapping as the other authorization queries, fed with this
            // operation's reply.
            return new AuthorizationIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Explicit authorizations by function type and qualifier, without an agent id; the active-only
     * flag uses the same lowercase-n setter as getExplicitUserAZs.
     */
    public AuthorizationIterator getExplicitUserAZsByFuncType(final Type functionType, final Id qualifierId, final boolean isActiveNowOnly) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_EXPLICIT_USER_AZS_BY_FUNC_TYPE";
            final AZManagerGetExplicitUserAZsByFuncTypeRequestDocument reqDoc = AZManagerGetExplicitUserAZsByFuncTypeRequestDocument.Factory.newInstance();
            final AZManagerGetExplicitUserAZsByFuncTypeRequestDocument.AZManagerGetExplicitUserAZsByFuncTypeRequest req = reqDoc.addNewAZManagerGetExplicitUserAZsByFuncTypeRequest();
            req.setFunctionType(CastHelper.osidToSchema(functionType));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            req.setIsActivenowOnly(isActiveNowOnly);
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetExplicitUserAZsByFuncTypeResponseDocument.class.getName();
            final AZManagerGetExplicitUserAZsByFuncTypeResponseDocument doc = (AZManagerGetExplicitUserAZsByFuncTypeResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final AuthorizationIteratorType resp = doc.getAZManagerGetExplicitUserAZsByFuncTypeResponse();
            // The reply is handed whole to the iterator with this manager, like the other seven
            // authorization queries that return an iterator.
            return new AuthorizationIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    public AuthorizationIterator getExplicitUserAZsForImplicitAZ(final Authorization implicitAuthorization) throws AuthorizationException {
        throw new AuthorizationException("Unimplemented method ");
    }

    /**
     * Looks up one function by id and returns it converted from the reply; the remote side decides
     * what happens for an unknown id.
     */
    public Function getFunction(final Id functionId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_FUNCTION";
            final AZManagerGetFunctionRequestDocument reqDoc = AZManagerGetFunctionRequestDocument.Factory.newInstance();
            final AZManagerGetFunctionRequestDocument.AZManagerGetFunctionRequest req = reqDoc.addNewAZManagerGetFunctionRequest();
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetFunctionResponseDocument.class.getName();
            final AZManagerGetFunctionResponseDocument doc = (AZManagerGetFunctionResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final FunctionType resp = doc.getAZManagerGetFunctionResponse();
            // Uses the same FunctionType conversion as createFunction, so a fetched function and a
            // newly created one come back in the same form.
            return CastHelper.schemaToOsid(resp, this);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Lists the functions of one function type, returning a FunctionIteratorImpl built from the
     * reply and this manager.
     */
    public FunctionIterator getFunctions(final Type functionType) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_FUNCTIONS";
            final AZManagerGetFunctionsRequestDocument reqDoc = AZManagerGetFunctionsRequestDocument.Factory.newInstance();
            final AZManagerGetFunctionsRequestDocument.AZManagerGetFunctionsRequest req = reqDoc.addNewAZManagerGetFunctionsRequest();
            req.setFunctionType(CastHelper.osidToSchema(functionType));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetFunctionsResponseDocument.class.getName();
            final AZManagerGetFunctionsResponseDocument doc = (AZManagerGetFunctionsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final FunctionIteratorType resp = doc.getAZManagerGetFunctionsResponse();
            return new FunctionIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Fetches the available function types; this operation takes no arguments, so no request
     * document is built.
     */
    public TypeIterator getFunctionTypes() throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_FUNCTION_TYPES";
            // The payload for argument-free operations is an empty string rather than a serialized
            // document; getQualifierHierarchies and getQualifierTypes do the same.
            final String opData = "";
            final String expectedDocClassName = AZManagerGetFunctionTypesResponseDocument.class.getName();
            final AZManagerGetFunctionTypesResponseDocument doc = (AZManagerGetFunctionTypesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final TypeIteratorType resp = doc.getAZManagerGetFunctionTypesResponse();
            // TypeIteratorImpl comes from the shared package and is also used by
            // getQualifierTypes.
            return new TypeIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Looks up a single qualifier by id and returns it converted with the same overload as the
     * qualifier create methods.
     */
    public Qualifier getQualifier(final Id qualifierId) throws AuthorizationException {
       final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_QUALIFIER";
            final AZManagerGetQualifierRequestDocument reqDoc = AZManagerGetQualifierRequestDocument.Factory.newInstance();
            final AZManagerGetQualifierRequestDocument.AZManagerGetQualifierRequest req = reqDoc.addNewAZManagerGetQualifierRequest();
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetQualifierResponseDocument.class.getName();
            final AZManagerGetQualifierResponseDocument doc = (AZManagerGetQualifierResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final QualifierType resp = doc.getAZManagerGetQualifierResponse();
            return CastHelper.schemaToOsid(resp, this);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

	/**
	 * Returns the qualifiers the remote side lists as children of qualifierId; the request carries
	 * only that id.
	 */
	public QualifierIterator getQualifierChildren(final Id qualifierId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_QUALIFIER_CHILDREN";
            final AZManagerGetQualifierChildrenRequestDocument reqDoc = AZManagerGetQualifierChildrenRequestDocument.Factory.newInstance();
            final AZManagerGetQualifierChildrenRequestDocument.AZManagerGetQualifierChildrenRequest req = reqDoc.addNewAZManagerGetQualifierChildrenRequest();
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetQualifierChildrenResponseDocument.class.getName();
            final AZManagerGetQualifierChildrenResponseDocument doc = (AZManagerGetQualifierChildrenResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final QualifierIteratorType resp = doc.getAZManagerGetQualifierChildrenResponse();
            // Children and descendants replies share QualifierIteratorType, so both are wrapped by
            // the same iterator class with this manager.
            return new QualifierIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Same request shape as getQualifierChildren; only the operation id GET_QUALIFIER_DESCENDANTS
     * differs, and how deep the listing goes is decided remotely.
     */
    public QualifierIterator getQualifierDescendants(final Id qualifierId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_QUALIFIER_DESCENDANTS";
            final AZManagerGetQualifierDescendantsRequestDocument reqDoc = AZManagerGetQualifierDescendantsRequestDocument.Factory.newInstance();
            final AZManagerGetQualifierDescendantsRequestDocument.AZManagerGetQualifierDescendantsRequest req = reqDoc.addNewAZManagerGetQualifierDescendantsRequest();
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetQualifierDescendantsResponseDocument.class.getName();
            final AZManagerGetQualifierDescendantsResponseDocument doc = (AZManagerGetQualifierDescendantsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final QualifierIteratorType resp = doc.getAZManagerGetQualifierDescendantsResponse();
            return new QualifierIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Lists the ids of the qualifier hierarchies, with no request arguments, and wraps the reply
     * in the shared IdIteratorImpl.
     */
    public IdIterator getQualifierHierarchies() throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_QUALIFIER_HIERARCHIES";
            // No request document is built, as for the other argument-free operations in this
            // class.
            final String opData = "";
            final String expectedDocClassName = AZManagerGetQualifierHierarchiesResponseDocument.class.getName();
            final AZManagerGetQualifierHierarchiesResponseDocument doc = (AZManagerGetQualifierHierarchiesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final IdIteratorType resp = doc.getAZManagerGetQualifierHierarchiesResponse();
            return new IdIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Lists qualifier types with no request arguments, through the same shared type iterator as
     * getFunctionTypes.
     */
    public TypeIterator getQualifierTypes() throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_QUALIFIER_TYPES";
            final String opData = "";
            final String expectedDocClassName = AZManagerGetQualifierTypesResponseDocument.class.getName();
            final AZManagerGetQualifierTypesResponseDocument doc = (AZManagerGetQualifierTypesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final TypeIteratorType resp = doc.getAZManagerGetQualifierTypesResponse();
            return new TypeIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Returns an iterator of ids, not of authorizations, for the function and qualifier pair; no
     * agent id is sent.
     */
    public IdIterator getWhoCanDo(final Id functionId, final Id qualifierId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "GET_WHO_CAN_DO";
            final AZManagerGetWhoCanDoRequestDocument reqDoc = AZManagerGetWhoCanDoRequestDocument.Factory.newInstance();
            final AZManagerGetWhoCanDoRequestDocument.AZManagerGetWhoCanDoRequest req = reqDoc.addNewAZManagerGetWhoCanDoRequest();
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerGetWhoCanDoResponseDocument.class.getName();
            final AZManagerGetWhoCanDoResponseDocument doc = (AZManagerGetWhoCanDoResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            final IdIteratorType resp = doc.getAZManagerGetWhoCanDoResponse();
            // IdIteratorImpl is also used by getQualifierHierarchies; both replies have the
            // IdIteratorType shape.
            return new IdIteratorImpl(this, resp);
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Checks one agent against a function and qualifier and returns the boolean the remote side
     * reports; nothing is cached, so each call makes a new request.
     */
    public boolean isAuthorized(final Id agentId, final Id functionId, final Id qualifierId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "IS_AUTHORIZED";
            final AZManagerIsAuthorizedRequestDocument reqDoc = AZManagerIsAuthorizedRequestDocument.Factory.newInstance();
            final AZManagerIsAuthorizedRequestDocument.AZManagerIsAuthorizedRequest req = reqDoc.addNewAZManagerIsAuthorizedRequest();
            req.setAgentId(CastHelper.osidToSchema(agentId));
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerIsAuthorizedResponseDocument.class.getName();
            final AZManagerIsAuthorizedResponseDocument doc = (AZManagerIsAuthorizedResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            // The result is read as a primitive boolean straight from the response document, with
            // no conversion through CastHelper.
            final boolean resp = doc.getAZManagerIsAuthorizedResponse();
            return resp;
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

    /**
     * Same check as isAuthorized but without an agent id in the request; only function and
     * qualifier ids are sent.
     */
    public boolean isUserAuthorized(final Id functionId, final Id qualifierId) throws AuthorizationException {
        final Logger myLog = getLogger();
        try {
            final String opClass = "AUTHORIZATION_OPERATION_MANAGER";
            final String opId = "IS_USER_AUTHORIZED";
            final AZManagerIsUserAuthorizedRequestDocument reqDoc = AZManagerIsUserAuthorizedRequestDocument.Factory.newInstance();
            final AZManagerIsUserAuthorizedRequestDocument.AZManagerIsUserAuthorizedRequest req = reqDoc.addNewAZManagerIsUserAuthorizedRequest();
            req.setFunctionId(CastHelper.osidToSchema(functionId));
            req.setQualifierId(CastHelper.osidToSchema(qualifierId));
            final String opData = reqDoc.xmlText();
            final String expectedDocClassName = AZManagerIsUserAuthorizedResponseDocument.class.getName();
            final AZManagerIsUserAuthorizedResponseDocument doc = (AZManagerIsUserAuthorizedResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
            // As in isAuthorized, the boolean is returned as read from the reply, and failures
            // surface only as AuthorizationException from the catch below.
            final boolean resp = doc.getAZManagerIsUserAuthorizedResponse();
            return resp;
        } catch (final OsidException e) {
            myLog.error("ERROR!!", e);
            final AuthorizationException e2 = new AuthorizationException (e.getMessage());
            e2.initCause(e);
            throw e2;
        }
    }

	public Authorization createDatedAuthorization(final Id agentId, final Id functionId, final Id qualifierId, final long effectiveDate, final long expirationDate) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");
	}


	public void deleteQualifier(final Id qualifierId) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");
	}


	public QualifierIterator getRootQualifiers(final Id qualifierHierarchyId) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method ");
	}

}
