package org.dramedex.okibus.prov.agent;

import org.dramedex.okibus.prov.OkiBusOsidOperation;

/**
 * Operation for interfaces of Agent Package.
 */
public class CommonAgentOperation extends OkiBusOsidOperation {

    /**
     * {@inheritDoc}.
     */
    @Override
    protected String OSID_MANAGER_INTERFACE_NAME() {
        // Both subclasses cast the result of getManager to AgentManager, so this name must match
        // that cast.
        return "org.osid.agent.AgentManager";
    }
}
