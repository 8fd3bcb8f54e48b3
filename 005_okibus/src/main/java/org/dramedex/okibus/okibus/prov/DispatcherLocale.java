/*
 * Routes dictionary requests for the locale service. DispatcherShared gets the first chance at the
 * shared iterator operations. After that, opClass picks one of three dictionary families and id
 * picks the method, with context and xmlData forwarded untouched. Unlike DispatcherAuthorization,
 * an unmatched key raises no exception: the null result goes back to doOperation.
 */
package org.dramedex.okibus.okibus.prov;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.prov.dictionary.DictionaryIteratorProv;
import org.dramedex.okibus.prov.dictionary.DictionaryManagerOperation;
import org.dramedex.okibus.prov.dictionary.DictionaryOperation;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * 
 * Dispatcher for the Locale XML provider.
 * 
 */
public class DispatcherLocale extends DispatcherShared {
	@Override
	protected String performOperation( String opClass, String id, OsidContext context, String xmlData) 
		throws OsidException, XmlException {

	   	String xmlResultStr = null;  
	   	
	   	// try anything in DispatcherShared first, since it won't be handled below scattered stuff can be handled here
	   	xmlResultStr = handlePerformOperationOnSharedObject(opClass, id, context, xmlData);

	   	// Non-null means a shared iterator handled the request, so the dictionary families are
	   	// skipped.
	   	if (xmlResultStr != null) {
	   		// we done
	   		return xmlResultStr;
	   	}
	   	
		if (opClass.equals("DICTIONARY_OPERATION_MANAGER")) {
			DictionaryManagerOperation opMa = DictionaryManagerOperation.getInstance();
			if (id.equals("CREATE_DICTIONARY")) {
                xmlResultStr = opMa.createDictionary(context, xmlData);
			} else if (id.equals("DELETE_DICTIONARY")) {
                xmlResultStr = opMa.deleteDictionary(context, xmlData);
			} else if (id.equals("GET_DICTIONARIES")) {
                xmlResultStr = opMa.getDictionaries(context, xmlData);
			} else if (id.equals("GET_DICTIONARY")) {
                xmlResultStr = opMa.getDictionary(context, xmlData);
			} 
	}
		else if (opClass.equals("DICTIONARY_OPERATION")) {
			// UPDATE_DESCRIPTION also appears in other families. Matching on opClass first keeps
			// this one bound to DictionaryOperation.
			DictionaryOperation opMa = DictionaryOperation.getInstance();
			if (id.equals("ADD_ENTRY")) {
                xmlResultStr = opMa.addEntry(context, xmlData);
			} else if (id.equals("GET_ENTRY")) {
                xmlResultStr = opMa.getEntry(context, xmlData);
			} else if (id.equals("GET_TAGS")) {
                xmlResultStr = opMa.getTags(context, xmlData);
			} else if (id.equals("REMOVE_ENTRY")) {
                xmlResultStr = opMa.removeEntry(context, xmlData);
			} else if (id.equals("UPDATE_DESCRIPTION")) {
                xmlResultStr = opMa.updateDescription(context, xmlData);
			} else if (id.equals("UPDATE_DISPLAY_NAME")) {
                xmlResultStr = opMa.updateDisplayName(context, xmlData);
			} 
	}
		else if (opClass.equals("DICTIONARY_OPERATION_ITERATOR")) {
			if (id.equals("NEXT_DICTIONARY")) {
                xmlResultStr = DictionaryIteratorProv.nextDictionary(context, xmlData);
			} 
		}
	
		// Null when nothing matched. doOperation then builds an OK response with null data rather
		// than an EXCEPTION response.
		return xmlResultStr;
    }

}
