package javax.tv.xlet;

/**
 * The context in which an xlet runs. It identifies the xlet to the parts of
 * the platform that hand out per-xlet resources, such as the root container
 * of {@link javax.tv.graphics.TVContainer}.
 */
public interface XletContext {
}
