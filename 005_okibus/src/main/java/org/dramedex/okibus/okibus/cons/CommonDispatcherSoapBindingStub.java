package org.dramedex.okibus.okibus.cons;

/**
 * CommonDispatcherSoapBindingStub
 * 
 * Axis client stub of a dispatcher service. doOperation is sent as an RPC call named
 * "doOperation" in the namespace of the dispatcher services, with the operation text as its only
 * string parameter, and the string that comes back is returned.
 * 
 * See CommonDispatcherServiceLocator, which builds it for a WSDD service name.
 */
public class CommonDispatcherSoapBindingStub extends org.apache.axis.client.Stub implements org.dramedex.okibus.okibus.cons.CommonDispatcher {

    public final static String DISPATCHER_NAMESPACE = "http://prov.okibus.okibus.dramedex.org";

    public CommonDispatcherSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        // Without a service the calls are made through a plain Axis client service.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        }
        else {
            super.service = service;
        }
    }

    /**
     * A new Call for each operation, carrying what was set on this stub (endpoint, port name,
     * timeout, credentials and properties).
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            return _call;
        }
        catch (java.lang.Throwable t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * Transport and SOAP failures come back from Axis as an AxisFault, which is a RemoteException.
     */
    public String doOperation(String inOperationWithDataAsString) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setOperationName(new javax.xml.namespace.QName(DISPATCHER_NAMESPACE, "doOperation"));
        _call.addParameter("inOperationWithDataAsString", org.apache.axis.Constants.XSD_STRING, String.class, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(org.apache.axis.Constants.XSD_STRING, String.class);

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {inOperationWithDataAsString});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
    }
}
