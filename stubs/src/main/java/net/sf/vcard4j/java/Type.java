/*
 * Stand-in for vcard4j (net.sf.vcard4j.java.Type), which no registry serves: one property
 * (type) of a vCard, read from its element in the vCard DOM that DomParser writes.
 */
package net.sf.vcard4j.java;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Type {
    protected final Element element;

    public Type(Element element) {
        this.element = element;
    }

    /**
     * The property's value text as it stands in the vCard (escapes kept), from the "value" child
     * element; null when there is none.
     */
    protected String getValue() {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && "value".equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        return null;
    }
}
