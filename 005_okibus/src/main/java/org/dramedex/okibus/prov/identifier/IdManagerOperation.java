package org.dramedex.okibus.prov.identifier;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.osid.IdManagerCreateIdResponseDocument;
import org.dramedex.okibus.osid.IdManagerGetIdRequestDocument;
import org.dramedex.okibus.osid.IdManagerGetIdResponseDocument;
import org.dramedex.okibus.osid.IdType;
import org.dramedex.okibus.prov.OkiBusOsidOperation;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.id.IdManager;
import org.osid.shared.Id;

/**
 * Serves the IdManager calls as XML. Each method fetches the manager for the caller's context and
 * returns the Id in its string form, wrapped in a response document.
 */
public class IdManagerOperation extends OkiBusOsidOperation {
	private static IdManagerOperation mInstance = null; 
	
	/**
	 * Returns one shared instance, created on the first call.
	 */
	public static IdManagerOperation getInstance() {
		if (mInstance == null) {
			mInstance = new IdManagerOperation();
		}
		return mInstance;
	}
	
	@Override
	protected String OSID_MANAGER_INTERFACE_NAME() {
		// The base class uses this name to pick the manager. Both methods cast the result to
		// IdManager, so this must name that interface.
		return "org.osid.id.IdManager";
	}
	
	/**
	 * Takes no request document. The new Id goes back inside an IdManagerCreateIdResponse element.
	 */
	public String createId( OsidContext context )
	throws OsidException {
		
		// Instantiate OSID manager interface
		IdManager idManager = (IdManager) super.getManager( context );
	
		// Call appropriate OSID idManager method to do the work
		Id id = idManager.createId();

		// Pick values out of the interfaces passed back
		String resultStr = id.getIdString();

		// Wrap return element(s) in doc and return response back as XML
		IdManagerCreateIdResponseDocument respDoc = IdManagerCreateIdResponseDocument.Factory.newInstance();
		IdType resp = respDoc.addNewIdManagerCreateIdResponse();
		resp.setId ( resultStr );

		return respDoc.xmlText();
	} // end of createId() 

	public String getId( OsidContext context, String xmlData )
	throws XmlException, OsidException {
	
		// Parse document back into XmlObject
		IdManagerGetIdRequestDocument reqDoc = IdManagerGetIdRequestDocument.Factory.parse( xmlData );
	
		// xmlData must parse as an IdManagerGetIdRequest. A malformed document throws XmlException
		// before any manager is looked up.
		IdManagerGetIdRequestDocument.IdManagerGetIdRequest req = reqDoc.getIdManagerGetIdRequest();
		String idString = req.getIdString();

		// Instantiate OSID manager interface
		IdManager idManager = (IdManager) super.getManager( context );
	
		// Call appropriate OSID idManager method to do the work
		Id id = idManager.getId( idString );

		// Pick values out of the interfaces passed back
		String resultStr = id.getIdString();

		// Wrap return element(s) in doc and return response back as XML
		IdManagerGetIdResponseDocument respDoc = IdManagerGetIdResponseDocument.Factory.newInstance();
		// Uses the same IdType as createId, with only the id string set.
		IdType resp = respDoc.addNewIdManagerGetIdResponse();
		resp.setId ( resultStr );

		return respDoc.xmlText();
	} // end of getId() 

}
