/*
 * Adapts a java.util.Enumeration to the OSID ObjectIterator interface, casting each element to
 * Serializable and reporting exhaustion as SharedException; the enumeration comes only through the
 * protected constructor, so subclasses or same-package code create instances.
 */
package org.dramedex.okibus.cons.shared;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.osid.shared.SharedException;

public class ObjectIterator implements org.osid.shared.ObjectIterator {
	private static final long serialVersionUID = 1L;
	protected Enumeration<Object> list;
	
	public boolean hasNextObject() throws SharedException {
		return list.hasMoreElements();
	}
	
	public Serializable nextObject() throws SharedException {
		Serializable elem = null;
		try {
			// An element that is not Serializable raises ClassCastException here, which the catch
			// below does not convert.
			elem = (Serializable) list.nextElement();
			return(elem);
		} catch (NoSuchElementException e){
			throw new SharedException("Iterator has no more elements ");
		}
	}
	
	protected ObjectIterator (Enumeration<Object> e){
		this.list = e;
	}
}
