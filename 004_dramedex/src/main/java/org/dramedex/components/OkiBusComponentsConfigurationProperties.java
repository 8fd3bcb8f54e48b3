/*
 * Loads one shared set of configuration properties and answers key lookups from it. The location
 * comes from a JVM system property, then an environment variable, then a classpath default.
 * getPropertiesFromLocation reads one location: environment variables, a classpath resource, a URL
 * or a file path. It then merges in the locations named by IncludeBefore (which override) and
 * IncludeAfter (which are overridden). clearProperties, run by the no-argument constructor,
 * reloads from getConfigFile; setUpdatePropertiesFile layers more locations on top and records
 * them in fileNames for error messages.
 */
package org.dramedex.components;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class OkiBusComponentsConfigurationProperties {
	public static final String CLASSPATH_PREFIX = "classpath:";

	// verifier les JVM properties et les variables d'environnement
	public static final String PARAM_CONFIGFILE_LOCATION_KEY = "ComponentsConfigFile";

	public static final String PARAM_CONFIGFILE_LOCATION_DEFAULT = "classpath:/config/configuration.bin";

	public static final String PARAM_CONFIGFILE_LOCATION_VALUE_ENV = "environment";

	// possible value for PARAM_CONFIGFILE_LOCATION_KEY are:
	// -"environment": all environment variables (getenv)
	// -specifying "classpath:/me/my.properties": getResourceAsStream
	// -default: specifying full url (openStream), or else a file path

	public static final String CONFIGVALUE_HIGH_PRECEDENCE_LOCATION = "IncludeBefore";

	public static final String CONFIGVALUE_LOW_PRECEDENCE_LOCATION = "IncludeAfter";

	private static String CONFIG_FILE = null;

	public static String getConfigFile() {
		// The resolved location is cached on the first call; because the default is never null,
		// later changes to the property or environment are ignored.
		if ( CONFIG_FILE == null ) {
			CONFIG_FILE = System.getProperty( PARAM_CONFIGFILE_LOCATION_KEY );
		}
		if ( CONFIG_FILE == null ) {
			CONFIG_FILE = System.getenv( PARAM_CONFIGFILE_LOCATION_KEY );
		}
		if ( CONFIG_FILE == null ) {
			CONFIG_FILE = PARAM_CONFIGFILE_LOCATION_DEFAULT;
		}
		return CONFIG_FILE;
	}

	private static OkiBusComponentsConfigurationProperties m_ConfigurationProperties;

	public static OkiBusComponentsConfigurationProperties getInstance() throws IOException {
		// The instance is created and loaded on first use; if loading throws, the field stays null
		// and the next call tries again.
		if ( m_ConfigurationProperties == null ) {
			setInstance( new OkiBusComponentsConfigurationProperties() );
		}
		return m_ConfigurationProperties;
	}

	public static void setInstance(OkiBusComponentsConfigurationProperties newObject) throws IOException {
		m_ConfigurationProperties = newObject;
	}

	protected Logger getLogger() {
		return Logger.getLogger( getClass() );
	}

	private Properties props;

	private List<String> fileNames = new ArrayList<String>();

	protected OkiBusComponentsConfigurationProperties() throws IOException {
		clearProperties();
	}

	public OkiBusComponentsConfigurationProperties(Properties props) throws IOException {
		this.props = props;
	}

	/**
	 * Returns the value of the given property key.
	 */
	public synchronized String getPropertyValue(String key) throws Exception {
		String value = props.getProperty( key );
		// A missing key is an error rather than null, and the message lists the locations added
		// through setUpdatePropertiesFile.
		if ( value == null ) {
			throw new Exception( "Key " + key + " not found in files " + fileNames );
		}
		return value;
	}

	public synchronized void setUpdatePropertiesFile(String configFileLocation) throws IOException {
		Properties newConfigProperties = getPropertiesFromLocation( configFileLocation );
		setUpdateProperties( newConfigProperties );
		// The location is recorded only after it has loaded and merged, because an IOException
		// leaves before this line.
		fileNames.add( configFileLocation );
	}

	static Properties getPropertiesFromLocation(String location) throws IOException {
		Properties propertiesCurrent = new Properties();

		// For the environment source, IncludeBefore and IncludeAfter are still honoured if
		// environment variables with those names exist.
		if ( location.equals( PARAM_CONFIGFILE_LOCATION_VALUE_ENV ) ) {
			propertiesCurrent.putAll( System.getenv() );
		} else {
			InputStream is;
			if ( location.startsWith( CLASSPATH_PREFIX ) ) {
				String classpathEntry = location.substring( CLASSPATH_PREFIX.length() );

				is = OkiBusComponentsConfigurationProperties.class.getResourceAsStream( classpathEntry );
				if ( is == null ) {
					throw new IllegalArgumentException( "Classpath entry not found: " + classpathEntry );
				}
			} else {
				// A plain path such as conf/app.properties has no scheme, so toURL throws and the
				// location is opened as a file instead.
				try {
					URI uri = new URI( location );
					URL url = uri.toURL();
					is = url.openStream();
				} catch (Exception e) {
					is = new FileInputStream( location );
				}
			}
			// The stream is closed even when load fails.
			try {
				propertiesCurrent.load( is );
			} finally {
				is.close();
			}

		}

		// check if other properties should override the current ones
		String propertiesHighPrecedenceLocation = propertiesCurrent
				.getProperty( CONFIGVALUE_HIGH_PRECEDENCE_LOCATION );
		Properties propertiesHighPrecedence;
		if ( propertiesHighPrecedenceLocation != null ) {
			propertiesHighPrecedence = getPropertiesFromLocation( propertiesHighPrecedenceLocation );
		} else {
			propertiesHighPrecedence = new Properties();
		}

		// check if other properties should be overridden by the current ones
		String propertiesLowPrecedenceLocation = propertiesCurrent.getProperty( CONFIGVALUE_LOW_PRECEDENCE_LOCATION );
		Properties propertiesLowPrecedence;
		if ( propertiesLowPrecedenceLocation != null ) {
			propertiesLowPrecedence = getPropertiesFromLocation( propertiesLowPrecedenceLocation );
		} else {
			propertiesLowPrecedence = new Properties();
		}

		// Later putAll calls win, so a key set to 1 in the IncludeAfter source, 2 here and 3 in
		// the IncludeBefore source ends as 3.
		Properties properties = new Properties();
		properties.putAll( propertiesLowPrecedence );
		properties.putAll( propertiesCurrent );
		properties.putAll( propertiesHighPrecedence );

		// clean definitions
		properties.remove( CONFIGVALUE_HIGH_PRECEDENCE_LOCATION );
		// Both include keys are dropped from the result, so they never reach the instance's
		// properties.
		properties.remove( CONFIGVALUE_LOW_PRECEDENCE_LOCATION );
		return properties;
	}

	public synchronized void setUpdateProperties(Properties source) {
		Enumeration<?> names = source.propertyNames();
		while ( names.hasMoreElements() ) {
			String propertyName = (String) names.nextElement();
			// Existing keys are overwritten, and propertyNames also yields the source's default
			// keys.
			props.put( propertyName, source.getProperty( propertyName ) );
		}
	}

	public synchronized void clearProperties() throws IOException {
		// Everything layered on since construction is discarded before the configured location is
		// reloaded.
		props = new Properties();
		fileNames.clear();
		setUpdatePropertiesFile( getConfigFile() );
	}

	/**
	 * @return Returns the props.
	 */
	public Properties getProperties() {
		// The live map is returned, so changes to it affect later lookups.
		return props;
	}

}
