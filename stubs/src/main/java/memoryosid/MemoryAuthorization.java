/*
 * Stand-in for the OSID authorization implementation that the OKI bus provider loads: an
 * authorization of an agent for a function on a qualifier. AuthorizationManager stores the
 * explicit ones; an implicit one is a copy on a descendant of the qualifier.
 */
package memoryosid;

import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;
import org.osid.authorization.Qualifier;
import org.osid.shared.Id;

public class MemoryAuthorization implements Authorization {
	private static final long serialVersionUID = 1L;

	final String agent;
	final String function;
	final String qualifier;
	private final long effectiveDate;
	private final long expirationDate;
	private final String modifiedBy;
	private final long modifiedDate;
	private final boolean explicit;

	MemoryAuthorization(String agent, String function, String qualifier, long effectiveDate, long expirationDate,
			String modifiedBy, long modifiedDate) {
		this(agent, function, qualifier, effectiveDate, expirationDate, modifiedBy, modifiedDate, true);
	}

	private MemoryAuthorization(String agent, String function, String qualifier, long effectiveDate,
			long expirationDate, String modifiedBy, long modifiedDate, boolean explicit) {
		this.agent = agent;
		this.function = function;
		this.qualifier = qualifier;
		this.effectiveDate = effectiveDate;
		this.expirationDate = expirationDate;
		this.modifiedBy = modifiedBy;
		this.modifiedDate = modifiedDate;
		this.explicit = explicit;
	}

	/**
	 * The implicit authorization that this one gives on a descendant of its qualifier.
	 */
	MemoryAuthorization implicitOn(String descendant) {
		return new MemoryAuthorization(agent, function, descendant, effectiveDate, expirationDate, modifiedBy,
				modifiedDate, false);
	}

	public Id getAgentId() {
		return new MemoryId(agent);
	}

	public Function getFunction() throws AuthorizationException {
		synchronized (AuthorizationManager.STORE) {
			return AuthorizationManager.function(new MemoryId(function));
		}
	}

	public Qualifier getQualifier() throws AuthorizationException {
		synchronized (AuthorizationManager.STORE) {
			return AuthorizationManager.qualifier(qualifier);
		}
	}

	public long getEffectiveDate() {
		return effectiveDate;
	}

	public long getExpirationDate() {
		return expirationDate;
	}

	public void updateEffectiveDate(long effectiveDate) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method updateEffectiveDate");
	}

	public void updateExpirationDate(long expirationDate) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method updateExpirationDate");
	}

	/**
	 * The user that created the authorization, or null when its context named none.
	 */
	public Id getModifiedBy() {
		return modifiedBy == null ? null : new MemoryId(modifiedBy);
	}

	public long getModifiedDate() {
		return modifiedDate;
	}

	public boolean isActiveNow() {
		long now = System.currentTimeMillis();
		return effectiveDate <= now && now < expirationDate;
	}

	public boolean isExplicit() {
		return explicit;
	}
}
