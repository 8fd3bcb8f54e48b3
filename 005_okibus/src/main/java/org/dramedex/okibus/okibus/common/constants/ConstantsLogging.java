/*
 * Lists the string keys for logging calls: a dispatcher name, four service-operation names
 * (manager, entry iterator, readable log and writable log), and the operations of each. Reading
 * and writing have separate service keys, each with its own operation block. Like the other
 * constants classes, the values are compile-time literals that Java inlines into the classes that
 * use them.
 */
package org.dramedex.okibus.okibus.common.constants;

public class ConstantsLogging {

    public static final String DispatcherWSDDServiceName = "DispatcherLogging";
    
    //service operations
    public static final String LOGGINGMANAGER = "LOGGING_OPERATION_MANAGER";
    public static final String ENTRYITERATOR = "ENTRYITERATOR_OPERATION";
    public static final String READABLELOG = "READABLELOG_OPERATION";
    public static final String WRITABLELOG = "WRITABLELOG_OPERATION";

    //LoggingManager operations
    public static final String LOGGINGMANAGER_CREATELOG = "CREATE_LOG";
    public static final String LOGGINGMANAGER_DELETELOG = "DELETE_LOG";
    public static final String LOGGINGMANAGER_GETFORMATTYPES = "GET_FORMAT_TYPES";
    public static final String LOGGINGMANAGER_GETLOGFORREADING = "GET_LOG_FOR_READING";
    public static final String LOGGINGMANAGER_GETLOGFORWRITING = "GET_LOG_FOR_WRITING";
    public static final String LOGGINGMANAGER_GETLOGNAMESFORREADING = "GET_LOG_NAMES_FOR_READING";
    public static final String LOGGINGMANAGER_GETLOGNAMESFORWRITING = "GET_LOG_NAMES_FOR_WRITING";
    public static final String LOGGINGMANAGER_GETPRIORITYTYPES = "GET_PRIORITY_TYPES";
    public static final String LOGGINGMANAGER_SUPPORTSREADING = "SUPPORTS_READING";

    //EntryIterator operations
    public static final String ENTRYITERATOR_NEXTENTRY = "NEXT_ENTRY";
    
    //ReadableLog operations
    public static final String READABLELOG_GETENTRIES = "GET_ENTRIES";

    //WritableLog operations
    public static final String WRITABLELOG_APPENDLOG = "APPEND_LOG";
    /**
     * APPEND_LOG_WITH_TYPES sits beside APPEND_LOG. The two assign keys name the format and
     * priority types that the manager keys GET_FORMAT_TYPES and GET_PRIORITY_TYPES list.
     */
    public static final String WRITABLELOG_APPENDLOGWITHTYPES = "APPEND_LOG_WITH_TYPES";
    public static final String WRITABLELOG_ASSIGNFORMATTYPE = "ASSIGN_FORMAT_TYPE";
    public static final String WRITABLELOG_ASSIGNPRIORITYTYPE = "ASSIGN_PRIORITY_TYPE";
    
}
