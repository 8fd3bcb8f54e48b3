/*
 * Converts between OSID interface objects and the XMLBeans schema types used on the wire, in both
 * directions. Each osidToSchema overload builds a fresh schema object, marks it nil when given
 * null, and otherwise copies fields, converting nested ids and types through the same overloads.
 * The schemaToOsid overloads other than the two Id ones return null for a nil schema object, and
 * otherwise build the client-side implementations, passing in the manager they are given. A Type
 * therefore round-trips through TypeType, with nil or all-empty types coming back as null.
 */
package org.dramedex.okibus.shared;

import java.io.Serializable;

import org.dramedex.okibus.cons.agent.AgentImpl;
import org.dramedex.okibus.cons.agent.AgentManager;
import org.dramedex.okibus.cons.agent.GroupImpl;
import org.dramedex.okibus.cons.authorization.AuthorizationImpl;
import org.dramedex.okibus.cons.authorization.AuthorizationManager;
import org.dramedex.okibus.cons.authorization.FunctionImpl;
import org.dramedex.okibus.cons.dictionary.DictionaryImpl;
import org.dramedex.okibus.cons.dictionary.DictionaryManager;
import org.dramedex.okibus.cons.logging.EntryImpl;
import org.dramedex.okibus.cons.logging.LoggingManager;
import org.dramedex.okibus.cons.logging.ReadableLogImpl;
import org.dramedex.okibus.cons.logging.WritableLogImpl;
import org.dramedex.okibus.osid.AgentType;
import org.dramedex.okibus.osid.AuthorizationType;
import org.dramedex.okibus.osid.DictionaryType;
import org.dramedex.okibus.osid.EntryType;
import org.dramedex.okibus.osid.FunctionType;
import org.dramedex.okibus.osid.GroupType;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.osid.PropertyType;
import org.dramedex.okibus.osid.QualifierType;
import org.dramedex.okibus.osid.ReadableLog;
import org.dramedex.okibus.osid.TagType;
import org.dramedex.okibus.osid.TypeType;
import org.dramedex.okibus.osid.WritableLog;
import org.osid.agent.Agent;
import org.osid.agent.Group;
import org.osid.dictionary.Dictionary;
import org.osid.logging.Entry;
import org.osid.logging.LoggingException;
import org.osid.shared.Id;
import org.osid.shared.ObjectIterator;
import org.osid.shared.Properties;
import org.osid.shared.SharedException;
import org.osid.shared.Type;

/**
 * Code to cast from schema to OSID and back and forth.
 * 
 *  
 */
public class CastHelper {

    /**
     * Nil for a null id; otherwise only the id string is carried.
     */
    public static IdType osidToSchema(org.osid.shared.Id id) throws SharedException {
        IdType idType = IdType.Factory.newInstance();
        if (id == null) {
            idType.setNil();
        }
        else {
            idType.setId(id.getIdString());
        }
        return idType;
    }
    
    /**
     * Copies all four Type fields. Note that schemaToOsid(TypeType) reads a type with every field
     * empty back as null.
     */
    public static TypeType osidToSchema(Type t) {
        TypeType typeType = TypeType.Factory.newInstance();
        if (t == null) {
            typeType.setNil();
        }
        else {
            typeType.setAuthority(t.getAuthority());
            typeType.setDomain(t.getDomain());
            typeType.setKeyword(t.getKeyword());
            typeType.setDescription(t.getDescription());
        }
        return typeType;
    }

    /**
     * Converts the type and then one PropertyType per key from the key iterator, in iterator
     * order.
     */
    public static PropertiesType osidToSchema(Properties p) throws SharedException {
        PropertiesType pt = PropertiesType.Factory.newInstance();
        if (p == null) {
            pt.setNil();
        }
        else {
            pt.setType(osidToSchema(p.getType()));
            ObjectIterator keys = p.getKeys();
            while (keys.hasNextObject()) {
                Serializable key = keys.nextObject();
                Serializable value = p.getProperty(key);
                PropertyType property = pt.addNewProperty();
                // Keys and values must be Strings; any other Serializable fails these casts with
                // ClassCastException.
                property.setName((String)key);
                property.setValue((String)value);
            }
        }
        return pt;
    }

    public static AgentType osidToSchema(Agent agent) throws SharedException {
        AgentType agentType = AgentType.Factory.newInstance();
        if (agent == null) {
            agentType.setNil();
        }
        else {
            // The interface name lets schemaToOsid(AgentType, AgentManager) rebuild a GroupImpl
            // rather than a plain AgentImpl.
            if (agent instanceof Group) {
                agentType.setInterfaceName(AgentType.InterfaceName.Enum.forString("Group"));
            }
            else {
                agentType.setInterfaceName(AgentType.InterfaceName.Enum.forString("Agent"));
            }
            // A non-null agent must have a non-null id. The id goes in as a plain string, not a
            // nested IdType.
            agentType.setId(agent.getId().getIdString());
            agentType.setType(osidToSchema(agent.getType()));
            agentType.setDisplayName(agent.getDisplayName());
        }
        return agentType;
    }

    public static GroupType osidToSchema(Group group) throws SharedException {
        GroupType groupType = GroupType.Factory.newInstance();
        if (group == null) {
            groupType.setNil();
        }
        else {
            // Always flagged as Group. Unlike an agent conversion, this also carries the group
            // description in the gdescription field.
            groupType.setInterfaceName(AgentType.InterfaceName.Enum.forString("Group"));
            groupType.setId(group.getId().getIdString());
            groupType.setType(osidToSchema(group.getType()));
            groupType.setDisplayName(group.getDisplayName());
            groupType.setGdescription(group.getDescription());
        }
        return groupType;
    }

    /**
     * Java picks the overload from the static type, so an AuthorizationImpl held in an
     * Authorization variable comes here and its function and qualifier are fetched just to read
     * their ids.
     */
    public static AuthorizationType osidToSchema(org.osid.authorization.Authorization elem) throws SharedException {
        AuthorizationType type = AuthorizationType.Factory.newInstance();
        if (elem == null) {
            type.setNil();
        } else {
            type.setAgentId(osidToSchema(elem.getAgentId()));
            type.setFunctionId(osidToSchema(elem.getFunction().getId()));
            type.setQualifierId(osidToSchema(elem.getQualifier().getId()));
        }
        return type;
    }
    
    /**
     * Our own authorization is converted from the three Ids it holds, with no round trip to the
     * server; its getFunction and getQualifier would themselves send this conversion.
     */
    public static AuthorizationType osidToSchema(AuthorizationImpl elem) throws SharedException {
        AuthorizationType type = AuthorizationType.Factory.newInstance();
        if (elem == null) {
            type.setNil();
        } else {
            type.setAgentId(osidToSchema(elem.getAgentId()));
            type.setFunctionId(osidToSchema(elem.getFunctionId()));
            type.setQualifierId(osidToSchema(elem.getQualifierId()));
        }
        return type;
    }
    
    /**
     * Function id and qualifier hierarchy id are nested IdTypes, so a null hierarchy id becomes a
     * nil IdType rather than an error.
     */
    public static FunctionType osidToSchema(org.osid.authorization.Function elem) throws SharedException {
        FunctionType type = FunctionType.Factory.newInstance();
        if (elem == null) {
            type.setNil();
        } else {
            type.setId(osidToSchema(elem.getId()));
            type.setFunctionType(osidToSchema(elem.getFunctionType()));
            type.setFdescription(elem.getDescription());
            type.setReferenceName(elem.getReferenceName());
            type.setQualifierHierarchyId(osidToSchema(elem.getQualifierHierarchyId()));
        }
        return type;
    }

    /**
     * Qualifier type and description go into their own qualifierType and qdescription fields.
     */
    public static QualifierType osidToSchema(org.osid.authorization.Qualifier elem) throws SharedException {
        QualifierType type = QualifierType.Factory.newInstance();
        if (elem == null) {
            type.setNil();
        } else {
            type.setId(osidToSchema(elem.getId()));
            type.setQualifierType(osidToSchema(elem.getQualifierType()));
            type.setQdescription(elem.getDescription());
            type.setReferenceName(elem.getReferenceName());
        }
        return type;
    }

    /**
     * Nil for a null tag; otherwise the string is the tag name.
     */
    public static org.dramedex.okibus.osid.TagType osidToSchemaTag(String tag) throws SharedException {
        org.dramedex.okibus.osid.TagType tagType = TagType.Factory.newInstance();
        if (tag == null) {
            tagType.setNil();
        }
        else {
            tagType.setName(tag);
        }
        return tagType;
    }
    
    public static DictionaryType osidToSchema(Dictionary dictionary) throws SharedException {
        DictionaryType dictionaryType = DictionaryType.Factory.newInstance();
        if (dictionary == null) {
            dictionaryType.setNil();
        }
        else {
            // A non-null dictionary must have a non-null id.
            dictionaryType.setId(dictionary.getId().getIdString());
            dictionaryType.setDescription(dictionary.getDescription());
            dictionaryType.setDisplayName(dictionary.getDisplayName());
            // The OSID domain is a Serializable; only a String domain passes this cast.
            dictionaryType.setDomain((String) dictionary.getDomain());
        }
        return dictionaryType;
    }
    
    /**
     * Log name and instance come from the caller, not the log object. The instance is stored so
     * schemaToOsid can rebuild a WritableLogImpl bound to it.
     */
    public static WritableLog osidToSchema(String logName, org.osid.logging.WritableLog writableLog, String instance) throws LoggingException{
    	WritableLog  schemaWritableLog= WritableLog.Factory.newInstance();
    	if (writableLog==null) {
    		schemaWritableLog.setNil();
    	}
    	else {
    		schemaWritableLog.setLogName(logName);
    		schemaWritableLog.setDisplayName(writableLog.getDisplayName());
    		schemaWritableLog.setInstance(instance);    		
    	}
    	return schemaWritableLog;
    }
    
    
    /**
     * Readable logs carry only name and display name, with no instance.
     */
    public static ReadableLog osidToSchema(String logName, org.osid.logging.ReadableLog readableLog) throws LoggingException{
    	ReadableLog schemaReadableLog = ReadableLog.Factory.newInstance();
    	if (readableLog==null) {
    		schemaReadableLog.setNil();
    	}
    	else {
    		schemaReadableLog.setLogName(logName);
    		schemaReadableLog.setDisplayName(readableLog.getDisplayName());
    		          		
    	}
    	return schemaReadableLog;
    }
    
    /**
     * Neither Id overload checks for nil; the string is handed to a new client Id as given.
     */
    public static Id schemaToOsid(String idStr) {
        org.dramedex.okibus.cons.id.Id id = new org.dramedex.okibus.cons.id.Id();
        id.setIdString(idStr);
        return id;
    }
    
    public static Id schemaToOsid(IdType idType) {
        org.dramedex.okibus.cons.id.Id id = new org.dramedex.okibus.cons.id.Id();
        // The IdType's id string is read without an isNil check, unlike the overloads below.
        id.setIdString(idType.getId());
        return id;
    }
    
    public static Properties schemaToOsid(PropertiesType p) {
        if (p.isNil()) {
            return null;
        }
        // The whole schema object is handed to the client Properties constructor instead of being
        // copied key by key here.
        Properties consP = new org.dramedex.okibus.cons.shared.Properties(p);
        return consP;
    }
    
    public static Type schemaToOsid(TypeType t) {
        if (t.isNil()) {
            return null;
        }
        // A type with all four fields empty is treated like nil. For example, authority, domain,
        // keyword and description all "" yield null, not a Type with empty fields.
        if ("".equals(t.getAuthority()) && 
                "".equals(t.getDescription()) &&
                "".equals(t.getDomain()) &&
                "".equals(t.getKeyword())
                ) {
            return null;
        }
        return new org.dramedex.okibus.cons.shared.Type(
            t.getAuthority(),
            t.getDomain(),
            t.getKeyword(),
            t.getDescription()
        );
    }
    
    public static Agent schemaToOsid(AgentType agentType, AgentManager agentManager) {
        Agent agent;
        if (agentType.isNil()) {
            agent = null;
        }
        else {
            AgentType.InterfaceName.Enum interfaceName = agentType.getInterfaceName();
            // Only the interface name "Group" builds a GroupImpl; any other value builds an
            // AgentImpl.
            if (interfaceName.equals(AgentType.InterfaceName.Enum.forString("Group"))) {
                // Uses the four-argument GroupImpl constructor, since osidToSchema(Agent) writes
                // no group description into an AgentType.
                agent = new GroupImpl(
                        agentManager,
                        schemaToOsid(agentType.getId()),
                        schemaToOsid(agentType.getType()),
                        agentType.getDisplayName()
                );
            }
            else {
                agent = new AgentImpl(agentManager, schemaToOsid(agentType.getId()), 
                        schemaToOsid(agentType.getType()), 
                        agentType.getDisplayName());
            }
        }
        return agent;
    }
    
    public static Group schemaToOsid(GroupType groupType,  AgentManager agentManager) {
        Group group;
        if (groupType.isNil()) {
            group = null;
        }
        else {
            // GroupType does carry the description, so this uses the five-argument constructor
            // with gdescription.
            group = new GroupImpl(
                    agentManager,
                    schemaToOsid(groupType.getId()),
                    schemaToOsid(groupType.getType()),
                    groupType.getDisplayName(),
                    groupType.getGdescription()
            );
        }
        return group;
    }
    
    public static Dictionary schemaToOsid(DictionaryType dictionaryType,  DictionaryManager dictionaryManager) {
        Dictionary dictionary;
        if (dictionaryType.isNil()) {
            dictionary = null;
        }
        else {
            // The constructor takes domain, display name and then description, an order different
            // from the setter order in osidToSchema(Dictionary).
            dictionary = new DictionaryImpl(
                    dictionaryManager,
                    schemaToOsid(dictionaryType.getId()),
                    dictionaryType.getDomain(),
                    dictionaryType.getDisplayName(),
                    dictionaryType.getDescription()
            );
        }
        return dictionary;
    }
    
    public static  org.osid.authorization.Authorization schemaToOsid(AuthorizationType authorizationType, AuthorizationManager authorizationManager) {
        org.osid.authorization.Authorization authorization;
        if (authorizationType.isNil()) {
            authorization = null;
        }
        else {
            // Each nested IdType is unwrapped to its string and rebuilt as a client Id. All three
            // ids must be present in the XML, or the getId calls on the missing elements fail.
            authorization = new AuthorizationImpl(
                authorizationManager,
                schemaToOsid(authorizationType.getAgentId().getId()),
                schemaToOsid(authorizationType.getFunctionId().getId()),
                schemaToOsid(authorizationType.getQualifierId().getId()) 
            );      
        }
        return authorization;
    }
    
    public static  org.osid.authorization.Function schemaToOsid(FunctionType type,
            AuthorizationManager authorizationManager) {
        org.osid.authorization.Function authorization;
        if (type.isNil()) {
            authorization = null;
        }
        else {
            // Function id and qualifier hierarchy id are unwrapped the same way, and both must be
            // present. The function type passes through schemaToOsid(TypeType), so an empty type
            // becomes null.
            authorization = new FunctionImpl(
                authorizationManager, schemaToOsid(type.getId().getId()),
                schemaToOsid(type.getFunctionType()), type.getFdescription(),
                type.getReferenceName(), schemaToOsid(type.getQualifierHierarchyId().getId()) 
            );      
        }
        return authorization;
    }

    public static  org.osid.authorization.Qualifier schemaToOsid(QualifierType type,
            AuthorizationManager authorizationManager) {
        org.osid.authorization.Qualifier authorization;
        if (type.isNil()) {
            authorization = null;
        }
        else {
            // Same pattern as functions, with no hierarchy id; an empty qualifier type becomes
            // null.
            authorization = new org.dramedex.okibus.cons.authorization.QualifierImpl(
                authorizationManager, schemaToOsid(type.getId().getId()),
                schemaToOsid(type.getQualifierType()), type.getQdescription(),
                type.getReferenceName()
            );      
        }
        return authorization;
    }

    
    public static org.osid.logging.WritableLog schemaToOsid(WritableLog writableLogType,LoggingManager loggingManager) {
    	org.osid.logging.WritableLog writableLog;
    	if(writableLogType.isNil()){
    		writableLog=null;
    	}
    	else {
    	// The instance stored by osidToSchema travels back with the name and display name, so the
    	// rebuilt writable log targets the same server-side log.
    	writableLog=new WritableLogImpl(loggingManager,
    			writableLogType.getLogName(),
    			writableLogType.getDisplayName(),
    			writableLogType.getInstance());
    	}
    	return writableLog;	
    	
    }
    
    public static org.osid.logging.ReadableLog schemaToOsid(ReadableLog readableLogType,LoggingManager loggingManager) {
    	org.osid.logging.ReadableLog readableLog;
    	if(readableLogType.isNil()){
    		readableLog=null;
    	}
    	else {
    		// Readable logs are rebuilt from name and display name alone.
    		readableLog= new ReadableLogImpl(loggingManager, readableLogType.getLogName(), readableLogType.getDisplayName());
    	}
    	return readableLog;
    	
    }
    
    public static Entry schemaToOsid(EntryType entryType,LoggingManager loggingManager){
        Entry entry;
        if (entryType.isNil()) {
            entry = null;
        }
        else{
            // Format and priority go through schemaToOsid(TypeType), so nil or all-empty types
            // become null. Item and date are passed on as read.
            entry=new EntryImpl(
                    loggingManager,
                    schemaToOsid(entryType.getFormat()),
                    entryType.getItem(),
                    schemaToOsid(entryType.getPriority()),
                    entryType.getDate());
            
        }
        return entry;
    }

    public static EntryType osidToSchema(Entry entry) throws SharedException {
        EntryType entryType = EntryType.Factory.newInstance();
        if (entry == null) {
        	entryType.setNil();
        }
        else {      
        	// The OSID timestamp becomes the schema date; priority and format types convert with
        	// the usual nil handling.
        	entryType.setDate(entry.getTimestamp());
        	entryType.setPriority(CastHelper.osidToSchema(entry.getPriorityType()));
        	Serializable entryItem = entry.getItem();
        	// Only String items convert; any other Serializable item fails this cast.
        	entryType.setItem((String) entryItem);
        	entryType.setFormat(CastHelper.osidToSchema(entry.getFormatType()));
        }
        return entryType;
    }
    
}
