/*
 * Gives the string keys for dictionary calls: a dispatcher name, three service-operation names
 * (manager, dictionary and iterator), and their operation names. The values are literal constants
 * that Java inlines into each class that reads them, so a changed value needs those classes
 * recompiled.
 */
package org.dramedex.okibus.okibus.common.constants;

public class ConstantsLocale {

    public static final String DispatcherWSDDServiceName = "DispatcherLocale";

    //service operations
    public static final String DICTIONARYMANAGER = "DICTIONARY_OPERATION_MANAGER";
    public static final String DICTIONARY = "DICTIONARY_OPERATION";
    public static final String DICTIONARYITERATOR = "DICTIONARY_OPERATION_ITERATOR";

    //DictionaryManager operations
    public static final String DICTIONARYMANAGER_CREATEDICTIONARY = "CREATE_DICTIONARY";
    public static final String DICTIONARYMANAGER_DELETEDICTIONARY = "DELETE_DICTIONARY";
    public static final String DICTIONARYMANAGER_GETDICTIONARIES = "GET_DICTIONARIES";
    public static final String DICTIONARYMANAGER_GETDICTIONARY = "GET_DICTIONARY";

    //Dictionary operations
    public static final String DICTIONARY_ADDENTRY = "ADD_ENTRY";
    public static final String DICTIONARY_GETDESCRIPTION = "GET_DESCRIPTION";
    public static final String DICTIONARY_GETDISPLAYNAME = "GET_DISPLAY_NAME";
    public static final String DICTIONARY_GETDOMAIN = "GET_DOMAIN";
    public static final String DICTIONARY_GETENTRY = "GET_ENTRY";
    public static final String DICTIONARY_GETID = "GET_ID";
    public static final String DICTIONARY_GETTAGS = "GET_TAGS";
    public static final String DICTIONARY_REMOVEENTRY = "REMOVE_ENTRY";
    /**
     * Description and display name both have update keys. Domain, tags and id have get keys only.
     */
    public static final String DICTIONARY_UPDATEDESCRIPTION = "UPDATE_DESCRIPTION";
    public static final String DICTIONARY_UPDATEDISPLAYNAME = "UPDATE_DISPLAY_NAME";

    //DictionaryIterator operations
    public static final String DICTIONARYITERATOR_HASNEXTDICTIONARY = "HAS_NEXT_DICTIONARY";
    public static final String DICTIONARYITERATOR_NEXTDICTIONARY = "NEXT_DICTIONARY";
}
