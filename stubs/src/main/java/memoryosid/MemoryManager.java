/*
 * Stand-in for the OSID implementations that the OKI bus provider loads (outside code that no
 * registry serves): the part common to every in-memory manager of this package.
 */
package memoryosid;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.osid.OsidContext;
import org.osid.OsidManager;

/**
 * Keeps the configuration and context that OsidLoader hands over. The provider creates a new
 * manager for every call, so each manager keeps its data in static stores.
 */
public abstract class MemoryManager implements OsidManager {
	private static final long serialVersionUID = 1L;

	protected Properties configuration;
	protected OsidContext context;

	public void assignConfiguration(Properties configuration) {
		this.configuration = configuration;
	}

	public void assignOsidContext(OsidContext context) {
		this.context = context;
	}

	public OsidContext getOsidContext() {
		return context;
	}

	public void osidVersion_2_0() {
	}

	/**
	 * Reads a properties resource of this package: a stand-in's own small configuration.
	 */
	static Properties loadSettings(String resource) throws IOException {
		InputStream in = MemoryManager.class.getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("Configuration memoryosid/" + resource + " not found");
		}
		try {
			Properties settings = new Properties();
			settings.load(in);
			return settings;
		} finally {
			in.close();
		}
	}
}
