/*
 * Wraps an OSID AgentManager, looked up from the context, and passes most agent and group queries
 * straight through to it. It adds an iterator that narrows groups of one type to members of a
 * parent group, and a lookup of the instance container group through IdComponent. Both
 * constructors end in the context constructor, which sets the manager and the IdComponent before
 * any instance method can use them. The static role tests hand each agent to the
 * GeneralizedTypeUtils singleton.
 */
package org.dramedex.components;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.dramedex.components.shared.TypeImpl;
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

public class AgentComponent extends BaseComponent {

		protected AgentManager agentManager;
		protected IdComponent idComponent;

		public AgentComponent(HttpServletRequest request) throws Exception, OsidException {
			// Resolves the OSID context from the servlet request, then runs the context
			// constructor.
			this (ServletUtils.getOsidContext(request));
		}

		public AgentComponent(OsidContext osidContext) throws Exception, OsidException {
			super(osidContext);
			// The manager is found by its interface name, so a result of another type fails here
			// with a ClassCastException.
			this.agentManager = (AgentManager) this.getManager("org.osid.agent.AgentManager");
			this.idComponent = new IdComponent(osidContext);
		}

		public AgentManager getManager() {
			return this.agentManager;
		}

		public TypeImpl getUserPropertiesType() {
			// Builds a new TypeImpl from fixed strings on every call.
			return new TypeImpl("DRAMEDEX.ORG", "Properties", "PERSON", "Identifica propietats de l'usuari");
		}

		public Agent getAgent(Id id) throws AgentException {
			return this.agentManager.getAgent(id);
		}

		public AgentIterator getAgents() throws AgentException {
			return this.agentManager.getAgents();
		}


		/** Delegated public methods **/
		public AgentIterator getAgentsBySearch(Serializable searchCriteria, Type agentSearchType) throws AgentException {
			return this.agentManager.getAgentsBySearch(searchCriteria, agentSearchType);
		}
		public AgentIterator getAgentsByType(Type type) throws AgentException {
			return this.agentManager.getAgentsByType(type);
		}
		public TypeIterator getAgentSearchTypes() throws AgentException {
			return this.agentManager.getAgentSearchTypes();
		}
		public TypeIterator getAgentTypes() throws AgentException {
			return this.agentManager.getAgentTypes();
		}
		public Group getGroup(Id id) throws AgentException {
			return this.agentManager.getGroup(id);
		}
		public AgentIterator getGroups() throws AgentException {
			return this.agentManager.getGroups();
		}
		public TypeIterator getGroupSearchTypes() throws AgentException {
			return this.agentManager.getGroupSearchTypes();
		}
		public AgentIterator getGroupsBySearch(Serializable searchCriteria, Type type) throws AgentException {
			return this.agentManager.getGroupsBySearch(searchCriteria, type);
		}
		public AgentIterator getGroupsByType(Type groupType) throws AgentException {
			return this.agentManager.getGroupsByType(groupType);
		}
		public TypeIterator getGroupTypes() throws AgentException {
			return this.agentManager.getGroupTypes();
		}

		public TypeIterator getPropertyTypes() throws AgentException {
			return this.agentManager.getPropertyTypes();
		}
		
		/** Extended methods **/

		public AgentIterator getGroupsByType(final Group parentGroup, Type groupType) throws AgentException {

			// The base query runs as soon as this method is called, so an AgentException from the
			// manager surfaces here and not on the first hasNextAgent.
			final AgentIterator groupIterator = this.agentManager.getGroupsByType(groupType);
			// Yields only those groups of the requested type that parentGroup contains, tested
			// with the true flag, and keeps the base iterator's order.
			class FilteredAgentIterator implements AgentIterator
			{
				private static final long serialVersionUID = 1L;

				AgentIterator baseIterator = null;
				Group parentGroup = null;

				/**
				 * One-element lookahead; once initialized, null means no matching group is left.
				 */
				Agent prefetchedNextGroup = null;

				/**
				 * Stays false until the first hasNextAgent or nextAgent, so building the iterator
				 * reads nothing from the base iterator.
				 */
				boolean initialized = false;

				FilteredAgentIterator(AgentIterator baseIterator, Group parentGroup)
				{
					this.baseIterator = baseIterator;
					this.parentGroup = parentGroup;
					this.initialized = false;
				}

				void prefetchNextGroup() throws AgentException
				{
					this.initialized = true;
					// Prefetch next element
					this.prefetchedNextGroup = null;
					// Consumes base elements until one matches or the base runs out. If the base
					// yields A (not contained) and then B (contained), both are consumed and B is
					// held.
					while (this.prefetchedNextGroup == null && this.baseIterator.hasNextAgent())
					{
						Agent agent = this.baseIterator.nextAgent();
						if (this.parentGroup.contains(agent, true))
						{
							this.prefetchedNextGroup = agent;
						}
					}
				}
				public boolean hasNextAgent() throws AgentException {
					// The first call primes the lookahead, so hasNextAgent can answer without
					// consuming an extra element.
					if (!this.initialized) this.prefetchNextGroup();
					return this.prefetchedNextGroup != null;
				}

				public Agent nextAgent() throws AgentException {
					// Primes on first use. After that it hands out the held group and prefetches
					// the following one, so hasNextAgent stays one step ahead.
					if (!this.initialized) this.prefetchNextGroup();
					// Get prefeched element
					Agent agent = this.prefetchedNextGroup;
					// Prefetch next element
					this.prefetchNextGroup();
					return agent;
				}
			}

			return new FilteredAgentIterator(groupIterator, parentGroup);

		}

	/**
	 * Mètode principal per obtenir el Group agent contenidor per a
	 * guardar-hi components.
	 */
	public Group getInstanceContainerGroup() throws AuthorizationException {
		try {
			// An IdException and an AgentException both become the same AuthorizationException, so
			// callers see one failure for an unknown or unreadable container.
			Id idGroup = this.idComponent.getInstanceContainerId();
			return this.getGroup(idGroup);
		}
		catch (IdException ide)
		{
			throw new AuthorizationException("Unknown Id ");
		} 
		catch (AgentException ae)
		{
			throw new AuthorizationException("Unknown Id ");
		}
	}
	
	public static boolean isStudent(Agent ag) throws Exception, AgentException
	{
		// Like the other role tests, this holds no logic of its own and returns whatever the
		// singleton decides.
		return GeneralizedTypeUtils.getSingleton().isStudent(ag);
	}
	public static boolean isCourse(Agent ag) throws Exception, AgentException
	{
		return GeneralizedTypeUtils.getSingleton().isCourse(ag);
	}
	public static boolean isTeacher(Agent ag) throws Exception, AgentException
	{
		return GeneralizedTypeUtils.getSingleton().isTeacher(ag);
	}
	public static boolean isAdmin(Agent ag) throws Exception, AgentException
	{
		return GeneralizedTypeUtils.getSingleton().isAdmin(ag);
	}
	public static boolean isGroup(Agent ag) throws Exception, AgentException
	{
		return GeneralizedTypeUtils.getSingleton().isGroup(ag);
	}
	public static boolean isPerson(Agent ag) throws Exception, AgentException
	{
		throw new UnsupportedOperationException("NOT DEFINED YET");
	}
	public static boolean isApplication(Agent ag) throws Exception, AgentException
	{
		return GeneralizedTypeUtils.getSingleton().isApplication(ag);
	}
	public static boolean isCampus(Agent ag) throws Exception, AgentException
	{
		return GeneralizedTypeUtils.getSingleton().isCampus(ag);
	}
	public static boolean isGuest(Agent ag) throws Exception, AgentException
	{
		return GeneralizedTypeUtils.getSingleton().isGuest(ag);
	}
	public static boolean isRole(Agent ag) throws Exception, AgentException
	{
		// True if the agent is a student, teacher or guest. The checks stop at the first true
		// result, and admins are not counted.
		return (isStudent(ag)||isTeacher(ag)||isGuest(ag));
	}

}
