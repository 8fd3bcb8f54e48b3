/*
 * Serves agent requests that arrive as XML strings. Each public method parses a request document,
 * finds the agent through the AgentManager obtained for the given context, calls one Agent method,
 * and serializes the result as a response document string. Iterator results are not expanded in
 * the response. They are registered with a shared provider, which returns an instance id, and the
 * response is filled from that id and the iterator. A single lazily created instance is reached
 * through getInstance.
 */
package org.dramedex.okibus.prov.agent;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.AgentGetPropertiesByTypeRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesByTypeResponseDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertiesResponseDocument;
import org.dramedex.okibus.osid.AgentGetPropertyTypesRequestDocument;
import org.dramedex.okibus.osid.AgentGetPropertyTypesResponseDocument;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.osid.PropertiesIteratorType;
import org.dramedex.okibus.osid.TypeIteratorType;
import org.dramedex.okibus.prov.shared.PropertiesIteratorProv;
import org.dramedex.okibus.prov.shared.TypeIteratorProv;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentManager;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Operation for {@link org.osid.agent.Agent}.
 */
public class AgentOperation extends CommonAgentOperation {

    /**
     * This is the Singleton of this class.
     */
    private static AgentOperation mInstance = null;

    /**
     * Gets the Singleton instance of this class.
     */
    public static AgentOperation getInstance() {
        // The instance is created on the first call and the same object is returned afterwards.
        // AgentOperation declares no instance fields, so the context and request data reach each
        // method only as arguments.
        if (mInstance == null) { mInstance = new AgentOperation(); }
        return mInstance;
    }

    //
    // Agent
    //

    /**
     * {@link org.osid.agent.Agent#getProperties}.
     *
     * @return XML of AgentGetPropertiesResponseDocument.
     */
    public String getProperties(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        AgentGetPropertiesRequestDocument reqDoc =
                AgentGetPropertiesRequestDocument.Factory.parse(xmlData);
        // Factory.parse throws XmlException on malformed input before any OSID call is made. For
        // this request the body is a bare IdType, so the agent id is read straight from it without
        // a nested wrapper.
        IdType req = reqDoc.getAgentGetPropertiesRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        // The cast throws ClassCastException if the manager returned for this context is not an
        // AgentManager.
        String idStr = req.getId();
        // The schema id string is turned into an OSID Id through CastHelper, the same conversion
        // used for every id in these operations.
        Id id = CastHelper.schemaToOsid(idStr);
        Agent agent = manager.getAgent(id);
        PropertiesIterator iterator = agent.getProperties();
        // The iterator is registered before the response is built, because fillIn needs the
        // instance id that registration returns.
        String instanceId = PropertiesIteratorProv.registerIterator(iterator);

        // form VLE response document
        AgentGetPropertiesResponseDocument respDoc =
                AgentGetPropertiesResponseDocument.Factory.newInstance();
        PropertiesIteratorType resp = respDoc.addNewAgentGetPropertiesResponse();
        PropertiesIteratorProv.fillIn(resp, instanceId, iterator);

        // xmlText serializes the whole response document, and that string is the method's only
        // result.
        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Agent#getPropertiesByType}.
     *
     * @return XML of AgentGetPropertiesByTypeResponseDocument.
     */
    public String getPropertiesByType(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        AgentGetPropertiesByTypeRequestDocument reqDoc =
                AgentGetPropertiesByTypeRequestDocument.Factory.parse(xmlData);
        // This request wraps two values in one element: the agent id, held in a nested IdType, and
        // the properties type.
        AgentGetPropertiesByTypeRequestDocument.AgentGetPropertiesByTypeRequest req
                = reqDoc.getAgentGetPropertiesByTypeRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        Id id = CastHelper.schemaToOsid(req.getAgentId().getId());
        // The type arrives as a schema object and is converted with CastHelper, just as the id is.
        Type type = CastHelper.schemaToOsid(req.getPropertiesType());
        Agent agent = manager.getAgent(id);
        Properties properties = agent.getPropertiesByType(type);

        // form VLE response document
        AgentGetPropertiesByTypeResponseDocument respDoc =
                AgentGetPropertiesByTypeResponseDocument.Factory.newInstance();
        // A single Properties object comes back, so it is converted directly with osidToSchema and
        // nothing is registered as an iterator.
        respDoc.setAgentGetPropertiesByTypeResponse(CastHelper.osidToSchema(properties));

        return respDoc.xmlText();
    }

    /**
     * {@link org.osid.agent.Agent#getPropertyTypes}.
     *
     * @return XML of AgentGetPropertyTypesResponseDocument.
     */
    public String getPropertiesTypes(OsidContext context, String xmlData)
            throws OsidException, XmlException {

        // parse VLE request document
        AgentGetPropertyTypesRequestDocument reqDoc =
                AgentGetPropertyTypesRequestDocument.Factory.parse(xmlData);
        // As in getProperties, the request body is a bare IdType that holds the agent id.
        IdType req = reqDoc.getAgentGetPropertyTypesRequest();

        // call OKI-OSID
        AgentManager manager = (AgentManager)this.getManager(context);
        Agent agent = manager.getAgent(CastHelper.schemaToOsid(req.getId()));
        TypeIterator iterator = agent.getPropertyTypes();
        // The type iterator is registered with TypeIteratorProv rather than
        // PropertiesIteratorProv. The id it returns is written into the response by fillIn.
        String instanceId = TypeIteratorProv.registerIterator(iterator);

        // form VLE response document
        AgentGetPropertyTypesResponseDocument respDoc =
                AgentGetPropertyTypesResponseDocument.Factory.newInstance();
        TypeIteratorType resp = respDoc.addNewAgentGetPropertyTypesResponse();
        TypeIteratorProv.fillIn(resp, instanceId, iterator);

        return respDoc.xmlText();
    }
}
