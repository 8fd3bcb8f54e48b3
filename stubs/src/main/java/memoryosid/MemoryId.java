/*
 * Stand-in for the OSID implementations that the OKI bus provider loads: an id made of its string.
 */
package memoryosid;

import org.osid.shared.Id;

public class MemoryId implements Id {
	private static final long serialVersionUID = 1L;

	private final String idString;

	public MemoryId(String idString) {
		this.idString = idString;
	}

	public String getIdString() {
		return idString;
	}

	public boolean isEqual(Id id) {
		try {
			return id != null && idString.equals(id.getIdString());
		} catch (org.osid.shared.SharedException e) {
			return false;
		}
	}
}
