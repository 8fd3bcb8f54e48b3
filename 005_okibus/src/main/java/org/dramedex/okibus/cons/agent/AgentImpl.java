/*
 * Represents one agent on the client side of the bus: its id, type and display name are held in
 * memory from construction, while property lookups go to a remote dispatcher. Each remote method
 * builds an XMLBeans request document holding the agent id and serializes it with xmlText. It
 * passes that text, an operation class, an operation id and the expected response class name to
 * executeRequest, which OkiBusOsid forwards to the manager. The parsed reply is then unwrapped
 * into OSID objects that share the same manager.
 */
package org.dramedex.okibus.cons.agent;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.cons.shared.PropertiesIteratorImpl;
import org.dramedex.okibus.cons.shared.TypeIteratorImpl;
import org.dramedex.okibus.osid.AgentGetPropertiesByTypeRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesByTypeResponseDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesResponseDocument;
import org.dramedex.okibus.osid.AgentGetPropertyTypesRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertyTypesResponseDocument;
import org.dramedex.okibus.osid.PropertiesIteratorType;
import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public class AgentImpl extends OkiBusOsid implements Agent {
    
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Set once by the constructor and never refreshed, so the getters below answer without a
     * remote call.
     */
    protected Id    id          = null;
    protected Type  type        = null;
    protected String displayName= null;
    
    /**
     * The manager goes to the base class and is later handed to any iterator this agent returns,
     * so those iterators send their own requests through it.
     */
    public AgentImpl(AgentManager manager, Id id, Type type, String displayName) {
        super(manager);
        this.displayName    = displayName;
        this.id             = id;
        this.type           = type;
    }
    
    
    /** 
     * Returns the displayable representation of this agent.
     * 
     */
    public String getDisplayName() 
    throws AgentException {
        return displayName;
    }
    
    /** 
     * Gets the Id of this Agent.
     * 
     */
    public Id getId() 
    throws AgentException 
    {
        return id;
    }
    
    /** 
     * Gets this Agent's Type.
     * 
     */
    public Type getType() 
    throws AgentException 
    {
        return type;
    }
    
    /** 
     * Gets an iterator over the Properties of this agent.
     * 
     */
    public PropertiesIterator getProperties() 
    throws AgentException {
        
        Logger myLog = getLogger();
        
        try {
            String opClass="AGENT_OPERATION";
            String opId="GET_PROPERTIES";
            
            AgentGetPropertiesRequestDocument reqDoc = AgentGetPropertiesRequestDocument.Factory.newInstance();
            // The request carries only this agent's id, converted to its schema form by
            // CastHelper.
            reqDoc.setAgentGetPropertiesRequest(CastHelper.osidToSchema(this.getId()));
            
            String opData = reqDoc.xmlText();
            
            // The fully qualified class name lets the manager find the document's static Factory
            // by reflection and parse the result data into this type, so the cast on the next line
            // matches.
            String expectedDocClassName =  org.dramedex.okibus.osid.AgentGetPropertiesResponseDocument.class.getName();
            
            // executeRequest throws OsidException when the remote call fails, the reply cannot be
            // parsed, or the reply's result code is EXCEPTION; on success it also copies the
            // returned context values into the manager's context.
            AgentGetPropertiesResponseDocument doc = (AgentGetPropertiesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);

            PropertiesIteratorType resp = doc.getAgentGetPropertiesResponse();
            
            // A nil response element reaches the caller as null rather than as an empty iterator.
            if (resp.isNil()) {
                return null;
            } else {
                return new PropertiesIteratorImpl(manager, resp);
            }

        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            // Only the exception type changes: the message is copied and the OsidException is kept
            // as the cause, so the original stack trace survives.
            AgentException e2 = new AgentException(e.getMessage());
            e2.initCause(e);
            throw e2;
        }
        
    }
    
    /** 
     * Gets Properties of this Agent given a specific Type.
     * 
     */
    public Properties getPropertiesByType(Type propertiesType) 
    throws AgentException 
    {
       Properties returnProps = null;
       
       Logger myLog = getLogger();
        
       try {
           String opClass="AGENT_OPERATION";
           String opId="GET_PROPERTIES_BY_TYPE";
           
           AgentGetPropertiesByTypeRequestDocument reqDoc = AgentGetPropertiesByTypeRequestDocument.Factory.newInstance();
           // Unlike the single-id requests, this one is a compound element holding both the agent
           // id and the requested properties type.
           AgentGetPropertiesByTypeRequestDocument.AgentGetPropertiesByTypeRequest req = reqDoc.addNewAgentGetPropertiesByTypeRequest();
           req.setAgentId(CastHelper.osidToSchema(this.getId()));
           req.setPropertiesType(CastHelper.osidToSchema(propertiesType));
           
           String opData = reqDoc.xmlText();
           
           String expectedDocClassName =  org.dramedex.okibus.osid.AgentGetPropertiesByTypeResponseDocument.class.getName();
           
           AgentGetPropertiesByTypeResponseDocument doc = (AgentGetPropertiesByTypeResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
           
           PropertiesType resp = doc.getAgentGetPropertiesByTypeResponse();
           
           // The response element is converted in one step to an OSID Properties object by
           // CastHelper; no iterator is involved.
           returnProps = CastHelper.schemaToOsid(resp);
           return returnProps;
       } catch (OsidException e) {
           myLog.error("ERROR!!", e);
           // The AgentException carries the message of the OsidException, which is logged just
           // above.
           throw new AgentException(e.getMessage());
       }
    }
    
    /** Gets an iterator over the Property Types of this agent.
     * 
     */
    public TypeIterator getPropertyTypes() 
    throws AgentException 
    {
        Logger myLog = getLogger();
        
        try {
            String opClass="AGENT_OPERATION";
            String opId="GET_PROPERTY_TYPES";
            
            AgentGetPropertyTypesRequestDocument reqDoc = AgentGetPropertyTypesRequestDocument.Factory.newInstance();
            reqDoc.setAgentGetPropertyTypesRequest(CastHelper.osidToSchema(this.getId()));
            
            String opData = reqDoc.xmlText();
            
            String expectedDocClassName =  org.dramedex.okibus.osid.AgentGetPropertyTypesResponseDocument.class.getName();
            
            AgentGetPropertyTypesResponseDocument doc = (AgentGetPropertyTypesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);

            TypeIteratorType resp = doc.getAgentGetPropertyTypesResponse();
            
            // Same handling as getProperties: a nil element yields null, otherwise the types are
            // wrapped in an iterator bound to the manager.
            if (resp.isNil()) {
                return null;
            } else {
                return new TypeIteratorImpl(manager, resp);
            }
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            throw new AgentException(e.getMessage());
        }
    }
    
}
