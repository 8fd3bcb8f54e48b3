/*
 * Stand-in for the OSID 2.0 API (org.osid.logging.EntryIterator), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.logging;

public interface EntryIterator extends java.io.Serializable {

    boolean hasNextEntry() throws LoggingException;

    Entry nextEntry() throws LoggingException;
}
