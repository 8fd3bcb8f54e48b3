/*
 * Stand-in for the OSID authorization implementation that the OKI bus provider loads: a qualifier
 * of a hierarchy, as AuthorizationManager stores it. Its children are the qualifiers that name it
 * as a parent.
 */
package memoryosid;

import java.util.ArrayList;
import java.util.List;

import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.Type;

public class MemoryQualifier implements Qualifier {
	private static final long serialVersionUID = 1L;

	final String id;
	private final String referenceName;
	private String description;
	final Type type;
	final String hierarchy;
	/** The parents' id strings; changed and read under the AuthorizationManager.STORE lock. */
	final List<String> parents = new ArrayList<String>();

	MemoryQualifier(String id, String referenceName, String description, Type type, String hierarchy) {
		this.id = id;
		this.referenceName = referenceName;
		this.description = description;
		this.type = type;
		this.hierarchy = hierarchy;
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

	public Type getQualifierType() {
		return type;
	}

	public boolean isParent() {
		synchronized (AuthorizationManager.STORE) {
			return !AuthorizationManager.children(id).isEmpty();
		}
	}

	public QualifierIterator getChildren() {
		synchronized (AuthorizationManager.STORE) {
			return new MemoryQualifierIterator(AuthorizationManager.children(id));
		}
	}

	public QualifierIterator getParents() throws AuthorizationException {
		List<Qualifier> found = new ArrayList<Qualifier>();
		synchronized (AuthorizationManager.STORE) {
			for (String parent : parents) {
				found.add(AuthorizationManager.qualifier(parent));
			}
		}
		return new MemoryQualifierIterator(found);
	}

	public void addParent(Id parentQualifierId) throws AuthorizationException {
		synchronized (AuthorizationManager.STORE) {
			String parent = AuthorizationManager.qualifier(AuthorizationManager.idString(parentQualifierId)).id;
			if (!parents.contains(parent)) {
				parents.add(parent);
			}
		}
	}

	public void removeParent(Id parentQualifierId) throws AuthorizationException {
		String parent = AuthorizationManager.idString(parentQualifierId);
		synchronized (AuthorizationManager.STORE) {
			if (!parents.remove(parent)) {
				throw new AuthorizationException("Qualifier " + id + " has no parent " + parent);
			}
		}
	}

	/**
	 * Puts the new parent in the old one's place.
	 */
	public void changeParent(Id oldParentId, Id newParentId) throws AuthorizationException {
		String oldParent = AuthorizationManager.idString(oldParentId);
		synchronized (AuthorizationManager.STORE) {
			String newParent = AuthorizationManager.qualifier(AuthorizationManager.idString(newParentId)).id;
			int index = parents.indexOf(oldParent);
			if (index < 0) {
				throw new AuthorizationException("Qualifier " + id + " has no parent " + oldParent);
			}
			parents.set(index, newParent);
		}
	}

	public boolean isChildOf(Id parentId) throws AuthorizationException {
		String parent = AuthorizationManager.idString(parentId);
		synchronized (AuthorizationManager.STORE) {
			return parents.contains(parent);
		}
	}

	public boolean isDescendantOf(Id ancestorId) throws AuthorizationException {
		String ancestor = AuthorizationManager.idString(ancestorId);
		synchronized (AuthorizationManager.STORE) {
			return !AuthorizationManager.same(ancestor, id) && AuthorizationManager.ancestorsAndSelf(id).contains(ancestor);
		}
	}
}
