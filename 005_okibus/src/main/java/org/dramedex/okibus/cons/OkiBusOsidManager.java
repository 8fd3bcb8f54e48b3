package org.dramedex.okibus.cons;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.dramedex.okibus.okibus.common.OSIDContextUtils;
import org.dramedex.okibus.okibus.common.OkiBusRequest;
import org.dramedex.okibus.okibus.common.OkiBusResponse;
import org.dramedex.okibus.okibus.cons.CommonDispatcherProxy;
import org.dramedex.okibus.okibus.cons.CommonDispatcherServiceLocator;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidManager;

/**
 * Common functionality for all OsidManager classes. Not intended
 * to be used outside of this package.
 *
 */
public abstract class OkiBusOsidManager implements OsidManager {
	
    private static final long serialVersionUID = 1L;
    
    protected Properties		config		= null;
    protected OsidContext	context 	= null;
    
    
    protected Logger getLogger() {
        return Logger.getLogger(this.getClass());
    }
    
		/**
		 * Setup this OsidManager instance with the provided configuration.
		 * 
		 *  @param The properties that contain the OsidManager configuration.
		 */
		public void assignConfiguration(Properties configuration) throws OsidException {
			this.config = configuration;
		}
		
		/**
		 * Indicate that the OsidManager is to perfom operations in the specified OsidContext.
		 *
		 * @param A context which defines the scope of the requests to be performed
		 *  by OsidOwners produced by this OsidManager.
		 */
		public void assignOsidContext(OsidContext context) 
			throws OsidException
		{
			this.context = context;
		}
		
		/**
		 * Gets the OsidContext previoulsy assigned
		 *
		 * @return A context previously assigned
		 */
		public OsidContext getOsidContext() throws OsidException {
			return context;
		}
		
		
		public void osidVersion_2_0() throws OsidException {
			// does nothing
		}
	
		/**
		 * Gets the Dispatcher service name
		 * 
		 * @rturn the full dispatcher service name
		 *  for the particular type of this (concrete Manager subclass) object.
		 */
		protected abstract String getDispatcherWSDDServiceName();
		
		
		protected XmlObject executeRequest(String opClass, String opId, String opData, String expectedDocClassName) throws OsidException {
		    
	    	Logger myLog = getLogger();
	    	
	    	// create message request
	        OkiBusRequest opReq = new OkiBusRequest(opClass, opId, context, opData);
	        String xmlString = opReq.toString();
	        
	        // set up proxy
	        CommonDispatcherProxy proxy = new CommonDispatcherProxy();
	        proxy.setDispatcherWSDDServiceName(getDispatcherWSDDServiceName());
	        
            // The key comes from the runtime class, so each concrete manager has its own key: a
            // class named FooManager reads "FooManager" + "Impl.location".
            String keyAddress = getClass().getSimpleName() + "Impl.location";
            // config must be assigned through assignConfiguration before any request is made,
            // because this lookup runs on it.
            String proposedAddress = config.getProperty(keyAddress);
	        
            if (proposedAddress != null) {
	            // This static call is keyed by service name, so the address is not limited to this
	            // proxy. With no property set, the locator's current address is kept.
	            CommonDispatcherServiceLocator.setDispatcherAddress(getDispatcherWSDDServiceName(), proposedAddress);
	        }
	        
	        // call the proxy
	        String resultXmlString = null;
	        OkiBusResponse opResp = null;
	        try {
				resultXmlString = proxy.doOperation(xmlString);
			} catch (RemoteException e) {
				myLog.error("RemoteException for " + getDispatcherWSDDServiceName(), e);
				OsidException re = new OsidException("Operation failed ");
				re.initCause(e);
				throw re;
			}
	        
	        // and get the response info out
			try {
				opResp = new OkiBusResponse(resultXmlString);
			} catch (XmlException e) {
				myLog.error("XmlException parsing XML response: " + resultXmlString, e);
				throw new OsidException("Operation failed ");
			}

	        // A server-side failure is rethrown as its own exception. The context is then not
	        // updated from the response.
	        if (opResp.getResultCode().equals("EXCEPTION")) {
	            throw opResp.getException();
	        }
        
	        // Values the server sent back are copied into the assigned context, so later requests
	        // from this manager carry them.
	        OSIDContextUtils.copyValues(opResp.getContext(), context);

	        String xmlResultData = opResp.getResultData();
	        
	        XmlObject responseDoc = null;
	        // A null class name means the caller wants no result document, and null is returned
	        // without parsing.
	        if (expectedDocClassName != null) {
	            // parse it using reflection
	            Class<?> c = null;
	            try {
	                // Generated XMLBeans document types hold their factory in a static field named
	                // Factory, whose parse(String) reads the document.
	                c = Class.forName(expectedDocClassName);
	                Object factory = c.getField("Factory").get(null);
	                Method m = factory.getClass().getMethod("parse", new Class[] { String.class} );
	                responseDoc = (XmlObject) m.invoke(factory, new Object[] { xmlResultData });
	            } catch (Exception e) {
	                myLog.error("Error parsing following xml as " + expectedDocClassName + ": " + " " + xmlResultData, e);
	                OsidException e2 =  new OsidException("Operation failed ");
	                e2.initCause(e);
	                throw e2;
	            }
	        }
	        
	        return responseDoc;
		}
	

}
