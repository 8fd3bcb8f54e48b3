/*
 * Turns XML request strings into calls on an OSID AuthorizationManager and turns each result back
 * into an XML response string. Every public method follows one path: parse the text with the
 * matching XmlBeans document factory, take the request element, get the manager for the caller's
 * OsidContext through the inherited getManager, convert schema ids and types to OSID objects with
 * CastHelper, make one manager call, then serialize a newly built response document with xmlText.
 * When the manager returns an OSID iterator, the method registers it with an iterator provider and
 * lets that provider's fillIn populate the response from the returned instance id and the
 * iterator. The only state kept by this class is its lazily created singleton.
 */
package org.dramedex.okibus.prov.authorization;

import org.apache.xmlbeans.XmlException;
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
import org.dramedex.okibus.osid.FunctionIteratorType;
import org.dramedex.okibus.osid.IdIteratorType;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.QualifierIteratorType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.prov.shared.IdIteratorProv;
import org.dramedex.okibus.prov.shared.TypeIteratorProv;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.AuthorizationManager;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Has no instance fields, so one object can serve every caller: each method gets everything it
 * needs from its OsidContext and XML arguments. getManager and recoverAuthorization come from
 * CommonAuthorizationOperation. AuthorizationIteratorProv, FunctionIteratorProv and
 * QualifierIteratorProv are used without imports, so they are classes in this same package.
 */
public class AuthorizationManagerOperation extends CommonAuthorizationOperation {
    /**
     * Returns the shared instance. The first call finds mInstance null and creates the object;
     * every later call skips the branch and returns that same object.
     */
    public static AuthorizationManagerOperation getInstance() {
        if (mInstance == null) {
            mInstance = new AuthorizationManagerOperation();
        }
        return mInstance;
    }

    /**
     * Answers whether the agent named in the request exists. The request root is itself an IdType
     * rather than a wrapper element, so the id is read straight from it, and the boolean result is
     * set directly as the whole response element. Malformed xmlData fails in parse with
     * XmlException before any manager is fetched.
     */
    public String agentExists(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerAgentExistsRequestDocument reqDoc = AZManagerAgentExistsRequestDocument.Factory.parse (xmlData);
        IdType req = reqDoc.getAZManagerAgentExistsRequest();
        // The cast expects getManager to return an AuthorizationManager for this context; any
        // other object fails here with ClassCastException. Every method below repeats this cast.
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id agentId = CastHelper.schemaToOsid(req.getId());
        boolean exists = manager.agentExists(agentId);
        AZManagerAgentExistsResponseDocument respDoc = AZManagerAgentExistsResponseDocument.Factory.newInstance();
        respDoc.setAZManagerAgentExistsResponse(exists);
        return respDoc.xmlText();
    }

    /**
     * Creates an authorization that joins an agent, a function and a qualifier. All three ids are
     * converted from schema form before the call. The response is built from the Authorization the
     * manager returns, converted with CastHelper.osidToSchema, not from the request values.
     */
    public String createAuthorization(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerCreateAuthorizationRequestDocument reqDoc = AZManagerCreateAuthorizationRequestDocument.Factory.parse(xmlData);
        AZManagerCreateAuthorizationRequestDocument.AZManagerCreateAuthorizationRequest req = reqDoc.getAZManagerCreateAuthorizationRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id agentId = CastHelper.schemaToOsid(req.getAgentId());
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        // The ids go in the same order they are read above: agent, function, qualifier. Any
        // OsidException from the manager propagates and no response is built.
        Authorization authorization = manager.createAuthorization(agentId, functionId, qualifierId);
        AZManagerCreateAuthorizationResponseDocument respDoc = AZManagerCreateAuthorizationResponseDocument.Factory.newInstance();
        respDoc.setAZManagerCreateAuthorizationResponse(CastHelper.osidToSchema(authorization));
        return respDoc.xmlText();
    }

    /**
     * Creates a function from an id, a function Type, two text fields and a qualifier hierarchy
     * id, then returns the schema form of the Function the manager created.
     */
    public String createFunction(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerCreateFunctionRequestDocument reqDoc = AZManagerCreateFunctionRequestDocument.Factory.parse(xmlData);
        AZManagerCreateFunctionRequestDocument.AZManagerCreateFunctionRequest req = reqDoc.getAZManagerCreateFunctionRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        // Types and Ids are both converted by CastHelper.schemaToOsid; the argument's schema class
        // picks which overload runs.
        Type functionType = CastHelper.schemaToOsid(req.getFunctionType());
        // The description comes from the element read by getFdescription and the display name from
        // getReferenceName. Both are passed on as plain strings, with no check here for null or
        // empty text.
        String description = req.getFdescription();
        String displayName = req.getReferenceName();
        Id qualifierHierarchyId = CastHelper.schemaToOsid(req.getQualifierHierarchyId());
        // The manager takes displayName before description, the reverse of the order they are read
        // above. Swapping these two arguments would exchange the texts without any compile error,
        // since both are Strings.
        Function function = manager.createFunction(functionId, displayName, description, functionType, qualifierHierarchyId);
        AZManagerCreateFunctionResponseDocument respDoc = AZManagerCreateFunctionResponseDocument.Factory.newInstance();
        respDoc.setAZManagerCreateFunctionResponse(CastHelper.osidToSchema(function));
        return respDoc.xmlText();
    }

    /**
     * Creates a qualifier placed under an existing parent qualifier. createRootQualifier below has
     * the same shape but places the new qualifier in a named hierarchy instead of under a parent.
     */
    public String createQualifier(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerCreateQualifierRequestDocument reqDoc = AZManagerCreateQualifierRequestDocument.Factory.parse(xmlData);
        AZManagerCreateQualifierRequestDocument.AZManagerCreateQualifierRequest req = reqDoc.getAZManagerCreateQualifierRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        Id parentId = CastHelper.schemaToOsid(req.getParentId());
        Type qualifierType = CastHelper.schemaToOsid(req.getQualifierType());
        String description = req.getDescription();
        String displayName = req.getDisplayName();
        // The parent id is the last argument, after the type. As in createFunction, the display
        // name comes before the description.
        Qualifier qualifier = manager.createQualifier(qualifierId, displayName, description, qualifierType, parentId);
        AZManagerCreateQualifierResponseDocument respDoc = AZManagerCreateQualifierResponseDocument.Factory.newInstance();
        respDoc.setAZManagerCreateQualifierResponse(CastHelper.osidToSchema(qualifier));
        return respDoc.xmlText();
    }

    /**
     * Same steps as createQualifier, except the fifth argument is a qualifier hierarchy id, not a
     * parent id. The qualifier the manager returns is converted back to schema form for the
     * response.
     */
    public String createRootQualifier(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerCreateRootQualifierRequestDocument reqDoc = AZManagerCreateRootQualifierRequestDocument.Factory.parse(xmlData);
        AZManagerCreateRootQualifierRequestDocument.AZManagerCreateRootQualifierRequest req = reqDoc.getAZManagerCreateRootQualifierRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        Id qualifierHierarchyId = CastHelper.schemaToOsid(req.getQualifierHierarchyId());
        Type qualifierType = CastHelper.schemaToOsid(req.getQualifierType());
        String description = req.getDescription();
        String displayName = req.getDisplayName();
        Qualifier qualifier = manager.createRootQualifier(qualifierId, displayName, description, qualifierType, qualifierHierarchyId);
        AZManagerCreateRootQualifierResponseDocument respDoc = AZManagerCreateRootQualifierResponseDocument.Factory.newInstance();
        respDoc.setAZManagerCreateRootQualifierResponse(CastHelper.osidToSchema(qualifier));
        return respDoc.xmlText();
    }

    /**
     * Deletes an authorization. The request carries the authorization's schema form, not an id, so
     * the inherited recoverAuthorization turns it into an Authorization object that the manager's
     * deleteAuthorization can take.
     */
    public String deleteAuthorization(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerDeleteAuthorizationDocument reqDoc = AZManagerDeleteAuthorizationDocument.Factory.parse(xmlData);
        AZManagerDeleteAuthorizationDocument.AZManagerDeleteAuthorization req = reqDoc.getAZManagerDeleteAuthorization();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        // recoverAuthorization receives the manager, so the object it rebuilds comes from the same
        // manager that performs the delete.
        Authorization authorization = recoverAuthorization(manager, req.getAuthorization());
        manager.deleteAuthorization(authorization);
        // No response document is built for a delete. An empty string is returned only when the
        // manager call completes; an OsidException from the delete propagates instead.
        return "";
    }

    /**
     * Deletes the function whose id the request holds and, like deleteAuthorization, returns an
     * empty string rather than an XML response.
     */
    public String deleteFunction(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerDeleteFunctionRequestDocument reqDoc = AZManagerDeleteFunctionRequestDocument.Factory.parse(xmlData);
        AZManagerDeleteFunctionRequestDocument.AZManagerDeleteFunctionRequest req = reqDoc.getAZManagerDeleteFunctionRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        // On this request type the function id is read through the accessor named
        // getAuthorization. It yields an IdType, so it is converted like every other id field.
        IdType functionIdType = req.getAuthorization();
        Id functionId = CastHelper.schemaToOsid(functionIdType);
        manager.deleteFunction(functionId);
        return "";
    }

    /**
     * Lists authorizations that match an agent, a function and a qualifier. isActiveNowOnly is
     * read as a boolean and passed through unchanged. The manager's iterator is not walked here;
     * it is handed to AuthorizationIteratorProv.
     */
    public String getAllAZs(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetAllAZsRequestDocument reqDoc = AZManagerGetAllAZsRequestDocument.Factory.parse(xmlData);
        AZManagerGetAllAZsRequestDocument.AZManagerGetAllAZsRequest req = reqDoc.getAZManagerGetAllAZsRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id agentId = CastHelper.schemaToOsid(req.getAgentId());
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isActiveNowOnly = req.getIsActiveNowOnly();
        AuthorizationIterator iterator = manager.getAllAZs(agentId, functionId, qualifierId, isActiveNowOnly);
        // registerIterator must run before fillIn, because it returns the instance id string that
        // fillIn needs. The same id and iterator are then passed to fillIn together.
        String instanceId = AuthorizationIteratorProv.registerIterator(iterator);
        AZManagerGetAllAZsResponseDocument respDoc = AZManagerGetAllAZsResponseDocument.Factory.newInstance();
        // addNew creates the empty response element inside respDoc, so filling resp in place also
        // fills the document that xmlText serializes below.
        AuthorizationIteratorType resp = respDoc.addNewAZManagerGetAllAZsResponse();
        AuthorizationIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Same as getAllAZs but the request has no agent id. The manager call takes only the function
     * id, the qualifier id and the isActiveNowOnly flag.
     */
    public String getAllUserAZs(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetAllUserAZsRequestDocument reqDoc = AZManagerGetAllUserAZsRequestDocument.Factory.parse(xmlData);
        AZManagerGetAllUserAZsRequestDocument.AZManagerGetAllUserAZsRequest req = reqDoc.getAZManagerGetAllUserAZsRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isActiveNowOnly = req.getIsActiveNowOnly();
        AuthorizationIterator iterator = manager.getAllUserAZs(functionId, qualifierId, isActiveNowOnly);
        String instanceId = AuthorizationIteratorProv.registerIterator(iterator);
        AZManagerGetAllUserAZsResponseDocument respDoc = AZManagerGetAllUserAZsResponseDocument.Factory.newInstance();
        AuthorizationIteratorType resp = respDoc.addNewAZManagerGetAllUserAZsResponse();
        AuthorizationIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Selects by a function Type instead of a function Id; the type is converted with the Type
     * overload of CastHelper.schemaToOsid. Registration and filling match getAllAZs.
     */
    public String getAllUserAZsByFuncType(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetAllUserAZsByFuncTypeRequestDocument reqDoc = AZManagerGetAllUserAZsByFuncTypeRequestDocument.Factory.parse(xmlData);
        AZManagerGetAllUserAZsByFuncTypeRequestDocument.AZManagerGetAllUserAZsByFuncTypeRequest req = reqDoc.getAZManagerGetAllUserAZsByFuncTypeRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Type functionType = CastHelper.schemaToOsid(req.getFunctionType());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isActiveNowOnly = req.getIsActiveNowOnly();
        AuthorizationIterator iterator = manager.getAllUserAZsByFuncType(functionType, qualifierId, isActiveNowOnly);
        String instanceId = AuthorizationIteratorProv.registerIterator(iterator);
        AZManagerGetAllUserAZsByFuncTypeResponseDocument respDoc = AZManagerGetAllUserAZsByFuncTypeResponseDocument.Factory.newInstance();
        AuthorizationIteratorType resp = respDoc.addNewAZManagerGetAllUserAZsByFuncTypeResponse();
        AuthorizationIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Same inputs, conversions and iterator handling as getAllAZs, but calls the manager's
     * getExplicitAZs. The response goes in the GetExplicitAZs response element.
     */
    public String getExplicitAZs(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetExplicitAZsRequestDocument reqDoc = AZManagerGetExplicitAZsRequestDocument.Factory.parse(xmlData);
        AZManagerGetExplicitAZsRequestDocument.AZManagerGetExplicitAZsRequest req = reqDoc.getAZManagerGetExplicitAZsRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id agentId = CastHelper.schemaToOsid(req.getAgentId());
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isActiveNowOnly = req.getIsActiveNowOnly();
        AuthorizationIterator iterator = manager.getExplicitAZs(agentId, functionId, qualifierId, isActiveNowOnly);
        String instanceId = AuthorizationIteratorProv.registerIterator(iterator);
        AZManagerGetExplicitAZsResponseDocument respDoc = AZManagerGetExplicitAZsResponseDocument.Factory.newInstance();
        AuthorizationIteratorType resp = respDoc.addNewAZManagerGetExplicitAZsResponse();
        AuthorizationIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Combines an agent id with a function Type. The request document class is spelled with Azs
     * while the response class uses AZs, so each has to be referred to by its own spelling.
     */
    public String getExplicitAZsByFuncType(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetExplicitAzsByFuncTypeRequestDocument reqDoc = AZManagerGetExplicitAzsByFuncTypeRequestDocument.Factory.parse(xmlData);
        AZManagerGetExplicitAzsByFuncTypeRequestDocument.AZManagerGetExplicitAzsByFuncTypeRequest req = reqDoc.getAZManagerGetExplicitAzsByFuncTypeRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id agentId = CastHelper.schemaToOsid(req.getAgentId());
        Type functionType = CastHelper.schemaToOsid(req.getFunctionType());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isActiveNowOnly = req.getIsActiveNowOnly();
        AuthorizationIterator iterator = manager.getExplicitAZsByFuncType(agentId, functionType, qualifierId, isActiveNowOnly);
        String instanceId = AuthorizationIteratorProv.registerIterator(iterator);
        AZManagerGetExplicitAZsByFuncTypeResponseDocument respDoc = AZManagerGetExplicitAZsByFuncTypeResponseDocument.Factory.newInstance();
        AuthorizationIteratorType resp = respDoc.addNewAZManagerGetExplicitAZsByFuncTypeResponse();
        AuthorizationIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Like getAllUserAZs, with no agent id, but calls getExplicitUserAZs.
     */
    public String getExplicitUserAZs(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetExplicitUserAZsRequestDocument reqDoc = AZManagerGetExplicitUserAZsRequestDocument.Factory.parse(xmlData);
        AZManagerGetExplicitUserAZsRequestDocument.AZManagerGetExplicitUserAZsRequest req = reqDoc.getAZManagerGetExplicitUserAZsRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        // On this request type, and on the one in the next method, the flag accessor is
        // getIsActivenowOnly, with a lowercase n.
        boolean isActiveNowOnly = req.getIsActivenowOnly();
        AuthorizationIterator iterator = manager.getExplicitUserAZs(functionId, qualifierId, isActiveNowOnly);
        String instanceId = AuthorizationIteratorProv.registerIterator(iterator);
        AZManagerGetExplicitUserAZsResponseDocument respDoc = AZManagerGetExplicitUserAZsResponseDocument.Factory.newInstance();
        AuthorizationIteratorType resp = respDoc.addNewAZManagerGetExplicitUserAZsResponse();
        AuthorizationIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Selects explicit authorizations by function Type and qualifier id, with no agent id. The
     * result iterator goes through the same register-then-fillIn sequence as the other listing
     * methods.
     */
    public String getExplicitUserAZsByFuncType(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetExplicitUserAZsByFuncTypeRequestDocument reqDoc = AZManagerGetExplicitUserAZsByFuncTypeRequestDocument.Factory.parse(xmlData);
        AZManagerGetExplicitUserAZsByFuncTypeRequestDocument.AZManagerGetExplicitUserAZsByFuncTypeRequest req = reqDoc.getAZManagerGetExplicitUserAZsByFuncTypeRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Type functionType = CastHelper.schemaToOsid(req.getFunctionType());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isActiveNowOnly = req.getIsActivenowOnly();
        AuthorizationIterator iterator = manager.getExplicitUserAZsByFuncType(functionType, qualifierId, isActiveNowOnly);
        String instanceId = AuthorizationIteratorProv.registerIterator(iterator);
        AZManagerGetExplicitUserAZsByFuncTypeResponseDocument respDoc = AZManagerGetExplicitUserAZsByFuncTypeResponseDocument.Factory.newInstance();
        AuthorizationIteratorType resp = respDoc.addNewAZManagerGetExplicitUserAZsByFuncTypeResponse();
        AuthorizationIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Fetches one function by id and returns its schema form directly, so no iterator is
     * registered.
     */
    public String getFunction(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetFunctionRequestDocument reqDoc = AZManagerGetFunctionRequestDocument.Factory.parse(xmlData);
        AZManagerGetFunctionRequestDocument.AZManagerGetFunctionRequest req = reqDoc.getAZManagerGetFunctionRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Function function = manager.getFunction(functionId);
        AZManagerGetFunctionResponseDocument respDoc = AZManagerGetFunctionResponseDocument.Factory.newInstance();
        respDoc.setAZManagerGetFunctionResponse(CastHelper.osidToSchema(function));
        return respDoc.xmlText();
    }

    /**
     * Lists the functions of one function Type. Results go through FunctionIteratorProv, and the
     * id that registerIterator returns is passed with the iterator to fillIn.
     */
    public String getFunctions(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetFunctionsRequestDocument reqDoc = AZManagerGetFunctionsRequestDocument.Factory.parse(xmlData);
        AZManagerGetFunctionsRequestDocument.AZManagerGetFunctionsRequest req = reqDoc.getAZManagerGetFunctionsRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Type functionType = CastHelper.schemaToOsid(req.getFunctionType());
        FunctionIterator iterator = manager.getFunctions(functionType);
        String instanceId = FunctionIteratorProv.registerIterator(iterator);
        AZManagerGetFunctionsResponseDocument respDoc = AZManagerGetFunctionsResponseDocument.Factory.newInstance();
        FunctionIteratorType resp = respDoc.addNewAZManagerGetFunctionsResponse();
        FunctionIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Takes no input. xmlData is never parsed, so even malformed text cannot raise XmlException
     * here; the parameter only keeps the signature the same as the other methods.
     */
    public String getFunctionTypes(OsidContext context, String xmlData) throws OsidException, XmlException {
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        TypeIterator iterator = manager.getFunctionTypes();
        // Types use the shared TypeIteratorProv from the prov.shared package, not a provider from
        // this package.
        String instanceId = TypeIteratorProv.registerIterator(iterator);
        AZManagerGetFunctionTypesResponseDocument respDoc = AZManagerGetFunctionTypesResponseDocument.Factory.newInstance();
        TypeIteratorType resp = respDoc.addNewAZManagerGetFunctionTypesResponse();
        TypeIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Fetches one qualifier by id and returns the schema form of the Qualifier the manager
     * returns.
     */
    public String getQualifier(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetQualifierRequestDocument reqDoc = AZManagerGetQualifierRequestDocument.Factory.parse(xmlData);
        AZManagerGetQualifierRequestDocument.AZManagerGetQualifierRequest req = reqDoc.getAZManagerGetQualifierRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        Qualifier qualifier = manager.getQualifier(qualifierId);
        AZManagerGetQualifierResponseDocument respDoc = AZManagerGetQualifierResponseDocument.Factory.newInstance();
        respDoc.setAZManagerGetQualifierResponse(CastHelper.osidToSchema(qualifier));
        return respDoc.xmlText();
    }

    /**
     * Lists the qualifiers the manager returns from getQualifierChildren for the given qualifier
     * id. They go through QualifierIteratorProv with the same register-then-fill order.
     */
    public String getQualifierChildren(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetQualifierChildrenRequestDocument reqDoc = AZManagerGetQualifierChildrenRequestDocument.Factory.parse(xmlData);
        AZManagerGetQualifierChildrenRequestDocument.AZManagerGetQualifierChildrenRequest req = reqDoc.getAZManagerGetQualifierChildrenRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        QualifierIterator iterator = manager.getQualifierChildren(qualifierId);
        String instanceId = QualifierIteratorProv.registerIterator(iterator);
        AZManagerGetQualifierChildrenResponseDocument respDoc = AZManagerGetQualifierChildrenResponseDocument.Factory.newInstance();
        QualifierIteratorType resp = respDoc.addNewAZManagerGetQualifierChildrenResponse();
        QualifierIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Same as getQualifierChildren except it calls the manager's getQualifierDescendants. The
     * response goes in the GetQualifierDescendants element.
     */
    public String getQualifierDescendants(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetQualifierDescendantsRequestDocument reqDoc = AZManagerGetQualifierDescendantsRequestDocument.Factory.parse(xmlData);
        AZManagerGetQualifierDescendantsRequestDocument.AZManagerGetQualifierDescendantsRequest req = reqDoc.getAZManagerGetQualifierDescendantsRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        QualifierIterator iterator = manager.getQualifierDescendants(qualifierId);
        String instanceId = QualifierIteratorProv.registerIterator(iterator);
        AZManagerGetQualifierDescendantsResponseDocument respDoc = AZManagerGetQualifierDescendantsResponseDocument.Factory.newInstance();
        QualifierIteratorType resp = respDoc.addNewAZManagerGetQualifierDescendantsResponse();
        QualifierIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Ignores xmlData like getFunctionTypes. The manager returns Ids rather than Qualifier
     * objects, so the shared IdIteratorProv registers and fills the result.
     */
    public String getQualifierHierarchies(OsidContext context, String xmlData) throws OsidException, XmlException {
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        IdIterator iterator = manager.getQualifierHierarchies();
        String instanceId = IdIteratorProv.registerIterator(iterator);
        AZManagerGetQualifierHierarchiesResponseDocument respDoc = AZManagerGetQualifierHierarchiesResponseDocument.Factory.newInstance();
        IdIteratorType resp = respDoc.addNewAZManagerGetQualifierHierarchiesResponse();
        IdIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Ignores xmlData. Qualifier types are Types, so they go through the shared TypeIteratorProv,
     * as in getFunctionTypes.
     */
    public String getQualifierTypes(OsidContext context, String xmlData) throws OsidException, XmlException {
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        TypeIterator iterator = manager.getQualifierTypes();
        String instanceId = TypeIteratorProv.registerIterator(iterator);
        AZManagerGetQualifierTypesResponseDocument respDoc = AZManagerGetQualifierTypesResponseDocument.Factory.newInstance();
        TypeIteratorType resp = respDoc.addNewAZManagerGetQualifierTypesResponse();
        TypeIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Passes a function id and a qualifier id to the manager's getWhoCanDo, which returns an
     * IdIterator. That iterator is registered with and filled by IdIteratorProv, as in
     * getQualifierHierarchies.
     */
    public String getWhoCanDo(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerGetWhoCanDoRequestDocument reqDoc = AZManagerGetWhoCanDoRequestDocument.Factory.parse(xmlData);
        AZManagerGetWhoCanDoRequestDocument.AZManagerGetWhoCanDoRequest req = reqDoc.getAZManagerGetWhoCanDoRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        IdIterator iterator = manager.getWhoCanDo(functionId, qualifierId);
        String instanceId = IdIteratorProv.registerIterator(iterator);
        AZManagerGetWhoCanDoResponseDocument respDoc = AZManagerGetWhoCanDoResponseDocument.Factory.newInstance();
        IdIteratorType resp = respDoc.addNewAZManagerGetWhoCanDoResponse();
        IdIteratorProv.fillIn(resp, instanceId, iterator);
        return respDoc.xmlText();
    }

    /**
     * Checks one agent, function and qualifier triple with the manager and returns its boolean
     * answer as the whole response element, without an iterator.
     */
    public String isAuthorized(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerIsAuthorizedRequestDocument reqDoc = AZManagerIsAuthorizedRequestDocument.Factory.parse(xmlData);
        AZManagerIsAuthorizedRequestDocument.AZManagerIsAuthorizedRequest req = reqDoc.getAZManagerIsAuthorizedRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id agentId = CastHelper.schemaToOsid(req.getAgentId());
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isAuthorized = manager.isAuthorized(agentId, functionId, qualifierId);
        AZManagerIsAuthorizedResponseDocument respDoc = AZManagerIsAuthorizedResponseDocument.Factory.newInstance();
        respDoc.setAZManagerIsAuthorizedResponse(isAuthorized);
        return respDoc.xmlText();
    }

    /**
     * Like isAuthorized but the request has no agent id. Only the function id and qualifier id go
     * to the manager's isUserAuthorized, and its boolean becomes the response.
     */
    public String isUserAuthorized(OsidContext context, String xmlData) throws OsidException, XmlException {
        AZManagerIsUserAuthorizedRequestDocument reqDoc = AZManagerIsUserAuthorizedRequestDocument.Factory.parse(xmlData);
        AZManagerIsUserAuthorizedRequestDocument.AZManagerIsUserAuthorizedRequest req = reqDoc.getAZManagerIsUserAuthorizedRequest();
        AuthorizationManager manager = (AuthorizationManager) getManager(context);
        Id functionId = CastHelper.schemaToOsid(req.getFunctionId());
        Id qualifierId = CastHelper.schemaToOsid(req.getQualifierId());
        boolean isUserAuthorized = manager.isUserAuthorized(functionId, qualifierId);
        AZManagerIsUserAuthorizedResponseDocument respDoc = AZManagerIsUserAuthorizedResponseDocument.Factory.newInstance();
        respDoc.setAZManagerIsUserAuthorizedResponse(isUserAuthorized);
        return respDoc.xmlText();
    }
    
    /**
     * Backing field for getInstance. It stays null until the first getInstance call and then holds
     * the shared instance.
     */
    private static AuthorizationManagerOperation mInstance = null;
}
