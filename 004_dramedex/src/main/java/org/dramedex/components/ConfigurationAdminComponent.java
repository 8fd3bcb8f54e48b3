/*
 * Adds write operations (add, update, delete and clear) to the read-only configuration service,
 * acting on the instance and application dictionaries and the chained view inherited from
 * ConfigurationComponent. A key may live in only one of the two stores, so adding checks the other
 * store first. Missing keys and duplicate adds are recognised by the text of the
 * DictionaryException message ("Unknown Tag " or "Object already added "), not by its type.
 */
package org.dramedex.components;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.utils.ExtendedDictionaryException;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.shared.SharedException;
import org.osid.shared.StringIterator;

/**
 * This component provides configuration services in addition to the features
 * provided by ConfigurationComponent. It is meant to be used in the admin
 * section of the application.
 */
public class ConfigurationAdminComponent extends ConfigurationComponent {

    public ConfigurationAdminComponent(HttpServletRequest request) throws OsidException, Exception {
        super(request);
    }

    public ConfigurationAdminComponent(OsidContext osidContext) throws Exception, OsidException {
        super(osidContext);
    }

    /**
     * Treats a DictionaryException whose message contains "Unknown Tag " as "key absent"; any
     * other failure is rethrown, and a present value raises an ExtendedDictionaryException naming
     * the key and dictionary.
     */
    protected void ensureDictionaryDoesNotContainKey(Dictionary dict, String dictionaryName, String key)
            throws DictionaryException {
        Serializable instanceValue;
        try {
            instanceValue = dict.getEntry(key);
        } catch (DictionaryException e) {
            if (e.getMessage().contains("Unknown Tag ")) {
                instanceValue = null;
            } else {
                throw e;
            }
        }
        // A stored null value counts as absent, so it does not block the add.
        if (instanceValue != null) {
            throw new ExtendedDictionaryException("Object already added ", "Tag " + key + " already exists in dictionary "
                    + dictionaryName);
        }
    }

    /**
     * Adding key "x" as an app property fails if "x" is already an instance property, and the
     * reverse also holds, which keeps a key in one store only.
     */
    public void addProperty(String key, String value, int type) throws DictionaryException {
        if (TYPE_APP_PROPERTY == type) {
            ensureDictionaryDoesNotContainKey(dictInstance, "Instance", key);
            try {
                dictApp.addEntry(key, value);
            } catch (DictionaryException e) {
                // A duplicate in the target dictionary itself is ignored, so re-adding an existing
                // key returns normally rather than failing.
                if (!(e.getMessage().contains("Object already added "))) {
                    throw e;
                }
            }
        } else if (TYPE_INSTANCE_PROPERTY == type) {
            ensureDictionaryDoesNotContainKey(dictApp, "App", key);
            try {
                dictInstance.addEntry(key, value);
            } catch (DictionaryException e) {
                if (!(e.getMessage().contains("Object already added "))) {
                    throw e;
                }
            }
        } else {
            throw new IllegalArgumentException("Invalid type: " + type + ". Should be one of " + TYPE_APP_PROPERTY + ", "
                    + TYPE_INSTANCE_PROPERTY);
        }
    }

    /**
     * Searches the instance dictionary before the application one and changes the value only in
     * the first dictionary holding the key.
     */
    public void updateProperty(String key, String value) throws DictionaryException {
        Serializable entry = null;
        for (Dictionary d : new Dictionary[] { dictInstance, dictApp }) {
            try {
                entry = d.getEntry(key);
            } catch (DictionaryException e) {
                if (!e.getMessage().contains("Unknown Tag ")) {
                    throw e;
                }
            }
            // The value is replaced by removing and re-adding the entry; the loop stops so the
            // application copy is not touched.
            if (entry != null) {
                d.removeEntry(key);
                d.addEntry(key, value);
                break;
            }
        }
        // If neither dictionary holds the key, the same "Unknown Tag " message the dictionaries
        // use is raised, so callers can test for it the same way.
        if (entry == null) {
            throw new DictionaryException("Unknown Tag ");
        }
    }

    /**
     * Removal goes through the chained view built from both dictionaries rather than through
     * either one directly.
     */
    public void deleteProperty(String key) throws DictionaryException {
        dictCommon.removeEntry(key);
    }

    /**
     * Empties both stores, one tag at a time, over each dictionary's tag iterator.
     */
    public void clearProperties() throws DictionaryException {
        for (Dictionary d : new Dictionary[] { dictInstance, dictApp }) {
            StringIterator keys = d.getTags();
            try {
                while (keys.hasNextString()) {
                    String key = keys.nextString();
                    d.removeEntry(key);
                }
            } catch (DictionaryException e) {
                throw e;
            } catch (SharedException e) {
                throw new ExtendedDictionaryException(e.getMessage(), e);
            }
        }
    }
}
