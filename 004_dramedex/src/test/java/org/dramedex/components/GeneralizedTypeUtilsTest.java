/*
 * Checks that GeneralizedTypeUtils classifies an agent by the keyword of its type, matched against
 * the keywords read from the configuration. The agents are proxies that answer only with a type,
 * so nothing else about an agent plays a part.
 */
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
        // configuration.bin: STUDENT=STUDENT TEACHER=TEACHER ADMIN=ADMIN GUEST=GUEST CAMPUS=CAMPUS
        GeneralizedTypeUtils types = GeneralizedTypeUtils.getSingleton();

        assertTrue(types.isStudent(agent("STUDENT")));
        // Matching is case-sensitive: "student" does not match the configured "STUDENT".
        assertFalse(types.isStudent(agent("student")));
        assertTrue(types.isTeacher(agent("TEACHER")));
        assertTrue(types.isCampus(agent("CAMPUS")));

        // isRole is true for the student and guest keywords and false for admin.
        assertTrue(types.isRole(agent("STUDENT")));
        assertTrue(types.isRole(agent("GUEST")));
        assertFalse(types.isRole(agent("ADMIN")));
        try {
            // isPerson is expected to throw UnsupportedOperationException.
            types.isPerson(agent("STUDENT"));
            fail();
        } catch (UnsupportedOperationException e) {
            // not defined yet
        }
    }

    private static Agent agent(final String keyword) {
        final Type type = new Type("test", "agent", keyword) {
            private static final long serialVersionUID = 1L;
        };
        // Every method called on the proxy returns the type, so getType is the only call that
        // gives a usable answer.
        return (Agent) Proxy.newProxyInstance(Agent.class.getClassLoader(), new Class<?>[] { Agent.class },
                (proxy, method, args) -> type);
    }
}
