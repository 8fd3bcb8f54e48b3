/*
 * Exercises the Authorization OSID over the bus: functions, qualifier trees, authorizations that
 * reach down the tree implicitly, who-can-do queries, deletion, parent changes and error
 * reporting. One class-wide manager is made in startBus with a random username, and every test
 * shares it. The helpers id, newFunction and newTree create uniquely named objects through that
 * manager. The ids and list helpers drain the OSID iterators into string lists, so results compare
 * in order with assertEquals.
 */
package org.dramedex.okibus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.dramedex.okibus.cons.shared.Type;
import org.dramedex.okibus.shared.CastHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.authorization.Authorization;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.AuthorizationIterator;
import org.osid.authorization.AuthorizationManager;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.IdIterator;
import org.osid.shared.TypeIterator;

/**
 * The Authorization OSID through a client-side manager, over SOAP to DispatcherAuthorization and
 * the in-memory implementation behind it. Every test makes its own ids, so the tests share the
 * provider's stores without meeting.
 */
public class AuthorizationBusTest {

	/**
	 * Every qualifier made here has this type; functionAndQualifierTreeAreReadBack expects it as
	 * the first qualifier type listed.
	 */
	private static final Type QUALIFIER_TYPE = new Type("dramedex", "qualifier", "course", "courses");

	private static AuthorizationManager manager;
	private static String user;

	@BeforeClass
	public static void startBus() throws Exception {
		BusServer.start();
		OsidContext context = new OsidContext();
		// A random username means the user-scoped calls (isUserAuthorized, getAllUserAZs) see only
		// authorizations these tests give that user.
		user = "user-" + UUID.randomUUID();
		context.assignContext("username", user);
		manager = (AuthorizationManager) OsidLoader.getManager("org.osid.authorization.AuthorizationManager",
				"org.dramedex.okibus.cons.authorization", context, new Properties());
	}

	private static Id id(String name) {
		// The random suffix makes every id unique, for example "q0-" plus a UUID, so repeated
		// creations never collide in the shared stores.
		return CastHelper.schemaToOsid(name + "-" + UUID.randomUUID());
	}

	private static Function newFunction(Type type) throws Exception {
		// The reference name "edit" and description "may edit" are what the read-back test checks.
		return manager.createFunction(id("f"), "edit", "may edit", type, id("h"));
	}

	/** A root with the given number of children; returns root, then the children. */
	private static List<Qualifier> newTree(int children) throws Exception {
		return newTree(id("h"), children);
	}

	private static List<Qualifier> newTree(Id hierarchy, int children) throws Exception {
		List<Qualifier> tree = new ArrayList<Qualifier>();
		// Index 0 is always the root; indexes 1 to children hold its direct children, so
		// newTree(3) gives [root, q0, q1, q2].
		tree.add(manager.createRootQualifier(id("root"), "root", "the root", QUALIFIER_TYPE, hierarchy));
		for (int i = 0; i < children; i++) {
			tree.add(manager.createQualifier(id("q" + i), "q" + i, "child " + i, QUALIFIER_TYPE, tree.get(0).getId()));
		}
		return tree;
	}

	private static List<String> ids(QualifierIterator iterator) throws Exception {
		List<String> ids = new ArrayList<String>();
		while (iterator.hasNextQualifier()) {
			ids.add(iterator.nextQualifier().getId().getIdString());
		}
		return ids;
	}

	private static List<String> ids(Qualifier... qualifiers) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Qualifier qualifier : qualifiers) {
			ids.add(qualifier.getId().getIdString());
		}
		return ids;
	}

	private static List<String> ids(IdIterator iterator) throws Exception {
		List<String> ids = new ArrayList<String>();
		while (iterator.hasNextId()) {
			ids.add(iterator.nextId().getIdString());
		}
		return ids;
	}

	/** Each authorization as "qualifier id explicit|implicit". */
	private static List<String> list(AuthorizationIterator iterator) throws Exception {
		List<String> found = new ArrayList<String>();
		while (iterator.hasNextAuthorization()) {
			Authorization authorization = iterator.nextAuthorization();
			// Yields entries such as "<q2 id> explicit", so one string shows both which qualifier
			// and how the right was granted.
			found.add(authorization.getQualifier().getId().getIdString() + (authorization.isExplicit() ? " explicit" : " implicit"));
		}
		return found;
	}

	@Test
	public void functionAndQualifierTreeAreReadBack() throws Exception {
		// A random type keyword means getFunctions(type) lists only the four functions made here.
		Type type = new Type("dramedex", "function", UUID.randomUUID().toString(), "test functions");
		List<String> functionIds = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			functionIds.add(newFunction(type).getId().getIdString());
		}
		Function function = manager.getFunction(CastHelper.schemaToOsid(functionIds.get(0)));
		assertEquals("edit", function.getReferenceName());
		assertTrue(type.isEqual(function.getFunctionType()));
		function.updateDescription("may change");
		assertEquals("may change", manager.getFunction(function.getId()).getDescription());
		// Two separate fetches of the same id must count as equal in a HashSet, so Function
		// equality and hashing go by id rather than by object.
		assertTrue(new HashSet<Function>(Arrays.asList(function)).contains(manager.getFunction(function.getId())));
		FunctionIterator functions = manager.getFunctions(type);
		List<String> listed = new ArrayList<String>();
		while (functions.hasNextFunction()) {
			listed.add(functions.nextFunction().getId().getIdString());
		}
		// Functions of a type come back in creation order.
		assertEquals(functionIds, listed);
		TypeIterator types = manager.getFunctionTypes();
		boolean typeListed = false;
		while (types.hasNextType()) {
			// The |= keeps scanning the whole iterator; the flag turns true once any listed type
			// matches.
			typeListed |= type.isEqual(types.nextType());
		}
		assertTrue(typeListed);

		Id hierarchy = id("h");
		List<Qualifier> tree = newTree(hierarchy, 4);
		Qualifier root = tree.get(0);
		// The grandchild hangs under q0 (tree.get(1)), which gives a three-level tree.
		Qualifier grandchild = manager.createQualifier(id("g"), "g", "grandchild", QUALIFIER_TYPE, tree.get(1).getId());
		assertEquals("the root", manager.getQualifier(root.getId()).getDescription());
		assertEquals(ids(tree.get(1), tree.get(2), tree.get(3), tree.get(4)), ids(manager.getQualifierChildren(root.getId())));
		// Descendants list the four children first and the grandchild after them, not depth first.
		assertEquals(ids(tree.get(1), tree.get(2), tree.get(3), tree.get(4), grandchild),
				ids(manager.getQualifierDescendants(root.getId())));
		assertEquals(ids(tree.get(1)), ids(grandchild.getParents()));
		assertTrue(grandchild.isChildOf(tree.get(1).getId()));
		// isChildOf looks only at direct parents, whereas isDescendantOf follows the chain up to
		// the root.
		assertFalse(grandchild.isChildOf(root.getId()));
		assertTrue(grandchild.isDescendantOf(root.getId()));
		assertFalse(tree.get(2).isDescendantOf(tree.get(1).getId()));
		assertTrue(root.isParent());
		assertFalse(grandchild.isParent());
		grandchild.updateDescription("renamed");
		assertEquals("renamed", manager.getQualifier(grandchild.getId()).getDescription());
		assertTrue(ids(manager.getQualifierHierarchies()).contains(hierarchy.getIdString()));
		types = manager.getQualifierTypes();
		// Only the first listed qualifier type is checked.
		assertTrue(QUALIFIER_TYPE.isEqual(types.nextType()));
	}

	@Test
	public void authorizationOnParentCoversItsDescendants() throws Exception {
		Function function = newFunction(new Type("dramedex", "function", "edit", "editing"));
		List<Qualifier> tree = newTree(1);
		Qualifier grandchild = manager.createQualifier(id("g"), "g", "grandchild", QUALIFIER_TYPE, tree.get(1).getId());
		Qualifier unrelated = newTree(0).get(0);
		Id agent = id("agent");
		// The right is granted on q0, the middle level, so the checks below can test both downward
		// and upward reach.
		manager.createAuthorization(agent, function.getId(), tree.get(1).getId());

		assertTrue(manager.isAuthorized(agent, function.getId(), tree.get(1).getId()));
		// The grandchild is covered implicitly because its parent q0 holds the authorization.
		assertTrue(manager.isAuthorized(agent, function.getId(), grandchild.getId()));
		// Rights never flow upward, so the root is not covered.
		assertFalse(manager.isAuthorized(agent, function.getId(), tree.get(0).getId()));
		assertFalse(manager.isAuthorized(agent, function.getId(), unrelated.getId()));
		assertFalse(manager.isAuthorized(id("other"), function.getId(), grandchild.getId()));

		// The random user has no rights yet; granting one on the root then covers the grandchild
		// two levels down.
		assertFalse(manager.isUserAuthorized(function.getId(), grandchild.getId()));
		manager.createAuthorization(CastHelper.schemaToOsid(user), function.getId(), tree.get(0).getId());
		assertTrue(manager.isUserAuthorized(function.getId(), grandchild.getId()));
	}

	@Test
	public void explicitAndImplicitAuthorizationsAreTold() throws Exception {
		Type type = new Type("dramedex", "function", UUID.randomUUID().toString(), "test functions");
		Function function = newFunction(type);
		List<Qualifier> tree = newTree(3);
		Id agent = CastHelper.schemaToOsid(user);
		// Explicit rights on the root and on q2; q1 and q3 are covered only through the root.
		Authorization given = manager.createAuthorization(agent, function.getId(), tree.get(0).getId());
		manager.createAuthorization(agent, function.getId(), tree.get(2).getId());
		String root = tree.get(0).getId().getIdString();
		String q1 = tree.get(1).getId().getIdString();
		String q2 = tree.get(2).getId().getIdString();
		String q3 = tree.get(3).getId().getIdString();

		assertEquals(Arrays.asList(root + " explicit", q2 + " explicit"),
				list(manager.getExplicitAZs(agent, function.getId(), null, true)));
		assertEquals(Arrays.asList(root + " explicit", q2 + " explicit", q1 + " implicit", q3 + " implicit"),
				list(manager.getAllAZs(agent, function.getId(), null, true)));
		// On q2 only the explicit authorization is returned, without a second implicit one from
		// the root.
		assertEquals(Arrays.asList(q2 + " explicit"), list(manager.getAllUserAZs(function.getId(), tree.get(2).getId(), true)));
		assertEquals(Arrays.asList(q3 + " implicit"), list(manager.getAllUserAZsByFuncType(type, tree.get(3).getId(), false)));
		assertEquals(Arrays.asList(root + " explicit", q2 + " explicit"),
				list(manager.getExplicitAZsByFuncType(agent, type, null, false)));
		assertEquals(Arrays.asList(q2 + " explicit"), list(manager.getExplicitUserAZs(function.getId(), tree.get(2).getId(), true)));
		// q3 has no explicit authorization, so the explicit-only query by function type is empty.
		assertEquals(0, list(manager.getExplicitUserAZsByFuncType(type, tree.get(3).getId(), true)).size());

		assertTrue(given.isExplicit());
		assertTrue(given.isActiveNow());
		// modifiedBy records the username from the manager's context.
		assertEquals(user, given.getModifiedBy().getIdString());
		assertEquals(function.getId().getIdString(), given.getFunction().getId().getIdString());
	}

	@Test
	public void whoCanDoListsEachAuthorizedAgent() throws Exception {
		Function function = newFunction(new Type("dramedex", "function", "edit", "editing"));
		List<Qualifier> tree = newTree(1);
		List<String> agents = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			Id agent = id("agent");
			agents.add(agent.getIdString());
			// i % 2 alternates between the root (0) and q0 (1): agents 0 and 2 sit on the root,
			// agents 1 and 3 on q0.
			manager.createAuthorization(agent, function.getId(), tree.get(i % 2).getId());
		}
		// An agent authorized only in another tree must appear in neither answer below.
		manager.createAuthorization(id("elsewhere"), function.getId(), newTree(0).get(0).getId());

		// On q0 all four agents can act (two directly, two through the root), listed in creation
		// order.
		assertEquals(agents, ids(manager.getWhoCanDo(function.getId(), tree.get(1).getId())));
		assertEquals(Arrays.asList(agents.get(0), agents.get(2)), ids(manager.getWhoCanDo(function.getId(), tree.get(0).getId())));
		// agentExists is true for an agent that holds an authorization and false for an id never
		// used.
		assertTrue(manager.agentExists(CastHelper.schemaToOsid(agents.get(3))));
		assertFalse(manager.agentExists(id("nobody")));
	}

	@Test
	public void deletingAnAuthorizationTakesTheRightAway() throws Exception {
		Function function = newFunction(new Type("dramedex", "function", "edit", "editing"));
		List<Qualifier> tree = newTree(1);
		Id agent = id("agent");
		Authorization authorization = manager.createAuthorization(agent, function.getId(), tree.get(0).getId());
		assertTrue(manager.isAuthorized(agent, function.getId(), tree.get(1).getId()));

		manager.deleteAuthorization(authorization);
		assertFalse(manager.isAuthorized(agent, function.getId(), tree.get(1).getId()));
		// Null function and qualifier widen the query to all of the agent's authorizations, and
		// none remain.
		assertFalse(manager.getAllAZs(agent, null, null, false).hasNextAuthorization());
	}

	@Test
	public void unknownIdsComeBackAsAuthorizationException() throws Exception {
		Id unknown = id("unknown");
		try {
			manager.getFunction(unknown);
			fail("unknown function");
		} catch (AuthorizationException expected) {
		}
		try {
			manager.getQualifier(unknown);
			fail("unknown qualifier");
		} catch (AuthorizationException expected) {
		}
		try {
			// A qualifier whose parent is unknown is refused rather than created as an orphan.
			manager.createQualifier(id("q"), "q", "orphan", QUALIFIER_TYPE, unknown);
			fail("unknown parent");
		} catch (AuthorizationException expected) {
		}
	}

	@Test
	public void parentChangesShowInChildrenAndDescendants() throws Exception {
		List<Qualifier> tree = newTree(3);
		Qualifier root = tree.get(0);
		Qualifier a = tree.get(1);
		Qualifier b = tree.get(2);
		Qualifier c = tree.get(3);
		Qualifier other = newTree(0).get(0);

		// changeParent(old, new) moves c from the root to a, so the root keeps a and b as
		// children.
		c.changeParent(root.getId(), a.getId());
		assertEquals(ids(a, b), ids(root.getChildren()));
		assertEquals(ids(c), ids(a.getChildren()));
		assertEquals(ids(a, b, c), ids(manager.getQualifierDescendants(root.getId())));
		assertTrue(c.isDescendantOf(root.getId()));

		// c now has two parents, and its parents are listed in the order they were added.
		c.addParent(other.getId());
		assertEquals(ids(a, other), ids(c.getParents()));
		assertEquals(ids(c), ids(manager.getQualifierDescendants(other.getId())));

		// Once a is gone, c hangs only under other; a has no children, and c drops out of the
		// root's descendants.
		c.removeParent(a.getId());
		assertFalse(a.isParent());
		assertEquals(ids(a, b), ids(manager.getQualifierDescendants(root.getId())));
		assertFalse(c.isDescendantOf(root.getId()));
		try {
			// Removing a parent that c no longer has throws.
			c.removeParent(a.getId());
			fail("not a parent");
		} catch (AuthorizationException expected) {
		}
	}
}
