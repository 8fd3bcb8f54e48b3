/*
 * Stand-in for vcard4j (net.sf.vcard4j.java.VCard), which no registry serves: a vCard read from
 * its "vcard" element in the DOM that DomParser writes. Each child element of it is one property,
 * named after the property.
 */
package net.sf.vcard4j.java;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.vcard4j.java.type.N;
import net.sf.vcard4j.java.type.VERSION;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VCard {
    protected final Element element;

    public VCard(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /**
     * The properties with the name (ignoring case), in document order: N and VERSION as their own
     * classes, others as plain Type.
     */
    public Iterator getTypes(String name) {
        List types = new ArrayList();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE || !name.equalsIgnoreCase(n.getLocalName())) {
                continue;
            }
            Element typeElement = (Element) n;
            if (name.equalsIgnoreCase("N")) {
                types.add(new N(typeElement));
            } else if (name.equalsIgnoreCase("VERSION")) {
                types.add(new VERSION(typeElement));
            } else {
                types.add(new Type(typeElement));
            }
        }
        return types.iterator();
    }
}
