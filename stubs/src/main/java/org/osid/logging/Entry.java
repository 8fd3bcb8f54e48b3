/*
 * Stand-in for the OSID 2.0 API (org.osid.logging.Entry), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.logging;

import org.osid.shared.Type;

public interface Entry extends java.io.Serializable {

    java.io.Serializable getItem() throws LoggingException;

    Type getFormatType() throws LoggingException;

    Type getPriorityType() throws LoggingException;

    long getTimestamp() throws LoggingException;
}
