/*
 * Checks that doOperation answers failures with an EXCEPTION response text. The test handler
 * FAILING always throws a DictionaryException built from its id argument. It is fed a well-formed
 * request and a non-XML string, and each reply is parsed back with OkiBusResponse.
 */
package org.dramedex.okibus.okibus.prov;

import static org.junit.Assert.assertEquals;

import org.dramedex.okibus.okibus.common.OkiBusRequest;
import org.dramedex.okibus.okibus.common.OkiBusResponse;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.dictionary.DictionaryException;

/**
 * doOperation always answers with a response text, also when the handler or the request fails.
 */
public class OKIBusOperationTest {

	/** A handler that fails with a DictionaryException. */
	private static final OKIBusOperation FAILING = new OKIBusOperation() {
		@Override
		protected String performOperation(String opClass, String id, OsidContext context, String xmlData)
				throws OsidException {
			// For a request whose op id is GET_DICTIONARY, this yields "no dictionary
			// GET_DICTIONARY", which shows that the op id reaches the handler as id.
			throw new DictionaryException("no dictionary " + id);
		}
	};

	@Test
	public void handlerExceptionBecomesExceptionResponseOfItsClass() throws Exception {
		// Null context and empty data are enough, since the handler never reads them.
		String request = new OkiBusRequest("DICTIONARY_OPERATION_MANAGER", "GET_DICTIONARY", null, "").toString();
		OkiBusResponse response = new OkiBusResponse(FAILING.doOperation(request));

		assertEquals("EXCEPTION", response.getResultCode());
		assertEquals(DictionaryException.class, response.getException().getClass());
		assertEquals("no dictionary GET_DICTIONARY", response.getException().getMessage());
	}

	@Test
	public void unreadableRequestBecomesGenericOsidException() throws Exception {
		OkiBusResponse response = new OkiBusResponse(FAILING.doOperation("this is not XML"));

		assertEquals("EXCEPTION", response.getResultCode());
		assertEquals(OsidException.class, response.getException().getClass());
		// This message and the plain OsidException class come from doOperation itself, not from
		// the handler, whose exception would have been a DictionaryException.
		assertEquals("Operation failed ", response.getException().getMessage());
	}
}
