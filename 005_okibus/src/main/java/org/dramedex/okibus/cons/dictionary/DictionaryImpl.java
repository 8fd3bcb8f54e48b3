package org.dramedex.okibus.cons.dictionary;

import java.io.Serializable;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.cons.shared.StringIteratorImpl;
import org.dramedex.okibus.osid.DictionaryAddEntryRequestDocument;
import org.dramedex.okibus.osid.DictionaryGetEntryRequestDocument;
import org.dramedex.okibus.osid.DictionaryGetEntryResponseDocument;
import org.dramedex.okibus.osid.DictionaryGetTagsRequestDocument;
import org.dramedex.okibus.osid.DictionaryGetTagsResponseDocument;
import org.dramedex.okibus.osid.DictionaryRemoveEntryRequestDocument;
import org.dramedex.okibus.osid.DictionaryUpdateDescriptionRequestDocument;
import org.dramedex.okibus.osid.DictionaryUpdateDisplayNameRequestDocument;
import org.dramedex.okibus.osid.StringIteratorType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.dictionary.DictionaryException;

/**
 * implementation of org.osid.dictionary.Dictionary
 */
public class DictionaryImpl extends OkiBusOsid implements org.osid.dictionary.Dictionary {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are cached copies filled at construction. The getters only read them and make
	 * no server call, so they show the last values this object saw.
	 */
	private org.osid.shared.Id id 			= null; 
    private String domain      				= null;
    private String displayName 				= null;
    private String description 				= null;

	
	/**
	 * The constructor only stores its arguments and checks or fetches nothing. A null id is
	 * accepted here and fails only when an operation calls getIdString on it, as a
	 * NullPointerException that is not wrapped.
	 */
	public DictionaryImpl(DictionaryManager manager, org.osid.shared.Id id, String domain, String displayName, String description)
		{
		super(manager);		
		
	    this.id           = id;
		this.domain       = domain; 
		this.displayName  = displayName;
		this.description  = description;
		this.displayName  = displayName;    
	    }
	
    /**
     * Gets the Id of this org.osid.dictionary.Dictionary
     *
     * @return the public Id for this Dictionary.
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
     * {@link org.osid.dictionary.DictionaryException#NOT_FOUND Dictionary NOT_FOUND} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     */
    public org.osid.shared.Id getId()
        throws org.osid.dictionary.DictionaryException {
    	// This returns the cached Id and never throws, despite the declared exception.
    	return id;
    }
    
    /**
     * Gets the Description of this org.osid.dictionary.Dictionary
     *
     * @return the public description for this Dictionary.
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
     * {@link org.osid.dictionary.DictionaryException#NOT_FOUND Dictionary NOT_FOUND} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     */
    public String getDescription()
        throws org.osid.dictionary.DictionaryException {
    	return description;
    }

    /**
     * Gets the display name for this org.osid.dictionary.Dictionary suitable
     * for presentation.
     *
     * @return the displayName for this Dictionary
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
     * {@link org.osid.dictionary.DictionaryException#NOT_FOUND Dictionary NOT_FOUND} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     */
    public String getDisplayName()
        throws org.osid.dictionary.DictionaryException {
    	return displayName;
    }

    /**
     * get domain of possible values
     */
    public Serializable getDomain() 
    		throws DictionaryException {
       	// The domain is stored as a String, so through the Serializable return type callers always
       	// receive a String or null.
       	return domain;
    }


	/**
     * Puts an entry into this org.osid.dictionary.Dictionary.
     *
     * @param tag the tag by which to retrieve the entry
     * @param value the entry to enter
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NOT_FOUND Dictionary NOT_FOUND} *
     * {@link org.osid.dictionary.DictionaryException#ALREADY_EXISTS ALREADY_EXISTS} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     */
    public void addEntry(String tag, java.io.Serializable value)
        throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        // OsidException and the failed cast of a value that is not a String are translated below.
        try {
			String opClass = "DICTIONARY_OPERATION";
			String opId = "ADD_ENTRY";
			DictionaryAddEntryRequestDocument reqDoc = DictionaryAddEntryRequestDocument.Factory.newInstance();		
			DictionaryAddEntryRequestDocument.DictionaryAddEntryRequest req = reqDoc.addNewDictionaryAddEntryRequest();
			req.setId(this.id.getIdString());
			// The value must be a String or null, as the request carries the entry as text. Any
			// other Serializable throws ClassCastException before a request is sent.
			req.setEntry((String)value);
			// Tags pass through the same CastHelper conversion in addEntry, getEntry and
			// removeEntry. An entry can be found or removed again only by a tag that converts the
			// same way.
			req.setTag(CastHelper.osidToSchemaTag(tag));
			String opData = reqDoc.xmlText();
			// No response type is given and the return value is ignored, so success means only
			// that no exception was thrown.
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);			
        } 
        catch (org.osid.OsidException | ClassCastException e) {
			// The failure is logged, then rethrown as a DictionaryException that keeps the
			// original message and chains the original exception as its cause.
			myLog.error( "ERROR!!", e );
            org.osid.dictionary.DictionaryException e2 = 
                new org.osid.dictionary.DictionaryException(e.getMessage());
            e2.initCause(e);
			throw e2; 
		} 
    }


    /**
     * Gets an entry from this org.osid.dictionary.Dictionary.
     *
     * @param tag the tag by which to retrieve the entry
     * @return the object represented by the tag
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NOT_FOUND Dictionary NOT_FOUND} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     * {@link org.osid.dictionary.DictionaryException#KEY_NOT_FOUND} *
     */
    public java.io.Serializable getEntry(String tag)
        throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION";
			String opId = "GET_ENTRY";
			DictionaryGetEntryRequestDocument reqDoc = DictionaryGetEntryRequestDocument.Factory.newInstance();		
			DictionaryGetEntryRequestDocument.DictionaryGetEntryRequest req = reqDoc.addNewDictionaryGetEntryRequest();
			req.setId(this.getId().getIdString());
			req.setTag(CastHelper.osidToSchemaTag(tag));
			String opData = reqDoc.xmlText();
			// The reply is cast to this class, so expectedDocClassName and the cast on the next
			// line must name the same document type.
			String expectedDocClassName = DictionaryGetEntryResponseDocument.class.getName();
			DictionaryGetEntryResponseDocument doc = (DictionaryGetEntryResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			String resp = doc.getDictionaryGetEntryResponse();			
			// The entry comes back as a String, matching the String-only values that addEntry
			// accepts.
			return resp;
        } 
        catch (org.osid.OsidException e) {
			myLog.error( "ERROR!!", e );
            org.osid.dictionary.DictionaryException e2 = 
                new org.osid.dictionary.DictionaryException(e.getMessage());
            e2.initCause(e);
			throw e2; 
		} 
    }


    /**
     * Gets an iterator of the keys in this Dictionary.
     *
     * @return an iterator over all keys
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NOT_FOUND Dictionary NOT_FOUND} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     */
    public org.osid.shared.StringIterator getTags()
        throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION";
			String opId = "GET_TAGS";
			DictionaryGetTagsRequestDocument reqDoc = DictionaryGetTagsRequestDocument.Factory.newInstance();		
			// Unlike the entry operations, this request gets the whole Id converted by
			// CastHelper.osidToSchema rather than its id string.
			reqDoc.setDictionaryGetTagsRequest(CastHelper.osidToSchema(this.id));
			String opData = reqDoc.xmlText();
			String expectedDocClassName = DictionaryGetTagsResponseDocument.class.getName();
			DictionaryGetTagsResponseDocument doc = (DictionaryGetTagsResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			StringIteratorType resp = doc.getDictionaryGetTagsResponse();			
			// A nil response gives null, not an empty iterator, so callers must check for null
			// before calling hasNextString.
			if (resp.isNil()) {
				       return null;   
			}
			// The new iterator is handed the manager inherited from OkiBusOsid together with the
			// server's response.
			return new StringIteratorImpl(manager,resp);
        } 
        catch (org.osid.OsidException e) {
			myLog.error( "ERROR!!", e );
            org.osid.dictionary.DictionaryException e2 = 
                new org.osid.dictionary.DictionaryException(e.getMessage());
            e2.initCause(e);
			throw e2; 
		} 
    }



    /**
     * Removes a value from this org.osid.dictionary.Dictionary.
     *
     * @param tag the tag by which to remove the value
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NOT_FOUND Dictionary NOT_FOUND} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     * {@link org.osid.dictionary.DictionaryException#KEY_NOT_FOUND KEY_NOT_FOUND} *
     */
    public void removeEntry(String tag)
        throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION";
			String opId = "REMOVE_ENTRY";
			DictionaryRemoveEntryRequestDocument reqDoc = DictionaryRemoveEntryRequestDocument.Factory.newInstance();		
			DictionaryRemoveEntryRequestDocument.DictionaryRemoveEntryRequest req = reqDoc.addNewDictionaryRemoveEntryRequest();
			req.setId(this.id.getIdString());
			req.setTag(CastHelper.osidToSchemaTag(tag));
			String opData = reqDoc.xmlText();
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);			
        } 
        catch (org.osid.OsidException e) {
			myLog.error( "ERROR!!", e );
            org.osid.dictionary.DictionaryException e2 = 
                new org.osid.dictionary.DictionaryException(e.getMessage());
            e2.initCause(e);
			throw e2; 
		} 
    }


    /**
     * Updates the description of this <code>Dictionary</code>. If <code>Dictionary</code>
     * is already set to this description, no operation occurs. 
     * 
     * @param description a new description for this <code>Dictionary</code>
     * @throws DictionaryException An exception with one of
     * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
     * Required messages are marked with an asterisk(*).
     * Refer to the OSID Specification to determine if an optional supported method
     * requires the corresponding exception.
     * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
     * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
     * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
     * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
     * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
     * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
     */
    public void updateDescription(String description)
        throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION";
			String opId = "UPDATE_DESCRIPTION";
			DictionaryUpdateDescriptionRequestDocument reqDoc = DictionaryUpdateDescriptionRequestDocument.Factory.newInstance();		
			DictionaryUpdateDescriptionRequestDocument.DictionaryUpdateDescriptionRequest req = reqDoc.addNewDictionaryUpdateDescriptionRequest();
			req.setId(this.id.getIdString());
			req.setNewDescription(description);
			String opData = reqDoc.xmlText();
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);			
			// The cached description changes only after executeRequest returns normally, so after
			// a failure getDescription still gives the old value. The request is sent even when
			// the new description equals the cached one.
			this.description = description;	
        } 
        catch (org.osid.OsidException e) {
			myLog.error( "ERROR!!", e );
            org.osid.dictionary.DictionaryException e2 = 
                new org.osid.dictionary.DictionaryException(e.getMessage());
            e2.initCause(e);
			throw e2; 
		} 
    }

	/**
	 * Updates the display name of this <code>Dictionary</code>. If <code>Dictionary</code>
	 * is already set to this display name, no operation occurs. 
	 * 
	 * @param displayName a new display name for this <code>Dictionary</code>
	 * @throws DictionaryException An exception with one of
	 * the following messages defined in org.osid.dictionary.DictionaryException may be thrown without the specified corresponding message.
	 * Required messages are marked with an asterisk(*).
	 * Refer to the OSID Specification to determine if an optional supported method
	 * requires the corresponding exception.
	 * {@link org.osid.dictionary.DictionaryException#UNIMPLEMENTED UNIMPLEMENTED} *
	 * {@link org.osid.dictionary.DictionaryException#NULL_ARGUMENT NULL_ARGUMENT} *
	 * {@link org.osid.dictionary.DictionaryException#OPERATION_FAILED OPERATION_FAILED} *
	 * {@link org.osid.dictionary.DictionaryException#PERMISSION_DENIED PERMISSION_DENIED} *
	 * {@link org.osid.dictionary.DictionaryException#CONFIGURATION_ERROR CONFIGURATION_ERROR} *
	 * {@link org.osid.dictionary.DictionaryException#UNKNOWN_ID UNKNOWN_ID} *
	 */
	public void updateDisplayName(String displayName)
		throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION";
			String opId = "UPDATE_DISPLAY_NAME";
			DictionaryUpdateDisplayNameRequestDocument reqDoc = DictionaryUpdateDisplayNameRequestDocument.Factory.newInstance();		
			DictionaryUpdateDisplayNameRequestDocument.DictionaryUpdateDisplayNameRequest req = reqDoc.addNewDictionaryUpdateDisplayNameRequest();
			req.setId(this.id.getIdString());
			req.setNewDisplayName(displayName);
			String opData = reqDoc.xmlText();
			String expectedDocClassName = null;
			executeRequest(opClass, opId, opData, expectedDocClassName);			
			// The cached display name changes only after executeRequest returns normally, so after
			// a failure getDisplayName still gives the old value. The request is sent even when
			// the new name equals the cached one.
			this.displayName  = displayName;
        } 
        catch (org.osid.OsidException e) {
			myLog.error( "ERROR!!", e );
            org.osid.dictionary.DictionaryException e2 = 
                new org.osid.dictionary.DictionaryException(e.getMessage());
            e2.initCause(e);
			throw e2; 
		} 
    }

}
