/*
 * Reads the logging settings (log file name, logging implementation name and format type keyword)
 * from the components' configuration into public fields, once, at construction. The format keyword
 * is wrapped into a logging Type carrying a fixed description.
 */
package org.dramedex.components;

import org.dramedex.components.shared.LoggingTypeImpl;
import org.osid.shared.Type;

/**
 * <p/>
 * This class is used to store initialization variables to be used in
 * LoggingComponent class. <br/>
 */
public class LoadPropertiesLogging {

	public OkiBusComponentsConfigurationProperties properties = null;

	public Type loggingFormatType = null;

	public String loggingFileName = null;
	
	public String implementationName = null;
	
	public LoadPropertiesLogging(OkiBusComponentsConfigurationProperties configuration) throws Exception {
		
		initialize(configuration);
	}	

	private void initialize(OkiBusComponentsConfigurationProperties configuration) throws Exception {

		this.properties = configuration;
		this.loggingFileName = configuration.getPropertyValue("log_filename");
		this.implementationName = configuration.getPropertyValue("osid_20_Logging_Implementation");
		
		String loggingFormatTypeKeyword = configuration.getPropertyValue("loggingFormatType_keyword");
		// Only the keyword comes from configuration; the description is always the same fixed
		// text.
		this.loggingFormatType = new LoggingTypeImpl(loggingFormatTypeKeyword, "Generated logging type");
	}

}
