/*
 * Stand-in for the OSID implementations that the OKI bus provider loads: an iterator over a copy
 * of a list, for the shared iterator kinds. An area's own iterator extends it.
 */
package memoryosid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.ObjectIterator;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.SharedException;
import org.osid.shared.StringIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public class MemoryIterator implements TypeIterator, IdIterator, StringIterator, PropertiesIterator, ObjectIterator {
	private static final long serialVersionUID = 1L;

	private final ArrayList<Object> items;
	private int next;

	public MemoryIterator(Collection<?> items) {
		this.items = new ArrayList<Object>(items);
	}

	protected boolean hasNext() {
		return next < items.size();
	}

	protected Object next() throws SharedException {
		if (!hasNext()) {
			throw new SharedException("Iterator has no more elements ");
		}
		return items.get(next++);
	}

	public boolean hasNextType() {
		return hasNext();
	}

	public Type nextType() throws SharedException {
		return (Type) next();
	}

	public boolean hasNextId() {
		return hasNext();
	}

	public Id nextId() throws SharedException {
		return (Id) next();
	}

	public boolean hasNextString() {
		return hasNext();
	}

	public String nextString() throws SharedException {
		return (String) next();
	}

	public boolean hasNextProperties() {
		return hasNext();
	}

	public Properties nextProperties() throws SharedException {
		return (Properties) next();
	}

	public boolean hasNextObject() {
		return hasNext();
	}

	public Serializable nextObject() throws SharedException {
		return (Serializable) next();
	}
}
