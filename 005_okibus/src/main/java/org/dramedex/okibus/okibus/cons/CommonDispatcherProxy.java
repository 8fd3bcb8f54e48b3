/*
 * Wraps a CommonDispatcher stub obtained from a CommonDispatcherServiceLocator that resolves the
 * address by the WSDD service name, and forwards doOperation to it. The stub is built when the
 * service name is set, or lazily on the first getDispatcher or doOperation call while none exists.
 * A caller-given endpoint overrides the stub's address; otherwise the stub's address is copied
 * into _endpoint and flagged, so a later service-name change replaces it. Creation failures are
 * kept and become the cause of the RemoteException that doOperation throws.
 */
package org.dramedex.okibus.okibus.cons;

public class CommonDispatcherProxy implements org.dramedex.okibus.okibus.cons.CommonDispatcher {
  protected String _endpoint = null;
  protected org.dramedex.okibus.okibus.cons.CommonDispatcher dispatcher = null;
  
  protected String dispatcherWSDDServiceName = null;
  
  /**
   * True only while _endpoint was copied from the stub rather than given by a caller, so a new
   * service name drops that address instead of forcing it onto the new stub.
   */
  private boolean _endpointFromStub = false;
  /**
   * Last creation failure, kept only to be the cause in doOperation's RemoteException.
   */
  private javax.xml.rpc.ServiceException _initException = null;
  
  public CommonDispatcherProxy() {
    
  }
  
  public CommonDispatcherProxy(String endpoint) {
    _endpoint = endpoint;
  }
  
  public void setDispatcherWSDDServiceName(String dispatcherWSDDServiceNameInput) {
    this.dispatcherWSDDServiceName = dispatcherWSDDServiceNameInput;
    // A caller-given endpoint survives a service-name change; an inherited one is cleared so the
    // new service's configured address is used.
    if (_endpointFromStub) {
      _endpoint = null;
      _endpointFromStub = false;
    }
    _initDispatcherProxy();
  }
	
  public String getDispatcherWSDDServiceName() {
    return this.dispatcherWSDDServiceName;
  }
 
  
  private org.dramedex.okibus.okibus.cons.CommonDispatcherServiceLocator getNewDispatcherServiceLocator() {
    CommonDispatcherServiceLocator serviceLocator = 
      new CommonDispatcherServiceLocator(dispatcherWSDDServiceName);
    return serviceLocator; 
  }

  private void _initDispatcherProxy() {
    try {
      dispatcher = getNewDispatcherServiceLocator().getDispatcher();
      if (dispatcher != null) {
        if (_endpoint != null) {
          ((javax.xml.rpc.Stub)dispatcher)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        }
        else {
          _endpoint = (String)((javax.xml.rpc.Stub)dispatcher)._getProperty("javax.xml.rpc.service.endpoint.address");
          _endpointFromStub = true;
        }
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {
      // The dispatcher field is not reassigned here. It also stays null without an exception when
      // the locator returns null for a stub it cannot build.
      _initException = serviceException;
    }
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // The address is now the caller's, so a later service-name change keeps it.
    _endpointFromStub = false;
    if (dispatcher != null) {
      ((javax.xml.rpc.Stub)dispatcher)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
	}
	
  }
  
  public org.dramedex.okibus.okibus.cons.CommonDispatcher getDispatcher() {
    if (dispatcher == null) {
      _initDispatcherProxy();
    }
    return dispatcher;
  }
  
  public String doOperation(String inOperationWithDataAsString) throws java.rmi.RemoteException {
    if (dispatcher == null) {
      _initDispatcherProxy();
    }
    // Checked again because initialization can leave dispatcher null.
    if (dispatcher == null) {
      throw new java.rmi.RemoteException("Dispatcher stub could not be created", _initException);
    }
    return dispatcher.doOperation(inOperationWithDataAsString);
  }
  
  
}
