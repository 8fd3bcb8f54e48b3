/*
 * Client for a remote identifier service: each method names an operation class and an operation
 * id, serialises any arguments to XML, and passes them to the inherited executeRequest together
 * with the class name of the response document it expects. The id string is then read from the
 * response and wrapped in a new Id. Any OsidException from the request is logged and rethrown as
 * an IdException that keeps the original as its cause.
 */
package org.dramedex.okibus.cons.id;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.dramedex.okibus.osid.IdManagerCreateIdResponseDocument;
import org.dramedex.okibus.osid.IdManagerGetIdRequestDocument;
import org.dramedex.okibus.osid.IdManagerGetIdResponseDocument;
import org.dramedex.okibus.osid.IdType;
import org.osid.OsidException;
import org.osid.id.IdException;

public class IdManager extends OkiBusOsidManager implements org.osid.id.IdManager {

    private static final long serialVersionUID = 1L;
    
    
    /**
     * Dispatcher service name this manager reports for its identifier requests.
     */
    protected String getDispatcherWSDDServiceName() {
        return "DispatcherIdentifier";
    }
    
    
    public org.osid.shared.Id createId() throws IdException {
        Id id = null;
        Logger myLog = getLogger();
        try {
            String opClass = "ID_OPERATIONS_MANAGER";
            String opId = "CREATE_ID";
            // CREATE_ID takes no arguments, so the request data is an empty string.
            String opData = "";
            
            String expectedDocClassName = IdManagerCreateIdResponseDocument.class.getName();
            
            // The cast relies on executeRequest returning an instance of the class named by
            // expectedDocClassName.
            IdManagerCreateIdResponseDocument doc = (IdManagerCreateIdResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            
            IdType infoId = doc.getIdManagerCreateIdResponse();
            String strId = infoId.getId();
            
            // A new Id is built on each call, and callers compare Ids by their strings through
            // isEqual or equals.
            id = new Id();
            id.setIdString(strId);
            
            return id;
            
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            IdException e2 = new IdException(e.getMessage());
            e2.initCause(e);
            throw e2;        
        }
    }

    /**
     * The returned Id holds the string from the server's response, not the idString argument
     * itself.
     */
    public org.osid.shared.Id getId(String idString) throws IdException {
        Id id = null;
        Logger myLog = getLogger();
        try {
            String opClass = "ID_OPERATIONS_MANAGER";
            String opId = "GET_ID";
            
            IdManagerGetIdRequestDocument reqDoc = IdManagerGetIdRequestDocument.Factory.newInstance();
            IdManagerGetIdRequestDocument.IdManagerGetIdRequest req = reqDoc.addNewIdManagerGetIdRequest();
            req.setIdString(idString);
            
            // The request document is sent as its XML text, not as the document object.
            String opData = reqDoc.xmlText();
            
            String expectedDocClassName = IdManagerGetIdResponseDocument.class.getName();
            
            IdManagerGetIdResponseDocument doc = (IdManagerGetIdResponseDocument)executeRequest(opClass, opId, opData, expectedDocClassName);
            
            IdType infoId = doc.getIdManagerGetIdResponse();
            String strId = infoId.getId();
            
            id = new Id();
            id.setIdString(strId);
            
            return id;
            
        } catch (OsidException e) {
            myLog.error("ERROR!!", e);
            IdException e2 = new IdException(e.getMessage());
            e2.initCause(e);
            throw e2;        
        }
    }
    
}
