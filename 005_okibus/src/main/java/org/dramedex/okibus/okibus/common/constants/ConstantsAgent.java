/*
 * Collects the string keys for agent-related calls: one dispatcher name, four service-operation
 * names (agent manager, agent, group, agent iterator), and a block of operation names for each of
 * those. All are public static final Strings with literal values, so Java copies them into every
 * class that reads them, and a changed value takes effect there only after those classes are
 * recompiled. Values repeat across blocks: GET_ID and GET_DISPLAY_NAME occur for both agents and
 * groups, so an operation string on its own does not say which block it comes from.
 */
package org.dramedex.okibus.okibus.common.constants;

public class ConstantsAgent {

    /**
     * Value follows the Dispatcher-plus-area pattern used by DispatcherWSDDServiceName in the
     * sibling constants classes.
     */
    public static final String DispatcherWSDDServiceName = "DispatcherAgent";

    //service operations
    public static final String AGENTMANAGER = "AGENT_OPERATION_MANAGER";
    public static final String AGENT = "AGENT_OPERATION";
    public static final String GROUP = "GROUP_OPERATION";
    public static final String AGENTITERATOR = "AGENT_OPERATION_ITERATOR";

    //AgentManager operations
    public static final String AGENTMANAGER_CREATEAGENT = "CREATE_AGENT";
    public static final String AGENTMANAGER_CREATEGROUP = "CREATE_GROUP";
    public static final String AGENTMANAGER_DELETEAGENT = "DELETE_AGENT";
    public static final String AGENTMANAGER_DELETEGROUP = "DELETE_GROUP";
    public static final String AGENTMANAGER_GETAGENT = "GET_AGENT";
    public static final String AGENTMANAGER_GETAGENTS = "GET_AGENTS";
    public static final String AGENTMANAGER_GETAGENTSBYSEARCH = "GET_AGENTS_BY_SEARCH";
    public static final String AGENTMANAGER_GETAGENTSBYTYPE = "GET_AGENTS_BY_TYPE";
    public static final String AGENTMANAGER_GETAGENTSEARCHTYPES = "GET_AGENT_SEARCH_TYPES";
    public static final String AGENTMANAGER_GETAGENTTYPES = "GET_AGENT_TYPES";
    public static final String AGENTMANAGER_GETGROUP = "GET_GROUP";
    public static final String AGENTMANAGER_GETGROUPS = "GET_GROUPS";
    public static final String AGENTMANAGER_GETGROUPSEARCHTYPES = "GET_GROUP_SEARCH_TYPES";
    public static final String AGENTMANAGER_GETGROUPSBYSEARCH = "GET_GROUPS_BY_SEARCH";
    public static final String AGENTMANAGER_GETGROUPSBYTYPE = "GET_GROUPS_BY_TYPE";
    public static final String AGENTMANAGER_GETGROUPTYPE = "GET_GROUP_TYPES";
    /**
     * Same value as AGENT_GETPROPERTIESTYPES below, GET_PROPERTY_TYPES.
     */
    public static final String AGENTMANAGER_GETPROPERTYTYPES = "GET_PROPERTY_TYPES";

    //Agent operations
    public static final String AGENT_GETDISPLAYNAME = "GET_DISPLAY_NAME";
    public static final String AGENT_GETID = "GET_ID";
    public static final String AGENT_GETPROPERTIES = "GET_PROPERTIES";
    public static final String AGENT_GETPROPERTIESBYTYPE = "GET_PROPERTIES_BY_TYPE";
    public static final String AGENT_GETPROPERTIESTYPES = "GET_PROPERTY_TYPES";
    public static final String AGENT_GETTYPE = "GET_TYPE";

    //Group operations
    public static final String GROUP_ADD = "ADD";
    public static final String GROUP_CONTAINS = "CONTAINS";
    public static final String GROUP_GETDESCRIPTION = "GET_DESCRIPTION";
    public static final String GROUP_GETDISPLAYNAME = "GET_DISPLAY_NAME";
    public static final String GROUP_GETGROUPSCONTAININGMEMBER = "GET_GROUPS_CONTAINING_MEMBER";
    public static final String GROUP_GETGROUPS = "GET_GROUPS";
    public static final String GROUP_GETID = "GET_ID";
    public static final String GROUP_GETMEMBERS = "GET_MEMBERS";
    public static final String GROUP_GETPROPERTIESBYTYPE = "GET_PROPERTIES_BY_TYPE";
    public static final String GROUP_GETPROPERTYTYPES = "GET_PROPERTY_TYPES";
    public static final String GROUP_GETPROPERTIES = "GET_PROPERTIES";
    public static final String GROUP_GETTYPE = "GET_TYPE";
    public static final String GROUP_REMOVE = "REMOVE";
    public static final String GROUP_UPDATEDESCRIPTION = "UPDATE_DESCRIPTION";

    //AgentIterator operations
    public static final String AGENTITERATOR_HASNEXTAGENT = "HAS_NEXT_AGENT";
    public static final String AGENTITERATOR_NEXTAGENT = "NEXT_AGENT";
}
