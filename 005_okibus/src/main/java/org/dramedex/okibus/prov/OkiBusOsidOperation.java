/*
 * Resolves OSID manager implementations from a layered properties configuration and asks
 * OsidLoader to build them. getProperties loads the merged configuration once into a static field.
 * getPropertiesFromLocation reads one location and recursively merges its IncludeBefore and
 * IncludeAfter locations. Subclasses name the manager interface, which getManager turns into an
 * "Implementation." lookup key. It checks that the implementation class loads, then delegates to
 * OsidLoader, wrapping any failure in an OsidException.
 */
package org.dramedex.okibus.prov;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidLoader;
import org.osid.OsidManager;

/**
 * The osid manager is the entry point to osid implementations
 * We allow management of osid manager types & impl's via 
 * an osid-bus configuration file.
 *
 */
public abstract class OkiBusOsidOperation
{
	public static final String CLASSPATH_PREFIX = "classpath:";
	
	
	public static final String PARAM_CONFIGFILE_LOCATION_KEY = "OkiBusProviderConfigFile";
	
	public static final String PARAM_CONFIGFILE_LOCATION_DEFAULT = "classpath:/oki_operations_manager.properties";

	public static final String PARAM_CONFIGFILE_LOCATION_VALUE_ENV = "environment";

	public static final String CONFIGVALUE_HIGH_PRECEDENCE_LOCATION = "IncludeBefore";

	public static final String CONFIGVALUE_LOW_PRECEDENCE_LOCATION = "IncludeAfter";
	
	
	/**
	 * Holds the merged configuration; it stays null until the first getProperties call and is
	 * never reset afterwards.
	 */
	private static Properties OKIBUS_OPERATIONS_CONFIGURATION_PROPERTIES = null;

	
	/**
	 * Loads the merged configuration on the first call and reuses it afterwards. The location
	 * comes from the system property named by PARAM_CONFIGFILE_LOCATION_KEY, then the environment
	 * variable of the same name, then the classpath default. Every resulting key is logged at
	 * info level.
	 */
	private static Properties getProperties() throws IOException
	{
		if (OKIBUS_OPERATIONS_CONFIGURATION_PROPERTIES == null)
		{
			String configFileName = null;
			if (configFileName == null)
				configFileName = System.getProperty(PARAM_CONFIGFILE_LOCATION_KEY);
			if (configFileName == null)
				configFileName = System.getenv(PARAM_CONFIGFILE_LOCATION_KEY);
			if (configFileName == null)
				configFileName = PARAM_CONFIGFILE_LOCATION_DEFAULT;
			
	        Logger myLog = Logger.getLogger(OkiBusOsidOperation.class);
			
			OKIBUS_OPERATIONS_CONFIGURATION_PROPERTIES = getPropertiesFromLocation(configFileName);
			Enumeration<?> keys = OKIBUS_OPERATIONS_CONFIGURATION_PROPERTIES.propertyNames();
			while(keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();
		        myLog.info("OkiBusOsidOperationsManager.OKIBUS_OPERATIONS_CONFIGURATION_PROPERTIES[" + key + "] loaded");
			}
		}
		return OKIBUS_OPERATIONS_CONFIGURATION_PROPERTIES;
	}
	
	
	
	// This method may be invoked recursively
	static Properties getPropertiesFromLocation(String location) throws IOException
	{
		Properties propertiesCurrent = new Properties();
		// With the "environment" location, every environment variable becomes a property, so
		// environment variables named IncludeBefore or IncludeAfter still trigger includes below.
		if (location.equals(PARAM_CONFIGFILE_LOCATION_VALUE_ENV))
		{
			propertiesCurrent.putAll(System.getenv());
		}
		else
		{
			InputStream is = null;
			if (location.startsWith(CLASSPATH_PREFIX))
			{
				// For the default location this yields "/oki_operations_manager.properties"; with
				// the leading slash, getResourceAsStream resolves it from the classpath root, and
				// without it, relative to this class's package.
				String classpathEntry = location.substring(CLASSPATH_PREFIX.length());
				is = OkiBusOsidOperation.class.getResourceAsStream(classpathEntry);
				if (is == null)
				{
					throw new IllegalArgumentException("Classpath entry not found: " + classpathEntry);
				}
			}
			else
			{
				// A location that parses but is not an absolute URI, such as
				// "/etc/oki.properties", makes toURL throw, so it is opened as a plain file path
				// instead.
				try
				{
					URI uri = new URI(location);
					URL url = uri.toURL();
					is = url.openStream();
				}
				catch (Exception e)
				{
					is = new FileInputStream(location);
				}
			}
			try
			{
				propertiesCurrent.load(is);
			}
			finally
			{
				is.close();
			}
		}
		
		// Included locations go through this same method, so an included file may declare its own
		// includes.
		String propertiesHighPrecedenceLocation = propertiesCurrent.getProperty(CONFIGVALUE_HIGH_PRECEDENCE_LOCATION);
		Properties propertiesHighPrecedence;
		if (propertiesHighPrecedenceLocation != null)
		{
			propertiesHighPrecedence = getPropertiesFromLocation(propertiesHighPrecedenceLocation);
		}
		else
		{
			propertiesHighPrecedence = new Properties();
		}
		String propertiesLowPrecedenceLocation = propertiesCurrent.getProperty(CONFIGVALUE_LOW_PRECEDENCE_LOCATION);
		Properties propertiesLowPrecedence;
		if (propertiesLowPrecedenceLocation != null)
		{
			propertiesLowPrecedence = getPropertiesFromLocation(propertiesLowPrecedenceLocation);
		}
		else
		{
			propertiesLowPrecedence = new Properties();
		}
				
		// Precedence runs low, then current, then high: if key A is 1 in the IncludeAfter file, 2
		// here and 3 in the IncludeBefore file, the result holds A=3.
		Properties properties = new Properties();
		properties.putAll(propertiesLowPrecedence); // Later entries override earlier ones, so the high precedence ones are applied last.
		properties.putAll(propertiesCurrent);
		properties.putAll(propertiesHighPrecedence);
		// Stripping the directives keeps them out of the returned configuration and the logged
		// keys; parents read their includes from the raw file, not from this merged result.
		properties.remove(CONFIGVALUE_HIGH_PRECEDENCE_LOCATION);
		properties.remove(CONFIGVALUE_LOW_PRECEDENCE_LOCATION);
		return properties;
	}
	
	
	
	/**
	 * The logger is named after the concrete subclass, not this abstract class.
	 */
	protected Logger getLogger()
	{
        return Logger.getLogger(this.getClass());
	}
	
	private String getOSIDmanagerImplementationPackageName() throws IOException
	{
        // For interface "org.osid.agent.AgentManager", the key is
        // "Implementation.org.osid.agent.AgentManager"; its value must be a package name.
        String key = "Implementation." + OSID_MANAGER_INTERFACE_NAME();
        String result = getProperties().getProperty(key);
        if (result == null)
        	throw new IllegalArgumentException("Parameter " + key + " not found");
        
        return result;
	}
	
	protected OsidManager getManager (OsidContext context) throws OsidException
	{
		try
		{
			String implementationPackageName = getOSIDmanagerImplementationPackageName();
			
			String interfaceName = OSID_MANAGER_INTERFACE_NAME();
			// OsidLoader receives an empty configuration; all settings come from the key above.
			Properties configuration = new Properties(); 
			// The substring keeps the leading dot: package "com.example.impl" plus ".AgentManager"
			// gives "com.example.impl.AgentManager". An interface name without a dot makes
			// substring(-1) throw, which the catch below wraps.
			String implementationClassName = implementationPackageName + interfaceName.substring(interfaceName.lastIndexOf('.'));
			// Loading the class here makes a wrong package fail with ClassNotFoundException before
			// OsidLoader is called.
			Class.forName(implementationClassName);
			OsidManager resultManager = OsidLoader.getManager(interfaceName, implementationPackageName, context, configuration);
			return resultManager;
		}
		catch (Exception e)
		{
			// Chaining the cause keeps the real failure (missing key, unreadable file, missing
			// class) visible behind the generic message.
			OsidException osidException = new OsidException("Operation failed ");
			osidException.initCause(e);
			throw osidException;
		}
	}
	
	/**
	 * Must return the fully qualified interface name; it serves both as the configuration key
	 * suffix and as the source of the simple class name.
	 */
	protected abstract String OSID_MANAGER_INTERFACE_NAME();
	
}
