package org.dramedex.components;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.DictionaryException;

/**
 * This component only modifies the stored locale entries; it doesn't have any
 * effect on the currently running app.
 */
public class LocaleAdminComponent extends LocaleComponent {

    public LocaleAdminComponent(String isoCode, HttpServletRequest request) throws Exception, OsidException {
        super(isoCode, request);
    }

    public LocaleAdminComponent(String isoCode, OsidContext osidContext) throws Exception, OsidException {
        super(isoCode, osidContext);
    }

    /**
     * If entry already exists it is deleted and then added with the new value
     */
    public void addEntry(String tag, Serializable value) throws DictionaryException {
        // Add first. If addEntry reports "Object already added ", remove and add again. Any other
        // error propagates. If the second add fails, the old entry has already been removed.
        try {
            locale.addEntry(tag, value);
        } catch (DictionaryException e) {
            if (!e.getMessage().contains("Object already added ")) {
                throw e;
            }
            locale.removeEntry(tag);
            locale.addEntry(tag, value);
        }
    }

    public void removeEntry(String tag) throws DictionaryException {
        locale.removeEntry(tag);
    }
}
