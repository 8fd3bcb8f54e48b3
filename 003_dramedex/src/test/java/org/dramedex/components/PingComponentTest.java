/*
 * Checks how PingComponent handles errors from its PingManager. With the configured in-memory
 * implementation, a ping answers with "pong ". When the package-visible manager field is replaced
 * by a proxy that always throws, a PingException reaches the caller as the same instance. Any
 * other OsidException comes back wrapped in an ExtendedPingException.
 */
package org.dramedex.components;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import org.dramedex.utils.ExtendedPingException;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.ping.PingException;
import org.osid.ping.PingManager;

public class PingComponentTest {

    @Test
    public void pingPassesPingExceptionsAndWrapsOtherOsidExceptions() throws Exception {
        // configuration.bin: osid_20_Ping_Implementation=memoryosid
        PingComponent component = new PingComponent(new OsidContext());
        String reply = component.ping();
        assertTrue(reply, reply.startsWith("pong "));

        PingException pingFailure = new PingException("Operation failed ");
        // The field is assigned directly, which is possible because the test is in the same
        // package as the component.
        component.pingManager = failing(pingFailure);
        try {
            component.ping();
            fail();
        } catch (PingException e) {
            assertSame(pingFailure, e);
        }

        OsidException osidFailure = new OsidException("Configuration error");
        component.pingManager = failing(osidFailure);
        try {
            component.ping();
            fail();
        } catch (ExtendedPingException e) {
            assertSame(osidFailure, e.getCause());
            // The wrapper's text ends with ". " followed by the wrapped exception's own text.
            assertTrue(e.toString(), e.toString().endsWith(". " + osidFailure));
        }
    }

    /**
     * A dynamic proxy whose every method, including toString, throws the given exception.
     */
    private static PingManager failing(final OsidException failure) {
        return (PingManager) Proxy.newProxyInstance(PingManager.class.getClassLoader(),
                new Class<?>[] { PingManager.class }, (proxy, method, args) -> {
                    throw failure;
                });
    }
}
