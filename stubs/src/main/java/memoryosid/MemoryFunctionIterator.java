/*
 * Stand-in for the OSID authorization implementation that the OKI bus provider loads: an iterator
 * over a copy of a list of Functions.
 */
package memoryosid;

import java.util.Collection;

import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.shared.SharedException;

public class MemoryFunctionIterator extends MemoryIterator implements FunctionIterator {
	private static final long serialVersionUID = 1L;

	public MemoryFunctionIterator(Collection<? extends Function> items) {
		super(items);
	}

	public boolean hasNextFunction() {
		return hasNext();
	}

	public Function nextFunction() throws AuthorizationException {
		try {
			return (Function) next();
		} catch (SharedException e) {
			throw new AuthorizationException(e.getMessage());
		}
	}
}
