package org.dramedex.components;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.utils.ExtendedDictionaryException;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.dictionary.DictionaryIterator;
import org.osid.dictionary.DictionaryManager;
import org.osid.id.IdException;
import org.osid.shared.Id;

/**
 * For each language we need a locale object. The data is retrieved after the
 * locale is constructed.
 * 
 * When the locale is set on initialization it stays as such until changed. To
 * change the locale in the middle of use a new locale component should be
 * constructed.
 * 
 */
public class LocaleComponent extends BaseComponent {

    /**
     * The locale dictionary id is "locale::" + isoCode, for example "locale::en". It is resolved
     * as a system id, not per instance, so all instances share it.
     */
    public static final String LOCALE_PREFIX = "locale::";

    protected DictionaryManager dictionaryManager;

    protected Dictionary locale;

    protected IdComponent idComponent;

    protected String instanceName;

    public LocaleComponent(String isoCode, HttpServletRequest request) throws Exception, OsidException {
        this(isoCode, ServletUtils.getOsidContext(request));
    }

    public LocaleComponent(String isoCode, OsidContext osidContext) throws Exception, OsidException {
        super(osidContext);
        idComponent = new IdComponent(osidContext);
        dictionaryManager = (DictionaryManager) getManager("org.osid.dictionary.DictionaryManager");
        locale = getLocale(isoCode);
    }

    public DictionaryManager getManager() {
        return dictionaryManager;
    }

    /**
     * A null code is rejected explicitly. IdException is wrapped so callers only see
     * DictionaryException. Calling this does not change the component's own locale, which is fixed
     * at construction.
     */
    public Dictionary getLocale(String isoCode) throws DictionaryException {
        if (isoCode == null) {
            throw new ExtendedDictionaryException("Null argument", "isoCode cannot be null");
        }
        try {
            Id dictionaryId = idComponent.getSystemId(LocaleComponent.LOCALE_PREFIX + isoCode);
            Dictionary dictionary = dictionaryManager.getDictionary(dictionaryId);
            return dictionary;
        } catch (IdException e) {
            throw new ExtendedDictionaryException(e.getMessage(), e);
        }
    }

    /**
     * Returns all dictionaries known to the dictionary manager.
     * 
     * @return the dictionaries
     * @throws DictionaryException
     */
    public DictionaryIterator getLocales() throws DictionaryException {
        return dictionaryManager.getDictionaries();
    }

    /**
     * If there patterns, placeholders etc they must be resolved before passed
     * onto this method. The caller is responsible for knowing the values of all
     * placehonders!
     */
    public String getEntry(String tag) throws DictionaryException {
        // An unknown tag is not turned into null here. The dictionary's exception reaches the
        // caller. A non-String value fails the cast.
        return (String) locale.getEntry(tag);
    }
}
