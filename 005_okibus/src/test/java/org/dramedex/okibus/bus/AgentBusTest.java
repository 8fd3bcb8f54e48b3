/*
 * Runs the Agent OSID end to end. A client-side AgentManager is loaded once, and each of its calls
 * goes over SOAP to the dispatcher and the in-memory implementation behind it. The tests share the
 * manager and the stored agents, so each one uses fresh types or compares only the ids it created.
 * Helpers turn iterators into id lists so that whole listings can be compared in order.
 */
package org.dramedex.okibus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import memoryosid.MemoryProperties;

import org.dramedex.okibus.cons.shared.Type;
import org.dramedex.okibus.shared.CastHelper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.agent.AgentManager;
import org.osid.agent.Group;
import org.osid.shared.Id;
import org.osid.shared.PropertiesIterator;

/**
 * The Agent OSID through a client-side manager, over SOAP to DispatcherAgent and the in-memory
 * implementation behind it.
 */
public class AgentBusTest {

	/**
	 * Shared by all tests and set once in startBus.
	 */
	private static AgentManager manager;

	@BeforeClass
	public static void startBus() throws Exception {
		// The bus must be running before the manager is loaded, since every manager call goes
		// through it.
		BusServer.start();
		manager = (AgentManager) OsidLoader.getManager("org.osid.agent.AgentManager",
				"org.dramedex.okibus.cons.agent", new OsidContext(), new Properties());
	}

	/** A type of its own for each test, so that a listing by type holds only that test's agents. */
	private static Type newType() {
		return new Type("dramedex", "agent", UUID.randomUUID().toString(), "test agents");
	}

	private static List<String> ids(AgentIterator iterator) throws Exception {
		List<String> ids = new ArrayList<String>();
		while (iterator.hasNextAgent()) {
			ids.add(iterator.nextAgent().getId().getIdString());
		}
		return ids;
	}

	@Test
	public void createdAgentComesBackByIdWithItsProperties() throws Exception {
		Type type = newType();
		Type mail = new Type("dramedex", "properties", "mail");
		MemoryProperties properties = new MemoryProperties(mail);
		properties.put("address", "ann@example.org");
		// The properties object travels with the create call.
		Id id = manager.createAgent("Ann", type, properties).getId();

		Agent agent = manager.getAgent(id);
		assertEquals("Ann", agent.getDisplayName());
		// Types are compared with isEqual rather than by reference.
		assertTrue(type.isEqual(agent.getType()));
		PropertiesIterator all = agent.getProperties();
		assertTrue(mail.isEqual(all.nextProperties().getType()));
		// Exactly one properties set is stored, the one given at creation.
		assertFalse(all.hasNextProperties());
		assertEquals("ann@example.org", agent.getPropertiesByType(mail).getProperty("address"));
	}

	@Test
	public void agentsAreListedAllAndByType() throws Exception {
		Type type = newType();
		List<String> created = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			// null properties are accepted.
			created.add(manager.createAgent("agent " + i, type, null).getId().getIdString());
		}
		// An agent of another type, which the by-type listing must not include.
		manager.createAgent("other", newType(), null);

		// The by-type listing must hold exactly these five agents, in creation order.
		assertEquals(created, ids(manager.getAgentsByType(type)));
		// Other tests add agents too, so the full listing is only checked to contain these.
		assertTrue(ids(manager.getAgents()).containsAll(created));
	}

	@Test
	public void deletedOrUnknownAgentIsAnAgentException() throws Exception {
		Id id = manager.createAgent("Bob", newType(), null).getId();
		// After deletion the id is treated like one that never existed.
		manager.deleteAgent(id);
		for (String idString : new String[] { id.getIdString(), "no-such-agent" }) {
			try {
				// schemaToOsid makes an Id from a bare string, so an id that was never created can
				// be asked for.
				manager.getAgent(CastHelper.schemaToOsid(idString));
				fail("agent " + idString + " found");
			} catch (AgentException e) {
				// the provider's own AgentException, carried back in the response
				assertEquals(AgentException.class, e.getCause().getClass());
				// The message ends with the id that was asked for.
				assertEquals("Unknown agent id " + idString, e.getMessage());
			}
		}
	}

	@Test
	public void groupMembersAreAddedListedAndRemoved() throws Exception {
		Group group = manager.createGroup("staff", newType(), "the staff", null);
		Group sub = manager.createGroup("night shift", newType(), "at night", null);
		// sub becomes a group nested in group; nightWorker is added below only to sub.
		group.add(sub);
		List<String> members = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			Agent agent = manager.createAgent("member " + i, newType(), null);
			group.add(agent);
			members.add(agent.getId().getIdString());
		}
		Agent nightWorker = manager.createAgent("night worker", newType(), null);
		sub.add(nightWorker);
		// A fresh Agent object fetched by id, which contains is expected to recognise by its id.
		Agent first = manager.getAgent(CastHelper.schemaToOsid(members.get(0)));

		assertEquals("the staff", manager.getGroup(group.getId()).getDescription());
		// getMembers(false) lists only the agents added directly, without the nested group.
		assertEquals(members, ids(group.getMembers(false)));
		assertEquals(Collections.singletonList(sub.getId().getIdString()), ids(group.getGroups(false)));
		assertTrue(group.contains(first, false));
		// With false only direct members count; with true the nested group is searched as well.
		assertFalse(group.contains(nightWorker, false));
		assertTrue(group.contains(nightWorker, true));

		group.remove(first);
		assertFalse(group.contains(first, false));
		// The remaining members keep their order.
		assertEquals(members.subList(1, 4), ids(group.getMembers(false)));
	}
}
