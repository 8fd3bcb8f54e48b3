/*
 * Checks that OsidUtil loads an OSID manager from the implementation package configured for it,
 * and that it fails with a message naming the configuration key when no package is configured.
 */
package org.dramedex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.osid.OsidContext;
import org.osid.id.IdManager;

public class OsidUtilTest {

    @Test
    public void managerIsLoadedFromTheConfiguredPackage() throws Exception {
        // configuration.bin: osid_20_Id_Implementation=org.dramedex.okibus.cons.id
        OsidContext context = new OsidContext();
        // The class name joins the configured package with the interface's simple name.
        IdManager manager = (IdManager) OsidUtil.getManager("org.osid.id.IdManager", context);

        assertEquals("org.dramedex.okibus.cons.id.IdManager", manager.getClass().getName());
        // The manager receives the same context object that was passed in.
        assertSame(context, manager.getOsidContext());

        try {
            OsidUtil.getManager("org.osid.repository.RepositoryManager", context);
            fail();
        } catch (Exception e) {
            // The key is built from the interface name, so Repository gives
            // osid_20_Repository_Implementation.
            assertTrue(e.getMessage(), e.getMessage().contains("Key osid_20_Repository_Implementation not found"));
        }
    }
}
