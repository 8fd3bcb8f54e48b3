package org.dramedex.components;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.utils.ChainedDictionary;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.dictionary.DictionaryManager;
import org.osid.id.IdException;
import org.osid.shared.Id;
import org.osid.shared.StringIterator;

/**
 * This component works as a configuration service provider for the application.
 * It is DictionaryManager implementation specific. It takes two type
 * dictionaries to operate with. The first is unique per instance and second is
 * unique per application (or all instances of that application). Thus, getting
 * properties means examining those two props stores and operating on the one
 * from the instanced let of properties of it exists; otherwise - use the ones
 * with different ids. Because the properties are considered the same for the
 * entirety of the application, this component should be instanced normally
 * (rather than becoming a session bean)
 */
public class ConfigurationComponent extends BaseComponent {

    /**
     * Type codes for ConfigurationAdminComponent.addProperty, which rejects any other value with
     * IllegalArgumentException.
     */
    public static final int TYPE_INSTANCE_PROPERTY = 1;
    public static final int TYPE_APP_PROPERTY = 2;

    /**
     * Dictionary names are prefix + application id, and for the instance also ':' + instance id.
     * For example, application "portal" and instance "i1" give "configuration_app_portal" and
     * "configuration_instance_portal:i1".
     */
    public static final String DICT_PREFIX_APP = "configuration_app_";
    public static final String DICT_PREFIX_INSTANCE = "configuration_instance_";

    protected IdComponent idComponent;
    protected DictionaryManager dictionaryManager;
    // this decides how to chain the two together:
    protected Dictionary dictCommon;
    protected Dictionary dictApp;
    protected Dictionary dictInstance;

    public ConfigurationComponent(HttpServletRequest request) throws OsidException, Exception {
        this(ServletUtils.getOsidContext(request));
    }

    public ConfigurationComponent(OsidContext osidContext) throws Exception, OsidException {
        super(osidContext);
        idComponent = new IdComponent(osidContext);
        dictionaryManager = (DictionaryManager) getManager("org.osid.dictionary.DictionaryManager");
        String appName = idComponent.getApplicationId().getIdString();
        String instanceName = idComponent.getInstanceId().getIdString();
        dictInstance = getDictionary(DICT_PREFIX_INSTANCE + appName + ':' + instanceName);
        dictApp = getDictionary(DICT_PREFIX_APP + appName);
        // The instance dictionary is passed first. Argument order decides how the chain combines
        // the two.
        dictCommon = new ChainedDictionary(dictInstance, dictApp);
    }

    /**
     * The dictionary id comes from IdManager resolving the name string.
     */
    private Dictionary getDictionary(String name) throws DictionaryException, IdException {
        Id id = idComponent.getManager().getId(name);
        return dictionaryManager.getDictionary(id);
    }

    /**
     * Returns null for an unknown tag instead of throwing. toString() contains the message, so the
     * "Unknown Tag " match still works. A stored value that is not a String fails the cast with
     * ClassCastException.
     */
    public String getProperty(String tag) throws DictionaryException {
        // a missing tag is reported by the dictionary as an exception
        try {
            return (String) dictCommon.getEntry(tag);
        } catch (DictionaryException e) {
            if (e.toString().contains("Unknown Tag ")) {
                return null;
            }
            throw e;
        }
    }

    public StringIterator getInstanceProperties() throws DictionaryException {
        return dictInstance.getTags();
    }

    public StringIterator getAppProperties() throws DictionaryException {
        return dictApp.getTags();
    }

    public StringIterator getProperties() throws DictionaryException {
        return (dictCommon.getTags());
    }

}
