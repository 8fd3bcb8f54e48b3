/*
 * Checks one locale dictionary through two components: an admin component that writes and a
 * separate LocaleComponent that reads the same "ca" locale. Entries written by the admin are seen
 * at once by the reader. A locale that does not exist fails as soon as its component is built.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.dramedex.okibus.bus.BusServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.dictionary.DictionaryException;
import org.osid.dictionary.DictionaryIterator;

public class LocaleComponentTest {

    @BeforeClass
    public static void startBus() throws Exception {
        BusServer.start();
    }

    @Test
    public void entriesAreAddedReplacedReadAndRemoved() throws Exception {
        LocaleAdminComponent admin = new LocaleAdminComponent("ca", new OsidContext());
        admin.addEntry("hello", "Hola");
        // already there: removed and added again
        admin.addEntry("hello", "Bon dia");
        // Built after the writes, on a context of its own, yet it reads the same stored entry.
        LocaleComponent locale = new LocaleComponent("ca", new OsidContext());
        assertEquals("Bon dia", locale.getEntry("hello"));

        admin.removeEntry("hello");
        try {
            // After removal the tag is unknown rather than empty.
            locale.getEntry("hello");
            fail();
        } catch (DictionaryException e) {
            assertTrue(e.toString(), e.toString().contains("Unknown Tag "));
        }

        int locales = 0;
        // Only the count matters, so each dictionary is skipped without being read.
        for (DictionaryIterator all = locale.getLocales(); all.hasNextDictionary(); all.nextDictionary()) {
            locales++;
        }
        // At least three locales are expected to exist, "ca" among them.
        assertTrue(locales >= 3);
        try {
            // The failure comes from the constructor, which looks the locale up as "locale::xx".
            new LocaleComponent("xx", new OsidContext());
            fail();
        } catch (DictionaryException e) {
            assertTrue(e.toString(), e.toString().contains("Unknown Id locale::xx"));
        }
    }
}
