/*
 * Stand-in for the OSID 2.0 API (org.osid.agent.Group), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.agent;

public interface Group extends Agent {

    String getDescription() throws AgentException;

    void updateDescription(String description) throws AgentException;

    void add(Agent memberOrGroup) throws AgentException;

    void remove(Agent memberOrGroup) throws AgentException;

    boolean contains(Agent memberOrGroup, boolean searchSubgroups) throws AgentException;

    AgentIterator getMembers(boolean includeSubgroups) throws AgentException;

    AgentIterator getGroups(boolean includeSubgroups) throws AgentException;
}
