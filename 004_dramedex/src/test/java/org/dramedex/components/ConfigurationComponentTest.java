/*
 * Checks how configuration properties are split between an application dictionary and an instance
 * dictionary and read through both. The admin component writes and a separate
 * ConfigurationComponent reads. Each admin change shows at once in the reads that follow, so both
 * work on the same stored dictionaries. Reads look in the instance dictionary first and fall back
 * to the application one.
 */
package org.dramedex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dramedex.okibus.bus.BusServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.dictionary.DictionaryException;
import org.osid.shared.StringIterator;

public class ConfigurationComponentTest {

    @BeforeClass
    public static void startBus() throws Exception {
        BusServer.start();
    }

    @Test
    public void instanceValuesComeBeforeApplicationValuesAndAKeyLivesInOneOfThem() throws Exception {
        ConfigurationAdminComponent admin = new ConfigurationAdminComponent(new OsidContext());
        // The type constant picks which dictionary receives the entry.
        admin.addProperty("color", "blue", ConfigurationComponent.TYPE_APP_PROPERTY);
        admin.addProperty("title", "Course", ConfigurationComponent.TYPE_INSTANCE_PROPERTY);
        // added again to the same dictionary: the old value stays
        admin.addProperty("title", "Other", ConfigurationComponent.TYPE_INSTANCE_PROPERTY);
        // the installation gives the instance its own color
        admin.dictInstance.addEntry("color", "red");

        ConfigurationComponent config = new ConfigurationComponent(new OsidContext());
        // color is in both dictionaries, and the instance's "red" wins over the application's
        // "blue".
        assertEquals("red", config.getProperty("color"));
        assertEquals("Course", config.getProperty("title"));
        // A key found in neither dictionary gives null rather than an exception.
        assertNull(config.getProperty("size"));
        assertEquals(Arrays.asList("color"), list(config.getAppProperties()));
        // The instance listing holds title then color, in the order they were added.
        assertEquals(Arrays.asList("title", "color"), list(config.getInstanceProperties()));

        // a key of the instance is refused for the application
        try {
            admin.addProperty("title", "x", ConfigurationComponent.TYPE_APP_PROPERTY);
            fail();
        } catch (DictionaryException e) {
            assertTrue(e.toString(), e.toString().contains("Object already added "));
        }

        // The update lands on the instance copy of color, the one that reads find first.
        admin.updateProperty("color", "green");
        assertEquals("green", config.getProperty("color"));
        // Deleting the instance copy uncovers the application's "blue".
        admin.deleteProperty("color");
        assertEquals("blue", config.getProperty("color"));
        // Clearing empties both dictionaries, so the combined listing is empty.
        admin.clearProperties();
        assertEquals(Collections.emptyList(), list(config.getProperties()));
    }

    /**
     * Drains the iterator into a list so that a whole listing can be compared with one
     * assertEquals.
     */
    private static List<String> list(StringIterator tags) throws Exception {
        List<String> list = new ArrayList<String>();
        while (tags.hasNextString()) {
            list.add(tags.nextString());
        }
        return list;
    }
}
