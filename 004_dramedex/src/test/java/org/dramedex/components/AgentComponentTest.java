/*
 * Checks AgentAdminComponent against a bus server that is started once for the class. Agents and
 * groups are created, listed by type, filtered by parent group and deleted. The test also shows
 * which exception and message each lookup failure gives.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dramedex.okibus.bus.BusServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.agent.Group;
import org.osid.authorization.AuthorizationException;

public class AgentComponentTest {

    @BeforeClass
    public static void startBus() throws Exception {
        // The bus must be running before any component is built.
        BusServer.start();
    }

    @Test
    public void agentsAndGroupsAreCreatedListedAndFilteredByTheirParentGroup() throws Exception {
        AgentAdminComponent agents = new AgentAdminComponent(new OsidContext());
        List<String> students = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            students.add(agents.createAgent("student " + i, agents.getStudentType(), null).getId().getIdString());
        }
        // containsAll is used because other agents of the same type may already exist in the
        // service.
        assertTrue(ids(agents.getAgentsByType(AgentComponent.STUDENT)).containsAll(students));
        assertTrue(GeneralizedTypeUtils.getSingleton().isStudent(agents.getAgentsByType(AgentComponent.STUDENT).nextAgent()));

        Group campus = agents.createGroup("campus", agents.getGroupType(), "the campus", null);
        Group course = agents.createGroup("course 1", agents.getCourseType(), "in the campus", null);
        Group other = agents.createGroup("course 2", agents.getCourseType(), "elsewhere", null);
        campus.add(course);
        String courseId = course.getId().getIdString();
        // Only course 1 has been added to campus, so course 2 is left out even though it has the
        // same type.
        assertEquals(Collections.singletonList(courseId), ids(agents.getGroupsByType(campus, AgentComponent.COURSE)));
        assertEquals("in the campus", agents.getGroup(course.getId()).getDescription());

        // After deletion, a lookup of the group fails with an AgentException instead of returning
        // null.
        agents.deleteGroup(other.getId());
        try {
            agents.getGroup(other.getId());
            fail();
        } catch (AgentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unknown agent id "));
        }
        // no group has the instance container's id
        try {
            agents.getInstanceContainerGroup();
            fail();
        } catch (AuthorizationException e) {
            // The message is exactly "Unknown Id " with a trailing space, and it comes as an
            // AuthorizationException, not an AgentException.
            assertEquals("Unknown Id ", e.getMessage());
        }
    }

    /**
     * Drains the agent iterator into a list of id strings, keeping the iteration order.
     */
    private static List<String> ids(AgentIterator iterator) throws Exception {
        List<String> ids = new ArrayList<String>();
        while (iterator.hasNextAgent()) {
            ids.add(iterator.nextAgent().getId().getIdString());
        }
        return ids;
    }
}
