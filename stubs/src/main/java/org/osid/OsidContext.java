/*
 * Stand-in for the OSID 2.0 API (org.osid.OsidContext), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named values that travel with the requests of an OSID consumer.
 */
public class OsidContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, Serializable> context = new HashMap<String, Serializable>();

    /**
     * Stores value under key, replacing what was there.
     */
    public void assignContext(String key, Serializable value) throws OsidException {
        context.put(key, value);
    }

    /**
     * Returns the value stored under key, or null when there is none.
     */
    public Serializable getContext(String key) throws OsidException {
        return context.get(key);
    }
}
