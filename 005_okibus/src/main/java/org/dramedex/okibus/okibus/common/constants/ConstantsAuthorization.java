/*
 * Defines the string keys for authorization calls: a dispatcher name, seven service-operation
 * names (manager, function, authorization, qualifier and three iterators), and one block of
 * operation names per interface. Manager keys cover creating and deleting authorizations,
 * functions and qualifiers, listing authorizations in several variants, walking the qualifier
 * hierarchy, and the is-authorized checks. The values are compile-time constants, so Java copies
 * them into each class that uses them, and a changed value takes effect there only after
 * recompiling. GET_DESCRIPTION, GET_ID and UPDATE_DESCRIPTION recur across blocks, so an operation
 * string alone does not identify its interface.
 */
package org.dramedex.okibus.okibus.common.constants;

public class ConstantsAuthorization {

    public static final String DispatcherWSDDServiceName = "DispatcherAuthorization";

    //IObjects
    //service-operations
    public final static String AUTHORIZATIONMANAGER = "AUTHORIZATION_OPERATION_MANAGER";
    public final static String OKIFUNCTION = "OKI_FUNCTION_OPERATION";
    public final static String AUTHORIZATION = "AUTHORIZATION_OPERATION";
    public final static String QUALIFIER = "QUALIFIER_OPERATION";
    public final static String AUTHORIZATIONITERATOR = "AUTHORIZATION_ITERATOR";
    public final static String FUNCTIONITERATOR = "FUNCTION_ITERATOR";
    public final static String QUALIFIERITERATOR = "QUALIFIER_ITERATOR";

    //AuthorizationManager-interface-operations
    public final static String AUTHORIZATIONMANAGER_AGENTEXISTS = "AGENT_EXISTS";
    public final static String AUTHORIZATIONMANAGER_CREATEAUTHORIZATION = "CREATE_AUTHORIZATION";
    public final static String AUTHORIZATIONMANAGER_CREATEDATEDAUTHORIZATION = "CREATE_DATED_AUTHORIZATION";
    public final static String AUTHORIZATIONMANAGER_CREATEFUNCTION = "CREATE_FUNCTION";
    public final static String AUTHORIZATIONMANAGER_CREATEQUALIFIER = "CREATE_QUALIFIER";
    public final static String AUTHORIZATIONMANAGER_CREATEROOTQUALIFIER = "CREATE_ROOT_QUALIFIER";
    public final static String AUTHORIZATIONMANAGER_DELETEAUTHORIZATION = "DELETE_AUTHORIZATION";
    public final static String AUTHORIZATIONMANAGER_DELETEFUNCTION = "DELETE_FUNCTION";
    public final static String AUTHORIZATIONMANAGER_DELETEQUALIFIER = "DELETE_QUALIFIER";
    public final static String AUTHORIZATIONMANAGER_SUPPORTSDESIGN = "SUPPORTS_DESIGN";
    public final static String AUTHORIZATIONMANAGER_SUPORTMAINTENANCE = "SUPORTM_AINTENANCE";
    /**
     * The nine list keys from here through GET_EXPLICIT_USER_AZS_FOR_IMPLICIT_AZ combine ALL or
     * EXPLICIT, an optional USER part and an optional BY_FUNC_TYPE part. A slip in one part
     * therefore still gives another valid key, not an unknown one.
     */
    public final static String AUTHORIZATIONMANAGER_GETALLAZS = "GET_ALL_AZS";
    public final static String AUTHORIZATIONMANAGER_GETALLAZSBYFUNCTYPE = "GET_ALL_AZS_BY_FUNC_TYPE";
    public final static String AUTHORIZATIONMANAGER_GETALLUSERAZS = "GET_ALL_USER_AZS";
    public final static String AUTHORIZATIONMANAGER_GETALLUSERAZSBYFUNCTYPE = "GET_ALL_USER_AZS_BY_FUNC_TYPE";
    public final static String AUTHORIZATIONMANAGER_GETEXPLICITAZS = "GET_EXPLICIT_AZS";
    public final static String AUTHORIZATIONMANAGER_GETEXPLICITAZSBYFUNCTYPE = "GET_EXPLICIT_AZS_BY_FUNC_TYPE";
    public final static String AUTHORIZATIONMANAGER_GETEXPLICITUSERAZS = "GET_EXPLICIT_USER_AZS";
    public final static String AUTHORIZATIONMANAGER_GETEXPLICITUSERAZSBYFUNCTYPE = "GET_EXPLICIT_USER_AZS_BY_FUNC_TYPE";
    public final static String AUTHORIZATIONMANAGER_GETEXPLICITUSERAZSFORIMPLICITAZ = "GET_EXPLICIT_USER_AZS_FOR_IMPLICIT_AZ";
    /**
     * GET_FUNCTION here has the same value as AUTHORIZATION_GETFUNCTION, and GET_QUALIFIER below
     * matches AUTHORIZATION_GETQUALIFIER.
     */
    public final static String AUTHORIZATIONMANAGER_GETFUNCTION = "GET_FUNCTION";
    public final static String AUTHORIZATIONMANAGER_GETFUNCTIONS = "GET_FUNCTIONS";
    public final static String AUTHORIZATIONMANAGER_GETFUNCTIONTYPES = "GET_FUNCTION_TYPES";
    public final static String AUTHORIZATIONMANAGER_GETQUALIFIER = "GET_QUALIFIER";
    public final static String AUTHORIZATIONMANAGER_GETQUALIFIERCHILDREN = "GET_QUALIFIER_CHILDREN";
    public final static String AUTHORIZATIONMANAGER_GETQUALIFIERDESCENDANTS = "GET_QUALIFIER_DESCENDANTS";
    public final static String AUTHORIZATIONMANAGER_GETQUALIFIERHIERARCHIES = "GET_QUALIFIER_HIERARCHIES";
    public final static String AUTHORIZATIONMANAGER_GETQUALIFIERTYPES = "GET_QUALIFIER_TYPES";
    public final static String AUTHORIZATIONMANAGER_GETROOTQUALIFIERS = "GET_ROOT_QUALIFIERS";
    public final static String AUTHORIZATIONMANAGER_GETWHOCANDO = "GET_WHO_CAN_DO";
    /**
     * IS_AUTHORIZED and IS_USER_AUTHORIZED differ only by the USER part, which matches the USER
     * split in the list keys above.
     */
    public final static String AUTHORIZATIONMANAGER_ISAUTHORIZED = "IS_AUTHORIZED";
    public final static String AUTHORIZATIONMANAGER_ISUSERAUTHORIZED = "IS_USER_AUTHORIZED";

    //IOKIFunction-interface-operations
    public final static String FUNCTION_GETDESCRIPTION = "GET_DESCRIPTION";
    public final static String FUNCTION_GETREFERENCENAME = "GET_REFERENCE_NAME";
    public final static String FUNCTION_GETFUNCTIONTYPE = "GET_FUNCTION_TYPE";
    public final static String FUNCTION_GETID = "GET_ID";
    public final static String FUNCTION_GETQUALIFIERHIERARCHYID = "GET_QUALIFIER_HIERARCHY_ID";
    public final static String FUNCTION_UPDATEDESCRIPTION = "UPDATE_DESCRIPTION";

    //IAuthorization-interface-operations
    public final static String AUTHORIZATION_GETEFFECTIVEDATE = "GET_EFFECTIVE_DATE";
    public final static String AUTHORIZATION_GETEXPIRATIONDATE = "GET_EXPIRATION_DATE";
    public final static String AUTHORIZATION_GETMODIFIEDBY = "GET_MODIFIED_BY";
    public final static String AUTHORIZATION_GETMODIFIEDDATE = "GET_MODIFIED_DATE";
    public final static String AUTHORIZATION_GETFUNCTION = "GET_FUNCTION";
    public final static String AUTHORIZATION_GETQUALIFIER = "GET_QUALIFIER";
    public final static String AUTHORIZATION_GETAGENTID = "GET_AGENT_ID";
    public final static String AUTHORIZATION_ISACTIVENOW = "IS_ACTIVE_NOW";
    public final static String AUTHORIZATION_ISEXPLICIT = "IS_EXPLICIT";
    public final static String AUTHORIZATION_UPDATEEXPIRATIONDATE = "UPDATE_EXPIRATION_DATE";
    public final static String AUTHORIZATION_UPDATEEFFECTIVEDATE = "UPDATE_EFFECTIVE_DATE";

    //IQualifier-interface-operations
    public final static String QUALIFIER_ADDPARENT = "ADD_PARENT";
    public final static String QUALIFIER_CHANGEPARENT = "CHANGE_PARENT";
    public final static String QUALIFIER_GETCHILDREN = "GET_CHILDREN";
    public final static String QUALIFIER_GETDESCRIPTION = "GET_DESCRIPTION";
    public final static String QUALIFIER_GETREFERENCENAME = "GET_REFERENCE_NAME";
    public final static String QUALIFIER_GETID = "GET_ID";
    public final static String QUALIFIER_GETPARENTS = "GET_PARENTS";
    public final static String QUALIFIER_GETQUALIFIERTYPE = "GET_QUALIFIER_TYPE";
    public final static String QUALIFIER_ISCHILDOF = "IS_CHILD_OF";
    public final static String QUALIFIER_ISDESCENDENTOF = "IS_DESCENDANT_OF";
    public final static String QUALIFIER_ISPARENT = "IS_PARENT";
    public final static String QUALIFIER_REMOVEPARENT = "REMOVE_PARENT";
    public final static String QUALIFIER_UPDATEDESCRIPTION = "UPDATE_DESCRIPTION";

    //iterator-interface-operations
    public final static String AUTHORIZATIONITERATOR_NEXTAUTHORIZATION = "NEXT_AUTHORIZATION";

    public final static String FUNCTIONITERATOR_NEXTFUNCTION = "NEXT_FUNCTION";

    public final static String QUALIFIERITERATOR_NEXTQUALIFIER = "NEXT_QUALIFIER";
}
