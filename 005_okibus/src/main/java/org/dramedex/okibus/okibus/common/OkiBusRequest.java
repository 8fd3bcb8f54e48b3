package org.dramedex.okibus.okibus.common;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.dramedex.okibus.operation.OpRequestDocument;
import org.dramedex.okibus.operation.OpRequestType;
import org.dramedex.okibus.operation.PropertiesType;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * Class encapsulating an OKI-Bus request message. It handles the conversion
 * to/from the text message representation of requests.
 * 
 */
public class OkiBusRequest {
	private static final Logger logger = Logger.getLogger(OkiBusRequest.class);

	/**
	 * This string is the version of the OKI bus format that is supported by the
	 * implementation. The XML files that contain this version number at the
	 * "Version" attribute of the root element are expected to follow all the
	 * definitions included in this version.
	 */
	public static final String OKIBUS_VERSION = "1.0";

	private String opClass = null;
	private String opId = null;
	private OsidContext context = null;

    /**
     * string representation of the data corresponding to the opParams element.
     */
	private String opData = null;

    /**
     * Creates a new OKI-Bus Request object from a String with the XML representation
     * of the OKI Bus request.
     * @param xml  The XML document.
     * @throws XmlException
     * @throws OsidException
     */
	public OkiBusRequest(String xml) throws XmlException, OsidException {

		OpRequestDocument opRqDoc = OpRequestDocument.Factory.parse(xml);
		OpRequestType opRq = opRqDoc.getOpRequest();
		// Only the exact version string "1.0" is accepted. Any other value, including "1.00", is
		// logged and rejected with OsidException.
		if (opRq.getVersion().equals(OKIBUS_VERSION)) {				
			opClass = opRq.getOpClass();
			opId = opRq.getOpId();
			PropertiesType opContext = opRq.getOpContext();
			// A context element marked as nil gives a null context rather than an empty one.
			if (! opContext.isNil()) {
				context = OSIDContextUtils.newOsidContext(opContext); 								
			} else {
				context = null;
			}
			// opData keeps the opParam content as XML text, so toString can parse it back into an
			// element.
			opData = opRq.getOpParam().xmlText();
		} else {
			logger.error("OKIBUS_VERSION mismatch: Received "+opRq.getVersion()+". Expected "+OKIBUS_VERSION);
			throw new OsidException(
					"OSID Version mismatch error ");
		}
	}

	/**
	 * Creates a new OKIBusRequest object from the given information.
	 * 
	 * @param opClass
	 * @param opId
	 * @param context
	 * @param opData
	 */
	public OkiBusRequest(String opClass, String opId, OsidContext context,
			String opData) {
		this.opClass = opClass;
		this.opId = opId;
		this.context = context;
		this.opData = opData;
	}

	/**
	 * @return Returns the context.
	 */
	public OsidContext getContext() {
		return context;
	}

	/**
	 * @return Returns the opClass.
	 */
	public String getOpClass() {
		return opClass;
	}

	/**
	 * @return Returns the opData.
	 */
	public String getOpData() {
		return opData;
	}

	/**
	 * @return Returns the opId.
	 */
	public String getOpId() {
		return opId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// We initialize the document 
		OpRequestDocument opRqDoc = OpRequestDocument.Factory.newInstance();
		OpRequestType opRq = opRqDoc.addNewOpRequest();
		
		// Set Requested Class & Id
		opRq.setOpClass(getOpClass());		
		opRq.setOpId(getOpId());

		// get the userContext object and retrieve the params
		String opData = getOpData();
		// Null or empty data is passed as a null opParam. Other data must be well-formed XML.
		// Otherwise toString fails with an unchecked Error, since it cannot declare checked
		// exceptions.
		if (opData == null || opData.equals("")) {
			opRq.setOpParam(null);
		} else {
			try {
				XmlObject xmlOpData = XmlObject.Factory.parse(opData);
				opRq.setOpParam(xmlOpData);
			} catch (XmlException e) {
				logger.error("Could not store OpParam with value = "+opData, e);
				throw new Error("Operation failed ", e);
			}
		}		
		// The version is always written as OKIBUS_VERSION, so text produced here is accepted by
		// the parsing constructor.
		opRq.setVersion(OKIBUS_VERSION);
		
		try {
			// A null context yields an empty properties element.
			opRq.setOpContext(OSIDContextUtils.getPropertiesFromOsidContext(getContext()));
		} catch (OsidException e) {
			throw new Error("Operation failed ", e);
		}

		return opRqDoc.xmlText(); 
	}	
}
