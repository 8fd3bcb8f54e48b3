package org.dramedex.okibus.cons.dictionary;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.DictionaryIteratorType;
import org.dramedex.okibus.osid.DictionaryManagerCreateDictionaryRequestDocument;
import org.dramedex.okibus.osid.DictionaryManagerCreateDictionaryResponseDocument;
import org.dramedex.okibus.osid.DictionaryManagerDeleteDictionaryDocument;
import org.dramedex.okibus.osid.DictionaryManagerGetDictionariesResponseDocument;
import org.dramedex.okibus.osid.DictionaryManagerGetDictionaryRequestDocument;
import org.dramedex.okibus.osid.DictionaryManagerGetDictionaryResponseDocument;
import org.dramedex.okibus.osid.DictionaryType;
import org.dramedex.okibus.shared.CastHelper;

/**
 * implementation of org.osid.dictionary.DictionaryManager
 */
public class DictionaryManager extends OkiBusOsidManager implements org.osid.dictionary.DictionaryManager {
    
	private static final long serialVersionUID = 1L;

	@Override
	protected String getDispatcherWSDDServiceName(){
		// This override supplies the dispatcher service name to the OkiBusOsidManager base class.
		return "DispatcherLocale";
	}
		
    /** 
     * Creates a new Dictionary.
     *
     * @param displayName the name of the Dictionary
     * @param description describes the purpose for this Dictionary
     * @param domain of values
     * @return a newly created Dictionary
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
	public org.osid.dictionary.Dictionary createDictionary(String displayName, String description, 
		    java.io.Serializable domain) 
			throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION_MANAGER";
			String opId = "CREATE_DICTIONARY";
			DictionaryManagerCreateDictionaryRequestDocument reqDoc = DictionaryManagerCreateDictionaryRequestDocument.Factory.newInstance();		
			DictionaryManagerCreateDictionaryRequestDocument.DictionaryManagerCreateDictionaryRequest req = reqDoc.addNewDictionaryManagerCreateDictionaryRequest();
			req.setDescription(description);
			// The domain must be a String or null. Another Serializable fails with
			// ClassCastException, which is not caught below.
			req.setDomain((String)domain);
			req.setName(displayName);
			String opData = reqDoc.xmlText();
			String expectedDocClassName = DictionaryManagerCreateDictionaryResponseDocument.class.getName();
			DictionaryManagerCreateDictionaryResponseDocument doc = (DictionaryManagerCreateDictionaryResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			DictionaryType resp = doc.getDictionaryManagerCreateDictionaryResponse();			
			// The request carries no Id, so the new Dictionary's Id can only come from the reply.
			// The result is bound to this manager.
			return CastHelper.schemaToOsid(resp, this);
        } 
        catch (org.osid.OsidException e) {
			// The failure is logged, then rethrown as a DictionaryException with the same message
			// and the original exception chained as its cause. Every method in this manager
			// follows this pattern.
			myLog.error( "ERROR!!", e );
            org.osid.dictionary.DictionaryException e2 = 
                new org.osid.dictionary.DictionaryException(e.getMessage());
            e2.initCause(e);
			throw e2; 
		} 
	}
    
	/** Deletes a Dictionary. If Dictionary does not exist, no operation occurs.
     *
     * @param dictionaryId the Id of the Dictionary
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
    public void deleteDictionary(org.osid.shared.Id dictionaryId) 
    		throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION_MANAGER";
			String opId = "DELETE_DICTIONARY";
			DictionaryManagerDeleteDictionaryDocument reqDoc = DictionaryManagerDeleteDictionaryDocument.Factory.newInstance();		
			// The Id is converted whole by CastHelper.osidToSchema, and a null Id is handed to
			// that helper unchecked.
			reqDoc.setDictionaryManagerDeleteDictionary(CastHelper.osidToSchema( dictionaryId));
			String opData = reqDoc.xmlText();
			// No reply document is read, so success means only that no exception was thrown.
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
     * Gets a Dictionary.
     *
     * @param dictionaryId the Id of the Dictionary
     * @return the Dictionary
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
	public org.osid.dictionary.Dictionary getDictionary(org.osid.shared.Id dictionaryId) 
			throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION_MANAGER";
			String opId = "GET_DICTIONARY";
			DictionaryManagerGetDictionaryRequestDocument reqDoc = DictionaryManagerGetDictionaryRequestDocument.Factory.newInstance();		
			reqDoc.setDictionaryManagerGetDictionaryRequest(CastHelper.osidToSchema(dictionaryId));
			String opData = reqDoc.xmlText();
			String expectedDocClassName = DictionaryManagerGetDictionaryResponseDocument.class.getName();
			DictionaryManagerGetDictionaryResponseDocument doc = (DictionaryManagerGetDictionaryResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			DictionaryType resp = doc.getDictionaryManagerGetDictionaryResponse();			
			// The Dictionary is built from this reply's fields and bound to this manager.
			return CastHelper.schemaToOsid( resp,this);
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
     * Gets all Dictionarys in this org.osid.dictionary.DictionaryService.
     *
     * @return an iterator over all Dictionarys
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
    public org.osid.dictionary.DictionaryIterator getDictionaries() 
    		throws org.osid.dictionary.DictionaryException {
		// create log
		Logger myLog = getLogger();

        try {
			String opClass = "DICTIONARY_OPERATION_MANAGER";
			String opId = "GET_DICTIONARIES";
			// No request document is built for this operation because it names no Dictionary.
			String opData = "";
			String expectedDocClassName = DictionaryManagerGetDictionariesResponseDocument.class.getName();
			DictionaryManagerGetDictionariesResponseDocument doc = (DictionaryManagerGetDictionariesResponseDocument) executeRequest(opClass, opId, opData, expectedDocClassName);
			DictionaryIteratorType resp = doc.getDictionaryManagerGetDictionariesResponse();			
			// A nil response gives null, not an empty iterator, so callers must check for null
			// before iterating.
			if (resp.isNil()) {
				       return null;   
			}
			// The iterator keeps this manager and uses it, cast back to DictionaryManager, to
			// build each Dictionary it returns.
			return new DictionaryIteratorImpl(this,resp);
			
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
