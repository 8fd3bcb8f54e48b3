/*
 * Holds objects in one process-wide table under random string keys so later requests can fetch
 * them, and drops entries left unused. put stores an object and may trigger a purge, while get
 * returns an object and refreshes its last-access time. Both synchronize on the class.
 */
package org.dramedex.okibus.prov.shared;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;

public class ElementCache
{
	static class CacheElement
	{
		String instanceId;
		Object element;
		long timeLastAccess;
	}
	
	private static Hashtable<String, CacheElement> objectPool = new Hashtable<String, CacheElement>();
	private static final SecureRandom idRandom = new SecureRandom();
	// If last purge older that TIME_BETWEEN_PURGES_MILLIS, flush
	private static long timeLastPurge = System.currentTimeMillis();
	
	public static int TIME_BETWEEN_PURGES_MILLIS = 60000; 
	public static int INACTIVE_TIME_TO_PURGE_MILLIS = 60000;
	protected static void setTimeBetweenPurges(int timeBetweenPurges) {
		TIME_BETWEEN_PURGES_MILLIS  = timeBetweenPurges;
	}
	protected static void setInactiveTime(int inactiveTime) {
		INACTIVE_TIME_TO_PURGE_MILLIS  = inactiveTime;
	}

	
    public synchronized static String put(Object element)
    {
		if (null == element) {
			throw new IllegalArgumentException("Cannot cache null objects");
    	}

    	CacheElement result = new CacheElement();
		result.element = element;
		result.timeLastAccess = System.currentTimeMillis();
		// The key is the canonical class name, a dot, and a random 128-bit number in hex.
		// Anonymous classes have no canonical name, so their keys start with "null.".
		result.instanceId = element.getClass().getCanonicalName()+"."+new BigInteger(128, idRandom).toString(16);
		objectPool.put(result.instanceId, result);

		// Purging is triggered only from put, so entries expire only when some later put runs.
		flush();
		return result.instanceId;
    }
    
    public synchronized static Object get(String instanceId)
    {
    	CacheElement result = objectPool.get(instanceId);
		if (null!=result) {
			result.timeLastAccess = System.currentTimeMillis();
			return result.element;
    	}
		else {
			// Expired keys and never-registered keys fail the same way, so callers cannot tell
			// them apart.
			throw new IllegalArgumentException("No element found in cache with key "+instanceId);
		}
	}    
    
    protected synchronized static void flush()
    {
    	long now = System.currentTimeMillis();
    	Enumeration<String> keys;
    	CacheElement entry;

    	boolean purgeNeeded = false;
    	long millisElapsed = now - timeLastPurge;
    	// With the 60000 ms default, a put 30 s after the last purge skips the scan, while one 61
    	// s after runs it and resets timeLastPurge.
    	if(millisElapsed > TIME_BETWEEN_PURGES_MILLIS) {
    		purgeNeeded = true;
        	timeLastPurge = now;
    	}

		if(purgeNeeded) {
			keys = objectPool.keys();
        	while (keys.hasMoreElements()) {
        		String key = keys.nextElement();
        		entry = objectPool.get(key);
        		if (null==entry) {
        			throw new RuntimeException("Found null objects on cache pool");
        		}
        		// With the default, an entry last read at t=0 is removed by a purge that runs at
        		// any t above 60000 ms.
        		if(now > entry.timeLastAccess + INACTIVE_TIME_TO_PURGE_MILLIS) {
        			objectPool.remove(key);
        		}
        	}
        }	
    }

}
