package org.weltetix.ltsc.lo;

import javax.activation.DataSource;

/**
 * A learning object: its content as a data source, its length, and the identifiers it is known
 * by.
 */
public interface LO extends DataSource
{
    /**
     * Identifiers are read by index; an index with no identifier gives null.
     */
    public Identifier getIdentifier(int index);
    
    public long getContentLength();
    
    /**
     * An identifier by which a learning object is known.
     */
    public interface Identifier extends org.weltetix.ltsc.id.Identifier {
    }
}
