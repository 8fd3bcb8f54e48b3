/*
 * Stand-in for the OSID 2.0 API (org.osid.agent.AgentIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.agent;

public interface AgentIterator extends java.io.Serializable {

    boolean hasNextAgent() throws AgentException;

    Agent nextAgent() throws AgentException;
}
