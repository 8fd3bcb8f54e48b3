/*
 * Stand-in for the OSID 2.0 API (org.osid.agent.Agent), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.agent;

import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public interface Agent extends java.io.Serializable {

    String getDisplayName() throws AgentException;

    Id getId() throws AgentException;

    Type getType() throws AgentException;

    PropertiesIterator getProperties() throws AgentException;

    Properties getPropertiesByType(Type propertiesType) throws AgentException;

    TypeIterator getPropertyTypes() throws AgentException;
}
