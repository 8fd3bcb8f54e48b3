/*
 * Base class for the dictionary operations, naming org.osid.dictionary.DictionaryManager as the
 * OSID manager interface.
 */
package org.dramedex.okibus.prov.dictionary;

import org.dramedex.okibus.prov.OkiBusOsidOperation;

public class CommonDictionaryOperation
      extends OkiBusOsidOperation
{

   @Override
   protected String OSID_MANAGER_INTERFACE_NAME() {
      return "org.osid.dictionary.DictionaryManager";
   }

}
