/*
 * Checks that CastHelper's conversions survive XML serialization. OSID Type, Properties and Id
 * values are turned into schema objects, written out with xmlText, parsed back through the
 * generated factories, and converted into OSID values again for comparison. sendAndRead carries a
 * type and properties inside a create-agent request, while Ids travel inside an authorization
 * element. Null inputs are checked as nil elements on the way back.
 */
package org.dramedex.okibus.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.dramedex.okibus.osid.AgentManagerCreateAgentRequestDocument;
import org.dramedex.okibus.osid.AgentManagerCreateAgentRequestDocument.AgentManagerCreateAgentRequest;
import org.dramedex.okibus.osid.AuthorizationType;
import org.dramedex.okibus.osid.PropertiesType;
import org.dramedex.okibus.osid.PropertyType;
import org.dramedex.okibus.osid.TypeType;
import org.junit.Test;
import org.osid.shared.Properties;
import org.osid.shared.Type;

/**
 * OSID values turned to schema, sent as XML text, read back and turned to OSID values again.
 */
public class CastHelperTest {

	/**
	 * The request is returned from the parsed text, not from req, so callers only see values that
	 * were actually written out and read back.
	 */
	private static AgentManagerCreateAgentRequest sendAndRead(Type type, Properties properties) throws Exception {
		AgentManagerCreateAgentRequestDocument doc = AgentManagerCreateAgentRequestDocument.Factory.newInstance();
		AgentManagerCreateAgentRequest req = doc.addNewAgentManagerCreateAgentRequest();
		req.setAgentType(CastHelper.osidToSchema(type));
		req.setProperties(CastHelper.osidToSchema(properties));
		return AgentManagerCreateAgentRequestDocument.Factory.parse(doc.xmlText()).getAgentManagerCreateAgentRequest();
	}

	@Test
	public void typesAndPropertiesTravelAndComeBack() throws Exception {
		// The properties start in schema form and go through schemaToOsid before sending, so both
		// directions of the Properties conversion are used in one trip.
		PropertiesType schema = PropertiesType.Factory.newInstance();
		schema.setType(CastHelper.osidToSchema(new org.dramedex.okibus.cons.shared.Type("uoc", "agent", "profile")));
		PropertyType property = schema.addNewProperty();
		property.setName("mail");
		property.setValue("ana@example.org");

		Type type = new org.dramedex.okibus.cons.shared.Type("uoc", "agent", "student", "A student");
		// The type has a description and the properties have their own type, so both nested fields
		// must survive the trip.
		AgentManagerCreateAgentRequest read = sendAndRead(type, CastHelper.schemaToOsid(schema));

		Type typeBack = CastHelper.schemaToOsid(read.getAgentType());
		assertEquals(type, typeBack);
		assertEquals("A student", typeBack.getDescription());
		Properties propertiesBack = CastHelper.schemaToOsid(read.getProperties());
		assertEquals("profile", propertiesBack.getType().getKeyword());
		assertEquals("ana@example.org", propertiesBack.getProperty("mail"));

		// Null values travel as nil elements and come back as null.
		read = sendAndRead(null, null);
		// The properties field is not checked for nil here, only that converting it back yields
		// null.
		assertTrue(read.getAgentType().isNil());
		assertNull(CastHelper.schemaToOsid(read.getAgentType()));
		assertNull(CastHelper.schemaToOsid(read.getProperties()));
		// A type whose four fields are empty also reads as no type.
		assertNull(CastHelper.schemaToOsid(CastHelper.osidToSchema(new org.dramedex.okibus.cons.shared.Type("", "", "", ""))));
	}

	@Test
	public void idsTravelAndComeBack() throws Exception {
		org.dramedex.okibus.cons.id.Id agentId = new org.dramedex.okibus.cons.id.Id();
		agentId.setIdString("agent-1");
		AuthorizationType az = AuthorizationType.Factory.newInstance();
		az.setAgentId(CastHelper.osidToSchema(agentId));
		// The cast picks the Id overload, since a bare null would be ambiguous among the
		// osidToSchema overloads.
		az.setFunctionId(CastHelper.osidToSchema((org.osid.shared.Id) null));

		AuthorizationType read = AuthorizationType.Factory.parse(az.xmlText());
		// Compared with the OSID isEqual of the Id read back, not with equals.
		assertTrue(CastHelper.schemaToOsid(read.getAgentId()).isEqual(agentId));
		// A null id is sent as a nil element and reads back as an Id without a string.
		assertTrue(read.getFunctionId().isNil());
		assertNull(CastHelper.schemaToOsid(read.getFunctionId()).getIdString());
	}
}
