/*
 * Builds OSID types for agents, with the domain read once from the "type.domain.agent" property
 * when the class loads and the authority loaded by TypeImpl.
 */
package org.dramedex.components.shared;

import org.dramedex.components.OkiBusComponentsConfigurationProperties;

/**
 * Represents the type of an {@link org.osid.shared.Agent}
 * 
 */
public class AgentTypeImpl
    extends TypeImpl
{

  private static final long serialVersionUID = 1L;

  public final static String PARAM_TYPE_DOMAIN = "type.domain.agent";

  public static final String authority;

  public static final String domain;

  static
  {
    try
    {
      authority = DEFAULT_AUTHORITY;
      // TypeImpl's static block runs first, so DEFAULT_AUTHORITY is already set when it is copied
      // into authority.
      domain = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(PARAM_TYPE_DOMAIN);
    }
    catch (Exception e)
    {
      // Throwing from a static block aborts class loading, so every later use of this class fails.
      throw new RuntimeException(e);
    }
  }

  public AgentTypeImpl(String keyword, String description)
  {
    super(DEFAULT_AUTHORITY, domain, keyword, description);
  }

}
