/*
 * Stand-in for the OSID authorization implementation that the OKI bus provider loads: an iterator
 * over a copy of a list of Authorizations.
 */
package memoryosid;

import java.util.Collection;

import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationIterator;
import org.osid.shared.SharedException;

public class MemoryAuthorizationIterator extends MemoryIterator implements AuthorizationIterator {
	private static final long serialVersionUID = 1L;

	public MemoryAuthorizationIterator(Collection<? extends Authorization> items) {
		super(items);
	}

	public boolean hasNextAuthorization() {
		return hasNext();
	}

	public Authorization nextAuthorization() throws AuthorizationException {
		try {
			return (Authorization) next();
		} catch (SharedException e) {
			throw new AuthorizationException(e.getMessage());
		}
	}
}
