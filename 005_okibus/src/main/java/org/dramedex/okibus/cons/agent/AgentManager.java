/*
 * Client-side agent manager that turns each OSID agent call into an XML request, sends it through
 * the inherited executeRequest under the operation class AGENT_OPERATION_MANAGER plus a per-call
 * operation id, and converts the typed response back into OSID objects. Each working method
 * follows the same path: build an XMLBeans request document (or use an empty string when there are
 * no parameters), serialize it with xmlText, name the expected response class, cast the result,
 * then convert it through CastHelper or wrap it in an iterator. Converted objects and iterators
 * receive this manager as a constructor or helper argument. Any OsidException is logged and
 * rethrown as an AgentException carrying the original as its cause. The four search-related
 * methods throw unconditionally.
 */
package org.dramedex.okibus.cons.agent;

import java.io.Serializable;

import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.cons.shared.TypeIteratorImpl;
import org.dramedex.okibus.osid.AgentIteratorType;
import org.dramedex.okibus.osid.AgentManagerCreateAgentRequestDocument;
import org.dramedex.okibus.osid.AgentManagerCreateAgentResponseDocument;
import org.dramedex.okibus.osid.AgentManagerCreateGroupRequestDocument;
import org.dramedex.okibus.osid.AgentManagerCreateGroupResponseDocument;
import org.dramedex.okibus.osid.AgentManagerDeleteAgentRequestDocument;
import org.dramedex.okibus.osid.AgentManagerDeleteGroupRequestDocument;
import org.dramedex.okibus.osid.AgentManagerGetAgentRequestDocument;
import org.dramedex.okibus.osid.AgentManagerGetAgentResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetAgentTypesResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetAgentsByTypeRequestDocument;
import org.dramedex.okibus.osid.AgentManagerGetAgentsByTypeResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetAgentsResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetGroupRequestDocument;
import org.dramedex.okibus.osid.AgentManagerGetGroupResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetGroupTypesResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetGroupsByTypeRequestDocument;
import org.dramedex.okibus.osid.AgentManagerGetGroupsByTypeResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetGroupsResponseDocument;
import org.dramedex.okibus.osid.AgentManagerGetPropertyTypesResponseDocument;
import org.dramedex.okibus.osid.AgentType;
import org.dramedex.okibus.osid.GroupType;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.agent.Group;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Relies on OkiBusOsidManager for executeRequest and getLogger; this class supplies only the
 * dispatcher name and the per-operation request and response mapping.
 */
public class AgentManager extends OkiBusOsidManager implements org.osid.agent.AgentManager {

	private static final long serialVersionUID = 1L;

	/** @see org.dramedex.okibus.cons.OkiBusOsidManager#getDispatcherWSDDServiceName() */
	@Override
	protected String getDispatcherWSDDServiceName() {
		// A constant, so every instance of this manager reports the same dispatcher service name
		// to its base class.
		return "DispatcherAgent";
	}
	
	/**
	 * @param displayName
	 * @param agentType
	 * @param properties
	 * @return agent
	 * @throws AgentException
	 */
	public Agent createAgent(String displayName, Type agentType, Properties properties) throws AgentException {
		
		// A failure throws instead of returning, so this null is never the result of a failed
		// request.
		Agent agent = null;
		
		try {
			
			// The opClass and opId pair identifies the remote operation; opClass is the same in
			// every method here, and only opId varies.
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId  = "CREATE_AGENT";
			
			// XMLBeans pattern: newInstance builds an empty document, and addNew creates its root
			// element so the fields below have somewhere to go.
			AgentManagerCreateAgentRequestDocument reqDoc = AgentManagerCreateAgentRequestDocument.Factory.newInstance();
			AgentManagerCreateAgentRequestDocument.AgentManagerCreateAgentRequest req = reqDoc.addNewAgentManagerCreateAgentRequest();
			
			// The OSID Type and Properties interfaces cannot be placed in the schema directly, so
			// CastHelper converts them to schema types first.
			req.setAgentType(CastHelper.osidToSchema(agentType));
			req.setDisplayName(displayName);
			req.setProperties(CastHelper.osidToSchema(properties));
			
			// The serialized text of the whole document is the payload handed to executeRequest.
			String opData = reqDoc.xmlText();
			// Tells executeRequest which response document class the cast on the next statement
			// expects.
			String expectedDocClassName = AgentManagerCreateAgentResponseDocument.class.getName();

			AgentManagerCreateAgentResponseDocument doc = (AgentManagerCreateAgentResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
		
			//-- handle the result agent .. this becomes a return value.
			AgentType resp = doc.getAgentManagerCreateAgentResponse();
			// The manager itself is passed along with the schema agent, so the resulting Agent is
			// built with a reference back to this manager.
			agent = CastHelper.schemaToOsid(resp, this);		
			
		} catch (OsidException e) {	
			// Only OsidException is caught here; runtime exceptions such as a ClassCastException
			// from the cast above pass through unwrapped.
			getLogger().error("ERROR!!", e);
			// The message is copied and initCause keeps the original stack trace, so callers see
			// AgentException as declared without losing the underlying failure.
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}	
		
		return agent;
	}

	/**
	 * @param agentId
	 * @return agent
	 * @throws AgentException
	 */
	public Agent getAgent (Id agentId) throws AgentException {
			
			Agent agent = null;
					
			try {
							
				String opClass = "AGENT_OPERATION_MANAGER";
				String opId  = "GET_AGENT";
				
				AgentManagerGetAgentRequestDocument reqDoc = AgentManagerGetAgentRequestDocument.Factory.newInstance();
				IdType req = reqDoc.addNewAgentManagerGetAgentRequest();
				
				// Only the id string is sent. A null agentId raises a NullPointerException here,
				// which is not an OsidException and so escapes the catch below.
				req.setId(agentId.getIdString());
				
				String opData = reqDoc.xmlText();
				String expectedDocClassName = AgentManagerGetAgentResponseDocument.class.getName();

				AgentManagerGetAgentResponseDocument doc = (AgentManagerGetAgentResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
				//-- handle the result agent .. this becomes a return value.
				AgentType resp = doc.getAgentManagerGetAgentResponse();
				// Converted the same way as in createAgent, with this manager passed along.
				agent = CastHelper.schemaToOsid(resp, this);		
				
			} catch (OsidException e) {	
				getLogger().error("ERROR!!", e);
				AgentException e2 = new AgentException(e.getMessage());
				e2.initCause(e);
				throw e2;
			}	
			
			return agent;
	}

	/**
	 * @return all agents 
	 * @throws AgentException
	 */
	public AgentIterator getAgents() throws AgentException {
		
		AgentIterator iter = null;

		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "GET_AGENTS";
	
			// GET_AGENTS takes no parameters, so an empty string is sent instead of a serialized
			// document.
			String opData = "";
			
			String expectedDocClassName = AgentManagerGetAgentsResponseDocument.class.getName();

			AgentManagerGetAgentsResponseDocument doc = (AgentManagerGetAgentsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
			//-- handle the return iterator			
			AgentIteratorType resp = doc.getAgentManagerGetAgentsResponse();
			// A nil response yields null rather than an empty iterator, so callers must check for
			// null before iterating. Returning here skips the assignment below.
			if (resp.isNil()) return null;
			// The iterator receives this manager along with the schema list it wraps.
			iter = new AgentIteratorImpl (this, resp);
	
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return iter;
	}

	/**
	 * @param displayName
	 * @param groupType
	 * @param description
	 * @param properties
	 * @return group
	 * @throws AgentException
	 */
	public Group createGroup (String displayName, Type groupType, String description, Properties properties) throws AgentException {
		
		Group group = null;
		
		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "CREATE_GROUP";

			AgentManagerCreateGroupRequestDocument reqDoc = AgentManagerCreateGroupRequestDocument.Factory.newInstance();
			AgentManagerCreateGroupRequestDocument.AgentManagerCreateGroupRequest req = reqDoc.addNewAgentManagerCreateGroupRequest();

			// The schema setter names differ from the OSID parameter names (Displayname,
			// Gdescription); the values are passed through unchanged.
			req.setDisplayname(displayName);
			req.setGdescription(description);
			// Converted like agentType in createAgent; properties follow the same conversion.
			req.setGroupType(CastHelper.osidToSchema(groupType));
			req.setProperties(CastHelper.osidToSchema(properties));

			String opData = reqDoc.xmlText();
			String expectedDocClassName = AgentManagerCreateGroupResponseDocument.class.getName();

			AgentManagerCreateGroupResponseDocument doc = (AgentManagerCreateGroupResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
		
			//-- handle the return group 
			GroupType resp = doc.getAgentManagerCreateGroupResponse();
			// Converted to an OSID Group with this manager passed along, mirroring createAgent.
			group = CastHelper.schemaToOsid(resp, this);
			
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return group;
	}
	
	/**
	 * @param groupId
	 * @return group
	 * @throws AgentException
	 */
	public Group getGroup (Id groupId) throws AgentException {
			
			Group group = null;
			
			try {
				
				String opClass = "AGENT_OPERATION_MANAGER";
				String opId = "GET_GROUP";

				AgentManagerGetGroupRequestDocument reqDoc = AgentManagerGetGroupRequestDocument.Factory.newInstance();
				IdType	req = reqDoc.addNewAgentManagerGetGroupRequest();
				
				// As in getAgent, only the id string goes over the wire, and a null groupId fails
				// with a NullPointerException that is not caught.
				req.setId(groupId.getIdString());
				
				String opData = reqDoc.xmlText();
				String expectedDocClassName = AgentManagerGetGroupResponseDocument.class.getName();

				AgentManagerGetGroupResponseDocument doc = (AgentManagerGetGroupResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
				//-- handle the return group 
				GroupType resp = doc.getAgentManagerGetGroupResponse();
				group = CastHelper.schemaToOsid(resp, this);
				
			} catch (OsidException e) {	
				getLogger().error("ERROR!!", e);
				AgentException e2 = new AgentException(e.getMessage());
				e2.initCause(e);
				throw e2;
			}
			
			return group;
	}

	/**
	 * @return All groups 
	 * @throws AgentException
	 */
	public AgentIterator getGroups() throws AgentException {
		
		AgentIterator iter = null;

		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "GET_GROUPS";
		
			// No request parameters, so the payload is an empty string.
			String opData = "";
			String expectedDocClassName = AgentManagerGetGroupsResponseDocument.class.getName();

			AgentManagerGetGroupsResponseDocument doc = (AgentManagerGetGroupsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
			//-- handle the group iterator
			AgentIteratorType resp = doc.getAgentManagerGetGroupsResponse();
			// Groups come back in the same AgentIteratorType as agents and are wrapped in the same
			// AgentIteratorImpl; a nil response returns null.
			if (resp.isNil()) return null;
			iter = new AgentIteratorImpl(this, resp);
		
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return iter;
	}

	/**
	 * @param agentId
	 * @throws AgentException
	 */
	public void deleteAgent (Id agentId) throws AgentException {
		
		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "DELETE_AGENT";
	
			AgentManagerDeleteAgentRequestDocument reqDoc = AgentManagerDeleteAgentRequestDocument.Factory.newInstance();
			IdType req = reqDoc.addNewAgentManagerDeleteAgentRequest();
			req.setId(agentId.getIdString());
	
			String opData = reqDoc.xmlText();
			// A null class name is passed because deletion reads no response document; the value
			// executeRequest returns is ignored.
			String expectedDocClassName = null;

			// Success is signalled only by the absence of an exception.
			executeRequest(opClass, opId, opData, expectedDocClassName);
	
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	/**
	 * @param groupId
	 * @throws AgentException
	 */
	public void deleteGroup(Id groupId) throws AgentException {
		
		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "DELETE_GROUP";
	
			AgentManagerDeleteGroupRequestDocument reqDoc = AgentManagerDeleteGroupRequestDocument.Factory.newInstance();
			IdType req = reqDoc.addNewAgentManagerDeleteGroupRequest();
			req.setId(groupId.getIdString());

			String opData = reqDoc.xmlText();
			// As in deleteAgent, no response type is expected and the result of executeRequest is
			// discarded.
			String expectedDocClassName = null;

			executeRequest(opClass, opId, opData, expectedDocClassName);
	
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}		
	}
	
	/**
	 * @return property types
	 * @throws AgentException
	 */
	public TypeIterator getPropertyTypes() throws AgentException {
		
		TypeIterator iter = null;

		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "GET_PROPERTY_TYPES";
		
			// No request parameters, so the payload is an empty string.
			String opData = "";
			
			String expectedDocClassName = AgentManagerGetPropertyTypesResponseDocument.class.getName();

			AgentManagerGetPropertyTypesResponseDocument doc = (AgentManagerGetPropertyTypesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
			//-- handle the return type iterator
			TypeIteratorType resp = doc.getAgentManagerGetPropertyTypesResponse();
			// A nil response gives null; otherwise the schema list is wrapped in the shared
			// TypeIteratorImpl with this manager.
			if (resp.isNil()) return null;
			iter = new TypeIteratorImpl(this, resp);
			
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return iter;	
	}

	/**
	 * @return agent types
	 * @throws AgentException
	 */
	public TypeIterator getAgentTypes() throws AgentException {
		
		TypeIterator iter = null;

		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "GET_AGENT_TYPES";
		
			// Same parameterless pattern as getPropertyTypes, differing only in opId and response
			// class.
			String opData = "";
			
			String expectedDocClassName = AgentManagerGetAgentTypesResponseDocument.class.getName();

			AgentManagerGetAgentTypesResponseDocument doc = (AgentManagerGetAgentTypesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
			//-- handle the return type iterator			
			TypeIteratorType resp = doc.getAgentManagerGetAgentTypesResponse();
			// Null on a nil response, otherwise a TypeIteratorImpl over the returned types.
			if (resp.isNil()) return null;
			iter = new TypeIteratorImpl(this, resp);
			
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return iter;	
	}

	/**
	 * @return group types
	 * @throws AgentException
	 */
	public TypeIterator getGroupTypes() throws AgentException {
		
		TypeIterator iter = null;

		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "GET_GROUP_TYPES";
		
			// Parameterless like the other type listings.
			String opData = "";
			String expectedDocClassName = AgentManagerGetGroupTypesResponseDocument.class.getName();

			AgentManagerGetGroupTypesResponseDocument doc = (AgentManagerGetGroupTypesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
			//-- handle the return type iterator
			TypeIteratorType resp = doc.getAgentManagerGetGroupTypesResponse();
			// Null on a nil response; callers cannot tell a nil response from an absent result
			// except through this null.
			if (resp.isNil()) return null;
			iter = new TypeIteratorImpl(this, resp);
			
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return iter;	
	}

	/**
	 * @return agent search types
	 * @throws AgentException
	 */
	public TypeIterator getAgentSearchTypes() throws AgentException {
		// Always throws, so no agent search types are ever reported; getAgentsBySearch throws
		// likewise.
		throw new AgentException("Unimplemented method ");
	}

	/**
	 * @return group search types 
	 * @throws AgentException
	 */
	public TypeIterator getGroupSearchTypes() throws AgentException {
		// Always throws, consistent with getGroupsBySearch.
		throw new AgentException("Unimplemented method ");
	}

	/**
	 * @param agentType
	 * @return agents 
	 * @throws AgentException
	 */
	public AgentIterator getAgentsByType(Type agentType) throws AgentException {
		
		AgentIterator iter = null;

		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "GET_AGENTS_BY_TYPE";

			AgentManagerGetAgentsByTypeRequestDocument reqDoc = AgentManagerGetAgentsByTypeRequestDocument.Factory.newInstance();
			// Unlike the other requests, the converted Type itself is set as the document root
			// instead of being placed under an addNew element.
			reqDoc.setAgentManagerGetAgentsByTypeRequest(CastHelper.osidToSchema(agentType));
	
			String opData = reqDoc.xmlText();
			String expectedDocClassName = AgentManagerGetAgentsByTypeResponseDocument.class.getName();

			AgentManagerGetAgentsByTypeResponseDocument doc = (AgentManagerGetAgentsByTypeResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);

			//-- handle the return iterator
			AgentIteratorType resp = doc.getAgentManagerGetAgentsByTypeResponse();
			// Null on a nil response; otherwise the matching agents are wrapped in
			// AgentIteratorImpl.
			if (resp.isNil()) return null;
			iter = new AgentIteratorImpl(this, resp);
		
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return iter;
	}

	/**
	 * @param groupType
	 * @return groups 
	 * @throws AgentException
	 */
	public AgentIterator getGroupsByType(Type groupType) throws AgentException {
	
		AgentIterator iter = null;

		try {
			
			String opClass = "AGENT_OPERATION_MANAGER";
			String opId = "GET_GROUPS_BY_TYPE";

			AgentManagerGetGroupsByTypeRequestDocument reqDoc = AgentManagerGetGroupsByTypeRequestDocument.Factory.newInstance();
			// The converted group type is set directly as the request root, as in getAgentsByType.
			reqDoc.setAgentManagerGetGroupsByTypeRequest(CastHelper.osidToSchema(groupType));

			String opData = reqDoc.xmlText();
			String expectedDocClassName = AgentManagerGetGroupsByTypeResponseDocument.class.getName();

			AgentManagerGetGroupsByTypeResponseDocument doc = (AgentManagerGetGroupsByTypeResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			
			//-- handle the return iterator
			AgentIteratorType resp = doc.getAgentManagerGetGroupsByTypeResponse();
			// Null on a nil response, otherwise an AgentIteratorImpl over the returned groups.
			if (resp.isNil()) return null;
			iter = new AgentIteratorImpl(this, resp);
		
		} catch (OsidException e) {	
			getLogger().error("ERROR!!", e);
			AgentException e2 = new AgentException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
		
		return iter;
	}

	/**
	 * @param searchCriteria
	 * @param agentSearchType
	 * @return agent iterator
	 * @throws AgentException
	 */
	public AgentIterator getAgentsBySearch (Serializable searchCriteria, Type agentSearchType) throws AgentException {
		// Always throws regardless of the criteria or type given; no request is sent.
		throw new AgentException("Unimplemented method ");
	}

	/**
	 * @param  searchCriteria
	 * @param  groupSearchType
	 * @return group iterator 
	 * @throws AgentException
	 */
	public AgentIterator getGroupsBySearch (Serializable searchCriteria, Type groupSearchType) throws AgentException {
		// Always throws without contacting the dispatcher, matching getGroupSearchTypes.
		throw new AgentException("Unimplemented method ");
	}
	
}
