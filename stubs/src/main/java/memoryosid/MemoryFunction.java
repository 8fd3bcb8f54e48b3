/*
 * Stand-in for the OSID authorization implementation that the OKI bus provider loads: a function,
 * as AuthorizationManager stores it.
 */
package memoryosid;

import org.osid.authorization.Function;
import org.osid.shared.Id;
import org.osid.shared.Type;

public class MemoryFunction implements Function {
	private static final long serialVersionUID = 1L;

	final String id;
	private final String referenceName;
	private String description;
	final Type type;
	private final Id qualifierHierarchyId;

	MemoryFunction(String id, String referenceName, String description, Type type, Id qualifierHierarchyId) {
		this.id = id;
		this.referenceName = referenceName;
		this.description = description;
		this.type = type;
		this.qualifierHierarchyId = qualifierHierarchyId;
	}

	public Id getId() {
		return new MemoryId(id);
	}

	public String getReferenceName() {
		return referenceName;
	}

	public String getDescription() {
		synchronized (AuthorizationManager.STORE) {
			return description;
		}
	}

	public void updateDescription(String description) {
		synchronized (AuthorizationManager.STORE) {
			this.description = description;
		}
	}

	public Type getFunctionType() {
		return type;
	}

	public Id getQualifierHierarchyId() {
		return qualifierHierarchyId;
	}
}
