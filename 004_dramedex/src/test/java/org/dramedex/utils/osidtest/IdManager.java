package org.dramedex.utils.osidtest;

import java.util.Properties;

import org.dramedex.components.shared.IdImpl;
import org.osid.OsidContext;
import org.osid.shared.Id;

/**
 * The smallest IdManager that OsidUtil can load for the tests.
 */
public class IdManager implements org.osid.id.IdManager {

    private static final long serialVersionUID = 1L;

    public Properties configuration;

    private OsidContext context;

    public void assignConfiguration(Properties configuration) {
        this.configuration = configuration;
    }

    public void assignOsidContext(OsidContext context) {
        this.context = context;
    }

    public OsidContext getOsidContext() {
        return context;
    }

    public void osidVersion_2_0() {
    }

    public Id createId() {
        return getId(String.valueOf(System.nanoTime()));
    }

    public Id getId(String idString) {
        IdImpl id = new IdImpl();
        id.setIdString(idString);
        return id;
    }
}
