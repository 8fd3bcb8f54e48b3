/*
 * Wraps the OSID agent manager for read-only lookups of agents, groups and their types. It also
 * holds the fixed agent Type constants used across the components. The manager is resolved from
 * the OSID context once, when an instance is built, and most query methods delegate to it.
 * getGroupsByType(parentGroup, type) adds a lazy filter that keeps only groups contained in a
 * parent group. getInstanceContainerGroup combines an IdComponent lookup with a group fetch.
 */
package org.dramedex.components;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.components.shared.AgentTypeImpl;
import org.dramedex.utils.ServletUtils;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.agent.Agent;
import org.osid.agent.AgentException;
import org.osid.agent.AgentIterator;
import org.osid.agent.AgentManager;
import org.osid.agent.Group;
import org.osid.authorization.AuthorizationException;
import org.osid.id.IdException;
import org.osid.shared.Id;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Component de la gestió d'agents (consultes)
 * 
 * @see BaseComponent
 */

public class AgentComponent extends BaseComponent
{
	/**
	 * Field initializers run after BaseComponent's constructor has stored osidContext, so
	 * getManager can resolve the manager from that context. A failure here aborts construction.
	 */
	protected AgentManager agentManager = (AgentManager) getManager(
			"org.osid.agent.AgentManager");
	
	protected IdComponent idComponent;

	public AgentComponent(HttpServletRequest request) throws Exception,
			OsidException {
		// Delegating with this(...) means the field initializers and the IdComponent setup run
		// once, in the OsidContext constructor.
		this(ServletUtils.getOsidContext(request));
	}

	public AgentComponent(OsidContext osidContext) throws Exception,
			OsidException {
		super(osidContext);
		// The IdComponent shares the same context and is used later to find the instance
		// container's id.
		idComponent = new IdComponent(osidContext);
	}

	public AgentManager getManager() {
		return agentManager;
	}

	public Agent getAgent(Id agentId) throws AgentException {
		return agentManager.getAgent(agentId);
	}

	public AgentIterator getAgents() throws AgentException {
		return agentManager.getAgents();
	}

	public AgentIterator getAgentsBySearch(Serializable searchCriteria,
			Type agentSearchType) throws AgentException {
		return agentManager.getAgentsBySearch(searchCriteria, agentSearchType);
	}

	public AgentIterator getAgentsByType(Type agentType) throws AgentException {
		return agentManager.getAgentsByType(agentType);
	}

	public TypeIterator getAgentSearchTypes() throws AgentException {

		return agentManager.getAgentSearchTypes();
	}

	public TypeIterator getAgentTypes() throws AgentException {
		return agentManager.getAgentTypes();
	}

	public Group getGroup(Id groupId) throws AgentException {
		return agentManager.getGroup(groupId);
	}

	public AgentIterator getGroups() throws AgentException {
		return agentManager.getGroups();
	}
	
	public TypeIterator getGroupSearchTypes() throws AgentException {
		return agentManager.getGroupSearchTypes();
	}

	public AgentIterator getGroupsBySearch(Serializable searchCriteria,
			Type groupSearchType) throws AgentException {
		return agentManager.getGroupsBySearch(searchCriteria, groupSearchType);
	}

	public AgentIterator getGroupsByType(Type groupType) throws AgentException {
		return agentManager.getGroupsByType(groupType);
	}

	public TypeIterator getGroupTypes() throws AgentException {
		return agentManager.getGroupTypes();
	}

	public TypeIterator getPropertyTypes() throws AgentException {
		return agentManager.getPropertyTypes();
	}

	// Tipus d'agent definits
	public static final Type TEACHER = new AgentTypeImpl("TEACHER",
			"Grup de professors");
	/**
	 * Each constant is a single shared static instance, and the get...Type methods below return
	 * these same objects.
	 */
	public static final Type STUDENT = new AgentTypeImpl("STUDENT",
			"Grup d'estudiants");
	public static final Type ADMIN = new AgentTypeImpl("ADMIN",
			"Grup d'administradors");
	public static final Type COURSE = new AgentTypeImpl("COURSE",
			"Classe o curs");
	public static final Type GROUP = new AgentTypeImpl("GROUP",
			"Grup genric");
	public static final Type PERSON = new AgentTypeImpl("PERSON",
			"Identifica una persona");
	public static final Type APPLICATION = new AgentTypeImpl("APPLICATION",
			"Identifica una aplicaci");
	public static final Type CAMPUS = new AgentTypeImpl("CAMPUS", 
    		"Identifica el campus");

	/**
	 * These accessors return the static constants, so callers of an instance get the same Type
	 * objects as callers using the class fields.
	 */
	public Type getPersonType() {
		return PERSON;
	}

	public Type getApplicationType() {
		return APPLICATION;
	}
	
	public Type getTeacherType() {
		return TEACHER;
	}

	public Type getStudentType() {
		return STUDENT;
	}

	public Type getAdminType() {
		return ADMIN;
	}

	public Type getCourseType() {
		return COURSE;
	}

	public Type getGroupType() {
		return GROUP;
	}
	
	/**
	 * The filtering is lazy: no parent membership checks run until the first hasNextAgent or
	 * nextAgent call. The base iterator is fetched from the manager right away, though.
	 */
	public AgentIterator getGroupsByType(final Group parentGroup,
			Type groupType) throws AgentException {
		// obtenim todos los grupos con el denominador correspondiente
		AgentIterator groupIterator = agentManager.getGroupsByType(groupType);
		// seleccionamos de esta list aquellos grupos que son descendientes
		// de parentGroup
		class FilteredAgentIterator implements AgentIterator {
			private static final long serialVersionUID = 1L;
			AgentIterator baseIterator = null;
			Group parentGroup = null;
			Agent prefetchedNextGroup = null;
			boolean initialized = false;

			FilteredAgentIterator(AgentIterator baseIterator, Group parentGroup) {
				this.baseIterator = baseIterator;
				this.parentGroup = parentGroup;
				initialized = false;
			}

			/**
			 * Advances the base iterator until it finds an agent contained in parentGroup or runs
			 * out. The match is stored, or null when nothing matched. For example, with base
			 * groups A, B and C where only C is inside the parent, a single call consumes all
			 * three and stores C.
			 */
			void prefetchNextGroup() throws AgentException {
				initialized = true;
				prefetchedNextGroup = null;
				// The loop stops as soon as a match is stored, so each call consumes base elements
				// only up to the next matching group.
				while (prefetchedNextGroup == null
						&& baseIterator.hasNextAgent()) {
					Agent agent = baseIterator.nextAgent();
					if (parentGroup.contains(agent, true)) {
						// La función contains comprueba recursivamente si
						// el grupo usado como parámetro está incluido en parentGroup
						prefetchedNextGroup = agent;
					}
				}
			}

			/**
			 * The first call triggers the initial prefetch. Later calls only check whether a
			 * prefetched group is waiting, so repeated calls do not advance the base iterator.
			 */
			public boolean hasNextAgent() throws AgentException {
				if (!initialized)
					prefetchNextGroup();
				return prefetchedNextGroup != null;
			}

			/**
			 * Returns the group found by the previous prefetch, then prefetches the following one.
			 * When no group remains, the stored value is null and that null is returned rather
			 * than an exception being thrown.
			 */
			public Agent nextAgent() throws AgentException {
				if (!initialized)
					prefetchNextGroup();
				Agent agent = prefetchedNextGroup;
				prefetchNextGroup();
				return agent;
			}
		}
		return new FilteredAgentIterator(groupIterator, parentGroup);
	}

	/**
	 * Looks up the instance container's id through IdComponent and fetches the group with that id.
	 * Both an id failure and an agent failure surface as an AuthorizationException with the same
	 * message, and the original exception is not attached.
	 */
	public Group getInstanceContainerGroup()
			throws AuthorizationException {
		try {
			Id idGroup = idComponent.getInstanceContainerId();
			return getGroup(idGroup);
		} catch (IdException ide) {
			throw new AuthorizationException("Unknown Id " );
		} catch(AgentException ae){
			throw new AuthorizationException("Unknown Id " );
		}
	}
}
