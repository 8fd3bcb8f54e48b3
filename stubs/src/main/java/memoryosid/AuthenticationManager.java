/*
 * Stand-in for the OSID authentication implementation that the OKI bus provider loads (outside
 * code that no registry serves): a plain sign-in service with its own small list of users, read
 * from memoryosid/authentication.properties.
 */
package memoryosid;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.osid.OsidException;
import org.osid.authentication.AuthenticationException;
import org.osid.shared.Id;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Takes the user and password from the OsidContext keys "username" and "password". A matching
 * user gets a session: its token is put into the context under the key that the configuration's
 * sessionKey names, and later calls that carry the token are answered for the types that the
 * session was authenticated for. The provider creates a new manager for every call, so the
 * sessions live in a static store, keyed by token.
 */
public class AuthenticationManager extends MemoryManager implements org.osid.authentication.AuthenticationManager {
	private static final long serialVersionUID = 1L;

	private static final String CONTEXT_USER = "username";
	private static final String CONTEXT_PASSWORD = "password";
	private static final String USER_PREFIX = "user.";

	/** Every read and change of the store or of a session's types synchronizes on this map. */
	static final Map<String, Session> SESSIONS = new HashMap<String, Session>();

	private static Properties settings;

	/** One signed-in user and the types it is authenticated for. */
	static class Session implements Serializable {
		private static final long serialVersionUID = 1L;

		final String user;
		final List<Type> types = new ArrayList<Type>();

		Session(String user) {
			this.user = user;
		}

		boolean has(Type type) {
			for (Type t : types) {
				if (t.isEqual(type)) {
					return true;
				}
			}
			return false;
		}
	}

	public TypeIterator getAuthenticationTypes() throws AuthenticationException {
		return new MemoryIterator(knownTypes());
	}

	public void authenticateUser(Type authenticationType) throws AuthenticationException {
		checkType(authenticationType);
		String user = (String) fromContext(CONTEXT_USER);
		String password = (String) fromContext(CONTEXT_PASSWORD);
		if (user == null || password == null || !password.equals(settings().getProperty(USER_PREFIX + user))) {
			throw new AuthenticationException("Authentication failed for user " + user);
		}
		String token = (String) fromContext(sessionKey());
		synchronized (SESSIONS) {
			Session session = token == null ? null : SESSIONS.get(token);
			if (session == null || !session.user.equals(user)) {
				token = UUID.randomUUID().toString();
				session = new Session(user);
				SESSIONS.put(token, session);
			}
			if (!session.has(authenticationType)) {
				session.types.add(authenticationType);
			}
		}
		try {
			context.assignContext(sessionKey(), token);
		} catch (OsidException e) {
			throw failure(e);
		}
	}

	public boolean isUserAuthenticated(Type authenticationType) throws AuthenticationException {
		checkType(authenticationType);
		synchronized (SESSIONS) {
			Session session = session();
			return session != null && session.has(authenticationType);
		}
	}

	public Id getUserId(Type authenticationType) throws AuthenticationException {
		checkType(authenticationType);
		synchronized (SESSIONS) {
			Session session = session();
			if (session == null || !session.has(authenticationType)) {
				throw new AuthenticationException("User not authenticated for type " + authenticationType.getKeyword());
			}
			return new MemoryId(session.user);
		}
	}

	/**
	 * Ends the session that the context's token names, for every type. Without a session it does
	 * nothing.
	 */
	public void destroyAuthentication() throws AuthenticationException {
		String token = (String) fromContext(sessionKey());
		if (token != null) {
			synchronized (SESSIONS) {
				SESSIONS.remove(token);
			}
		}
	}

	/**
	 * Ends the session's authentication for one type; the session goes when no type is left.
	 */
	public void destroyAuthenticationForType(Type authenticationType) throws AuthenticationException {
		checkType(authenticationType);
		synchronized (SESSIONS) {
			Session session = session();
			if (session != null) {
				for (int i = 0; i < session.types.size(); i++) {
					if (session.types.get(i).isEqual(authenticationType)) {
						session.types.remove(i);
						break;
					}
				}
				if (session.types.isEmpty()) {
					SESSIONS.remove(fromContext(sessionKey()));
				}
			}
		}
	}

	/** The session that the context's token names, or null. Callers hold the SESSIONS lock. */
	private Session session() throws AuthenticationException {
		Serializable token = fromContext(sessionKey());
		return token == null ? null : SESSIONS.get(token);
	}

	private Serializable fromContext(String key) throws AuthenticationException {
		try {
			return context == null ? null : context.getContext(key);
		} catch (OsidException e) {
			throw failure(e);
		}
	}

	private static AuthenticationException failure(OsidException e) {
		AuthenticationException e2 = new AuthenticationException(e.getMessage());
		e2.initCause(e);
		return e2;
	}

	private static void checkType(Type authenticationType) throws AuthenticationException {
		for (Type type : knownTypes()) {
			if (type.isEqual(authenticationType)) {
				return;
			}
		}
		throw new AuthenticationException("Unknown Type "
				+ (authenticationType == null ? null : authenticationType.getKeyword()));
	}

	private static List<Type> knownTypes() throws AuthenticationException {
		Properties p = settings();
		List<Type> types = new ArrayList<Type>();
		for (String keyword : p.getProperty("type.keywords.authentication", "").split(",")) {
			if (keyword.trim().length() > 0) {
				types.add(new MemoryType(p.getProperty("type.authority"), p.getProperty("type.domain.authentication"),
						keyword.trim(), keyword.trim() + " authentication"));
			}
		}
		return types;
	}

	private static String sessionKey() throws AuthenticationException {
		return settings().getProperty("sessionKey");
	}

	private static synchronized Properties settings() throws AuthenticationException {
		if (settings == null) {
			try {
				settings = loadSettings("authentication.properties");
			} catch (IOException e) {
				AuthenticationException e2 = new AuthenticationException("Configuration not readable: " + e.getMessage());
				e2.initCause(e);
				throw e2;
			}
		}
		return settings;
	}
}
