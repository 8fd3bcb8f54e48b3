/*
 * Stand-in for the OSID authorization implementation that the OKI bus provider loads (outside
 * code that no registry serves): functions, qualifier hierarchies and authorizations kept in
 * static in-memory stores, so they outlive the manager that the provider creates for every call.
 */
package memoryosid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Only explicit authorizations are stored. One given on a qualifier also holds, implicitly, on
 * each of that qualifier's descendants; the listings that include implicit ones show them as
 * authorizations on the descendant with isExplicit false. In the queries, an agent, function or
 * qualifier Id that is null (or whose string is null, as a nil Id arrives over the bus) matches
 * any. The user of the user calls is the agent whose Id string is the context's "username", the
 * Id that AuthenticationManager.getUserId gives for that user.
 */
public class AuthorizationManager extends MemoryManager implements org.osid.authorization.AuthorizationManager {
	private static final long serialVersionUID = 1L;

	/** The context key that names the user of the user calls. */
	public static final String CONTEXT_USER = "username";

	/** Lock of the three stores below and of the objects they hold. */
	static final Object STORE = new Object();
	/** Functions and qualifiers by their id string, in creation order. */
	static final Map<String, MemoryFunction> FUNCTIONS = new LinkedHashMap<String, MemoryFunction>();
	static final Map<String, MemoryQualifier> QUALIFIERS = new LinkedHashMap<String, MemoryQualifier>();
	/** The explicit authorizations, in creation order. */
	static final List<MemoryAuthorization> AUTHORIZATIONS = new ArrayList<MemoryAuthorization>();

	/**
	 * The agent Id of the user that the context names.
	 */
	public static Id userId(OsidContext context) throws AuthorizationException {
		Serializable user = contextUser(context);
		if (user == null) {
			throw new AuthorizationException("No user in the context ");
		}
		return new MemoryId(user.toString());
	}

	public boolean agentExists(Id agentId) throws AuthorizationException {
		String agent = idString(agentId);
		synchronized (STORE) {
			for (MemoryAuthorization authorization : AUTHORIZATIONS) {
				if (same(agent, authorization.agent)) {
					return true;
				}
			}
		}
		return false;
	}

	public Authorization createAuthorization(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException {
		Serializable user = contextUser(context);
		long now = System.currentTimeMillis();
		synchronized (STORE) {
			MemoryAuthorization authorization = new MemoryAuthorization(idString(agentId), function(functionId).id,
					qualifier(idString(qualifierId)).id, now, Long.MAX_VALUE, user == null ? null : user.toString(), now);
			AUTHORIZATIONS.add(authorization);
			return authorization;
		}
	}

	public Authorization createDatedAuthorization(Id agentId, Id functionId, Id qualifierId, long effectiveDate,
			long expirationDate) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method createDatedAuthorization");
	}

	/**
	 * Removes the stored authorization of the same agent, function and qualifier; an implicit one
	 * cannot be deleted, only the explicit one it comes from.
	 */
	public void deleteAuthorization(Authorization authorization) throws AuthorizationException {
		if (authorization == null) {
			throw new AuthorizationException("Unknown Authorization ");
		}
		if (!authorization.isExplicit()) {
			throw new AuthorizationException("An implicit Authorization cannot be deleted ");
		}
		String agent = idString(authorization.getAgentId());
		String function = idString(authorization.getFunction().getId());
		String qualifier = idString(authorization.getQualifier().getId());
		synchronized (STORE) {
			for (int i = 0; i < AUTHORIZATIONS.size(); i++) {
				MemoryAuthorization stored = AUTHORIZATIONS.get(i);
				if (same(agent, stored.agent) && same(function, stored.function) && same(qualifier, stored.qualifier)) {
					AUTHORIZATIONS.remove(i);
					return;
				}
			}
		}
		throw new AuthorizationException("Unknown Authorization ");
	}

	public Function createFunction(Id functionId, String displayName, String description, Type functionType,
			Id qualifierHierarchyId) throws AuthorizationException {
		String id = idString(functionId);
		synchronized (STORE) {
			if (FUNCTIONS.containsKey(id)) {
				throw new AuthorizationException("Id already in use " + id);
			}
			MemoryFunction function = new MemoryFunction(id, displayName, description, copy(functionType),
					copy(qualifierHierarchyId));
			FUNCTIONS.put(id, function);
			return function;
		}
	}

	/**
	 * Removes the function together with the authorizations given for it.
	 */
	public void deleteFunction(Id functionId) throws AuthorizationException {
		synchronized (STORE) {
			String id = function(functionId).id;
			FUNCTIONS.remove(id);
			for (int i = AUTHORIZATIONS.size() - 1; i >= 0; i--) {
				if (same(id, AUTHORIZATIONS.get(i).function)) {
					AUTHORIZATIONS.remove(i);
				}
			}
		}
	}

	public Function getFunction(Id functionId) throws AuthorizationException {
		synchronized (STORE) {
			return function(functionId);
		}
	}

	public FunctionIterator getFunctions(Type functionType) throws AuthorizationException {
		List<Function> functions = new ArrayList<Function>();
		synchronized (STORE) {
			for (MemoryFunction function : FUNCTIONS.values()) {
				if (sameType(function.type, functionType)) {
					functions.add(function);
				}
			}
		}
		return new MemoryFunctionIterator(functions);
	}

	public TypeIterator getFunctionTypes() throws AuthorizationException {
		List<Type> types = new ArrayList<Type>();
		synchronized (STORE) {
			for (MemoryFunction function : FUNCTIONS.values()) {
				addType(types, function.type);
			}
		}
		return new MemoryIterator(types);
	}

	public Qualifier createRootQualifier(Id qualifierId, String displayName, String description, Type qualifierType,
			Id qualifierHierarchyId) throws AuthorizationException {
		synchronized (STORE) {
			return newQualifier(idString(qualifierId), displayName, description, qualifierType,
					idString(qualifierHierarchyId), null);
		}
	}

	/**
	 * The new qualifier joins its parent's hierarchy.
	 */
	public Qualifier createQualifier(Id qualifierId, String displayName, String description, Type qualifierType,
			Id parentId) throws AuthorizationException {
		synchronized (STORE) {
			MemoryQualifier parent = qualifier(idString(parentId));
			return newQualifier(idString(qualifierId), displayName, description, qualifierType, parent.hierarchy,
					parent.id);
		}
	}

	public void deleteQualifier(Id qualifierId) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method deleteQualifier");
	}

	public Qualifier getQualifier(Id qualifierId) throws AuthorizationException {
		synchronized (STORE) {
			return qualifier(idString(qualifierId));
		}
	}

	public QualifierIterator getQualifierChildren(Id qualifierId) throws AuthorizationException {
		synchronized (STORE) {
			return qualifier(idString(qualifierId)).getChildren();
		}
	}

	public QualifierIterator getQualifierDescendants(Id qualifierId) throws AuthorizationException {
		List<Qualifier> descendants = new ArrayList<Qualifier>();
		synchronized (STORE) {
			for (String id : descendants(qualifier(idString(qualifierId)).id)) {
				descendants.add(QUALIFIERS.get(id));
			}
		}
		return new MemoryQualifierIterator(descendants);
	}

	public QualifierIterator getRootQualifiers(Id qualifierHierarchyId) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method getRootQualifiers");
	}

	/**
	 * The hierarchies that hold at least one qualifier.
	 */
	public IdIterator getQualifierHierarchies() throws AuthorizationException {
		Set<String> hierarchies = new LinkedHashSet<String>();
		synchronized (STORE) {
			for (MemoryQualifier qualifier : QUALIFIERS.values()) {
				hierarchies.add(qualifier.hierarchy);
			}
		}
		List<Id> ids = new ArrayList<Id>();
		for (String hierarchy : hierarchies) {
			ids.add(new MemoryId(hierarchy));
		}
		return new MemoryIterator(ids);
	}

	public TypeIterator getQualifierTypes() throws AuthorizationException {
		List<Type> types = new ArrayList<Type>();
		synchronized (STORE) {
			for (MemoryQualifier qualifier : QUALIFIERS.values()) {
				addType(types, qualifier.type);
			}
		}
		return new MemoryIterator(types);
	}

	/**
	 * True when an active authorization of the agent for the function is given on the qualifier or
	 * on one of its ancestors.
	 */
	public boolean isAuthorized(Id agentId, Id functionId, Id qualifierId) throws AuthorizationException {
		String agent = idString(agentId);
		synchronized (STORE) {
			String function = function(functionId).id;
			Set<String> covering = ancestorsAndSelf(qualifier(idString(qualifierId)).id);
			for (MemoryAuthorization authorization : AUTHORIZATIONS) {
				if (same(agent, authorization.agent) && same(function, authorization.function)
						&& covering.contains(authorization.qualifier) && authorization.isActiveNow()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isUserAuthorized(Id functionId, Id qualifierId) throws AuthorizationException {
		return isAuthorized(userId(context), functionId, qualifierId);
	}

	/**
	 * The agents that hold an active authorization for the function on the qualifier or on one of
	 * its ancestors, each once.
	 */
	public IdIterator getWhoCanDo(Id functionId, Id qualifierId) throws AuthorizationException {
		Set<String> agents = new LinkedHashSet<String>();
		synchronized (STORE) {
			String function = function(functionId).id;
			Set<String> covering = ancestorsAndSelf(qualifier(idString(qualifierId)).id);
			for (MemoryAuthorization authorization : AUTHORIZATIONS) {
				if (same(function, authorization.function) && covering.contains(authorization.qualifier)
						&& authorization.isActiveNow()) {
					agents.add(authorization.agent);
				}
			}
		}
		List<Id> ids = new ArrayList<Id>();
		for (String agent : agents) {
			ids.add(new MemoryId(agent));
		}
		return new MemoryIterator(ids);
	}

	public AuthorizationIterator getAllAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly)
			throws AuthorizationException {
		return find(idString(agentId), idString(functionId), null, idString(qualifierId), isActiveNowOnly, false);
	}

	public AuthorizationIterator getAllAZsByFuncType(Id agentId, Type functionType, Id qualifierId,
			boolean isActiveNowOnly) throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method getAllAZsByFuncType");
	}

	public AuthorizationIterator getAllUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly)
			throws AuthorizationException {
		return getAllAZs(userId(context), functionId, qualifierId, isActiveNowOnly);
	}

	public AuthorizationIterator getAllUserAZsByFuncType(Type functionType, Id qualifierId, boolean isActiveNowOnly)
			throws AuthorizationException {
		return find(idString(userId(context)), null, functionType, idString(qualifierId), isActiveNowOnly, false);
	}

	public AuthorizationIterator getExplicitAZs(Id agentId, Id functionId, Id qualifierId, boolean isActiveNowOnly)
			throws AuthorizationException {
		return find(idString(agentId), idString(functionId), null, idString(qualifierId), isActiveNowOnly, true);
	}

	public AuthorizationIterator getExplicitAZsByFuncType(Id agentId, Type functionType, Id qualifierId,
			boolean isActiveNowOnly) throws AuthorizationException {
		return find(idString(agentId), null, functionType, idString(qualifierId), isActiveNowOnly, true);
	}

	public AuthorizationIterator getExplicitUserAZs(Id functionId, Id qualifierId, boolean isActiveNowOnly)
			throws AuthorizationException {
		return getExplicitAZs(userId(context), functionId, qualifierId, isActiveNowOnly);
	}

	public AuthorizationIterator getExplicitUserAZsByFuncType(Type functionType, Id qualifierId,
			boolean isActiveNowOnly) throws AuthorizationException {
		return getExplicitAZsByFuncType(userId(context), functionType, qualifierId, isActiveNowOnly);
	}

	public AuthorizationIterator getExplicitUserAZsForImplicitAZ(Authorization implicitAuthorization)
			throws AuthorizationException {
		throw new AuthorizationException("Unimplemented method getExplicitUserAZsForImplicitAZ");
	}

	public boolean supportsDesign() {
		return true;
	}

	public boolean supportsMaintenance() {
		return true;
	}

	/**
	 * The explicit authorizations that match (a null agent, function or qualifier matches any; a
	 * null function type is no condition), then, unless explicitOnly, the implicit ones that they
	 * give on the descendants of their qualifiers, each agent, function and qualifier once.
	 */
	private static AuthorizationIterator find(String agent, String function, Type functionType, String qualifier,
			boolean isActiveNowOnly, boolean explicitOnly) throws AuthorizationException {
		List<MemoryAuthorization> matching = new ArrayList<MemoryAuthorization>();
		List<Authorization> found = new ArrayList<Authorization>();
		synchronized (STORE) {
			for (MemoryAuthorization authorization : AUTHORIZATIONS) {
				if ((agent == null || agent.equals(authorization.agent))
						&& (function == null || function.equals(authorization.function))
						&& (functionType == null || sameType(FUNCTIONS.get(authorization.function).type, functionType))
						&& (!isActiveNowOnly || authorization.isActiveNow())) {
					matching.add(authorization);
					if (qualifier == null || qualifier.equals(authorization.qualifier)) {
						found.add(authorization);
					}
				}
			}
			if (!explicitOnly) {
				for (MemoryAuthorization authorization : matching) {
					for (String descendant : descendants(authorization.qualifier)) {
						if ((qualifier == null || qualifier.equals(descendant)) && !listed(found, authorization, descendant)) {
							found.add(authorization.implicitOn(descendant));
						}
					}
				}
			}
		}
		return new MemoryAuthorizationIterator(found);
	}

	private static boolean listed(List<Authorization> found, MemoryAuthorization authorization, String qualifier) {
		for (Authorization listed : found) {
			MemoryAuthorization other = (MemoryAuthorization) listed;
			if (same(authorization.agent, other.agent) && same(authorization.function, other.function)
					&& same(qualifier, other.qualifier)) {
				return true;
			}
		}
		return false;
	}

	/** Callers hold the STORE lock. */
	private static MemoryQualifier newQualifier(String id, String displayName, String description, Type type,
			String hierarchy, String parent) throws AuthorizationException {
		if (QUALIFIERS.containsKey(id)) {
			throw new AuthorizationException("Id already in use " + id);
		}
		MemoryQualifier qualifier = new MemoryQualifier(id, displayName, description, copy(type), hierarchy);
		if (parent != null) {
			qualifier.parents.add(parent);
		}
		QUALIFIERS.put(id, qualifier);
		return qualifier;
	}

	/** The stored function. Callers hold the STORE lock. */
	static MemoryFunction function(Id functionId) throws AuthorizationException {
		String id = idString(functionId);
		MemoryFunction function = FUNCTIONS.get(id);
		if (function == null) {
			throw new AuthorizationException("Unknown Id " + id);
		}
		return function;
	}

	/** The stored qualifier. Callers hold the STORE lock. */
	static MemoryQualifier qualifier(String id) throws AuthorizationException {
		MemoryQualifier qualifier = QUALIFIERS.get(id);
		if (qualifier == null) {
			throw new AuthorizationException("Unknown Id " + id);
		}
		return qualifier;
	}

	/** The qualifiers that name the given one as a parent, in creation order. Callers hold the lock. */
	static List<Qualifier> children(String id) {
		List<Qualifier> children = new ArrayList<Qualifier>();
		for (MemoryQualifier qualifier : QUALIFIERS.values()) {
			if (qualifier.parents.contains(id)) {
				children.add(qualifier);
			}
		}
		return children;
	}

	/** The ids below the given qualifier, each once, nearest first. Callers hold the lock. */
	static Set<String> descendants(String id) {
		Set<String> descendants = new LinkedHashSet<String>();
		List<String> pending = new ArrayList<String>();
		pending.add(id);
		while (!pending.isEmpty()) {
			String next = pending.remove(0);
			for (MemoryQualifier qualifier : QUALIFIERS.values()) {
				if (qualifier.parents.contains(next) && !same(qualifier.id, id) && descendants.add(qualifier.id)) {
					pending.add(qualifier.id);
				}
			}
		}
		return descendants;
	}

	/** The given qualifier and every qualifier above it. Callers hold the lock. */
	static Set<String> ancestorsAndSelf(String id) {
		Set<String> ancestors = new LinkedHashSet<String>();
		List<String> pending = new ArrayList<String>();
		pending.add(id);
		ancestors.add(id);
		while (!pending.isEmpty()) {
			MemoryQualifier qualifier = QUALIFIERS.get(pending.remove(0));
			if (qualifier != null) {
				for (String parent : qualifier.parents) {
					if (ancestors.add(parent)) {
						pending.add(parent);
					}
				}
			}
		}
		return ancestors;
	}

	static String idString(Id id) throws AuthorizationException {
		try {
			return id == null ? null : id.getIdString();
		} catch (SharedException e) {
			AuthorizationException e2 = new AuthorizationException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	private static boolean sameType(Type a, Type b) {
		return a == null ? b == null : a.isEqual(b);
	}

	private static Serializable contextUser(OsidContext context) throws AuthorizationException {
		try {
			return context == null ? null : context.getContext(CONTEXT_USER);
		} catch (OsidException e) {
			AuthorizationException e2 = new AuthorizationException(e.getMessage());
			e2.initCause(e);
			throw e2;
		}
	}

	private static void addType(List<Type> types, Type type) {
		for (Type known : types) {
			if (sameType(known, type)) {
				return;
			}
		}
		types.add(type);
	}

	private static Type copy(Type type) {
		return type == null ? null
				: new MemoryType(type.getAuthority(), type.getDomain(), type.getKeyword(), type.getDescription());
	}

	private static Id copy(Id id) throws AuthorizationException {
		return id == null ? null : new MemoryId(idString(id));
	}
}
