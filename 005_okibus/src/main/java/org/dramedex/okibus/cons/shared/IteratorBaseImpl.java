package org.dramedex.okibus.cons.shared;

import java.util.LinkedList;

import org.dramedex.okibus.cons.OkiBusOsid;
import org.dramedex.okibus.cons.OkiBusOsidManager;
import org.osid.OsidException;

/**
 *
 *Base class for iterators.
 */
public abstract class IteratorBaseImpl extends OkiBusOsid {
	
	protected static final long serialVersionUID = 1L;
	private String instanceId;
    private boolean serverHasMoreElements;
    /**
     * Received elements not yet returned. Elements must be non-null: poll and peek return null for
     * an empty queue, so a null entry reads as the end.
     */
    private LinkedList<Object> prefetchQueue;

    public String toString(){
    	String t =  this.getClass().getSimpleName() + "[\n";
    	t = t + "\tInstanceId=" + instanceId + ";\n"; 
    	t = t + "\tServerHasMoreElements=" + serverHasMoreElements + ";\n"; 
    	t = t + "\tPrefeched elements={\n"; 
    	boolean first = true;
    	for(Object o : prefetchQueue){
    		if(first) first = false;
    		else t = t + ",\n";
	    	t = t + "\t\t" + o.toString(); 
    	}
    	t = t + "\n}]\n";
    	return t;
    }

    /** Given a generic XmlBean of the needed unmarshalled XML Schema Document, returns a boolean that 
     *  informs whether there are more elements to return from that Iterator or not.
     */
    protected abstract boolean xmlBeanIteratorHasMoreElements(Object iteratorXmlBean);
    
    /** Given a generic XmlBean of the needed unmarshalled XML Schema Document, returns the array of elements
     *  enclosed in that iterator.
     */
    protected abstract Object[] xmlBeanIteratorGetIteratorArray(Object iteratorXmlBean);
    
    /** Asks the server for the next element(s), and returns the matching unmarshalled XmlResponse to it */
	protected abstract Object xmlBeanIteratorRefreshFromServer(String instanceId) throws OsidException;
	
    protected IteratorBaseImpl(OkiBusOsidManager manager, String instanceId, Object iteratorXmlBean) {
        super(manager);
        this.instanceId = instanceId;
        this.prefetchQueue = new LinkedList<Object>();
        refreshFrom(iteratorXmlBean);
    }

    protected void refreshFrom(Object iteratorXmlBean) {
        // Each page overwrites the flag, and its elements go behind any still queued.
        serverHasMoreElements = xmlBeanIteratorHasMoreElements(iteratorXmlBean);
		for(Object element : xmlBeanIteratorGetIteratorArray(iteratorXmlBean)) {
			prefetchQueue.offer(element);
		}
    }

	protected boolean hasNextElement(){
		// A true result only means a fetch may follow. If that fetch returns an empty page,
		// nextElement still throws.
		return ! (prefetchQueue.peek() == null && ! serverHasMoreElements); 
	}
	
	protected Object nextElement() throws OsidException {
		Object element = prefetchQueue.poll();
		if(element == null){
			if(serverHasMoreElements){
				// A request is made only here, when the queue is empty and the last page reported
				// more.
				Object iteratorXmlBean = xmlBeanIteratorRefreshFromServer(this.instanceId);
	    		refreshFrom(iteratorXmlBean);
	    		element = prefetchQueue.poll();
				if(element == null){
					throw new OsidException("Iterator has no more elements ");
				}
			}
			else throw new OsidException("Iterator has no more elements ");
		}
		return element;
	}
}
