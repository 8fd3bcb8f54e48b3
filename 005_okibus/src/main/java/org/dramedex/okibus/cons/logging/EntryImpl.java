/*
 * Carries one log entry as plain values: the constructor stores the format type, item, priority
 * type and timestamp, passes the manager to the OkiBusOsid base, and each getter returns its
 * stored value as it was given.
 */
package org.dramedex.okibus.cons.logging;

import java.io.Serializable;

import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.osid.logging.Entry;
import org.osid.logging.LoggingException;
import org.osid.shared.Type;

public class EntryImpl extends OkiBusOsid implements Entry {
    
    private static final long serialVersionUID = 1L;
    
    
    private Type formatType;
    private Serializable item;
    private Type priorityType;
    /**
     * Stored exactly as passed in; its unit and epoch are set by whoever builds the entry.
     */
    private long timestamp;
    
    
    /**
     * No argument is checked or copied, so null types or a null item are kept as they are.
     */
    public EntryImpl(OkiBusOsidManager manager, Type formatType, Serializable item, Type priorityType, long timestamp) {
        super(manager);
        this.formatType = formatType;
        this.item = item;
        this.priorityType = priorityType;
        this.timestamp = timestamp;
    }
    
    public Type getFormatType() throws LoggingException {
        return formatType;
    }
    
    public Serializable getItem() throws LoggingException {
        return item;
    }
    
    public Type getPriorityType() throws LoggingException {
        return priorityType;
    }
    
    public long getTimestamp() throws LoggingException {
        return timestamp;
    }
}
