package org.dramedex.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.osid.agent.Agent;
import org.osid.shared.Type;

public class GeneralizedTypeUtilsTest {

    @Test
    public void agentsAreClassifiedByTheConfiguredKeywords() throws Exception {
        // configuration.bin: STUDENT=student,alumno TEACHER=teacher ADMIN=admin GUEST=guest
        GeneralizedTypeUtils types = GeneralizedTypeUtils.getSingleton();

        assertTrue(types.isStudent(agent("student")));
        assertTrue(types.isStudent(agent("alumno")));
        assertFalse(types.isStudent(agent("Alumno")));
        assertTrue(types.isTeacher(agent("teacher")));
        assertTrue(types.isCampus(agent("campus")));

        assertTrue(types.isRole(agent("alumno")));
        assertTrue(types.isRole(agent("guest")));
        assertFalse(types.isRole(agent("admin")));
        try {
            types.isPerson(agent("student"));
            fail();
        } catch (UnsupportedOperationException e) {
            // not defined yet
        }
    }

    private static Agent agent(final String keyword) {
        final Type type = new Type("test", "agent", keyword) {
            private static final long serialVersionUID = 1L;
        };
        return (Agent) Proxy.newProxyInstance(Agent.class.getClassLoader(), new Class<?>[] { Agent.class },
                (proxy, method, args) -> type);
    }
}
