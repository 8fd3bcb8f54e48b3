package org.dramedex.okibus.okibus.prov;

/**
 * 
 * Dispatcher for the Configuration XML provider.
 * 
 */
public class DispatcherConfiguration {
	
	/**
	 * Not an OKIBusOperation: the input is never parsed and every call returns this fixed string.
	 */
	public String doOperation(String inputXML) {
		return "ESQUELETO Configuration.doOperation";
	}
}
