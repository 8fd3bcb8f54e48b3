/*
 * Checks the two dictionary wrappers over in-memory MapDictionary instances. ChainedDictionary
 * reads a tag from the first dictionary that has it and adds from the back of the chain.
 * PrefixedDictionary stores every tag in the dictionary it wraps with a prefix in front. The tests
 * read the backing maps directly to see where each write landed.
 */
package org.dramedex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.osid.dictionary.DictionaryException;
import org.osid.shared.StringIterator;
import org.junit.Test;

public class DictionaryWrappersTest {

    @Test
    public void chainReadsFromTheFrontAndAddsFromTheBack() throws Exception {
        MapDictionary instance = new MapDictionary("instance", "a", "1");
        MapDictionary app = new MapDictionary("app", "a", "2", "b", "2");
        // Order matters: instance is searched first and app last.
        ChainedDictionary chain = new ChainedDictionary(instance, app);

        // a is in both dictionaries, so the instance's "1" is returned; b is only in app.
        assertEquals("1", chain.getEntry("a"));
        assertEquals("2", chain.getEntry("b"));
        // The description joins the wrapped dictionaries' descriptions with ", ".
        assertEquals("instance, app", chain.getDescription());
        // Tags of all dictionaries are listed in chain order with duplicates kept, so "a" appears
        // twice.
        assertEquals(Arrays.asList("a", "a", "b"), list(chain.getTags()));
        try {
            chain.getEntry("c");
            fail();
        } catch (DictionaryException e) {
            assertTrue(e.toString().contains("Unknown Tag "));
        }

        // a new tag goes to the last dictionary; a tag the last one holds goes to the one before
        chain.addEntry("c", "3");
        chain.addEntry("b", "3");
        assertEquals("3", app.entries.get("c"));
        assertEquals("3", instance.entries.get("b"));
        try {
            // Both dictionaries already hold a, so no dictionary can take it and the add is
            // refused.
            chain.addEntry("a", "3");
            fail();
        } catch (DictionaryException e) {
            assertTrue(e.toString().contains("Object already added "));
        }

        // removal takes the first copy, uncovering the next one
        chain.removeEntry("a");
        assertEquals("2", chain.getEntry("a"));
        // This second removal takes the app's copy, which leaves no "a" anywhere.
        chain.removeEntry("a");
        try {
            chain.removeEntry("a");
            fail();
        } catch (DictionaryException e) {
            assertTrue(e.toString().contains("Unknown Tag "));
        }
    }

    @Test
    public void prefixedDictionaryKeepsItsTagsUnderThePrefix() throws Exception {
        MapDictionary inner = new MapDictionary("inner", "x", "outside");
        // Wraps inner with the prefix "p", so the tag "x" is stored in inner as "px".
        PrefixedDictionary prefixed = new PrefixedDictionary(inner, "p");

        prefixed.addEntry("x", "inside");
        assertEquals("inside", inner.entries.get("px"));
        assertEquals("inside", prefixed.getEntry("x"));
        assertEquals("inner with prefix p", prefixed.getDescription());
        prefixed.removeEntry("x");
        assertFalse(inner.entries.containsKey("px"));
        // The inner dictionary's own unprefixed "x" is not touched by the prefixed add and remove.
        assertEquals("outside", inner.entries.get("x"));
    }

    private static List<String> list(StringIterator tags) throws Exception {
        List<String> result = new ArrayList<String>();
        while (tags.hasNextString()) {
            result.add(tags.nextString());
        }
        return result;
    }
}
