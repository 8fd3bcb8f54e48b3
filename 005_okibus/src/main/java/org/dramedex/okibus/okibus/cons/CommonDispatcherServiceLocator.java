package org.dramedex.okibus.okibus.cons;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

/** 
 * CommonDispatcherServiceLocator
 * 
 * A namespaced (in Java and in WSDD) version of WSDD which locates a Common Message Dispatcher
 * instance. Dispatcher addresses are read from a properties location into a static table.
 * 
 * See org.apache.axis.client.Service for an example.
 */
public class CommonDispatcherServiceLocator extends org.apache.axis.client.Service implements org.dramedex.okibus.okibus.cons.CommonDispatcherService {

	public final static String CLASSPATH_PREFIX = "classpath:";
	public final static String PARAM_CONFIGFILE_LOCATION_KEY = "OkiServiceLocatorConfigFile";
	/**
	 * The leading slash makes the resource path absolute, so it is resolved from the classpath
	 * root and not from this class's package.
	 */
	public final static String PARAM_CONFIGFILE_LOCATION_DEFAULT = CLASSPATH_PREFIX + "/config/oki_service_locator.properties";
	public final static String PARAM_CONFIGFILE_LOCATION_VALUE_ENV = "environment";
	/**
	 * These keys inside a properties file name another location to merge in. They are removed from
	 * the merged result.
	 */
	public final static String CONFIGVALUE_HIGH_PRECEDENCE_LOCATION = "IncludeBefore";
	public final static String CONFIGVALUE_LOW_PRECEDENCE_LOCATION = "IncludeAfter";

	private static final long serialVersionUID = 1L;

	/**
	 * Lookup order: Java system property, then environment variable of the same name, then the
	 * classpath default.
	 */
	static String getConfigFileLocation() {
		String configFileLocation = null; 
		/** First check Java properties */
		if (configFileLocation == null) {
			configFileLocation = System.getProperty(PARAM_CONFIGFILE_LOCATION_KEY);
		}
		if (configFileLocation == null) {
			configFileLocation = System.getenv(PARAM_CONFIGFILE_LOCATION_KEY);
		}
		if (configFileLocation == null) {
			configFileLocation = PARAM_CONFIGFILE_LOCATION_DEFAULT;
		}
		return configFileLocation;
	}    

	/**
	 * This returns properties - but supports keyword includes that take precedence over the current
	 * resource prior to the keyword, and bottom included resources that are overriden by explicit
	 * configuration in the resource. It supports resource URI on the classpath or anywhere.
	 * 
	 * classpath:[resource name in classpath]
	 * 
	 * Generic URI:
	 * <uri>
	 * 
	 * *PARAM_CONFIGFILE_LOCATION_VALUE_ENV* - takes all environment variables registered in
	 * the Java VM and returns those as properties.  This would be used to app servers where
	 * the value are passed to the program by environment vars.
	 * 
	 * @param thisConfigFileLocation
	 * @return the merged properties
	 * @throws IOException - if file not found or inaccessible
	 */
	static java.util.Properties getPropertiesFromLocation(String thisConfigFileLocation) throws IOException {
		java.util.Properties propertiesCurrent = new java.util.Properties();
		// The environment keyword loads every environment variable. Include keys among them are
		// still followed below.
		if (thisConfigFileLocation.equals(PARAM_CONFIGFILE_LOCATION_VALUE_ENV)) {
			propertiesCurrent.putAll(System.getenv());
		}
		else {
			InputStream is;
			
			if (thisConfigFileLocation.startsWith(CLASSPATH_PREFIX)) {
				String classpathEntry = thisConfigFileLocation.substring(CLASSPATH_PREFIX.length());
				is = CommonDispatcherServiceLocator.class.getResourceAsStream(classpathEntry);
				if (is == null) {
					throw new IllegalArgumentException("Classpath entry not found: " + classpathEntry);
				}
			}
			else {
				try {
					// The location is tried as a URI first. If that fails, it is read as a file
					// path. For example, "/etc/x.properties" has no scheme, so toURL throws and
					// the file branch is used.
					java.net.URI uri = new java.net.URI(thisConfigFileLocation);
					java.net.URL url = uri.toURL();
					is = url.openStream(); 
				}
				catch (Exception e) {
					is = new FileInputStream(thisConfigFileLocation);
				} 
			}

			try {
				propertiesCurrent.load(is);
			} finally {
				is.close();
			}
		}
		
		String propertiesHighPrecedenceLocation = propertiesCurrent.getProperty(CONFIGVALUE_HIGH_PRECEDENCE_LOCATION);
		java.util.Properties propertiesHighPrecedence;
		if (propertiesHighPrecedenceLocation != null) {
			// Includes are resolved recursively, so an included location may include others in
			// turn.
			propertiesHighPrecedence = getPropertiesFromLocation(propertiesHighPrecedenceLocation);
		}
		else {
			propertiesHighPrecedence = new java.util.Properties();
		}
		
		String propertiesLowPrecedenceLocation = propertiesCurrent.getProperty(CONFIGVALUE_LOW_PRECEDENCE_LOCATION);
		java.util.Properties propertiesLowPrecedence;
		if (propertiesLowPrecedenceLocation != null) {
			propertiesLowPrecedence = getPropertiesFromLocation(propertiesLowPrecedenceLocation);
		}
		else {
			propertiesLowPrecedence = new java.util.Properties();
		}
			
		// Later putAll calls overwrite earlier ones. If a key is 1 in the low file, 2 in the
		// current file and 3 in the high file, the result is 3.
		java.util.Properties properties = new java.util.Properties();
		properties.putAll(propertiesLowPrecedence); // low precedence is going to be overriden
		properties.putAll(propertiesCurrent);
		properties.putAll(propertiesHighPrecedence); // high precedence overrides all others
		// Dropped so the include keys are not taken as dispatcher addresses.
		properties.remove(CONFIGVALUE_HIGH_PRECEDENCE_LOCATION);
		properties.remove(CONFIGVALUE_LOW_PRECEDENCE_LOCATION);
		return properties;
	}
	
	public CommonDispatcherServiceLocator(String dispatcherWSDDServiceNameInput) {
		super();
		dispatcherWSDDServiceName = dispatcherWSDDServiceNameInput;
	}

    public CommonDispatcherServiceLocator(String dispatcherWSDDServiceNameInput, org.apache.axis.EngineConfiguration config) {
        super(config);
        dispatcherWSDDServiceName = dispatcherWSDDServiceNameInput;
    }

    public CommonDispatcherServiceLocator(String dispatcherWSDDServiceNameInput, java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        dispatcherWSDDServiceName = dispatcherWSDDServiceNameInput;
    }
    
     protected String getDispatcherWSDDServiceName() {
	return dispatcherWSDDServiceName;
    }
    
    /**
     * Per-instance override. While null, the address comes from the shared static table, keyed by
     * service name.
     */
    private java.lang.String Dispatcher_address = null;

    public void setDispatcherEndpointAddress(String address) {
    	Dispatcher_address = address;
    }
    
    public java.lang.String getDispatcherAddress() {
		if (Dispatcher_address == null) {
			// The looked-up value is cached here. A later setDispatcherAddress call does not reach
			// an instance that has already resolved its address.
			Dispatcher_address = DISPATCHER_ADDRESS_PROPERTIES.getProperty(dispatcherWSDDServiceName);
		}
    		return Dispatcher_address;
    }

    /**
     * Change the Dispatcher address
     */
    public static void setDispatcherAddress(String thisDispatcherWSDDServiceName, String address) {
		myLog.info("Dispatcher URL for " + thisDispatcherWSDDServiceName 
				+ " overriden to be " + address);
    		DISPATCHER_ADDRESS_PROPERTIES.setProperty(thisDispatcherWSDDServiceName, address);
    }
    
    // The postfix address is the WSDD service name.
    protected String getDispatcher_PostFixAddress() {
	return getDispatcherWSDDServiceName();
    }
    
    protected String getDispatcher_BaseAddress() {
	return "http://localhost:8080/OkiBusJavaWebAppServer/services/";
    }

    public org.dramedex.okibus.okibus.cons.CommonDispatcher getDispatcher() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // With no address configured for the name, the lookup yields null. new URL then throws
            // MalformedURLException, which is reported as ServiceException.
            endpoint = new java.net.URL(getDispatcherAddress());
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getDispatcher(endpoint);
    }

    public org.dramedex.okibus.okibus.cons.CommonDispatcher getDispatcher(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
			org.dramedex.okibus.okibus.cons.CommonDispatcherSoapBindingStub _stub = new org.dramedex.okibus.okibus.cons.CommonDispatcherSoapBindingStub(portAddress, this);
            _stub.setPortName(getDispatcherWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // Stub creation failure is reported as null, not as an exception. Callers must check
            // for null.
            return null;
        }
    }


    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any interface assignable to CommonDispatcher gets the stub. Every failure, including
            // a bad URL, is wrapped in ServiceException.
            if (org.dramedex.okibus.okibus.cons.CommonDispatcher.class.isAssignableFrom(serviceEndpointInterface)) {
                org.dramedex.okibus.okibus.cons.CommonDispatcherSoapBindingStub _stub = new org.dramedex.okibus.okibus.cons.CommonDispatcherSoapBindingStub(new java.net.URL(getDispatcherAddress()), this);
                _stub.setPortName(getDispatcherWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Ports are matched on local part only, and the namespace is ignored. Other names get the
        // generic stub relabelled with the given QName.
        if (getDispatcherWSDDServiceName().equals(inputPortName)) {
            return getDispatcher();
        }
        else  
        {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }
    
	protected java.lang.String dispatcherWSDDServiceName = null;
	
    public javax.xml.namespace.QName getServiceName() {
        // The namespace is fixed. The local name is the WSDD name plus "Service", so "Agent" gives
        // "AgentService".
        return new javax.xml.namespace.QName("http://prov.okibus.okibus.dramedex.org", this.getDispatcherWSDDServiceName() + "Service");
    }

    // For when a client tries to find the ports....
    protected java.util.HashSet ports = null;

    private static Logger myLog;
    private static Properties DISPATCHER_ADDRESS_PROPERTIES = null;
	static {
		String CONFIG_FILE_NAME = getConfigFileLocation();
		try {
			// The logger is set first so the catch block can log a load failure. If the logger is
			// still null, the message goes to System.err.
			myLog = Logger.getLogger(CommonDispatcherServiceLocator.class);
			// Dispatcher addresses keyed by WSDD service name, read from the config location
			DISPATCHER_ADDRESS_PROPERTIES = getPropertiesFromLocation(CONFIG_FILE_NAME);
			Enumeration<?> keys = DISPATCHER_ADDRESS_PROPERTIES.propertyNames();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				// Each merged key is logged, but not its value, since the environment keyword
				// brings in every environment variable.
				myLog.info("CommonDispatcherServiceLocator.Dispatcher_address_properties[" + key + "] loaded");
			}
		} catch (Exception e) {
			if (DISPATCHER_ADDRESS_PROPERTIES == null) DISPATCHER_ADDRESS_PROPERTIES = new Properties();
			try {
				String msg = "Error while trying to initialize Dispatcher_address_properties from resource " + CONFIG_FILE_NAME;
				if (myLog != null) myLog.error(msg,  e);
				else {
					System.err.print(msg);
					e.printStackTrace(System.err);
				}
			} catch (Exception e2) {
				System.err.print("UNHANDLED ERROR!!!!!!!!!");
				e2.printStackTrace(System.err);
			}
		}
    }

    public java.util.Iterator getPorts() {
        // Built on first call and then reused. It holds one QName for this locator's service name.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://prov.okibus.okibus.dramedex.org", getDispatcherWSDDServiceName()));
        }
        return ports.iterator();
    }
  
    /**
     * Set the endpoint address for a specific port.
     */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
		// Only this locator's own service name is accepted. The address set here overrides the
		// shared table for this instance only.
		if (getDispatcherWSDDServiceName().equals(portName)) {
			setDispatcherEndpointAddress(address);
		}
		else 
      { // Unknown Port Name
		  	throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
      }
    }
    
    /**
     * Set the endpoint address for a specific port.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
		// The namespace of the QName is ignored. Only the local part is matched.
		setEndpointAddress(portName.getLocalPart(), address);
    }
}
