/*
 * Stand-in for vcard4j (net.sf.vcard4j.parser.VCardException), which no registry serves:
 * the error DomParser reports for vCard text it cannot read.
 */
package net.sf.vcard4j.parser;

public class VCardException extends Exception {
    public VCardException(String message) {
        super(message);
    }
}
