/*
 * Wraps another StringIterator, passing hasNextString through and prepending a fixed prefix to
 * each string it yields.
 */
package org.dramedex.components;

import org.osid.shared.SharedException;
import org.osid.shared.StringIterator;

public class PrefixedStringIterator implements StringIterator {
	private static final long serialVersionUID = 1L;

	protected StringIterator iterator;

	protected String prefix;

	public PrefixedStringIterator(StringIterator iterator, String prefix) {
		this.iterator = iterator;
		this.prefix = prefix;
	}

	public boolean hasNextString() throws SharedException {
		return iterator.hasNextString();
	}

	public String nextString() throws SharedException {
		// A null prefix yields strings beginning with "null".
		return prefix + iterator.nextString();
	}

}
