/*
 * Writes and reads logs over the bus. One manager is made in startBus and shared by the tests.
 * newName gives each log a UUID-based name, so the tests never collide in the provider's store.
 * The main test sets a log's default format and priority types and mixes appendLog with
 * appendLogWithTypes. It then reads back only the PLAIN/INFO entries, checking their order and
 * timestamps. The other tests check name listings and deletion.
 */
package org.dramedex.okibus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.dramedex.okibus.cons.shared.Type;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.logging.Entry;
import org.osid.logging.EntryIterator;
import org.osid.logging.LoggingException;
import org.osid.logging.LoggingManager;
import org.osid.logging.WritableLog;
import org.osid.shared.StringIterator;

/**
 * The Logging OSID through a client-side manager, over SOAP to DispatcherLogging and the in-memory
 * implementation behind it.
 */
public class LoggingBusTest {

	/**
	 * The four types differ only in their keyword, which is enough for the reader's filter to tell
	 * them apart.
	 */
	private static final Type PLAIN = new Type("dramedex.org", "logging", "PLAIN");
	private static final Type XML = new Type("dramedex.org", "logging", "XML");
	private static final Type INFO = new Type("dramedex.org", "logging", "INFO");
	private static final Type ERROR = new Type("dramedex.org", "logging", "ERROR");

	private static LoggingManager manager;

	@BeforeClass
	public static void startBus() throws Exception {
		BusServer.start();
		manager = (LoggingManager) OsidLoader.getManager("org.osid.logging.LoggingManager",
				"org.dramedex.okibus.cons.logging", new OsidContext(), new Properties());
	}

	private static String newName() {
		return "log-" + UUID.randomUUID();
	}

	private static List<String> strings(StringIterator iterator) throws Exception {
		List<String> strings = new ArrayList<String>();
		while (iterator.hasNextString()) {
			strings.add(iterator.nextString());
		}
		return strings;
	}

	@Test
	public void entriesOfOnePriorityTypeComeBackInOrder() throws Exception {
		String name = newName();
		WritableLog log = manager.createLog(name);
		// These two assignments set the types that plain appendLog calls use.
		log.assignFormatType(PLAIN);
		log.assignPriorityType(INFO);
		log.appendLog("one");
		log.appendLog("two");
		// The ERROR entry and the later XML entry must be filtered out when reading PLAIN/INFO.
		log.appendLogWithTypes("failure", PLAIN, ERROR);
		log.appendLogWithTypes("three", PLAIN, INFO);
		log.appendLogWithTypes("<xml/>", XML, INFO);
		log.appendLog("four");

		EntryIterator entries = manager.getLogForReading(name).getEntries(PLAIN, INFO);
		List<String> items = new ArrayList<String>();
		long last = 0;
		while (entries.hasNextEntry()) {
			Entry entry = entries.nextEntry();
			items.add((String) entry.getItem());
			assertTrue(INFO.isEqual(entry.getPriorityType()) && PLAIN.isEqual(entry.getFormatType()));
			// Timestamps must be positive and must not decrease in read order; last starts at 0,
			// so the first entry only needs to be positive.
			assertTrue(entry.getTimestamp() >= last && entry.getTimestamp() > 0);
			last = entry.getTimestamp();
		}
		// Only the four PLAIN/INFO items remain, in the order they were appended.
		assertEquals(Arrays.asList("one", "two", "three", "four"), items);
	}

	@Test
	public void logNamesForWritingAndReading() throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			names.add(newName());
			manager.createLog(names.get(i));
		}
		// containsAll, because logs from other tests are listed too.
		assertTrue(strings(manager.getLogNamesForWriting()).containsAll(names));
		assertTrue(strings(manager.getLogNamesForReading()).containsAll(names));
	}

	@Test
	public void deletedLogIsGone() throws Exception {
		String name = newName();
		manager.createLog(name);
		// After deletion both the writing and the reading lookups must throw.
		manager.deleteLog(name);
		try {
			manager.getLogForWriting(name);
			fail("deleted log given for writing");
		} catch (LoggingException expected) {
		}
		try {
			manager.getLogForReading(name);
			fail("deleted log given for reading");
		} catch (LoggingException expected) {
		}
	}
}
