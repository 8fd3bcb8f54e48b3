/*
 * Lets callers walk a server-side iterator of qualifiers, used for the results of getChildren and
 * getParents, by filling in the three abstract hooks of IteratorBaseImpl. The constructor passes
 * the base the server iterator's instance id and the first page as a QualifierIteratorType bean.
 * The hooks report the bean's more-elements flag, turn each page of QualifierType beans into
 * Qualifier objects, and fetch the next page with a NEXT_QUALIFIER request naming that instance.
 */
package org.dramedex.okibus.cons.authorization;

import org.dramedex.okibus.cons.shared.IteratorBaseImpl;
import org.dramedex.okibus.osid.QualifierIteratorNextQualifierRequestDocument;
import org.dramedex.okibus.osid.QualifierIteratorNextQualifierResponseDocument;
import org.dramedex.okibus.osid.QualifierIteratorType;
import org.dramedex.okibus.osid.QualifierType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Qualifier;
import org.osid.authorization.QualifierIterator;

public class QualifierIteratorImpl 
    extends IteratorBaseImpl 
    implements QualifierIterator {
    
    private static final long serialVersionUID = 1;

    public QualifierIteratorImpl(AuthorizationManager manager,
                                 QualifierIteratorType iterator) {
        // The instance id taken from the bean is the value the refresh hook later sends back to
        // the server.
        super(manager, iterator.getInstance(), iterator);
    }

    /* ******************************************************
     * Implementation of QualifierIterator interface methods
     */

    // hasNextQualifier() documented in QualifierIterator.java
    public boolean hasNextQualifier()
	throws AuthorizationException {
	// Delegates entirely to the base class, which decides using the current page and the
	// more-elements flag read by the hook below.
	return hasNextElement();
    }
    
    // nextQualifier() documented in QualifierIterator.java
    public Qualifier nextQualifier()
	throws AuthorizationException {
	try {
	    return (Qualifier)nextElement();
	}
	catch (OsidException e) {
	    // Unlike the function iterator, this keeps the original OsidException as the cause, as
	    // well as copying its message.
	    AuthorizationException e2 = new AuthorizationException(e.getMessage());
	    e2.initCause(e);
	    throw e2;
	}
	
    }


    /* *****************************************************
     * Implementation of IteratorBaseImpl abstract methods
     */
    
    @Override
    protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
	QualifierIteratorType iterator = (QualifierIteratorType)iteratorXmlBean;
	return iterator.getHasMoreElements();
    }

    @Override
    protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
	QualifierIteratorType iterator = (QualifierIteratorType)iteratorXmlBean;
	QualifierType[] elementsInfo = iterator.getIteratorElementArray();

	// create an array of Objects with the correct type and length
        Object[] elementArray = new Qualifier[elementsInfo.length];

	// Conversion is one for one and keeps order, so two QualifierType beans give a Qualifier[2],
	// and an empty page gives an empty array.
	for (int i = 0; i < elementsInfo.length; i++) {
	    QualifierType elementInfo = elementsInfo[i];
	    elementArray[i] = CastHelper.schemaToOsid(elementInfo, (AuthorizationManager)this.manager);
	}

	return elementArray;
    }

    @Override
    protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
	// The request body carries only the iterator instance id; this class and id pair selects the
	// server's next-page operation.
	String opClass = "QUALIFIER_ITERATOR";
	String opId = "NEXT_QUALIFIER";
	QualifierIteratorNextQualifierRequestDocument reqDoc =
	    QualifierIteratorNextQualifierRequestDocument.Factory.newInstance();
	QualifierIteratorNextQualifierRequestDocument.QualifierIteratorNextQualifierRequest req =
	    reqDoc.addNewQualifierIteratorNextQualifierRequest();
	req.setIteratorInstance(instanceId);
	String opData = reqDoc.xmlText();
	String expectedDocClassName = QualifierIteratorNextQualifierResponseDocument.class.getName();
	// The result is cast to QualifierIteratorNextQualifierResponseDocument, so
	// expectedDocClassName must name that same class.
	QualifierIteratorNextQualifierResponseDocument doc =
	    (QualifierIteratorNextQualifierResponseDocument)executeRequest(opClass,
								     opId,
								     opData,
								     expectedDocClassName);
	QualifierIteratorType resp = doc.getQualifierIteratorNextQualifierResponse();
	return resp;
    }
}
