/*
 * Runs each client component once against a running bus service, and prints what comes back. All
 * the components share one OsidContext that holds user, password, address and instance. They run
 * in this order: agents, authentication, ids, authorization, configuration, locale, logging,
 * repository, and finally ping. The user id from authentication is reused by the later
 * authorization and locale steps. A per-run tag is added to the names that are created, so
 * repeated runs do not reuse the same group, qualifier or function names.
 */
package org.dramedex.example;

import java.util.Date;

import org.dramedex.components.AgentAdminComponent;
import org.dramedex.components.AgentComponent;
import org.dramedex.components.AuthenticationAdminComponent;
import org.dramedex.components.AuthorizationAdminComponent;
import org.dramedex.components.ConfigurationAdminComponent;
import org.dramedex.components.ConfigurationComponent;
import org.dramedex.components.IdComponent;
import org.dramedex.components.LocaleAdminComponent;
import org.dramedex.components.LoggingComponent;
import org.dramedex.components.OkiBusComponentsConfigurationProperties;
import org.dramedex.components.PingComponent;
import org.dramedex.components.RepositoryComponent;
import org.dramedex.components.shared.AuthorizationTypeImpl;
import org.osid.OsidContext;
import org.osid.agent.Agent;
import org.osid.agent.AgentIterator;
import org.osid.agent.Group;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;
import org.osid.authorization.Qualifier;
import org.osid.logging.Entry;
import org.osid.logging.EntryIterator;
import org.osid.logging.ReadableLog;
import org.osid.shared.Id;
import org.osid.shared.Type;

/**
 * Uses the components against the OKI bus service started with
 * "mvn -B -pl 005_okibus jetty:run" (localhost:8080, config/configuration.bin names the client
 * managers), and prints what comes back.
 */
public class ComponentsExample {

	/**
	 * Each step creates its own component from the same context and prints one or more result
	 * lines. An exception ends the run, except the AuthorizationException for a missing instance
	 * qualifier, which is handled.
	 */
	public static void main(String[] args) throws Exception {
		// the values that ServletUtils.getOsidContext takes from a request
		OsidContext context = new OsidContext();
		context.assignContext("username", "student");
		context.assignContext("password", "student");
		context.assignContext("remote_ip", "127.0.0.1");
		context.assignContext("uocInstance", "campus_1");
		// The current time in milliseconds written in base 36; for example, 1000 ms gives "rs".
		String run = Long.toString(System.currentTimeMillis(), 36);

		AgentAdminComponent agents = new AgentAdminComponent(context);
		Group course = agents.createGroup("Course " + run, agents.getCourseType(), "an example course", null);
		course.add(agents.createAgent("Anna", agents.getStudentType(), null));
		course.add(agents.createAgent("Marc", agents.getTeacherType(), null));
		System.out.println("agents: group '" + course.getDisplayName() + "' has");
		for (AgentIterator members = course.getMembers(false); members.hasNextAgent();) {
			Agent member = members.nextAgent();
			System.out.println("  " + member.getDisplayName() + " (" + member.getType().getKeyword() + ", id "
					+ member.getId().getIdString() + ")");
		}
		int courses = 0;
		// The update clause only advances the iterator. The count covers every course group in the
		// service, including those from earlier runs.
		for (AgentIterator groups = agents.getGroupsByType(AgentComponent.COURSE); groups.hasNextAgent(); groups.nextAgent()) {
			courses++;
		}
		System.out.println("agents: " + courses + " course group(s) in the service");

		AuthenticationAdminComponent authentication = new AuthenticationAdminComponent(context);
		// The user must be authenticated before getUserId, and that id is used for the grant and
		// the greeting below.
		authentication.authenticateUser();
		Id user = authentication.getUserId();
		System.out.println("authentication: authenticated " + authentication.isUserAuthenticated() + " as '"
				+ user.getIdString() + "', session " + authentication.getSessionId());

		IdComponent ids = new IdComponent(context);
		System.out.println("ids: new " + ids.createId().getIdString() + ", new " + ids.createId().getIdString()
				+ ", local 'forum' " + ids.getLocalId("forum").getIdString() + ", container "
				+ ids.getInstanceContainerId().getIdString());

		AuthorizationAdminComponent authorization = new AuthorizationAdminComponent(context);
		Qualifier instance;
		try {
			instance = authorization.getInstanceQualifier();
		} catch (AuthorizationException e) {
			// the first run creates the instance qualifier, root of the functions' hierarchy
			String hierarchy = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue("function.hierarchyId");
			// The root qualifier is created with the instance id, and its hierarchy id is looked
			// up from the function.hierarchyId property.
			instance = authorization.getManager().createRootQualifier(ids.getInstanceId(), "instance",
					"the instance", new AuthorizationTypeImpl("instance", "the instance"), ids.getSystemId(hierarchy));
		}
		Qualifier forum = authorization.createQualifier("forum-" + run, "the forum", instance.getId());
		Function read = authorization.createFunction("read-" + run, "read the forum",
				AuthorizationAdminComponent.FUNCTION_TYPE_VIEWING);
		// The grant is made on the instance qualifier, while the check below asks about the forum
		// qualifier that was created under it. The second check uses a freshly created id that has
		// no grant.
		authorization.createAuthorization(user, read.getId(), instance.getId());
		System.out.println("authorization: '" + user.getIdString() + "' may " + read.getId().getIdString() + " on "
				+ forum.getId().getIdString() + ": " + authorization.isAuthorized(null, read.getId(), forum.getId())
				+ "; another agent: " + authorization.isAuthorized(ids.createId(), read.getId(), forum.getId()));

		ConfigurationAdminComponent configuration = new ConfigurationAdminComponent(context);
		configuration.addProperty("language", "en", ConfigurationComponent.TYPE_APP_PROPERTY);
		configuration.addProperty("title", "Example course", ConfigurationComponent.TYPE_INSTANCE_PROPERTY);
		// The title is first added and then replaced, so the printed title carries the run tag.
		configuration.updateProperty("title", "Example course " + run);
		System.out.println("configuration: language = " + configuration.getProperty("language") + ", title = "
				+ configuration.getProperty("title"));

		LocaleAdminComponent locale = new LocaleAdminComponent("en", context);
		// The greeting includes the authenticated user id and the run tag, so each run stores a
		// different value.
		locale.addEntry("greeting", "Hello, " + user.getIdString() + " (" + run + ")");
		System.out.println("locale en: greeting = " + locale.getEntry("greeting"));

		LoggingComponent logging = new LoggingComponent(context);
		logging.info(logging.getPlainLoggingItem("example run " + run).toString());
		logging.warn("example run " + run + " ends");
		// The log is opened by the file name taken from the logging component's own properties.
		ReadableLog log = logging.getLogForReading(logging.getProperties().loggingFileName);
		for (Type priority : new Type[] { LoggingComponent.INFO_TYPE, LoggingComponent.WARN_TYPE }) {
			Entry last = null;
			// The loop walks to the end of the iterator, so last holds the final entry that is
			// read for the given priority.
			for (EntryIterator entries = log.getEntries(logging.formatType, priority); entries.hasNextEntry();) {
				last = entries.nextEntry();
			}
			System.out.println("logging: last " + priority.getKeyword() + " entry of log '" + log.getDisplayName()
					+ "' at " + new Date(last.getTimestamp()) + ": " + last.getItem());
		}

		RepositoryComponent repository = new RepositoryComponent(context);
		// The returned array is read through the component's index constants. getCourseURL answers
		// only after endUpload has been called for the same course and SCO.
		String[] upload = repository.registerCourse("course-" + run, "scorm-1");
		repository.endUpload("course-" + run, "scorm-1");
		System.out.println("repository: upload to " + upload[RepositoryComponent.COURSE_REGISTRATION_INDEX_SERVER]
				+ upload[RepositoryComponent.COURSE_REGISTRATION_INDEX_PATH] + ", course URL "
				+ repository.getCourseURL("course-" + run, "scorm-1"));

		// The ping is last, and its reply is printed as it is.
		System.out.println("ping: " + new PingComponent(context).ping());
	}
}
