/*
 * Stand-in for vcard4j (net.sf.vcard4j.java.type.N), which no registry serves: the N (structured
 * name) property of a vCard.
 */
package net.sf.vcard4j.java.type;

import net.sf.vcard4j.java.Type;

import org.w3c.dom.Element;

public class N extends Type {
    public N(Element element) {
        super(element);
    }
}
