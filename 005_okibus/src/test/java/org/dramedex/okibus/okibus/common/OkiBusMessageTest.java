/*
 * Round-trips the bus message classes: builds an OkiBusRequest or OkiBusResponse, turns it into
 * text with toString, parses that text with the String constructor, and checks every part.
 * Payloads are XMLBeans documents written with xmlText and read back with Factory.parse. Further
 * checks cover the version check on requests, how exception classes survive a response, and how
 * CDataHelper handles null.
 */
package org.dramedex.okibus.okibus.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.dramedex.okibus.osid.GroupContainsResponseDocument;
import org.dramedex.okibus.osid.IdManagerGetIdRequestDocument;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.agent.AgentException;

/**
 * Requests and responses written with toString() and read back from that text.
 */
public class OkiBusMessageTest {

	/**
	 * A context holding only a username is enough to see the context survive the trip.
	 */
	private static OsidContext context(String user) throws OsidException {
		OsidContext context = new OsidContext();
		context.assignContext("username", user);
		return context;
	}

	@Test
	public void requestTextGivesBackClassIdContextAndData() throws Exception {
		IdManagerGetIdRequestDocument param = IdManagerGetIdRequestDocument.Factory.newInstance();
		param.addNewIdManagerGetIdRequest().setIdString("id-7");

		// The arguments are op class, op id, context and the XML payload text.
		String text = new OkiBusRequest("ID_OPERATIONS_MANAGER", "GET_ID", context("ana"), param.xmlText()).toString();
		OkiBusRequest read = new OkiBusRequest(text);

		assertEquals("ID_OPERATIONS_MANAGER", read.getOpClass());
		assertEquals("GET_ID", read.getOpId());
		assertEquals("ana", read.getContext().getContext("username"));
		assertEquals("id-7", IdManagerGetIdRequestDocument.Factory.parse(read.getOpData())
				.getIdManagerGetIdRequest().getIdString());

		// Only version 1.0 is accepted.
		try {
			// Changing only the version attribute in the text makes parsing throw.
			new OkiBusRequest(text.replace("Version=\"1.0\"", "Version=\"1.00\""));
			fail("a request of another version was accepted");
		} catch (OsidException expected) {
		}
	}

	@Test
	public void responseTextGivesBackResultContextDataAndException() throws Exception {
		GroupContainsResponseDocument data = GroupContainsResponseDocument.Factory.newInstance();
		data.setGroupContainsResponse(true);
		// An OK response carries no exception, so null is passed and read back as null.
		OkiBusResponse ok = new OkiBusResponse(new OkiBusResponse("OK", context("bo"), data.xmlText(), null).toString());
		assertEquals("OK", ok.getResultCode());
		assertEquals("bo", ok.getContext().getContext("username"));
		assertTrue(GroupContainsResponseDocument.Factory.parse(ok.getResultData()).getGroupContainsResponse());
		assertNull(ok.getException());

		OkiBusResponse failed = new OkiBusResponse(
				new OkiBusResponse("EXCEPTION", null, null, new AgentException("no such agent")).toString());
		assertEquals("EXCEPTION", failed.getResultCode());
		// The concrete exception class is rebuilt from the text, not just its message.
		assertEquals(AgentException.class, failed.getException().getClass());
		assertEquals("no such agent", failed.getException().getMessage());

		// An exception class that the schema does not name comes back as an OsidException.
		OsidException unknown = new OsidException("odd") {
			private static final long serialVersionUID = 1L;
		};
		OsidException back = new OkiBusResponse(new OkiBusResponse("EXCEPTION", null, null, unknown).toString()).getException();
		assertEquals(OsidException.class, back.getClass());
		assertEquals("odd", back.getMessage());
	}

	@Test
	public void nullPutIntoACdataSectionComesBackAsNull() {
		// null must survive encode and decode, not turn into an empty or literal string.
		assertNull(CDataHelper.decode(CDataHelper.encode(null)));
	}
}
