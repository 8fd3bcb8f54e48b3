package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.dramedex.utils.ExtendedPingException;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.ping.PingException;

public class PingComponentTest {

    @Test
    public void pingPassesPingExceptionsAndWrapsOtherOsidExceptions() throws Exception {
        // configuration.bin: osid_20_Ping_Implementation=org.dramedex.components.pingtest
        OsidContext context = new OsidContext();
        context.assignContext("reply", "pong");
        PingComponent component = new PingComponent(context);
        assertEquals("pong", component.ping());

        PingException pingFailure = new PingException("Operation failed ");
        context.assignContext("failure", pingFailure);
        try {
            component.ping();
            fail();
        } catch (PingException e) {
            assertSame(pingFailure, e);
        }

        OsidException osidFailure = new OsidException("Configuration error");
        context.assignContext("failure", osidFailure);
        try {
            component.ping();
            fail();
        } catch (ExtendedPingException e) {
            assertSame(osidFailure, e.getCause());
            assertTrue(e.toString(), e.toString().endsWith(". " + osidFailure));
        }
    }
}
