package org.dramedex.components;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.components.shared.LoggingTypeImpl;
import org.dramedex.osid.logging.PlainLoggingItem;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.authentication.AuthenticationException;
import org.osid.id.IdException;
import org.osid.logging.LoggingException;
import org.osid.logging.LoggingManager;
import org.osid.logging.ReadableLog;
import org.osid.logging.WritableLog;
import org.osid.shared.SharedException;
import org.osid.shared.StringIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * <p/>
 * This class is used to log what happens to the application. <br/>
 * <p/>
 */
public class LoggingComponent extends BaseComponent {

	/**
	 * Format types. Plain means that we will put in the log what the developer
	 * decides. Common indicates a plain text log in a standard format.
	 */
	public static final Type PLAIN_TYPE = new LoggingTypeImpl("PLAIN", "Plain string logger");

	public static final Type COMMON_TYPE = new LoggingTypeImpl("COMMON", "Common string logger");

	public static final Type XML_TYPE = new LoggingTypeImpl("XML", "Common string logger");

	/**
	 * Priority type to be written.
	 */
	public static final Type FATAL_TYPE = new LoggingTypeImpl("FATAL", "Fatal priority");

	public static final Type ERROR_TYPE = new LoggingTypeImpl("ERROR", "Error priority");

	public static final Type WARN_TYPE = new LoggingTypeImpl("WARN", "Warn priority");

	public static final Type INFO_TYPE = new LoggingTypeImpl("INFO", "Info priority");

	public static final Type DEBUG_TYPE = new LoggingTypeImpl("DEBUG", "Debug priority");

	public static final Type TRACE_TYPE = new LoggingTypeImpl("TRACE", "Trace priority");

	/*
	 * Format type to be written.
	 */
	public Type formatType;

	/**
	 * Load properties of the Logger.
	 */
	private LoadPropertiesLogging lp;

	/**
	 * Log entry object to be written.
	 */
	private WritableLog logWriter;

	/**
	 * Initialized after super(osidContext) returns and before the constructor body, so the manager
	 * is available there.
	 */
	protected LoggingManager loggingManager = (LoggingManager) getManager("org.osid.logging.LoggingManager");

	protected IdComponent idComponent;

	protected AuthenticationComponent authenticationComponent;

	public LoggingManager getManager() {
		return loggingManager;
	}

	/**
	 * LoggingComponent constructor
	 * 
	 * @param request
	 * @throws OsidException
	 */
	public LoggingComponent(HttpServletRequest request) throws Exception, OsidException {
		this(ServletUtils.getOsidContext(request));
	}

	/**
	 * LoggingComponent constructor
	 * 
	 * @param osidContext
	 * @throws OsidException
	 */
	public LoggingComponent(OsidContext osidContext) throws Exception, OsidException {

		super(osidContext);

		lp = new LoadPropertiesLogging(OkiBusComponentsConfigurationProperties.getInstance());
		idComponent = new IdComponent(osidContext);
		authenticationComponent = new AuthenticationComponent(osidContext);

		// The format comes from configuration, not from the PLAIN, COMMON or XML constants. Every
		// entry written through this component uses it.
		formatType = lp.loggingFormatType;

		String defaultLogName = lp.loggingFileName;
		// Opens the log named by log_filename. Any LoggingException here is taken to mean the log
		// is absent, and it is created. A failure of createLog propagates out of the constructor.
		try {
			logWriter = loggingManager.getLogForWriting(defaultLogName);
		} catch (LoggingException e) {
			logWriter = loggingManager.createLog(defaultLogName);
		}
	}

	/**
	 * Returns the LoggingManager.
	 * 
	 * @return
	 */
	public LoggingManager loggingManager() {		
		// Returns the same object as getManager().
		return loggingManager;
	}

	/**
	 * Holds the values read when this component was constructed.
	 */
	public LoadPropertiesLogging getProperties() {
		return lp;
	}

	public AuthenticationComponent getAuthentication() {
		return authenticationComponent;
	}

	/**
	 * 
	 * Creates a log with a specific name.
	 * 
	 * @param logName
	 *            , name for the log to create.
	 * @return
	 * @throws LoggingException
	 */
	public WritableLog createLog(String logName) throws LoggingException {
		return loggingManager.createLog(logName);
	}

	public void deleteLog(String logName) throws LoggingException {
		loggingManager.deleteLog(logName);
	}

	/**
	 * 
	 * Gets a handle for writing to a log
	 * 
	 * @param logName
	 * @return
	 * @throws LoggingException
	 */
	public WritableLog getLogForWriting(String logName) throws LoggingException {
		return loggingManager.getLogForWriting(logName);
	}

	public ReadableLog getLogForReading(String logName) throws LoggingException {
		return loggingManager.getLogForReading(logName);
	}

	public StringIterator getLogNamesForWriting() throws LoggingException {
		return loggingManager.getLogNamesForWriting();
	}

	public StringIterator getLogNamesForReading() throws LoggingException {
		return loggingManager.getLogNamesForReading();
	}

	/**
	 * 
	 * Returns the log format types in which the application can write log
	 * entries
	 * 
	 * @return TypeIterator an Iterator to loop through the formatTypes.
	 * 
	 * @throws LoggingException
	 */
	public TypeIterator getFormatTypes() throws LoggingException {
		return loggingManager.getFormatTypes();
	}

	/**
	 * 
	 * Returns the priority types an application can use
	 * 
	 * @return TypeIterator an Iterator to loop through the supported priorities
	 * 
	 * @throws LoggingException
	 */
	public TypeIterator getPriorityTypes() throws LoggingException {
		return loggingManager.getPriorityTypes();
	}

	/**
	 * 
	 * Tests whether an implementation supports reading
	 * 
	 * @return boolean
	 * 
	 * @throws LoggingException
	 */
	public Boolean supportsReading() throws LoggingException {
		return loggingManager.supportsReading();
	}

	// ----------------------------------------------
	// METHODS FOR WRITING IN THE LOG

	public void fatal(Serializable entryItem) throws LoggingException, SharedException {
		// All six write methods append to the default log with the configured format. Only the
		// priority type differs. To write to another log, use getLogForWriting.
		logWriter.appendLogWithTypes(entryItem, formatType, FATAL_TYPE);
	}

	public void error(Serializable entryItem) throws LoggingException, SharedException {
		logWriter.appendLogWithTypes(entryItem, formatType, ERROR_TYPE);
	}

	public void warn(Serializable entryItem) throws LoggingException, SharedException {
		logWriter.appendLogWithTypes(entryItem, formatType, WARN_TYPE);
	}

	public void info(Serializable entryItem) throws LoggingException, SharedException {
		logWriter.appendLogWithTypes(entryItem, formatType, INFO_TYPE);
	}

	public void debug(Serializable entryItem) throws LoggingException, SharedException {
		logWriter.appendLogWithTypes(entryItem, formatType, DEBUG_TYPE);
	}

	public void trace(Serializable entryItem) throws LoggingException, SharedException {
		logWriter.appendLogWithTypes(entryItem, formatType, TRACE_TYPE);
	}

	/**
	 * Each item gets a newly created id and the current user's id from AuthenticationComponent.
	 * Module, method and runtime names are the literal strings shown.
	 */
	public PlainLoggingItem getPlainLoggingItem(String text) throws IdException, AuthenticationException , SharedException {

		return new PlainLoggingItem(idComponent.createId().getIdString(),
										authenticationComponent.getUserId().getIdString(), 
										"moduleName", 
										"methodName", 
										"runtimeName", 
										text);
	}

}
