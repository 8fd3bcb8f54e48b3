/*
 * Checks how IdComponent makes fresh ids, derives named ids from the gateway's ids, and picks a
 * container id from the uocInstance value in the context. The context is read on each call, so
 * assigning uocInstance after construction changes the next result.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.dramedex.okibus.bus.BusServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;

public class IdComponentTest {

    @BeforeClass
    public static void startBus() throws Exception {
        BusServer.start();
    }

    @Test
    public void idsAreCreatedAndDerivedFromTheGatewayIds() throws Exception {
        OsidContext context = new OsidContext();
        IdComponent ids = new IdComponent(context);
        // Two calls give two different ids.
        assertNotEquals(ids.createId().getIdString(), ids.createId().getIdString());
        // Local ids get the "instance_" prefix and application ids the "application_" prefix.
        assertEquals("instance_forum", ids.getLocalId("forum").getIdString());
        assertEquals("application_users", ids.getApplicationId("users").getIdString());

        // the container comes from the domain part of uocInstance, else the gateway's
        assertEquals("container", ids.getInstanceContainerId().getIdString());
        context.assignContext("uocInstance", "abc_123");
        // For "abc_123" the part before the underscore, "abc", is kept and given the "DOMAIN."
        // prefix.
        assertEquals("DOMAIN.abc", ids.getInstanceContainerId().getIdString());
    }
}
