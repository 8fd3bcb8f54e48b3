/*
 * Stand-in for the OSID logging implementation that the OKI bus provider loads (outside code that
 * no registry serves): keeps logs and their entries in memory.
 */
package memoryosid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.osid.logging.LoggingException;
import org.osid.logging.ReadableLog;
import org.osid.logging.WritableLog;
import org.osid.shared.StringIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * The provider creates a new manager for every call, so the logs live in a static store, keyed by
 * their name, in the order they were created. Every log can be written and read. The format and
 * priority types offered are those of memoryosid/logging.properties.
 */
public class LoggingManager extends MemoryManager implements org.osid.logging.LoggingManager {
	private static final long serialVersionUID = 1L;

	/** Every read and change of the store or of a log's entries synchronizes on this map. */
	static final Map<String, MemoryLog> LOGS = new LinkedHashMap<String, MemoryLog>();

	private static Properties settings;

	public WritableLog createLog(String logName) throws LoggingException {
		synchronized (LOGS) {
			if (logName == null || LOGS.containsKey(logName)) {
				throw new LoggingException("Log already exists or has no name: " + logName);
			}
			MemoryLog log = new MemoryLog(logName);
			LOGS.put(logName, log);
			return new MemoryWritableLog(log);
		}
	}

	public void deleteLog(String logName) throws LoggingException {
		synchronized (LOGS) {
			if (LOGS.remove(logName) == null) {
				throw new LoggingException("Unknown log " + logName);
			}
		}
	}

	public WritableLog getLogForWriting(String logName) throws LoggingException {
		return new MemoryWritableLog(log(logName));
	}

	public ReadableLog getLogForReading(String logName) throws LoggingException {
		return log(logName);
	}

	public StringIterator getLogNamesForWriting() {
		synchronized (LOGS) {
			return new MemoryIterator(LOGS.keySet());
		}
	}

	public StringIterator getLogNamesForReading() {
		synchronized (LOGS) {
			return new MemoryIterator(LOGS.keySet());
		}
	}

	public TypeIterator getFormatTypes() throws LoggingException {
		return new MemoryIterator(types("type.keywords.format", "format"));
	}

	public TypeIterator getPriorityTypes() throws LoggingException {
		return new MemoryIterator(types("type.keywords.priority", "priority"));
	}

	public boolean supportsReading() {
		return true;
	}

	private static MemoryLog log(String logName) throws LoggingException {
		synchronized (LOGS) {
			MemoryLog log = LOGS.get(logName);
			if (log == null) {
				throw new LoggingException("Unknown log " + logName);
			}
			return log;
		}
	}

	private static List<Type> types(String keywordsKey, String kind) throws LoggingException {
		Properties p = settings();
		List<Type> types = new ArrayList<Type>();
		for (String keyword : p.getProperty(keywordsKey, "").split(",")) {
			if (keyword.trim().length() > 0) {
				types.add(new MemoryType(p.getProperty("type.authority"), p.getProperty("type.domain.logging"),
						keyword.trim(), keyword.trim() + " " + kind));
			}
		}
		return types;
	}

	private static synchronized Properties settings() throws LoggingException {
		if (settings == null) {
			try {
				settings = loadSettings("logging.properties");
			} catch (IOException e) {
				LoggingException e2 = new LoggingException("Configuration not readable: " + e.getMessage());
				e2.initCause(e);
				throw e2;
			}
		}
		return settings;
	}
}
