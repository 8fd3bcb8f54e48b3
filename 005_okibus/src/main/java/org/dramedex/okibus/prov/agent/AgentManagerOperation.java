package org.dramedex.okibus.prov.agent;

import org.apache.xmlbeans.XmlException;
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
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.osid.TypeType;
import org.dramedex.okibus.prov.shared.TypeIteratorProv;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentIterator;
import org.osid.agent.AgentManager;
import org.osid.agent.Group;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Each method parses an XML request, calls the AgentManager obtained for the caller's context, and
 * returns the response as XML text.
 */
public class AgentManagerOperation extends CommonAgentOperation
{
	private static AgentManagerOperation mInstance = null;
	
	/**
	 * Created on first call and reused for all later calls.
	 */
	public static AgentManagerOperation getInstance()
	{
		if (mInstance == null)
			mInstance = new AgentManagerOperation();
		return mInstance;
	}
	
	
	public String createAgent(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerCreateAgentRequestDocument reqDoc = AgentManagerCreateAgentRequestDocument.Factory.parse(xmlData);
		AgentManagerCreateAgentRequestDocument.AgentManagerCreateAgentRequest req = reqDoc.getAgentManagerCreateAgentRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		
		
		String displayName = req.getDisplayName();
		TypeType agentTypeSchema = req.getAgentType();
		PropertiesType propertiesSchema = req.getProperties();
		
		// Schema values are converted to OSID types before the manager is called, and results are
		// converted back before serialisation.
		Type agentType = CastHelper.schemaToOsid(agentTypeSchema);
		Properties properties = CastHelper.schemaToOsid(propertiesSchema);
		
		Agent agent = manager.createAgent(displayName, agentType, properties);

		
		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerCreateAgentResponseDocument respDoc = AgentManagerCreateAgentResponseDocument.Factory.newInstance();
		
		// The response element is the converted agent itself, with no wrapper.
		respDoc.setAgentManagerCreateAgentResponse(CastHelper.osidToSchema(agent));

		// Stringify it
		return respDoc.xmlText();
	}

	
	public String getAgent(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerGetAgentRequestDocument reqDoc = AgentManagerGetAgentRequestDocument.Factory.parse(xmlData);
		// The request body is just an IdType.
		IdType req = reqDoc.getAgentManagerGetAgentRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		Id id = CastHelper.schemaToOsid(req.getId());
		Agent agent = manager.getAgent(id);
		
		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetAgentResponseDocument respDoc = AgentManagerGetAgentResponseDocument.Factory.newInstance();
		
		respDoc.setAgentManagerGetAgentResponse(CastHelper.osidToSchema(agent));

		// Stringify it
		return respDoc.xmlText();
	}
	

	public String getAgents(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		// getAgents does not have any parms, so no need to parse input

		// Do the processing
        AgentManager manager = (AgentManager) getManager(context);
		AgentIterator iterator = manager.getAgents();
		
		// The iterator is registered before the first batch is read. The response then carries
		// both the instance id and up to three agents, and the rest is fetched through
		// AgentIteratorProv.nextAgent.
		String instanceId = AgentIteratorProv.registerIterator(iterator);

		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetAgentsResponseDocument respDoc = AgentManagerGetAgentsResponseDocument.Factory.newInstance();
		
		AgentIteratorType resp = respDoc.addNewAgentManagerGetAgentsResponse();
		AgentIteratorProv.fillIn(resp, instanceId, iterator);
		
		// Stringify it
		return respDoc.xmlText();
	}

	
	public String createGroup(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerCreateGroupRequestDocument reqDoc = AgentManagerCreateGroupRequestDocument.Factory.parse(xmlData);
		AgentManagerCreateGroupRequestDocument.AgentManagerCreateGroupRequest req = reqDoc.getAgentManagerCreateGroupRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		
		
		Type groupType = CastHelper.schemaToOsid(req.getGroupType());
		String displayName = req.getDisplayname();
		String description = req.getGdescription();
		Properties properties = CastHelper.schemaToOsid(req.getProperties());
		
		// Argument order here is name, type, description, properties, which differs from
		// createAgent.
		Group group = manager.createGroup(displayName, groupType, description, properties);

		
		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerCreateGroupResponseDocument respDoc = AgentManagerCreateGroupResponseDocument.Factory.newInstance();
		
		respDoc.setAgentManagerCreateGroupResponse(CastHelper.osidToSchema(group));

		// Stringify it
		return respDoc.xmlText();
	}


	public String getGroup(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerGetGroupRequestDocument reqDoc = AgentManagerGetGroupRequestDocument.Factory.parse(xmlData);
		IdType req = reqDoc.getAgentManagerGetGroupRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		
		
		String idStr = req.getId();

		Group group = manager.getGroup(CastHelper.schemaToOsid(idStr));

		
		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetGroupResponseDocument respDoc = AgentManagerGetGroupResponseDocument.Factory.newInstance();
		
		respDoc.setAgentManagerGetGroupResponse(CastHelper.osidToSchema(group));

		// Stringify it
		return respDoc.xmlText();
	}


	public String getGroups(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		// getGroups does not have any parms, so no need to parse input

		// Do the processing
        AgentManager manager = (AgentManager) getManager(context);
		// Groups come back as an AgentIterator, so they are paged through the same agent iterator
		// cache and batch size.
		AgentIterator iterator = manager.getGroups();
		
		String instanceId = AgentIteratorProv.registerIterator(iterator);

		
		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetGroupsResponseDocument respDoc = AgentManagerGetGroupsResponseDocument.Factory.newInstance();
		
		AgentIteratorType resp = respDoc.addNewAgentManagerGetGroupsResponse();
		AgentIteratorProv.fillIn(resp, instanceId, iterator);
		
		// Stringify it
		return respDoc.xmlText();
	}


	public String deleteAgent(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerDeleteAgentRequestDocument reqDoc = AgentManagerDeleteAgentRequestDocument.Factory.parse(xmlData);
		IdType req = reqDoc.getAgentManagerDeleteAgentRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		// Deletion returns an empty string rather than a response document.
		manager.deleteAgent(CastHelper.schemaToOsid(req.getId()));
		
		// Build output
		return "";
	}


	public String deleteGroup(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerDeleteGroupRequestDocument reqDoc = AgentManagerDeleteGroupRequestDocument.Factory.parse(xmlData);
		IdType req = reqDoc.getAgentManagerDeleteGroupRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		manager.deleteGroup(CastHelper.schemaToOsid(req.getId()));
		
		// Build output
		return "";
	}


	public String getPropertyTypes(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		// getPropertyTypes does not have any parms, so no need to parse input

		// Do the processing
        AgentManager manager = (AgentManager) getManager(context);
		TypeIterator iterator = manager.getPropertyTypes();
		// Type iterators are registered with TypeIteratorProv and paged separately from agent
		// iterators.
		String instanceId = TypeIteratorProv.registerIterator(iterator);

		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetPropertyTypesResponseDocument respDoc = AgentManagerGetPropertyTypesResponseDocument.Factory.newInstance();
		
		TypeIteratorType resp = respDoc.addNewAgentManagerGetPropertyTypesResponse();
		TypeIteratorProv.fillIn(resp, instanceId, iterator);
		
		// Stringify it
		return respDoc.xmlText();
	}



	public String getAgentTypes(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		// getAgentTypes does not have any parms, so no need to parse input

		// Do the processing
        AgentManager manager = (AgentManager) getManager(context);
		TypeIterator iterator = manager.getAgentTypes();
		String instanceId = TypeIteratorProv.registerIterator(iterator);

		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetAgentTypesResponseDocument respDoc = AgentManagerGetAgentTypesResponseDocument.Factory.newInstance();
		
		TypeIteratorType resp = respDoc.addNewAgentManagerGetAgentTypesResponse();
		TypeIteratorProv.fillIn(resp, instanceId, iterator);
		
		// Stringify it
		return respDoc.xmlText();
	}


	public String getGroupTypes(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		// getGroupTypes does not have any parms, so no need to parse input

		// Do the processing
        AgentManager manager = (AgentManager) getManager(context);
		TypeIterator iterator = manager.getGroupTypes();
		String instanceId = TypeIteratorProv.registerIterator(iterator);

		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetGroupTypesResponseDocument respDoc = AgentManagerGetGroupTypesResponseDocument.Factory.newInstance();
		
		TypeIteratorType resp = respDoc.addNewAgentManagerGetGroupTypesResponse();
		TypeIteratorProv.fillIn(resp, instanceId, iterator);
		
		// Stringify it
		return respDoc.xmlText();
	}


	public String getAgentsByType(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerGetAgentsByTypeRequestDocument reqDoc = AgentManagerGetAgentsByTypeRequestDocument.Factory.parse(xmlData);
		// The request element itself is the type to filter by.
		TypeType req = reqDoc.getAgentManagerGetAgentsByTypeRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		AgentIterator iterator = manager.getAgentsByType(CastHelper.schemaToOsid(req));

		String instanceId = AgentIteratorProv.registerIterator(iterator);

		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetAgentsByTypeResponseDocument respDoc = AgentManagerGetAgentsByTypeResponseDocument.Factory.newInstance();
		
		AgentIteratorType resp = respDoc.addNewAgentManagerGetAgentsByTypeResponse();
		AgentIteratorProv.fillIn(resp, instanceId, iterator);
		
		// Stringify it
		return respDoc.xmlText();
	}
	

	public String getGroupsByType(OsidContext context, String xmlData) throws OsidException, XmlException
	{
		//Parse the input
		AgentManagerGetGroupsByTypeRequestDocument reqDoc = AgentManagerGetGroupsByTypeRequestDocument.Factory.parse(xmlData);
		TypeType req = reqDoc.getAgentManagerGetGroupsByTypeRequest();

		// Do the processing
		AgentManager manager = (AgentManager) getManager(context);
		// Same paging as getAgentsByType, with groups filtered by the requested type.
		AgentIterator iterator = manager.getGroupsByType(CastHelper.schemaToOsid(req));

		String instanceId = AgentIteratorProv.registerIterator(iterator);

		// Build output
		// Creates a new XMLBeans instance of that doc type 
		AgentManagerGetGroupsByTypeResponseDocument respDoc = AgentManagerGetGroupsByTypeResponseDocument.Factory.newInstance();
		
		AgentIteratorType resp = respDoc.addNewAgentManagerGetGroupsByTypeResponse();
		AgentIteratorProv.fillIn(resp, instanceId, iterator);
		
		// Stringify it
		return respDoc.xmlText();
	}
}
