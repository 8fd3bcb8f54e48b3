/*
 * Drives dictionaries through DictionaryManager clients against the provider: create, fetch by id,
 * list, add, read and remove entries, rename and delete. One manager made in startBus is shared by
 * the tests. newClient builds further independent managers, each with an empty context, to show
 * that dictionaries are kept by the provider rather than by the client that made them. Failures
 * arrive as DictionaryException, and tests match fragments of the message text.
 */
package org.dramedex.okibus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.dictionary.DictionaryIterator;
import org.osid.dictionary.DictionaryManager;
import org.osid.shared.StringIterator;

/**
 * Dictionaries through the client's DictionaryManager, over SOAP to DispatcherLocale and the
 * provider's in-memory dictionary implementation.
 */
public class DictionaryBusTest {

	private static DictionaryManager manager;

	@BeforeClass
	public static void startBus() throws Exception {
		BusServer.start();
		// This shared client creates most dictionaries; a test that needs a second client calls
		// newClient itself.
		manager = newClient();
	}

	private static DictionaryManager newClient() throws Exception {
		return (DictionaryManager) OsidLoader.getManager("org.osid.dictionary.DictionaryManager",
				"org.dramedex.okibus.cons.dictionary", new OsidContext(), new Properties());
	}

	@Test
	public void createdDictionaryIsReadBackByIdThroughANewClient() throws Exception {
		Dictionary created = manager.createDictionary("Spanish", "Strings in Spanish", "es");
		// Reading through a separate client shows that the dictionary is stored by the provider,
		// not cached in the creating manager.
		Dictionary read = newClient().getDictionary(created.getId());
		assertEquals(created.getId().getIdString(), read.getId().getIdString());
		assertEquals("Spanish", read.getDisplayName());
		assertEquals("Strings in Spanish", read.getDescription());
		assertEquals("es", read.getDomain());
	}

	@Test
	public void listsEveryDictionary() throws Exception {
		Set<String> created = new HashSet<String>();
		for (int i = 0; i < 4; i++) {
			created.add(manager.createDictionary("list " + i, "listed", "x").getId().getIdString());
		}
		Set<String> listed = new HashSet<String>();
		for (DictionaryIterator it = manager.getDictionaries(); it.hasNextDictionary();) {
			listed.add(it.nextDictionary().getId().getIdString());
		}
		// containsAll rather than equals, since other tests add dictionaries to the same provider
		// store.
		assertTrue(listed.containsAll(created));
	}

	@Test
	public void addsReadsListsAndRemovesEntries() throws Exception {
		Dictionary dictionary = manager.createDictionary("entries", "entries", "x");
		for (int i = 0; i < 4; i++) {
			dictionary.addEntry("tag" + i, "value " + i);
		}
		assertEquals("value 2", dictionary.getEntry("tag2"));
		// Tags come back in the order their entries were added.
		assertEquals(Arrays.asList("tag0", "tag1", "tag2", "tag3"), tags(dictionary));
		dictionary.removeEntry("tag0");
		assertEquals(Arrays.asList("tag1", "tag2", "tag3"), tags(dictionary));
		try {
			dictionary.getEntry("tag0");
			fail();
		} catch (DictionaryException e) {
			// The message is passed as the assertion text, so a mismatch shows what the provider
			// actually said.
			assertTrue(e.getMessage(), e.getMessage().contains("Unknown Tag "));
		}
	}

	@Test
	public void addingATagTwiceOrAValueThatIsNoStringFails() throws Exception {
		Dictionary dictionary = manager.createDictionary("twice", "twice", "x");
		dictionary.addEntry("greeting", "hello");
		try {
			dictionary.addEntry("greeting", "hi");
			fail();
		} catch (DictionaryException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Object already added "));
		}
		try {
			dictionary.addEntry("count", Integer.valueOf(2));
			fail();
		} catch (DictionaryException e) {
			// the request carries the entry as text
		}
		// Neither failed add changed the existing entry.
		assertEquals("hello", dictionary.getEntry("greeting"));
	}

	@Test
	public void updatesDisplayNameAndDescription() throws Exception {
		Dictionary dictionary = manager.createDictionary("old name", "old description", "x");
		dictionary.updateDisplayName("new name");
		dictionary.updateDescription("new description");
		// A re-fetch confirms that the updates reached the provider, not just the local object.
		Dictionary read = manager.getDictionary(dictionary.getId());
		assertEquals("new name", read.getDisplayName());
		assertEquals("new description", read.getDescription());
	}

	@Test
	public void deletedDictionaryIsGone() throws Exception {
		Dictionary dictionary = manager.createDictionary("deleted", "deleted", "x");
		manager.deleteDictionary(dictionary.getId());
		try {
			manager.getDictionary(dictionary.getId());
			fail();
		} catch (DictionaryException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Unknown Id "));
		}
	}

	private static List<String> tags(Dictionary dictionary) throws Exception {
		List<String> tags = new ArrayList<String>();
		// Drains the tag iterator into a list so the order can be compared.
		for (StringIterator it = dictionary.getTags(); it.hasNextString();) {
			tags.add(it.nextString());
		}
		return tags;
	}
}
