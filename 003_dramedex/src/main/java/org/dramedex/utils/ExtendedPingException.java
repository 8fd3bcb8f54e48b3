/*
 * Adds an optional description to PingException, which toString appends; constructors taking a
 * cause use the cause's string form as that description.
 */
package org.dramedex.utils;

import org.osid.ping.PingException;

public class ExtendedPingException extends PingException {

	private static final long serialVersionUID = 1L;
	String description;

	public ExtendedPingException(String message, String description) {
		super(message);
		this.description = description;
	}

	public ExtendedPingException(String message, Throwable cause) {
		this(message, cause.toString());
		initCause(cause);
	}

	public ExtendedPingException(Throwable cause) {
		// The cause's text becomes both message and description, so toString shows it twice.
		this(cause.toString(), cause);
	}

	public String toString() {
		String desc = super.toString();
		if (description != null) {
			desc = desc + ". " + description;
		}
		return desc;
	}
}
