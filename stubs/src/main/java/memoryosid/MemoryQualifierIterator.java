/*
 * Stand-in for the OSID authorization implementation that the OKI bus provider loads: an iterator
 * over a copy of a list of Qualifiers.
 */
package memoryosid;

import java.util.Collection;

import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.SharedException;

public class MemoryQualifierIterator extends MemoryIterator implements QualifierIterator {
	private static final long serialVersionUID = 1L;

	public MemoryQualifierIterator(Collection<? extends Qualifier> items) {
		super(items);
	}

	public boolean hasNextQualifier() {
		return hasNext();
	}

	public Qualifier nextQualifier() throws AuthorizationException {
		try {
			return (Qualifier) next();
		} catch (SharedException e) {
			throw new AuthorizationException(e.getMessage());
		}
	}
}
