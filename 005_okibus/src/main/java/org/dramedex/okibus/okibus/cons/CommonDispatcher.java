package org.dramedex.okibus.okibus.cons;

/**
 * OkiBus Prov - Operations Dispatcher
 *
 * This provides a common address to allow messages to be sent to OKI operations.
 * The format of an operation xml is that of a OsidContext and data.
 */
public interface CommonDispatcher extends java.rmi.Remote {
	/**
	 * Takes one operation (an OsidContext plus data) as a string and returns the result as a
	 * string. Transport failures are raised as RemoteException.
	 */
	public String doOperation(String inOperationWithDataAsString) throws java.rmi.RemoteException;
}
