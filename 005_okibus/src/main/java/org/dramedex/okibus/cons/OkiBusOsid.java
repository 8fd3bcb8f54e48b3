package org.dramedex.okibus.cons;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osid.OsidException;

/**
 * The basis for all OsidProxy implementation classes.
 * 
 * Common functionality for all OsidProxy classes and manager classes.
 * Not intended to be used outside of this package.
 * 
 *
 */
public abstract class OkiBusOsid {
    
    protected OkiBusOsidManager manager = null;
    
    protected OkiBusOsid(OkiBusOsidManager manager) {
        this.manager = manager;
    }

    
    /**
     * A log4j logger is looked up for the runtime class, so each subclass logs under its own name.
     */
    protected Logger getLogger() {
        return Logger.getLogger(this.getClass());
    }
    
    /**
     * Requests go through the owning manager, so they use that manager's configuration and
     * context.
     */
    protected XmlObject executeRequest(String opClass, String opId, String opData, String expectedDocClassName) throws OsidException {
        return manager.executeRequest(opClass, opId, opData, expectedDocClassName); 
    }

}
