package org.dramedex.okibus.okibus.cons;

/** 
 * Service interface for locating a CommonDispatcher.
 * 
 */
public interface CommonDispatcherService extends javax.xml.rpc.Service {

	/**
	 * Use this to figure out the address of the Dispatcher
	 */
	public java.lang.String getDispatcherAddress();
    /**
     * Builds a dispatcher at the configured address. The URL overload skips the address lookup.
     */
    public CommonDispatcher getDispatcher() throws javax.xml.rpc.ServiceException;

    public CommonDispatcher getDispatcher(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
