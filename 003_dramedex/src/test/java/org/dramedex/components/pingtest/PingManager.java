package org.dramedex.components.pingtest;

import java.util.Properties;

import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * The smallest PingManager that OsidUtil can load for the tests: it answers with the context
 * value "reply", or throws the exception stored under "failure".
 */
public class PingManager implements org.osid.ping.PingManager {

    private static final long serialVersionUID = 1L;

    private OsidContext context;

    public void assignConfiguration(Properties configuration) {
    }

    public void assignOsidContext(OsidContext context) {
        this.context = context;
    }

    public OsidContext getOsidContext() {
        return context;
    }

    public void osidVersion_2_0() {
    }

    public String ping() throws OsidException {
        OsidException failure = (OsidException) context.getContext("failure");
        if (failure != null) {
            throw failure;
        }
        return (String) context.getContext("reply");
    }
}
