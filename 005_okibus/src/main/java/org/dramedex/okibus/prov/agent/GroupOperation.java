/*
 * Serves group requests that arrive as XML strings, following the same steps as the agent
 * operations: parse the request, get the AgentManager for the context, find the group by id, call
 * one Group method, and return the result as XML. Methods that change a group (add, remove,
 * updateDescription) return an empty string and build no response document, so success is
 * signalled only by returning without an exception. Methods that list members, groups or property
 * types register the OSID iterator with a provider and put the returned instance id into the
 * response. A single lazily created instance is reached through getInstance.
 */
package org.dramedex.okibus.prov.agent;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.AgentIteratorType;
import org.dramedex.okibus.osid.GroupAddRequestDocument;
import org.dramedex.okibus.osid.GroupContainsRequestDocument;
import org.dramedex.okibus.osid.GroupContainsResponseDocument;
import org.dramedex.okibus.osid.GroupGetGroupsRequestDocument;
import org.dramedex.okibus.osid.GroupGetGroupsResponseDocument;
import org.dramedex.okibus.osid.GroupGetMembersRequestDocument;
import org.dramedex.okibus.osid.GroupGetMembersResponseDocument;
import org.dramedex.okibus.osid.GroupGetPropertiesByTypeRequestDocument;
import org.dramedex.okibus.osid.GroupGetPropertiesByTypeResponseDocument;
import org.dramedex.okibus.osid.GroupGetPropertiesRequestDocument;
import org.dramedex.okibus.osid.GroupGetPropertiesResponseDocument;
import org.dramedex.okibus.osid.GroupGetPropertyTypesRequestDocument;
import org.dramedex.okibus.osid.GroupGetPropertyTypesResponseDocument;
import org.dramedex.okibus.osid.GroupRemoveRequestDocument;
import org.dramedex.okibus.osid.GroupUpdateDescriptionRequestDocument;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.PropertiesIteratorType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.prov.shared.PropertiesIteratorProv;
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
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Operation for {@link org.osid.agent.Group}.
 */
public class GroupOperation extends CommonAgentOperation {

    /**
     * This is the Singleton of this class.
     */
    private static GroupOperation mInstance = null;

    /**
     * Gets the Singleton instance of this class.
     */
    public static GroupOperation getInstance() {
        // The instance is created on the first call and reused afterwards. GroupOperation declares
        // no instance fields, so each method gets everything it needs from its arguments.
        if (mInstance == null) { mInstance = new GroupOperation(); }
        return mInstance;
    }

    //
    // Group
    //

    /**
     * {@link org.osid.agent.Group#add}.
     *
     * @return empty String.
     */
    public String add(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupAddRequestDocument reqDoc =
                GroupAddRequestDocument.Factory.parse(xmlData);
        // The add request holds two ids: the target group, and the agent or group to insert into
        // it.
        GroupAddRequestDocument.GroupAddRequest req = reqDoc.getGroupAddRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        IdType groupId = req.getGroupId();
        IdType memberOrGroupId = req.getMemberOrGroup();
        // Both ids go through the same manager. The target is resolved with getGroup, and the
        // element to insert is resolved below with getAgent.
        Group group = manager.getGroup(CastHelper.schemaToOsid(groupId.getId()));
        // The element to insert is looked up with getAgent even when its field is named
        // memberOrGroup. Whatever the manager returns for that id is what gets added.
        Agent memberOrGroup = manager.getAgent(CastHelper.schemaToOsid(memberOrGroupId.getId()));
        // No response document follows. The empty-string result depends only on group.add
        // returning without throwing an OsidException.
        group.add(memberOrGroup);

        // form VLE response document
        return "";
    }

    /**
     * {@link org.osid.agent.Group#contains}.
     *
     * @return XML of GroupContainsResponseDocument.
     */
    public String contains(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupContainsRequestDocument reqDoc =
                GroupContainsRequestDocument.Factory.parse(xmlData);
        // The contains request carries the group id, the candidate id and a flag that controls
        // subgroup search.
        GroupContainsRequestDocument.GroupContainsRequest req = reqDoc.getGroupContainsRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        IdType groupId = req.getGroupId();
        IdType memberOrGroupId = req.getMemberOrGroup();
        // The flag is passed unchanged to Group.contains, which decides whether nested groups are
        // searched as well as direct members.
        boolean searchSubgroups = req.getSearchSubgroups();
        Group group = manager.getGroup(CastHelper.schemaToOsid(groupId.getId()));
        Agent memberOrGroup = manager.getAgent(CastHelper.schemaToOsid(memberOrGroupId.getId()));
        boolean contains = group.contains(memberOrGroup, searchSubgroups);

        // form VLE response document
        GroupContainsResponseDocument respDoc =
                GroupContainsResponseDocument.Factory.newInstance();
        // The boolean result is set directly as the response element's value, with no wrapper
        // object.
        respDoc.setGroupContainsResponse(contains);

        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Group#getGroups}.
     *
     * @return XML of GroupGetGroupsResponseDocument.
     */
    public String getGroups(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupGetGroupsRequestDocument reqDoc =
                GroupGetGroupsRequestDocument.Factory.parse(xmlData);
        // The getGroups request pairs the group id with an includeSubgroups flag, which is passed
        // unchanged to Group.getGroups.
        GroupGetGroupsRequestDocument.GroupGetGroupsRequest req = reqDoc.getGroupGetGroupsRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        IdType groupId = req.getGroupId();
        boolean includeSubgroups = req.getIncludeSubgroups();
        Group group = manager.getGroup(CastHelper.schemaToOsid(groupId.getId()));
        AgentIterator iterator = group.getGroups(includeSubgroups);
        // Agent iterators are registered with AgentIteratorProv. The class is used without an
        // import, so it is resolved from this package. Registering before filling the response
        // gives fillIn the instance id it needs.
        String instanceId = AgentIteratorProv.registerIterator(iterator);

        // form VLE response document
        GroupGetGroupsResponseDocument respDoc =
                GroupGetGroupsResponseDocument.Factory.newInstance();
        AgentIteratorType resp = respDoc.addNewGroupGetGroupsResponse();
        // fillIn receives both the id and the live iterator, so the response is built from the
        // same iterator object that was registered.
        AgentIteratorProv.fillIn(resp, instanceId, iterator);

        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Group#getMembers}.
     *
     * @return XML of GroupGetMembersResponseDocument.
     */
    public String getMembers(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupGetMembersRequestDocument reqDoc =
                GroupGetMembersRequestDocument.Factory.parse(xmlData);
        // The structure matches getGroups. Only the OSID call changes, to getMembers.
        GroupGetMembersRequestDocument.GroupGetMembersRequest req = reqDoc.getGroupGetMembersRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        IdType groupId = req.getGroupId();
        boolean includeSubgroups = req.getIncludeSubgroups();
        Group group = manager.getGroup(CastHelper.schemaToOsid(groupId.getId()));
        // includeSubgroups is forwarded unchanged, and the resulting agent iterator is registered
        // and returned in the same way as in getGroups.
        AgentIterator iterator = group.getMembers(includeSubgroups);
        String instanceId = AgentIteratorProv.registerIterator(iterator);

        // form VLE response document
        GroupGetMembersResponseDocument respDoc =
                GroupGetMembersResponseDocument.Factory.newInstance();
        AgentIteratorType resp = respDoc.addNewGroupGetMembersResponse();
        AgentIteratorProv.fillIn(resp, instanceId, iterator);

        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Group#getPropertiesByType}.
     *
     * @return XML of GroupGetPropertiesByTypeResponseDocument.
     */
    public String getPropertiesByType(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupGetPropertiesByTypeRequestDocument reqDoc =
                GroupGetPropertiesByTypeRequestDocument.Factory.parse(xmlData);
        // The request nests the group id inside a wrapper element and carries the properties type
        // beside it.
        GroupGetPropertiesByTypeRequestDocument.GroupGetPropertiesByTypeRequest req
                = reqDoc.getGroupGetPropertiesByTypeRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        Id id = CastHelper.schemaToOsid(req.getGroupId().getId());
        Type type = CastHelper.schemaToOsid(req.getPropertiesType());
        Group group = manager.getGroup(id);
        Properties properties = group.getPropertiesByType(type);

        // form VLE response document
        GroupGetPropertiesByTypeResponseDocument respDoc =
                GroupGetPropertiesByTypeResponseDocument.Factory.newInstance();
        // One Properties object is returned, so it is converted in place with osidToSchema instead
        // of being registered as an iterator.
        respDoc.setGroupGetPropertiesByTypeResponse(CastHelper.osidToSchema(properties));

        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Group#getPropertyTypes}.
     *
     * @return XML of GroupGetPropertyTypesResponseDocument.
     */
    public String getPropertyTypes(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupGetPropertyTypesRequestDocument reqDoc =
                GroupGetPropertyTypesRequestDocument.Factory.parse(xmlData);
        // Only the group id is read from this request. It sits inside a wrapper element, unlike
        // the bare IdType used by getProperties.
        GroupGetPropertyTypesRequestDocument.GroupGetPropertyTypesRequest req
                = reqDoc.getGroupGetPropertyTypesRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        // Id conversion and the group lookup happen in a single expression. A missing group id in
        // the request surfaces here.
        Group group = manager.getGroup(CastHelper.schemaToOsid(req.getGroupId().getId()));
        TypeIterator iterator = group.getPropertyTypes();
        String instanceId = TypeIteratorProv.registerIterator(iterator);

        // form VLE response document
        GroupGetPropertyTypesResponseDocument respDoc =
                GroupGetPropertyTypesResponseDocument.Factory.newInstance();
        TypeIteratorType resp = respDoc.addNewGroupGetPropertyTypesResponse();
        TypeIteratorProv.fillIn(resp, instanceId, iterator);

        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Group#getProperties}.
     *
     * @return XML of GroupGetPropertiesResponseDocument.
     */
    public String getProperties(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupGetPropertiesRequestDocument reqDoc =
                GroupGetPropertiesRequestDocument.Factory.parse(xmlData);
        // Unlike most group requests, this one is a bare IdType, so the group id is read from it
        // directly.
        IdType req = reqDoc.getGroupGetPropertiesRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        String idStr = req.getId();
        Id id = CastHelper.schemaToOsid(idStr);
        Group group = manager.getGroup(id);
        PropertiesIterator iterator = group.getProperties();
        // The properties iterator is registered first, and the returned instance id is then
        // written into the response by fillIn.
        String instanceId = PropertiesIteratorProv.registerIterator(iterator);

        // form VLE response document
        GroupGetPropertiesResponseDocument respDoc =
                GroupGetPropertiesResponseDocument.Factory.newInstance();
        PropertiesIteratorType resp = respDoc.addNewGroupGetPropertiesResponse();
        PropertiesIteratorProv.fillIn(resp, instanceId, iterator);

        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Group#remove}.
     *
     * @return empty String.
     */
    public String remove(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupRemoveRequestDocument reqDoc =
                GroupRemoveRequestDocument.Factory.parse(xmlData);
        // The remove request has the same shape as the add request: a target group id and the id
        // of the agent or group to take out.
        GroupRemoveRequestDocument.GroupRemoveRequest req = reqDoc.getGroupRemoveRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        Id groupId = CastHelper.schemaToOsid(req.getGroupId().getId());
        // Both ids are converted before any lookup, so a bad id fails before the manager is
        // queried.
        Id memberOrGroupId = CastHelper.schemaToOsid(req.getMemberOrGroup().getId());
        Group group = manager.getGroup(groupId);
        Agent memberOrGroup = manager.getAgent(memberOrGroupId);
        // As with add, success returns an empty string, and a failure reaches the caller only as
        // an OsidException.
        group.remove(memberOrGroup);

        // form VLE response document
        return "";
    }

    /**
     * {@link org.osid.agent.Group#updateDescription}.
     *
     * @return empty String.
     */
    public String updateDescription(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        GroupUpdateDescriptionRequestDocument reqDoc =
                GroupUpdateDescriptionRequestDocument.Factory.parse(xmlData);
        // The request carries the group id and the new description text.
        GroupUpdateDescriptionRequestDocument.GroupUpdateDescriptionRequest req =
                reqDoc.getGroupUpdateDescriptionRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        Id groupId = CastHelper.schemaToOsid(req.getGroupId().getId());
        // The description string is passed as read, with no trimming or checks.
        String description = req.getDescription();

        Group group = manager.getGroup(groupId);
        // Nothing is read back after the update. The method returns an empty string once
        // updateDescription completes.
        group.updateDescription(description);

        // form VLE response document
        return "";
    }

}
