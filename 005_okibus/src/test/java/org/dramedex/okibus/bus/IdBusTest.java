package org.dramedex.okibus.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Properties;

import org.junit.Test;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.id.IdManager;
import org.osid.shared.Id;

/**
 * The Id OSID through a client-side manager, over SOAP to DispatcherIdentifier and the in-memory
 * implementation behind it.
 */
public class IdBusTest {

	@Test
	public void createdIdComesBackFromItsString() throws Exception {
		BusServer.start();
		IdManager manager = (IdManager) OsidLoader.getManager("org.osid.id.IdManager", "org.dramedex.okibus.cons.id",
				new OsidContext(), new Properties());

		Id id = manager.createId();
		assertFalse(id.isEqual(manager.createId()));
		assertEquals(id.getIdString(), manager.getId(id.getIdString()).getIdString());
	}
}
