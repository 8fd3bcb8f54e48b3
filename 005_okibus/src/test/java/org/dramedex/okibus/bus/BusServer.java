package org.dramedex.okibus.bus;

import org.dramedex.okibus.okibus.cons.CommonDispatcherServiceLocator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the provider web application (src/main/webapp of 005_okibus, named by the system
 * property okibus.webapp) once per test JVM on a free localhost port, and points every
 * dispatcher address of the client side at it.
 */
public final class BusServer {

	private static final String[] DISPATCHERS = { "DispatcherAgent", "DispatcherAuthentication",
			"DispatcherAuthorization", "DispatcherIdentifier", "DispatcherLocale", "DispatcherLogging",
			"DispatcherConfiguration" };

	private static Server server;

	private BusServer() {
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		WebAppContext webApp = new WebAppContext(System.getProperty("okibus.webapp"), "/OkiBusJavaWebAppServer");
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
		String base = "http://127.0.0.1:" + connector.getLocalPort() + "/OkiBusJavaWebAppServer/services/";
		for (String dispatcher : DISPATCHERS) {
			CommonDispatcherServiceLocator.setDispatcherAddress(dispatcher, base + dispatcher);
		}
	}
}
