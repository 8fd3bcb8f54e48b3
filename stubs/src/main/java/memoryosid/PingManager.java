/*
 * Stand-in for the OSID ping implementation (org.osid.ping.PingManager) that PingComponent loads
 * in-process through OsidUtil; no part of the OKI bus carries ping.
 */
package memoryosid;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answers each ping with the number of pings answered so far in this JVM and the time of the
 * answer, for example "pong 3 at 2024-05-01T10:15:30.123Z".
 */
public class PingManager extends MemoryManager implements org.osid.ping.PingManager {
	private static final long serialVersionUID = 1L;

	private static final AtomicLong PINGS = new AtomicLong();

	public String ping() {
		return "pong " + PINGS.incrementAndGet() + " at " + Instant.now();
	}
}
