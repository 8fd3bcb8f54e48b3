package org.dramedex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;
import org.osid.OsidContext;
import org.osid.id.IdManager;

public class OsidUtilTest {

    @Test
    public void managerIsLoadedFromTheConfiguredPackage() throws Exception {
        // configuration.bin: osid_20_Id_Implementation=org.dramedex.utils.osidtest
        OsidContext context = new OsidContext();
        Properties configuration = new Properties();
        IdManager manager = (IdManager) OsidUtil.getManager("org.osid.id.IdManager", context, configuration);

        assertEquals(org.dramedex.utils.osidtest.IdManager.class, manager.getClass());
        assertSame(context, manager.getOsidContext());
        assertSame(configuration, ((org.dramedex.utils.osidtest.IdManager) manager).configuration);

        try {
            OsidUtil.getManager("org.osid.logging.LoggingManager", context);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Key osid_20_Logging_Implementation not found"));
        }
    }
}
