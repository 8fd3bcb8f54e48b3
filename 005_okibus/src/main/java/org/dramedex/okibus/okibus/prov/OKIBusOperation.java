package org.dramedex.okibus.okibus.prov;

import org.apache.log4j.Logger;
import org.dramedex.okibus.okibus.common.OkiBusRequest;
import org.dramedex.okibus.okibus.common.OkiBusResponse;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * Base for the dispatchers. It parses the request, delegates to performOperation and always
 * returns a response string, so no exception escapes doOperation.
 */
public abstract class OKIBusOperation {

	/**
	 * Looked up per call with the runtime class, so entries appear under the concrete dispatcher's
	 * name.
	 */
	protected Logger getLogger() {
		return Logger.getLogger(getClass());
	}

	// Sub-classes should implement this with the specific output for a class of operations
	protected abstract String performOperation( String opClass, String id, OsidContext context, String xmlData) 
		throws OsidException, Exception;
	

	public String doOperation(String inputXML) {
		
		String response="";
		// Declared outside the try so error responses can still carry the context. It stays null
		// if the request failed before getContext().
		OsidContext context=null;
		
		try {
			// get op request from xml
			OkiBusRequest opRq = new OkiBusRequest(inputXML);
			
			// get opClass so the correct dispatchee is called
			String opClass = opRq.getOpClass();
			
			// get id to dispatch call on
			String id = opRq.getOpId();
	
			// get context for call to dispatchee
			context = opRq.getContext();
			
			// get xmlData for call to dispatchee
			String xmlData = opRq.getOpData();
			String xmlResponseData = performOperation(opClass, id, context, xmlData);
			
			//	wrap response in okiBusResponse
			OkiBusResponse resp = new OkiBusResponse("OK", context, xmlResponseData, null);
			
			// get response out and stuff it into xml
			response = resp.toString();
			
			
		} catch (OsidException e) {
			// handle osid errors
			getLogger().error("Reporting exception detected in .doOperation()", e);
			OkiBusResponse resp = new OkiBusResponse("EXCEPTION", context, null, e);
			response = resp.toString();		
		} catch (Throwable e) {
			// some other error from the system, wrap 'er with an Osid exception
			getLogger().error("Unexpected error detected in .doOperation()", e);
			// Reached for everything else, including Errors and runtime exceptions such as a null
			// opClass. The original message is only logged, and the caller sees this generic one.
			OsidException ose = new OsidException("Operation failed ");
			OkiBusResponse resp = new OkiBusResponse("EXCEPTION", context, null, ose);
			response = resp.toString();	
		}

		return response;
	}
}
