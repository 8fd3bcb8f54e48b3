/*
 * Stand-in for vcard4j (net.sf.vcard4j.java.type.VERSION), which no registry serves: the VERSION
 * property of a vCard.
 */
package net.sf.vcard4j.java.type;

import net.sf.vcard4j.java.Type;

import org.w3c.dom.Element;

public class VERSION extends Type {
    public VERSION(Element element) {
        super(element);
    }

    /**
     * The version text, e.g. "3.0"; null when the property has no value.
     */
    public String get() {
        return getValue();
    }
}
