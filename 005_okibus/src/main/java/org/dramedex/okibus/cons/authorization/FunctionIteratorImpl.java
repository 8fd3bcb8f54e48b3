/*
 * Lets callers walk a server-side iterator of authorization functions by filling in the three
 * abstract hooks that IteratorBaseImpl declares. The constructor hands the base the server
 * iterator's instance id and the first page of results as a FunctionIteratorType bean. The hooks
 * read the bean's more-elements flag, turn a page of FunctionType beans into Function objects, and
 * fetch the next page with a NEXT_FUNCTION request naming that instance. hasNextFunction and
 * nextFunction delegate to the base class.
 */
package org.dramedex.okibus.cons.authorization;

import org.dramedex.okibus.cons.shared.IteratorBaseImpl;
import org.dramedex.okibus.osid.FunctionIteratorNextFunctionRequestDocument;
import org.dramedex.okibus.osid.FunctionIteratorNextFunctionResponseDocument;
import org.dramedex.okibus.osid.FunctionIteratorType;
import org.dramedex.okibus.osid.FunctionType;
import org.dramedex.okibus.shared.CastHelper;
import org.osid.OsidException;
import org.osid.authorization.AuthorizationException;
import org.osid.authorization.Function;
import org.osid.authorization.FunctionIterator;

public class FunctionIteratorImpl
    extends IteratorBaseImpl 
    implements FunctionIterator {

    private static final long serialVersionUID = 1;

    public FunctionIteratorImpl(AuthorizationManager manager,
                                FunctionIteratorType iterator) {
        // The instance id is passed next to the bean; the refresh hook below gets an instance id
        // string and sends it as the only content of its request.
        super(manager, iterator.getInstance(), iterator);
    }

    /* ****************************************************
     * Implementation of FunctionIterator interface methods
     */

    // hasNextFunction() documented in FunctionIterator.java
    public boolean hasNextFunction() throws AuthorizationException {
	return hasNextElement();
    }
    
    // nextFunction() documented in FunctionIterator.java
    public Function nextFunction() throws AuthorizationException {
	try {
	    return (Function)nextElement();
	}
	catch (OsidException e) {
	    // Only the message is carried into the AuthorizationException; the original OsidException
	    // is not attached as its cause.
	    throw new AuthorizationException(e.getMessage());
	}
    }


    /* *****************************************************
     * Implementation of IteratorBaseImpl abstract methods
     */

    @Override
    protected boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean) {
	FunctionIteratorType iterator = (FunctionIteratorType)iteratorXmlBean;
	return iterator.getHasMoreElements();
    }

    @Override
    protected Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean) {
	FunctionIteratorType iterator = (FunctionIteratorType)iteratorXmlBean;
	FunctionType[] elementsInfo = iterator.getIteratorElementArray();

	// create an array of Objects with the correct type and length
        Object[] elementArray = new Function[elementsInfo.length];

	// Beans are converted one for one and in order, so three FunctionType entries give a
	// Function[3] and an empty page gives a zero-length array.
	for (int i = 0; i < elementsInfo.length; i++) {
	    FunctionType elementInfo = elementsInfo[i];
	    elementArray[i] = CastHelper.schemaToOsid(elementInfo, (AuthorizationManager)this.manager);
	}

	return elementArray;
    }

    @Override
    protected Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException {
	// This operation class and id pair selects the server operation; the request body holds
	// nothing but the iterator instance id.
	String opClass = "FUNCTION_ITERATOR";
	String opId = "NEXT_FUNCTION";
	FunctionIteratorNextFunctionRequestDocument reqDoc =
	    FunctionIteratorNextFunctionRequestDocument.Factory.newInstance();
	FunctionIteratorNextFunctionRequestDocument.FunctionIteratorNextFunctionRequest req =
	    reqDoc.addNewFunctionIteratorNextFunctionRequest();
	req.setIteratorInstance(instanceId);
	String opData = reqDoc.xmlText();
	String expectedDocClassName = FunctionIteratorNextFunctionResponseDocument.class.getName();
	// The result is cast to FunctionIteratorNextFunctionResponseDocument, so expectedDocClassName
	// must name that same class.
	FunctionIteratorNextFunctionResponseDocument doc = 
	    (FunctionIteratorNextFunctionResponseDocument)executeRequest(opClass,
								   opId,
								   opData,
								   expectedDocClassName);
	FunctionIteratorType resp = doc.getFunctionIteratorNextFunctionResponse();
	return resp;
    }
}
