/*
 * Provides the first dispatch stage that DispatcherAuthorization, DispatcherLocale and
 * DispatcherLogging call before their own routing. It covers the generic iterator operations over
 * properties, bytes, chars, ids, ints, longs, objects, strings and types. Each opClass accepts
 * exactly one NEXT_ id and forwards context and xmlData to a static method on the matching
 * iterator provider. The class does not implement performOperation itself, and its callers treat a
 * null answer as "not mine".
 */
package org.dramedex.okibus.okibus.prov;

import org.apache.xmlbeans.XmlException;
import org.dramedex.okibus.prov.shared.ByteValueIteratorProv;
import org.dramedex.okibus.prov.shared.CharValueIteratorProv;
import org.dramedex.okibus.prov.shared.IdIteratorProv;
import org.dramedex.okibus.prov.shared.IntValueIteratorProv;
import org.dramedex.okibus.prov.shared.LongValueIteratorProv;
import org.dramedex.okibus.prov.shared.ObjectIteratorProv;
import org.dramedex.okibus.prov.shared.PropertiesIteratorProv;
import org.dramedex.okibus.prov.shared.StringIteratorProv;
import org.dramedex.okibus.prov.shared.TypeIteratorProv;
import org.osid.OsidContext;
import org.osid.OsidException;

/**
 * This holds all the shared functions for the various Dispatchers.
 */
abstract class DispatcherShared extends OKIBusOperation {
	/**
	 * Returns the provider's XML, or null when opClass is not one of the nine shared classes or
	 * its id does not match. Callers rely on that null to fall through to their own routing, so an
	 * unknown key here returns null rather than throwing.
	 */
	protected String handlePerformOperationOnSharedObject(String opClass, String id, OsidContext context, String xmlData)
		throws OsidException, XmlException {

	   	String xmlResultStr = null;  
	   	
		if (opClass.equals("PROPERTIES_ITERATOR_OPERATION")) {
			if (id.equals("NEXT_PROPERTIES")) {
                xmlResultStr = PropertiesIteratorProv.nextProperties(context, xmlData);
			} 
		}  else if (opClass.equals("BYTE_VALUE_ITERATOR_OPERATION")) {
			// The ids join NEXT_ directly to the value type with no second underscore, for example
			// NEXT_BYTEVALUE under BYTE_VALUE_ITERATOR_OPERATION, and only that exact spelling
			// matches.
			if (id.equals("NEXT_BYTEVALUE")) {
                xmlResultStr = ByteValueIteratorProv.nextByteValue(context, xmlData);
			} 
		}  else if (opClass.equals("CHAR_VALUE_ITERATOR_OPERATION")) {
			if (id.equals("NEXT_CHARVALUE")) {
                xmlResultStr = CharValueIteratorProv.nextCharValue(context, xmlData);
			} 
		} else if (opClass.equals("ID_ITERATOR_OPERATION")) {
			if (id.equals("NEXT_ID")) {
                xmlResultStr = IdIteratorProv.nextId(context, xmlData);
			} 
		} else if (opClass.equals("INT_VALUE_ITERATOR_OPERATION")) {
			if (id.equals("NEXT_INTVALUE")) {
                xmlResultStr = IntValueIteratorProv.nextIntValue(context, xmlData);
			} 
		} else if (opClass.equals("LONG_VALUE_ITERATOR_OPERATION")) {
			if (id.equals("NEXT_LONGVALUE")) {
                xmlResultStr = LongValueIteratorProv.nextLongValue(context, xmlData);
			} 
		} else if (opClass.equals("OBJECT_ITERATOR_OPERATION")) {
			if (id.equals("NEXT_OBJECT")) {
                xmlResultStr = ObjectIteratorProv.nextObject(context, xmlData);
			} 
		} else if (opClass.equals("STRING_ITERATOR_OPERATION")) {
			if (id.equals("NEXT_STRING")) {
                xmlResultStr = StringIteratorProv.nextString(context, xmlData);
			} 
		} else if (opClass.equals("TYPE_ITERATOR_OPERATION")){
			if (id.equals("NEXT_TYPE")) {
                xmlResultStr = TypeIteratorProv.nextType(context, xmlData);
			} 
		}
		// Null also results if the provider itself returns null, and callers cannot tell that
		// apart from an unmatched key.
		return xmlResultStr;
    }
}
