/*
 * Stand-in for javax.tv.service.selection.ServiceContentHandler of the Java TV API,
 * which a TV receiver provides.
 */
package javax.tv.service.selection;

/**
 * Presents part of a service in a service context. A handler that shows
 * video is also a JMF player.
 */
public interface ServiceContentHandler {
}
