package org.dramedex.utils;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.dramedex.components.OkiBusComponentsConfigurationProperties;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * A collection of methods to be used by servlets
 * 
 */
public class ServletUtils
{

  public final static String      HTTP_KEY_USER             = "user";
  
  public final static String      HTTP_KEY_PASSWORD         = "password";

  public final static String      HTTP_KEY_SESSION          = "s";

  public final static String[]      HTTP_HEADERKEY_CLIENTIPS  = new String[]
    { "rlnclientipaddr", "rlnclientipaddr" };

  public final static String      HTTP_KEY_APPLICATION      = "app_properties";

  public final static String      HTTP_KEY_INSTANCE         = "instance_properties";

  public final static String      CFGPARAM_CONTEXTPARAMS    = "contextParams";

  public final static String      HTTPATTRIBUTEKEY_OSIDCONTEXT = "osid_context";

  /**
   * Returns the client IP address from a request. The address put by the
   * balancer in the http headers is preferred over the remote address.
   */
  public static String getClientIpAddressFromBalanceador(HttpServletRequest request)
  {
  	// this is the header configured in the balanceador.
  	String result = null;
    for (int i = 0; i < HTTP_HEADERKEY_CLIENTIPS.length; i++)
    {
    	result = request.getHeader(HTTP_HEADERKEY_CLIENTIPS[i]);
    	if (result != null)
    	{
    		return result;
    	}	
    }
    // this method is reliable with servers but not with balanceadores:
    result = request.getRemoteAddr();
    if (result != null)
    {
    	return result;
    }
    // never return null: fall back to a fixed address
    return  "172.18.129.4";
  }

  /**
   * Get an OsidContext from the server session. Creates a new instance if it is
   * not already created in the session.
   * 
   * @param request
   * @return
   * @throws IOException
   * @throws Exception
   * @throws OsidException
   */
  public static OsidContext getOsidContext(HttpServletRequest request) throws IOException, Exception, OsidException
  {
    OsidContext context = (OsidContext) request.getSession().getAttribute(HTTPATTRIBUTEKEY_OSIDCONTEXT);
    if (context == null)
    {
      context = new OsidContext();
      request.getSession().setAttribute(HTTPATTRIBUTEKEY_OSIDCONTEXT, context);
    }
    addParametersToContext(context, request);
    return context;
  }

  /**
   * Gets a parameter that is mandatory in the whole application. Throws an
   * exception if not found.
   * 
   * @param key
   * @param request
   * @return
   */
  public final static String getNonNullParameter(String key, HttpServletRequest request)
  {
    String value = request.getParameter(key);
    if (value == null)
    {
      throw new IllegalArgumentException("Key " + key + " not found in Http request");
    }
    return value;
  }

  /**
   * Gets a parameter that is mandatory in the whole application. Throws an
   * exception if not found.
   * 
   * @param key
   * @param context
   * @return
   * @throws OsidException
   */
  public final static Serializable getNonNullParameter(String key, OsidContext context) throws OsidException
  {
    Serializable value = context.getContext(key);
    if (value == null)
    {
      throw new IllegalArgumentException("Key " + key + " not found in OSID context");
    }
    return value;
  }

  /**
   * Gets the login cookie from a request
   * 
   * @param request
   * @return
   */
  static Cookie getLoginCookieFromRequest(HttpServletRequest request)
  {
    Cookie result = null;
    Cookie[] cookies = request.getCookies();
    if (cookies != null)
    {
      for (Cookie candidate : request.getCookies())
      {
        if (candidate.getName().length() == 32)
        {
          if (result != null)
          {
            throw new RuntimeException("Multiple cookies with 32-character names: " + result.getName() + " and "
                + candidate.getName());
          }
          result = candidate;
        }
      }
    }
    return result;
  }

  public static void setLoginCookieOnRequest(OsidContext context, HttpServletResponse response) throws OsidException
  {
    // set the cookie
    String cookieName = (String) context.getContext("cookie_name");
    if (cookieName != null)
    {
      String cookieValue = (String) getNonNullParameter("cookie_value", context);
      Cookie cookie = new Cookie(cookieName, cookieValue);
      cookie.setPath("/");
      response.addCookie(cookie);
    }
  }

  /**
   * Looks for the parameters defined in the property 'contextParams' and, if
   * exists, adds them to the OsidContext. Looks for the param in:
   * <ul>
   * <li>http parameter table.
   * <li>http attribute table.
   * <li>session attribute table.
   * </ul>
   * 
   * @param osidContext
   * @param request
   * @return
   * @throws Exception
   * @throws IOException
   * @throws OsidException
   */
  public static OsidContext addParametersToContext(OsidContext osidContext, HttpServletRequest request)
      throws IOException, Exception, OsidException
  {
    String parameters = OkiBusComponentsConfigurationProperties.getInstance().getPropertyValue(CFGPARAM_CONTEXTPARAMS);
    return addParametersToContext(osidContext, request, parameters.split(","));
  }

  /**
   * Looks for the given parameters and if exists, adds them to the OsidContext.
   * Looks for the param in:
   * <ul>
   * <li>http parameter table.
   * <li>http attribute table.
   * <li>session attribute table.
   * </ul>
   * 
   * @param osidContext
   * @param request
   * @param parameters
   * @return
   * @throws Exception
   */
  public static OsidContext addParametersToContext(OsidContext osidContext, HttpServletRequest request,
      String[] parameters) throws IOException, Exception, OsidException
  {
    for (String parameter : parameters)
    {
      Serializable value = null;
      if (value == null)
      {
        value = request.getParameter(parameter);
      }
      if (value == null)
      {
        value = (Serializable) request.getAttribute(parameter);
      }
      if (value == null)
      {
        HttpSession session = request.getSession();
        if (session != null)
        {
          value = (Serializable) session.getAttribute(parameter);
        }
      }
      if (value != null)
      {
        osidContext.assignContext(parameter, value);
      }
    }
    {
      // use the client address when no remote IP is in the context yet
      if ( osidContext.getContext("remote_ip")==null)
      {
    	  osidContext.assignContext("remote_ip", getClientIpAddressFromBalanceador(request));
      }
    }
    // add user cookie information if it exists on the HTTP request, so the
    // cookie can be set after the user has been identified
    Cookie cookie = ServletUtils.getLoginCookieFromRequest(request);
    if (cookie != null)
    {
      osidContext.assignContext("cookie_name", cookie.getName());
      osidContext.assignContext("cookie_value", cookie.getValue());
    }
    return osidContext;
  }
}
