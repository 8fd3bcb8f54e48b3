/*
 * Holds a qualifier's id, type, description and reference name locally, and forwards each
 * hierarchy query or change to the server as an XML request under the QUALIFIER_OPERATION class.
 * The getters answer from the held fields without contacting the server. Every remote method
 * builds its request document with this qualifier's id string, serialises it with xmlText, and
 * passes it to executeRequest. Methods that expect an answer cast it to the matching response
 * document, while methods with nothing to return pass a null class name. Any OsidException is
 * logged, then rethrown as an AuthorizationException with the original kept as its cause.
 */
package org.dramedex.okibus.cons.authorization;

import org.apache.log4j.Logger;
import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.osid.QualifierAddParentRequestDocument;
import org.dramedex.okibus.osid.QualifierChangeParentRequestDocument;
import org.dramedex.okibus.osid.QualifierGetChildrenResponseDocument;
import org.dramedex.okibus.osid.QualifierGetParentsResponseDocument;
import org.dramedex.okibus.osid.QualifierIsChildOfRequestDocument;
import org.dramedex.okibus.osid.QualifierIsChildOfResponseDocument;
import org.dramedex.okibus.osid.QualifierIsDescendentOfRequestDocument;
import org.dramedex.okibus.osid.QualifierIsDescendentOfResponseDocument;
import org.dramedex.okibus.osid.QualifierIsParentResponseDocument;
import org.dramedex.okibus.osid.QualifierIteratorType;
import org.dramedex.okibus.osid.QualifierRemoveParentRequestDocument;
import org.dramedex.okibus.osid.QualifierSharedRequestDocument;
import org.dramedex.okibus.osid.QualifierUpdateDescriptionRequestDocument;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;
import org.osid.shared.Id;
import org.osid.shared.Type;

/**
 * A <code>Qualifier</code> defines a resource for which an <code>Authorization</code> may exist.
 * A <code>Qualifier</code> defines a <code>QualifierType</code> for which a <code>Function</code>
 * acts upon. An example of a <code>QualifierType</code> may be a building, department, campus and
 * a specific qualifers are an instance of those types, such as <em>Hamilton Hall</em>,
 * <em>Art Department</em> and "Berkeley", respectively.
 * 
 * The <code>Authorization</code> made for a specific user and <code>Function</code> may be made for the
 * specific qualifier or may be for all instances for the associated <code>QualifierType</code>. If the
 * <code>Authorization</code> was made for all intances of a type, the <code>Qualifier</code>s which should
 * allow the user access would have a non-zero value in its qualifierHierarchyId.
 * 
 */
public class QualifierImpl
    extends OkiBusOsid
        implements Qualifier {

        private static final long serialVersionUID = 1;
        /**
         * These four fields are set once in the constructor; updateDescription is the only method
         * that reassigns one of them, and it changes only description.
         */
        private Id qualifierId;
        private Type qualifierType;
        private String description;
        private String referenceName;
        
        @Override
        public boolean equals(Object other) {
		        // Two qualifiers are equal only when all four fields are equal, so a QualifierImpl
		        // is never equal to an object of another class, even one implementing Qualifier.
		        if (other instanceof QualifierImpl) {
			          QualifierImpl another = (QualifierImpl)other;
			          return qualifierId.equals(another.qualifierId) && 
			          qualifierType.equals(another.qualifierType) &&
			          description.equals(another.description) &&
			          referenceName.equals(another.referenceName);
		        } else {
			          return false;
		        }
	      }
        
        @Override
        public int hashCode() {
		        // Built only from the String fields, whose hash codes agree with their equals.
		        int result = (description == null) ? 0 : description.hashCode();
		        // Equal objects have equal description and referenceName, so their hash codes
		        // match. With a null description the first part is 0 and the result is just
		        // referenceName's hash, and both fields null give 0.
		        return 31 * result + ((referenceName == null) ? 0 : referenceName.hashCode());
	      }
        
          /**
           * No values are checked or fetched here: the caller supplies all four and the getters
           * return them as given.
           */
          public QualifierImpl(final AuthorizationManager manager,
                                final Id qualifierId,
                                final Type qualifierType,
                                final String description,
                                final String referenceName) {
        		      // The manager is kept by the superclass; the iterator-returning methods
        		      // later read it back as this.manager and cast it to AuthorizationManager.
        		      super(manager);
        		      this.qualifierId = qualifierId;
        		      this.qualifierType = qualifierType;
        		      this.description = description;
        		      this.referenceName = referenceName;
          }
        
          /* ******************************************************
           * Implementation of Qualifier interface methods
           */
        
          // getId() documented in Qualifier.java
          public Id getId()
	        throws AuthorizationException {
		              // Returns the id given at construction; no server request is made.
		              return qualifierId;
	        }
        
          // getQualifierType() documented in Qualifier.java
          public Type getQualifierType()
	        throws AuthorizationException {
		              return qualifierType;
	        }
        
          // getDescription() documented in Qualifier.java
          public String getDescription()
	        throws AuthorizationException {
		              return description;
	        }
        
        
        // getReferenceName() documented in Qualifier.java
          public String getReferenceName()
	        throws org.osid.authorization.AuthorizationException {
		              return this.referenceName;
	        }
        
        // addParent() documented in Qualifier.java
          public void addParent(Id parentQualifierId)
	        throws AuthorizationException {
		              // Sends ADD_PARENT with this qualifier's id and the parent's id. No local
		              // field changes, so later isChildOf or getParents calls reflect the new link
		              // only as the server reports it.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "ADD_PARENT";
        			    QualifierAddParentRequestDocument reqDoc =
        				   QualifierAddParentRequestDocument.Factory.newInstance();
        			    QualifierAddParentRequestDocument.QualifierAddParentRequest req = 
        				   reqDoc.addNewQualifierAddParentRequest();
        			    // This qualifier's own id goes out as a plain string, while other
        			    // qualifiers' ids are converted through CastHelper.osidToSchema.
        			    req.setId(qualifierId.getIdString());
        			    req.setParentQualifierId(CastHelper.osidToSchema(parentQualifierId));
        			    String opData = reqDoc.xmlText();
        			    // A null expected class marks an operation with no response document, and
        			    // the return value of executeRequest is ignored.
        			    String expectedDocClassName = null;
        			    executeRequest(opClass, opId, opData, expectedDocClassName);
    			    return;
		          }
		          catch (OsidException e) {
            			// The failure is logged here before it is wrapped, so callers who log as
            			// well will record it twice.
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }
        
          // changeParent() documented in Qualifier.java
          public void changeParent(Id oldParentId, Id newParentId)
	        throws AuthorizationException {
		              // Sends CHANGE_PARENT naming both the old and the new parent in a single
		              // request, rather than a remove followed by an add.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "CHANGE_PARENT";
        			    QualifierChangeParentRequestDocument reqDoc =
        				   QualifierChangeParentRequestDocument.Factory.newInstance();
        			    QualifierChangeParentRequestDocument.QualifierChangeParentRequest req = 
        				   reqDoc.addNewQualifierChangeParentRequest();
        			    req.setId(qualifierId.getIdString());
        			    // Both parent ids are converted the same way; the order in which the two
        			    // setters run does not affect the request.
        			    req.setNewParentId(CastHelper.osidToSchema(newParentId));
        			    req.setOldParentId(CastHelper.osidToSchema(oldParentId));
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = null;
        			    executeRequest(opClass, opId, opData, expectedDocClassName);
    			    return;
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }
        
          // getChildren() documented in Qualifier.java
          public QualifierIterator getChildren()
	        throws AuthorizationException {
		              // Sends GET_CHILDREN with only this qualifier's id and wraps the reply in a
		              // QualifierIteratorImpl. That iterator holds the server iterator instance
		              // and pages through the remaining children itself.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "GET_CHILDREN";
        			    // GET_CHILDREN, GET_PARENTS and IS_PARENT share this request document
        			    // shape, which carries only the id; the operation id alone tells the
        			    // server which query to run.
        			    QualifierSharedRequestDocument reqDoc =
        				   QualifierSharedRequestDocument.Factory.newInstance();
        			    QualifierSharedRequestDocument.QualifierSharedRequest req = 
        				   reqDoc.addNewQualifierSharedRequest();
        			    req.setId(qualifierId.getIdString());
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = QualifierGetChildrenResponseDocument.class.getName();
        			    QualifierGetChildrenResponseDocument doc = 
        				   (QualifierGetChildrenResponseDocument)executeRequest(opClass,
									   opId,
									   opData,
									   expectedDocClassName);
        			    QualifierIteratorType resp = doc.getQualifierGetChildrenResponse();
        			    // The manager is passed on so that the iterator can convert each returned
        			    // QualifierType into a Qualifier tied to the same manager.
        			    return new QualifierIteratorImpl((AuthorizationManager)this.manager, resp);
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }

          // getParents() documented in Qualifier.java
          public QualifierIterator getParents()
	        throws AuthorizationException {
		              // Same request shape as getChildren; only the operation id and the expected
		              // response class differ, and the reply is again wrapped in a
		              // QualifierIteratorImpl.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "GET_PARENTS";
        			    QualifierSharedRequestDocument reqDoc =
        				   QualifierSharedRequestDocument.Factory.newInstance();
        			    QualifierSharedRequestDocument.QualifierSharedRequest req = 
        				   reqDoc.addNewQualifierSharedRequest();
        			    req.setId(qualifierId.getIdString());
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = QualifierGetParentsResponseDocument.class.getName();
        			    QualifierGetParentsResponseDocument doc = 
        				   (QualifierGetParentsResponseDocument)executeRequest(opClass,
									   opId,
									   opData,
									   expectedDocClassName);
        			    QualifierIteratorType resp = doc.getQualifierGetParentsResponse();
        			    return new QualifierIteratorImpl((AuthorizationManager)this.manager, resp);
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }
 
          // isChildOf() documented in Qualifier.java
          public boolean isChildOf(Id parentId)
	        throws AuthorizationException {
		              // Asks the server whether parentId is a parent of this qualifier. The answer
		              // is not cached, so every call makes a round trip.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "IS_CHILD_OF";
        			    QualifierIsChildOfRequestDocument reqDoc =
        				   QualifierIsChildOfRequestDocument.Factory.newInstance();
        			    QualifierIsChildOfRequestDocument.QualifierIsChildOfRequest req = 
        				   reqDoc.addNewQualifierIsChildOfRequest();
        			    req.setId(qualifierId.getIdString());
        			    req.setParentId(CastHelper.osidToSchema(parentId));
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = QualifierIsChildOfResponseDocument.class.getName();
        			    QualifierIsChildOfResponseDocument doc = 
        				   (QualifierIsChildOfResponseDocument)executeRequest(opClass,
									   opId,
									   opData,
									   expectedDocClassName);
        			    // The boolean comes directly from the response document, with no local
        			    // check against the held fields.
        			    boolean resp = doc.getQualifierIsChildOfResponse();
        			    return resp;
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }
 
          // isDescendantOf() documented in Qualifier.java
          public boolean isDescendantOf(Id ancestorId)
	        throws AuthorizationException {
		              // The operation id is IS_DESCANDANT_OF, while the request and response
		              // documents use the names shown here, and the ancestor goes out as a
		              // schema-converted id.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "IS_DESCENDANT_OF";
        			    QualifierIsDescendentOfRequestDocument reqDoc =
        				   QualifierIsDescendentOfRequestDocument.Factory.newInstance();
        			    QualifierIsDescendentOfRequestDocument.QualifierIsDescendentOfRequest req = 
        				   reqDoc.addNewQualifierIsDescendentOfRequest();
        			    req.setId(qualifierId.getIdString());
        			    req.setAncestorId(CastHelper.osidToSchema(ancestorId));
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = QualifierIsDescendentOfResponseDocument.class.getName();
        			    QualifierIsDescendentOfResponseDocument doc = 
        				   (QualifierIsDescendentOfResponseDocument)executeRequest(opClass,
    									   opId,
    									   opData,
    									   expectedDocClassName);
        			    boolean resp = doc.getQualifierIsDescendentOfResponse();
        			    return resp;
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }

          // isParent() documented in Qualifier.java
          public boolean isParent()
	        throws AuthorizationException {
		              // Sends only this qualifier's id and returns the server's boolean answer;
		              // nothing is derived from local state.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "IS_PARENT";
        			    QualifierSharedRequestDocument reqDoc =
        				   QualifierSharedRequestDocument.Factory.newInstance();
        			    QualifierSharedRequestDocument.QualifierSharedRequest req = 
        				   reqDoc.addNewQualifierSharedRequest();
        			    req.setId(qualifierId.getIdString());
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = QualifierIsParentResponseDocument.class.getName();
        			    QualifierIsParentResponseDocument doc = 
        				   (QualifierIsParentResponseDocument)executeRequest(opClass,
						   opId,
						   opData,
						   expectedDocClassName);
        			    boolean resp = doc.getQualifierIsParentResponse();
        			    return resp;
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }

          // removeParent() documented in Qualifier.java
          public void removeParent(Id parentQualifierId)
	        throws AuthorizationException {
		              // Mirrors addParent with REMOVE_PARENT; it expects no response document and
		              // leaves local fields untouched.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "REMOVE_PARENT";
        			    QualifierRemoveParentRequestDocument reqDoc =
        				   QualifierRemoveParentRequestDocument.Factory.newInstance();
        			    QualifierRemoveParentRequestDocument.QualifierRemoveParentRequest req = 
        				   reqDoc.addNewQualifierRemoveParentRequest();
        			    req.setId(qualifierId.getIdString());
        			    req.setParentQualifierId(CastHelper.osidToSchema(parentQualifierId));
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = null;
        			    executeRequest(opClass, opId, opData, expectedDocClassName);
    			    return;
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }

          // updateDescription() documented in Qualifier.java
          public void updateDescription(String description)
	        throws AuthorizationException {
		              // Sends UPDATE_DESCRIPTION, then updates the held description, so
		              // getDescription and equals see the new value after a success.
		              Logger myLog = getLogger();
		          try {
        			    String opClass = "QUALIFIER_OPERATION";
        			    String opId = "UPDATE_DESCRIPTION";
        			    QualifierUpdateDescriptionRequestDocument reqDoc =
        				   QualifierUpdateDescriptionRequestDocument.Factory.newInstance();
        			    QualifierUpdateDescriptionRequestDocument.QualifierUpdateDescriptionRequest req = 
        				   reqDoc.addNewQualifierUpdateDescriptionRequest();
        			    req.setId(qualifierId.getIdString());
		                      // The new description is sent exactly as given; nothing is checked
		                      // before the request.
		                      req.setDescription(description);
        			    String opData = reqDoc.xmlText();
        			    String expectedDocClassName = null;
        			    executeRequest(opClass, opId, opData, expectedDocClassName);
		                      // This assignment runs only after executeRequest returns without
		                      // throwing, so a failed request leaves the held description
		                      // unchanged.
		                      this.description = description;
    			    return;
		          }
		          catch (OsidException e) {
            			myLog.error("ERROR!!", e);
            			AuthorizationException e2 = new AuthorizationException(e.getMessage());
            			e2.initCause(e);
            			throw e2;
		          }
	        }
}
