package org.dramedex.okibus.okibus.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.dramedex.okibus.operation.PropertiesType;
import org.dramedex.okibus.operation.PropertyType;
import org.dramedex.okibus.utils.Context;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * Static helpers for the context parameter configuration, and for moving context values between
 * OsidContext objects and the PropertiesType carried in messages.
 */
public class OSIDContextUtils {

        private static final Logger logger = Logger.getLogger(OSIDContextUtils.class);

        /** 
         * String indicating a "classpath" resource. If one of the configuration parameter location options (system 
         * property, environment variable or default location) starts with this prefix, the properties are loaded 
         * from the corresponding file in the classpath 
         * */
        public static final String CLASSPATH_PREFIX = "classpath:";
        
        public static final String PARAM_CONFIGFILE_LOCATION_KEY = "OsidContextParamsConfigFile";
        
        /** 
         * Default file location (supports several formats, including using the CLASSPATH_PREFIX prefix to search 
         * for the file in the classpath). 
         */
        public static final String PARAM_CONFIGFILE_LOCATION_DEFAULT = CLASSPATH_PREFIX+"/config/OsidContextParams.properties";

        /** special value for the location of the properties file to indicate that the property info must be retrieved
         * by inspecting the environment variables  
         */
        public static final String PARAM_CONFIGFILE_LOCATION_VALUE_ENV = "environment";
        
        /** name of the property indicating the location of a properties file (selected values have absolute 
         * precedence)
         */
        public static final String CONFIGVALUE_HIGH_PRECEDENCE_LOCATION = "IncludeBefore";
        
        /** name of the property indicating the location of a properties file (default values have low precedence) */
        public static final String CONFIGVALUE_LOW_PRECEDENCE_LOCATION = "IncludeAfter";
        
        
        
        
        
        /**
         * int variable that stores the Array of Strings containing the names of the expected context information parameters.
         * Lazy loading initialization of the value. 
         */
        private static String[] intExpectedContextNames = null;

        /**
         * Lookup order is the system property, then the environment variable of the same name,
         * then the classpath default. The first non-null value wins, even an empty one.
         */
        static String getConfigFileLocation() {
            String configFileLocation=null;
            if (configFileLocation==null) configFileLocation = System.getProperty(PARAM_CONFIGFILE_LOCATION_KEY);
            if (configFileLocation==null) configFileLocation = System.getenv(PARAM_CONFIGFILE_LOCATION_KEY);
            if (configFileLocation==null) configFileLocation = PARAM_CONFIGFILE_LOCATION_DEFAULT;
            return configFileLocation;
        }

        /**
         * Method to retrieve the expected context parameter names from a
         * properties file. If a system property called
         * "OsidContextParamsConfigFile" is defined, its value is considered as
         * an absolute or relative location. If not defined, the value is taken
         * from a env. variable with the same name. If neither are defined as a
         * property or env. variable, the location is set to
         * "/config/OsidContextParams.properties".<br>
         * 
         * A value of "environment" (in lower case) as the location of the
         * ContextParams file is treated as a special value that triggers the
         * collection of the context parameters from the environment variables.
         * 
         * @return String[] The context parameter names.
         * @throws IOException
         */
        public static String[] getEXPECTED_CONTEXT_NAMES() throws IOException {
                // The names are read once and cached for the life of the class. Later changes to
                // the configuration file or its location are not seen.
                if (intExpectedContextNames == null) { // lazy loading of the value
                    String configFileLocation = getConfigFileLocation();
                    Properties newConfigProperties = getPropertiesFromLocation(
                                    configFileLocation);
                    Vector<String> contextParamsVector = new Vector<String>();
                    String[] contextParams = new String[0];
                    String contextParamsInfo = (String) newConfigProperties
                                    .get("contextParams");
                    // A missing "contextParams" key yields an empty array. Entries are split on
                    // commas and trimmed, so "a, b ,c" gives {"a","b","c"}. An empty entry between
                    // two commas is kept as an empty name.
                    if (contextParamsInfo != null) {
                            contextParams = contextParamsInfo.split(",");
                            for (String paramName : contextParams) {
                                    paramName = paramName.trim();
                                    contextParamsVector.add(paramName);
                            }
                    }
                    // The vector holds exactly as many elements as contextParams, so toArray fills
                    // and returns that same array, now with the trimmed names.
                    intExpectedContextNames = contextParamsVector
                                    .toArray(contextParams);
                }
                return intExpectedContextNames;
        }

        /**
         * Method to convert a string location identifier into its Properties
         * object equivalent. Recognized location options are:
         * <ul>
         * <li>A URI of a properties file in the filesystem</li>
         * <li>A filename or relative path (interpreted as an "absolute URI")</li>
         * <li>A location prefixed by a CLASSPATH_PREFIX to retrieve the properties
         * from a resource file</li>
         * <li>A special value (PARAM_CONFIGFILE_LOCATION_VALUE_ENV) to indicate a
         * source of properties from the environment</li>
         * </ul>
         * A special property with key IncludeBefore and IncludeAfter indicates an
         * additional location that is always checked (and overrides) or that is
         * only checked if the currently assigned location doesn't return an
         * explicit property value.
         * 
         * @param location
         * @return
         * @throws IOException
         */
        static Properties getPropertiesFromLocation(String location)
                        throws IOException {
                // properties from the current source
                Properties propertiesCurrent = new Properties();

                // Only the exact lower-case value "environment" selects the environment variables.
                // These may themselves contain IncludeBefore or IncludeAfter, which are then
                // followed.
                if (location.equals(PARAM_CONFIGFILE_LOCATION_VALUE_ENV)) { // special
                        // value
                        // for
                        // environment
                        // variables
                        propertiesCurrent.putAll(System.getenv());
                } else {
                        InputStream stream;
                        // The part after "classpath:" goes to Class.getResourceAsStream. A leading
                        // '/' resolves from the classpath root; anything else resolves relative to
                        // this class's package.
                        if (location.startsWith(CLASSPATH_PREFIX)) { // it's a
                                // classpath
                                // resource
                                String classpathEntry = location
                                                .substring(CLASSPATH_PREFIX.length());
                                stream = OSIDContextUtils.class
                                                .getResourceAsStream(classpathEntry);
                                // A missing resource is reported as IllegalArgumentException, not
                                // IOException, so it passes through the callers that only catch
                                // IOException.
                                if (stream == null) {
                                        throw new IllegalArgumentException(
                                                        "Classpath entry not found: "
                                                                        + classpathEntry);
                                }
                        } else { // try as an URI first, if fails, try as a file
                                // A plain path such as "conf/a.properties" parses as a relative
                                // URI, and toURL rejects it because it is not absolute. Any such
                                // failure falls back to opening the location as a file, and a
                                // FileNotFoundException from that propagates.
                                try {
                                        URI uri = new URI(location);
                                        URL url = uri.toURL();
                                        stream = url.openStream();
                                } catch (Exception e) {
                                        // ignore this failure. Try with the filesystem id
                                        stream = new FileInputStream(location);
                                }
                        }
                        try {
                                propertiesCurrent.load(stream);
                        } finally {
                                stream.close();
                        }
                }

                // retrieve the indicated value (if any) for high priority
                String propertiesHighPrecedenceLocation = propertiesCurrent
                                .getProperty(CONFIGVALUE_HIGH_PRECEDENCE_LOCATION);
                Properties propertiesHighPrecedence;
                // Included locations are resolved by this same method, so they may use any
                // location form and may include further files.
                if (propertiesHighPrecedenceLocation != null) {
                        propertiesHighPrecedence = getPropertiesFromLocation(propertiesHighPrecedenceLocation);
                } else {
                        propertiesHighPrecedence = new Properties();
                }

                // retrieve the indicated value (if any) for the lowest priority values
                String propertiesLowPrecedenceLocation = propertiesCurrent
                                .getProperty(CONFIGVALUE_LOW_PRECEDENCE_LOCATION);
                Properties propertiesLowPrecedence;
                if (propertiesLowPrecedenceLocation != null) {
                        propertiesLowPrecedence = getPropertiesFromLocation(propertiesLowPrecedenceLocation);
                } else {
                        propertiesLowPrecedence = new Properties();
                }

                // assemble the resulting Properties object.
                Properties properties = new Properties();
                // Later putAll calls overwrite earlier ones. If IncludeAfter sets a=1, this file
                // a=2 and IncludeBefore a=3, the result has a=3. A key set only by IncludeAfter
                // still comes through.
                properties.putAll(propertiesLowPrecedence);
                properties.putAll(propertiesCurrent);
                properties.putAll(propertiesHighPrecedence);

                // remove the "IncludeBefore" directive. This is just an auxiliary
                // property.
                properties.remove(CONFIGVALUE_HIGH_PRECEDENCE_LOCATION);
                // Both include keys are dropped so they never appear as configuration values. Keys
                // from nested files were already removed in their own calls.
                properties.remove(CONFIGVALUE_LOW_PRECEDENCE_LOCATION);

                return properties;
        }

        /**
         * Copies the non-empty values from a source OsidContext into a destination
         * OsidContext. This method uses the values returned by getEXPECTED_CONTEXT_NAMES
         * to determine which fields are included in the returned context
         * 
         * @param src
         * @param dest
         * @throws OsidException
         */
    public static void copyValues(OsidContext src, OsidContext dest) throws OsidException {
        // A failure reading the configuration is reported as OsidException. A missing classpath
        // resource is not an IOException and is not converted.
        try {
            String[] contextNames = getEXPECTED_CONTEXT_NAMES();
            for (String key : contextNames) {
                Serializable value = src.getContext(key);
                // A null in src leaves dest untouched for that key, so values already in dest
                // survive. Names outside the configured list are never copied.
                if (value != null) {
                    dest.assignContext(key, value);
                }
            }
        } catch (IOException e) {
            // for all purposes, we assume the file with the configuration to be invalid. This error will be reported
            // as an OsidException
            throw new OsidException("Configuration error"+e.toString());
        }
    }
    
    /**
     * Special name to be used in several methods that expect de generic name to identify the value for the column.
     * */
    public static String SPECIAL_HTTP_CONTEXT_NAME = "http_context";

	/**
	 * Builds a context from message properties. Entries with a null name or value are skipped. A
	 * property that cannot be assigned is logged and skipped, so the rest still load. Every value
	 * is stored as a String.
	 */
	static OsidContext newOsidContext(PropertiesType properties) {
		PropertyType[] properties_array = properties.getPropertyArray();

		OsidContext myContext = new OsidContext();
		// We store all the information: name = value
		for (PropertyType property : properties_array) {
			String name = property.getName();
			String value = property.getValue();
			if (name != null && value != null) {
				try {
					myContext.assignContext(name, value);
				} catch (OsidException e) {
					logger.error("Unexpected error", e);
				}
			}
		}
		return myContext;
	}
    
        /**
         * Handy method to transform an OsidContext into a "Properties" XMLBeans object to be included in a Web Service Call.
         * 
         * @param context The OSIDContext to transform.
         * @return An instance of the XMLBeans Properties type with the context information. Its value is empty if the OSIDContext is null
         * @throws OsidException 
         */
	public static PropertiesType getPropertiesFromOsidContext(OsidContext context) throws OsidException {
		// First we initialize an empty Property Type to carry the context
		// information
		PropertiesType properties = PropertiesType.Factory.newInstance();
        if (context != null) {  // if the context is null, it returns the properties object in its default constructed state.
    		// We retrieve all the information for each expected value (the special name is handled differently).
    		try {
    		    Context httpContext=null;
    	        try {
    	            // The value stored under "http_context" must be a Context; any other type
    	            // fails the cast.
    	            httpContext = (Context) context.getContext(SPECIAL_HTTP_CONTEXT_NAME);
    	        } catch (OsidException e1) {
    	            logger.error("Failed while retrieving context information for "+SPECIAL_HTTP_CONTEXT_NAME, e1);
    	            throw e1;
    	        }
    	        // using the information stored in org.dramedex.okibus.utils.Context is the prefered method.
    	        if (httpContext != null) {  // we obtain all the information
                                                // using the calling HTTP Servlet
                    HttpServletRequest request = httpContext.getRequest();
                    // Session attributes are added first. getSession() creates a session if the
                    // request has none. A name also set in the context is emitted a second time by
                    // the loop below. Session values must be Strings.
                    for (String name : getEXPECTED_CONTEXT_NAMES()) {
                    	String value = (String) request.getSession().getAttribute(name);
                        if (value != null) {
                            PropertyType property = properties.addNewProperty();
                            property.setName(name);
                            property.setValue(value);
                        }
                    }
                }
                                
        		
        		// This loop runs whether or not an HTTP context was found. Context values must be
        		// Strings; nulls are skipped.
        		for (String name : getEXPECTED_CONTEXT_NAMES()) {
        			String value;
                    try {
                        value = (String) context.getContext(name);
                    } catch (OsidException e) {
                        logger.error("Failed while retrieving context information for "+name, e);
                        // Logged here and rethrown unchanged, so the caller sees the original
                        // exception.
                        throw e;
                    }
        			if (value != null) {
        				PropertyType property = properties.addNewProperty();
        				property.setName(name);
        				property.setValue(value);
        			}
        		}
            } catch (IOException e) {
            	// for all purposes, we assume the file with the configuration to be invalid. This error will be reported
            	// as an OsidException
            	throw new OsidException("Configuration error"+e.toString());
        	}        		
        }
		return properties;
	}

}
