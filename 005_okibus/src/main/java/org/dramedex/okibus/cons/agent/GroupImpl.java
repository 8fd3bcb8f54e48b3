/*
 * Implements an agent group whose state lives behind a remote service, with each operation sent as
 * a serialized schema request. Every operation method follows the same sequence: build a request
 * document keyed by this group's id, turn it into text with xmlText, and pass it to the inherited
 * executeRequest along with an operation class, an operation id and the class name of the expected
 * response document. The returned document is then cast to that class and unwrapped. Any
 * OsidException is logged and rethrown as an AgentException. The description is the only cached
 * field, and the choice of constructor decides whether it starts loaded or is fetched on first
 * use.
 */
package org.dramedex.okibus.cons.agent;

import org.dramedex.okibus.cons.shared.PropertiesIteratorImpl;
import org.dramedex.okibus.cons.shared.TypeIteratorImpl;
import org.dramedex.okibus.osid.AgentGetPropertiesByTypeRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesByTypeResponseDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesResponseDocument;
import org.dramedex.okibus.osid.AgentGetPropertyTypesRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertyTypesResponseDocument;
import org.dramedex.okibus.osid.AgentIteratorType;
import org.dramedex.okibus.osid.GroupAddRequestDocument;
import org.dramedex.okibus.osid.GroupContainsRequestDocument;
import org.dramedex.okibus.osid.GroupContainsResponseDocument;
import org.dramedex.okibus.osid.GroupGetGroupsRequestDocument;
import org.dramedex.okibus.osid.GroupGetGroupsResponseDocument;
import org.dramedex.okibus.osid.GroupGetMembersRequestDocument;
import org.dramedex.okibus.osid.GroupGetMembersResponseDocument;
import org.dramedex.okibus.osid.GroupRemoveRequestDocument;
import org.dramedex.okibus.osid.GroupUpdateDescriptionRequestDocument;
import org.dramedex.okibus.osid.PropertiesIteratorType;
import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.agent.AgentException;
import org.osid.agent.Group;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Adds group membership and description handling on top of AgentImpl, reusing its manager, id,
 * logger and request execution.
 */
public class GroupImpl extends AgentImpl implements Group {

	/**
	 * Pins the serialized form of the class so stored instances stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/** whether the group's own fields (the description) hold loaded values */
	private boolean ownFieldsAreInitialized = false;

	/**
	 * Holds the cached description; it is meaningful only while ownFieldsAreInitialized is true,
	 * so a null here may just mean the value has not been fetched yet.
	 */
	private String description = null;	

	/**
	 * Use this constructor when the description is already known; marking the fields as loaded
	 * means getDescription never makes a remote call.
	 */
	public GroupImpl(AgentManager manager, Id id, Type type,
			String displayName, String description) {
		super(manager, id, type, displayName);
		// own fields
		this.ownFieldsAreInitialized	= true;
		this.description				= description;
		
	}

	/**
	 * Use this constructor when only the agent fields are known; the first getDescription call
	 * fetches the description.
	 */
	public GroupImpl(AgentManager manager, Id id, Type type,
			String displayName) {
		super(manager, id, type, displayName);
		// own fields are loaded lazily
		this.ownFieldsAreInitialized	= false;
		this.description				= null;
	}

	/**
	 * Lazily loads the description by asking the manager for a fresh Group with the same id and
	 * copying its value. If getGroup throws, the flag stays false, so the next call tries again.
	 * The manager field is cast to AgentManager because the inherited field is typed more
	 * generally.
	 */
	public String getDescription() throws AgentException {
		// initialize fields!
		if(!ownFieldsAreInitialized) {
			Group tmpGroup = ((AgentManager)manager).getGroup(id);
			this.description = tmpGroup.getDescription();
			ownFieldsAreInitialized = true;
		}
		return this.description;
	}

	/**
	 * Sends an ADD request carrying both ids. A null expected class name tells executeRequest that
	 * no response document needs to be read. A null argument fails at getId with a
	 * NullPointerException, which this catch does not wrap.
	 */
	public void add(org.osid.agent.Agent memberOrGroup) throws AgentException {
		try {
			// general settings
			String opClass		= "GROUP_OPERATION";
			String opId			= "ADD";
			// pre-process parameter
			GroupAddRequestDocument reqDoc = GroupAddRequestDocument.Factory.newInstance();
			GroupAddRequestDocument.GroupAddRequest req =reqDoc.addNewGroupAddRequest();
			req.setGroupId(CastHelper.osidToSchema(this.getId()));
			req.setMemberOrGroup(CastHelper.osidToSchema(memberOrGroup.getId()));
			String opData = reqDoc.xmlText();
			// other
			String expectedDocClassName = null;
			// execute
			executeRequest(opClass, opId, opData, expectedDocClassName);
		}
		catch(OsidException e) {
			// Wraps the error so callers only see AgentException, as the Group interface declares;
			// initCause keeps the original stack trace reachable.
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	/**
	 * Passes searchSubgroups through to the service unchanged; the answer is the boolean carried
	 * directly in the response element.
	 */
	public boolean contains(org.osid.agent.Agent memberOrGroup, boolean searchSubgroups) throws AgentException {
		try {
			// general settings
			String opClass		= "GROUP_OPERATION";
			String opId			= "CONTAINS";
			// pre-process parameter
			GroupContainsRequestDocument reqDoc = GroupContainsRequestDocument.Factory.newInstance();
			GroupContainsRequestDocument.GroupContainsRequest req = reqDoc.addNewGroupContainsRequest();
			req.setGroupId(CastHelper.osidToSchema(this.getId()));
			req.setMemberOrGroup(CastHelper.osidToSchema(memberOrGroup.getId()));
			req.setSearchSubgroups(searchSubgroups);
			String opData = reqDoc.xmlText();
			// other
			String expectedDocClassName = GroupContainsResponseDocument.class.getName();
			// execute
			GroupContainsResponseDocument doc = (GroupContainsResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
			// post-process parameter
			boolean resp			= doc.getGroupContainsResponse();
			// done
			return resp;
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	/**
	 * Returns null rather than an empty iterator when the service answers with a nil element, so
	 * callers must check for null before iterating. Otherwise the schema iterator is wrapped in an
	 * AgentIteratorImpl bound to this group's manager.
	 */
	public org.osid.agent.AgentIterator getGroups(boolean includeSubgroups) throws AgentException {
		try {
			// general settings
			String opClass		= "GROUP_OPERATION";
			String opId			= "GET_GROUPS";
			// pre-process parameter
			GroupGetGroupsRequestDocument reqDoc = GroupGetGroupsRequestDocument.Factory.newInstance();
			GroupGetGroupsRequestDocument. GroupGetGroupsRequest req = reqDoc.addNewGroupGetGroupsRequest();
			req.setGroupId(CastHelper.osidToSchema(this.getId()));
			req.setIncludeSubgroups(includeSubgroups);
			String opData = reqDoc.xmlText();
			// other
			String expectedDocClassName = GroupGetGroupsResponseDocument.class.getName();
			// execute
			GroupGetGroupsResponseDocument doc = (GroupGetGroupsResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
			// post-process parameter
			AgentIteratorType  resp		= doc.getGroupGetGroupsResponse();
			// A nil element means the response carried no iterator at all; this is different from
			// an iterator with zero entries.
			if(resp.isNil()) return null;
			// done
			return new  AgentIteratorImpl((AgentManager)this.manager, resp);
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	/**
	 * Works like getGroups, but under the GET_MEMBERS operation id. It also returns null when the
	 * response element is nil.
	 */
	public org.osid.agent.AgentIterator getMembers(boolean includeSubgroups) throws AgentException {
		try {
			// general settings
			String opClass		= "GROUP_OPERATION";
			String opId			= "GET_MEMBERS";
			// pre-process parameter
			GroupGetMembersRequestDocument reqDoc = GroupGetMembersRequestDocument.Factory.newInstance();
			GroupGetMembersRequestDocument.GroupGetMembersRequest req = reqDoc.addNewGroupGetMembersRequest();
			req.setGroupId(CastHelper.osidToSchema(this.getId()));
			req.setIncludeSubgroups(includeSubgroups);
			String opData = reqDoc.xmlText();
			// other
			String expectedDocClassName = GroupGetMembersResponseDocument.class.getName();
			// execute
			GroupGetMembersResponseDocument doc = (GroupGetMembersResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
			// post-process parameter
			AgentIteratorType  resp		= doc.getGroupGetMembersResponse();
			if(resp.isNil()) return null;
			// done
			return new  AgentIteratorImpl((AgentManager)this.manager, resp);
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}
	
	/**
	 * Overrides the inherited version and sends the request under the AGENT_OPERATION class, whose
	 * request body is just this group's id. A nil response element gives null.
	 */
	@Override
	public PropertiesIterator getProperties() throws AgentException 
	{
		try {
			// general  settings
			String opClass		= "AGENT_OPERATION";
			String opId			= "GET_PROPERTIES";
			// pre-process parameter
			AgentGetPropertiesRequestDocument reqDoc = AgentGetPropertiesRequestDocument.Factory.newInstance();
			reqDoc.setAgentGetPropertiesRequest(CastHelper.osidToSchema(this.getId()));
			String opData = reqDoc.xmlText();
			// other
			String expectedDocClassName = AgentGetPropertiesResponseDocument.class.getName();
			// execute
			AgentGetPropertiesResponseDocument doc = (AgentGetPropertiesResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
			// post-process parameter
			PropertiesIteratorType  resp		= doc.getAgentGetPropertiesResponse();
			if(resp.isNil()) return null;
			// done
			return new PropertiesIteratorImpl(this.manager, resp);
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}

	}

	/**
	 * Sends both the agent id and the requested properties type. The response is handed straight
	 * to CastHelper.schemaToOsid, which converts it into an OSID Properties object.
	 */
	@Override
	public Properties getPropertiesByType(Type propertiesType) throws AgentException 
	{
		try {
			// general settings
			String opClass		= "AGENT_OPERATION";
			String opId			= "GET_PROPERTIES_BY_TYPE";
			// pre-process parameter
			AgentGetPropertiesByTypeRequestDocument reqDoc = AgentGetPropertiesByTypeRequestDocument.Factory.newInstance();
			AgentGetPropertiesByTypeRequestDocument.AgentGetPropertiesByTypeRequest req = reqDoc.addNewAgentGetPropertiesByTypeRequest();
			req.setAgentId(CastHelper.osidToSchema(this.getId()));
			req.setPropertiesType(CastHelper.osidToSchema(propertiesType));
			String opData = reqDoc.xmlText();
			// other
			String expectedDocClassName = AgentGetPropertiesByTypeResponseDocument.class.getName();
			// execute
			AgentGetPropertiesByTypeResponseDocument doc = (AgentGetPropertiesByTypeResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
			// post-process parameter
			PropertiesType  resp		= doc.getAgentGetPropertiesByTypeResponse();
			// done
			return CastHelper.schemaToOsid(resp);
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	/**
	 * Lists the property types under the AGENT_OPERATION class. A nil response element yields
	 * null; otherwise the result is wrapped in a TypeIteratorImpl.
	 */
	@Override
	public TypeIterator getPropertyTypes() throws AgentException
	{
		try {
			// general  settings
			String opClass		= "AGENT_OPERATION";
			String opId			= "GET_PROPERTY_TYPES";
			// pre-process parameter
			AgentGetPropertyTypesRequestDocument reqDoc = AgentGetPropertyTypesRequestDocument.Factory.newInstance();
			reqDoc.setAgentGetPropertyTypesRequest(CastHelper.osidToSchema(this.getId()));
			String opData = reqDoc.xmlText();			
			// other
			String expectedDocClassName = AgentGetPropertyTypesResponseDocument.class.getName();
			// execute
			AgentGetPropertyTypesResponseDocument doc = (AgentGetPropertyTypesResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
			// post-process parameter
			TypeIteratorType resp 		= doc.getAgentGetPropertyTypesResponse();
			if(resp.isNil()) return null;
			// done
			return new TypeIteratorImpl(this.manager, resp);
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	/**
	 * Mirrors add with the REMOVE operation id. No response document is expected.
	 */
	public void remove(org.osid.agent.Agent memberOrGroup) throws AgentException {
		try {
			// general settings
			String opClass		= "GROUP_OPERATION";
			String opId			= "REMOVE";
			// pre-process parameter
			GroupRemoveRequestDocument reqDoc = GroupRemoveRequestDocument.Factory.newInstance();
			GroupRemoveRequestDocument.GroupRemoveRequest req = reqDoc.addNewGroupRemoveRequest();
			req.setGroupId(CastHelper.osidToSchema(this.getId()));
			req.setMemberOrGroup(CastHelper.osidToSchema(memberOrGroup.getId()));
			String opData = reqDoc.xmlText();			
			// other
			String expectedDocClassName = null;
			// execute
			executeRequest(opClass, opId, opData, expectedDocClassName);
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	/**
	 * Sends the new description and then refreshes the cache from the service rather than storing
	 * the argument, so the local value is whatever the service now reports. If executeRequest
	 * throws, the flag is never cleared and the old cached value stays in place.
	 */
	public void updateDescription(String description) throws AgentException {
		try {
			// general settings
			String opClass		= "GROUP_OPERATION";
			String opId			= "UPDATE_DESCRIPTION";
			// pre-process parameter
			GroupUpdateDescriptionRequestDocument reqDoc = GroupUpdateDescriptionRequestDocument.Factory.newInstance();
			GroupUpdateDescriptionRequestDocument.GroupUpdateDescriptionRequest req = reqDoc.addNewGroupUpdateDescriptionRequest();
			req.setGroupId(CastHelper.osidToSchema(this.getId()));
			req.setDescription(description);
			String opData = reqDoc.xmlText();					
			// other
			String expectedDocClassName = null;
			// execute
			executeRequest(opClass, opId, opData, expectedDocClassName);
			// post-process parameter
			// update the local object!	
			this.ownFieldsAreInitialized	= false;
			// With the flag cleared, this call fetches the description again through the manager.
			// Its return value is discarded because only the cache update matters here.
			this.getDescription();
		}
		catch(OsidException e) {
			this.getLogger().error("ERROR!!", e);
			AgentException e2		= new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}
}
