/*
 * Converts OKI-Bus response messages between their XML text and a Java object holding a result
 * code, result data, an OsidContext and an optional OsidException. The parsing constructor reads
 * an OpResponse document, rebuilding the context through OSIDContextUtils.newOsidContext and the
 * exception through assembleException, which looks up the exception type in a static name table
 * and creates the instance by reflection. toString goes the other way: it checks the result code
 * against the schema enum, parses the result data as XML, turns the context back into properties
 * with OSIDContextUtils.getPropertiesFromOsidContext, and records the exception's simple class
 * name as its type. Failures inside toString are raised as Error, since toString cannot declare
 * checked exceptions.
 */
package org.dramedex.okibus.okibus.common;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.dramedex.okibus.operation.OpExceptionType;
import org.dramedex.okibus.operation.OpResponseDocument;
import org.dramedex.okibus.operation.OpResponseType;
import org.dramedex.okibus.operation.PropertiesType;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * Class encapsulating an OKI-Bus response message. It handles the conversion
 * to/from the text message representation of responses.
 * 
 */
public class OkiBusResponse {
	private static final Logger logger = Logger.getLogger(OkiBusResponse.class);

	public static final String RESULT_EXCEPTION = "EXCEPTION";
	public static final String RESULT_OK = "OK";

	private OsidContext opContext = null;
	private String opResultCode = null;
	private String opResultData = null;
	private OsidException opException = null;

    /**
     * Creates a new OKI-Bus Response object from the given XML data.
     *
     * @param xml the XML version of the OKI Bus response
     * @throws XmlException
     * @throws OsidException
     */
	public OkiBusResponse(String xml) throws XmlException, OsidException {

			OpResponseDocument opRespDoc = OpResponseDocument.Factory.parse(xml);
			OpResponseType opResp = opRespDoc.getOpResponse();
			
			PropertiesType opContext = opResp.getOpContext(); 
			// A missing or nil context element leaves the context null; toString later writes a
			// null context as an empty properties element.
			if (opContext != null && ! opContext.isNil()) {
				this.opContext = OSIDContextUtils.newOsidContext(opContext);								
			} else {
				this.opContext = null;
			}
			
			// The result code is kept as the string form of the schema enum, so toString can map
			// it back with forString.
			opResultCode = opResp.getOpResultCode().toString();
			// Only the XML text of the return value element is kept; toString parses it again with
			// XmlObject.Factory.parse.
			opResultData = opResp.getOpReturnValue().xmlText();
			
			OpExceptionType opException = opResp.getOpException();
			if (opException != null && ! opException.isNil()) {
				// Appending "" turns the type enum into a string, giving "null" when no type is
				// set; "null" is not a key in OSID_EXCEPTIONS_MAPPINGS, so assembleException falls
				// back to OsidException in that case.
				this.opException = assembleException(opException.getType()+"", opException.getMessage());
			} else {
				this.opException = null;
			}
				
	}

	/**
	 * Creates a new OKI-Bus Response object with the given fields.
	 * 
	 * @param resCode
	 * @param context
	 * @param resData
	 * @param exception
	 */
	public OkiBusResponse(String resCode, OsidContext context,
			String resData, OsidException exception) {
		this.opContext = context;		
		this.opResultCode = resCode;
		this.opResultData = resData;
		this.opException = exception;
	}

	/**
	 * @return Returns the context.
	 */
	public OsidContext getContext() {
		return opContext;
	}

	/**
	 * @return Returns the exception.
	 */
	public OsidException getException() {
		return opException;
	}
	/**
	 * @return Returns the resultCode.
	 */
	public String getResultCode() {
		return opResultCode;
	}
	/**
	 * @return Returns the resultData.
	 */
	public String getResultData() {
		return opResultData;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// We initialize the document 
		OpResponseDocument opRpDoc = OpResponseDocument.Factory.newInstance();
		OpResponseType opRp = opRpDoc.addNewOpResponse();		

		
		String opResultCode = getResultCode();
		// forString gives null for a code the schema enum does not list, and such a response
		// cannot be serialized.
		OpResponseType.OpResultCode.Enum resultCode = OpResponseType.OpResultCode.Enum.forString(opResultCode);
		if (resultCode == null) {
			logger.error("Result Code not supported: "+opResultCode);
			throw new Error("Operation failed ");
		}
		
		// Set result Code & Data
		opRp.setOpResultCode(resultCode);

		String resultData = getResultData(); 
		// Null or empty data leaves the return value unset instead of parsing an empty string,
		// which would fail.
		if (resultData == null || resultData.equals("")) {
			opRp.setOpReturnValue(null);
		} else {
			try {
				XmlObject xmlResultData = XmlObject.Factory.parse(resultData);
				opRp.setOpReturnValue(xmlResultData);
			} catch (XmlException e) {
				logger.error("Could not store OpReturnValue with value = "+resultData, e);
				throw new Error("Operation failed ", e);
			}
		}
		
		try {
			opRp.setOpContext(OSIDContextUtils.getPropertiesFromOsidContext(getContext()));
		} catch (OsidException e) {
			throw new Error("Operation failed ", e);
		}
		
		OsidException exception = getException();		
		if (exception != null) {
			// The simple name, for example "RepositoryException" for
			// org.osid.repository.RepositoryException, is the key the parsing constructor looks up
			// in OSID_EXCEPTIONS_MAPPINGS, so both directions must use the same naming.
			String exceptionName = exception.getClass().getSimpleName();
			OpExceptionType opException = OpExceptionType.Factory.newInstance();
			opException.setType(OpExceptionType.Type.Enum.forString(exceptionName));
			opException.setMessage(exception.getMessage());
			opRp.setOpException(opException);
		} else {
			opRp.setOpException(null);
		}

		return opRpDoc.xmlText(); 
	}

	/**
	 * Maps simple exception names to fully qualified class names; it is filled once by the static
	 * block below and only read afterwards by assembleException.
	 */
	private static HashMap<String, String> OSID_EXCEPTIONS_MAPPINGS = new HashMap<String, String>();

	
            static { // static initialization of the exception names.
                    String[] info = {
        "OsidException", "org.osid.OsidException",
        "SharedException", "org.osid.shared.SharedException",
        "AgentException", "org.osid.agent.AgentException",
        "AssessmentException", "org.osid.assessment.AssessmentException",
        "AuthenticationException", "org.osid.authentication.AuthenticationException",
        "AuthorizationException", "org.osid.authorization.AuthorizationException",
        "CourseManagementException", "org.osid.coursemanagement.CourseManagementException",
        "DictionaryException", "org.osid.dictionary.DictionaryException",
        "FilingException", "org.osid.filing.FilingException",
        "GradingException", "org.osid.grading.GradingException",
        "HierarchyException", "org.osid.hierarchy.HierarchyException",
        "IdException", "org.osid.id.IdException",
        "LoggingException", "org.osid.logging.LoggingException",
        "RepositoryException", "org.osid.repository.RepositoryException",
        "SchedulingException", "org.osid.scheduling.SchedulingException",
        "SqlException", "org.osid.sql.SqlException",
        "UsermessagingException", "org.osid.usermessaging.UsermessagingException",
        "WorkflowException", "org.osid.workflow.WorkflowException",
                            };
                    // info holds name and class pairs one after another, so the loop steps by two;
                    // an entry without its partner would make info[i + 1] go out of bounds.
                    for (int i = 0; i < info.length; i += 2) {
                            String name = info[i];
                            String fullQualifiedName = info[i + 1];
                            OSID_EXCEPTIONS_MAPPINGS.put(name, fullQualifiedName);
                    }
            }
            
            
            private OsidException assembleException(String type, String message)
                            throws OsidException {
                    // An exception element with both type and message empty is treated as no
                    // exception at all.
                    if ((type == null || type.equals(""))
                                    && (message == null || message.equals(""))) {
                            return null;
                    }
                    String exceptionName = OSID_EXCEPTIONS_MAPPINGS
                                    .get(type);
                    if (exceptionName == null) {
                            String msg = "Received unknown type exception ("
                                            + type
                                            + "), using OsidException as default.";
                            logger.warn(msg);
                            // An unknown type still yields an exception carrying the received
                            // message, built as a plain org.osid.OsidException.
                            exceptionName = OSID_EXCEPTIONS_MAPPINGS.get("OsidException");
                    }
                    Class exceptionClass = null;
                    Constructor constructor = null;
                    OsidException result = null;
                    try {
                            exceptionClass = Class.forName(exceptionName);
                            // Each mapped class needs a public constructor taking one String; any
                            // reflection failure, such as a missing class, becomes a generic
                            // OsidException, and its cause is kept only in the log.
                            constructor = exceptionClass.getConstructor(new Class[]{String.class});
                            result = (OsidException) constructor.newInstance(new Object[]{message});
                    } catch (Exception e) {
                            logger.error("Error assembling exception with parameters '"
                                            + type + "', '" + message + "'.", e);
                            throw new OsidException("Operation failed ");
                    }

                    return result;
            }	
}
