/*
 * Stand-in for the OSID Id implementation that the OKI bus provider loads (outside code that no
 * registry serves): new ids are random UUID strings, and an id is made from its string.
 */
package memoryosid;

import java.util.UUID;

import org.osid.id.IdException;
import org.osid.shared.Id;

public class IdManager extends MemoryManager implements org.osid.id.IdManager {
	private static final long serialVersionUID = 1L;

	public Id createId() {
		return new MemoryId(UUID.randomUUID().toString());
	}

	public Id getId(String idString) throws IdException {
		if (idString == null) {
			throw new IdException("Null id string");
		}
		return new MemoryId(idString);
	}
}
