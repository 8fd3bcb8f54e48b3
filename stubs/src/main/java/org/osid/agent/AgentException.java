/*
 * Stand-in for the OSID 2.0 API (org.osid.agent.AgentException), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.agent;

public class AgentException extends org.osid.shared.SharedException {

    private static final long serialVersionUID = 1L;

    public AgentException(String message) {
        super(message);
    }
}
