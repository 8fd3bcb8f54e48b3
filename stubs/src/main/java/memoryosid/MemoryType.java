/*
 * Stand-in for the OSID implementations that the OKI bus provider loads: a plain type.
 */
package memoryosid;

import org.osid.shared.Type;

public class MemoryType extends Type {
	private static final long serialVersionUID = 1L;

	public MemoryType(String authority, String domain, String keyword, String description) {
		super(authority, domain, keyword, description);
	}
}
