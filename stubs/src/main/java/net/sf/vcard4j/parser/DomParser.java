/*
 * Stand-in for vcard4j (net.sf.vcard4j.parser.DomParser), which no registry serves: reads vCard
 * text (RFC 2425 content lines between BEGIN:VCARD and END:VCARD) into a DOM in the namespace
 * http://vcard4j.sourceforge.net/, one "vcard" element per card under an "addressBook" root:
 *
 *   <vcard>
 *     <TEL group="home"><param name="TYPE"><value>voice</value></param><value>+1 555</value></TEL>
 *   </vcard>
 *
 * Property and parameter names are upper-cased; a property's value is kept as it stands in the
 * text, escapes included.
 */
package net.sf.vcard4j.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DomParser {
    public static final String NAMESPACE = "http://vcard4j.sourceforge.net/";

    protected boolean convertVersion = true;

    public DomParser() {
    }

    /**
     * When on (the default), a 2.1 card is written in 3.0 form: a bare parameter ("TEL;WORK:")
     * becomes a TYPE value and VERSION 2.1 becomes 3.0. When off, both are kept as read.
     */
    public void setConvertVersion(boolean convertVersion) {
        this.convertVersion = convertVersion;
    }

    /**
     * Appends the cards read to the document's root element, creating an "addressBook" root when
     * the document has none.
     */
    public void parse(Reader reader, Document document) throws VCardException, IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) > 0) {
            text.append(buffer, 0, n);
        }
        // unfold: a line break followed by one space or tab continues the line before it
        String[] lines = text.toString().replaceAll("(\r\n|\r|\n)[ \t]", "").split("\r\n|\r|\n");
        Element addressBook = document.getDocumentElement();
        if (addressBook == null) {
            addressBook = document.createElementNS(NAMESPACE, "addressBook");
            document.appendChild(addressBook);
        }
        Element vcard = null;
        int cards = 0;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0) {
                continue;
            }
            if (vcard == null) {
                if (!line.equalsIgnoreCase("BEGIN:VCARD")) {
                    throw new VCardException("content line " + (i + 1) + ": BEGIN:VCARD expected: " + line);
                }
                vcard = document.createElementNS(NAMESPACE, "vcard");
            } else if (line.equalsIgnoreCase("END:VCARD")) {
                addressBook.appendChild(vcard);
                vcard = null;
                cards++;
            } else {
                vcard.appendChild(parseContentLine(document, lines[i], i + 1));
            }
        }
        if (vcard != null) {
            throw new VCardException("END:VCARD missing");
        }
        if (cards == 0) {
            throw new VCardException("no vCard found");
        }
    }

    /**
     * Splits at each delimiter that is not inside double quotes; empty pieces are kept.
     */
    protected static List split(String s, char delimiter) {
        List pieces = new ArrayList();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == delimiter && !quoted) {
                pieces.add(s.substring(start, i));
                start = i + 1;
            }
        }
        pieces.add(s.substring(start));
        return pieces;
    }

    protected static String unquote(String s) {
        return (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) ? s.substring(1, s.length() - 1) : s;
    }

    /**
     * [group "."] name *(";" param) ":" value
     */
    protected Element parseContentLine(Document document, String line, int lineNumber) throws VCardException {
        int colon = -1;
        boolean quoted = false;
        for (int i = 0; i < line.length() && colon < 0; i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ':' && !quoted) {
                colon = i;
            }
        }
        if (colon < 0) {
            throw new VCardException("content line " + lineNumber + " has no ':': " + line);
        }
        String value = line.substring(colon + 1);
        List nameParts = split(line.substring(0, colon), ';');
        String name = ((String) nameParts.get(0)).trim();
        String group = null;
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            group = name.substring(0, dot);
            name = name.substring(dot + 1);
        }
        if (name.length() == 0) {
            throw new VCardException("content line " + lineNumber + " has no name: " + line);
        }
        Element type;
        try {
            type = document.createElementNS(NAMESPACE, name.toUpperCase());
        } catch (DOMException de) {
            throw new VCardException("content line " + lineNumber + " has an illegal name: " + name);
        }
        if (group != null) {
            type.setAttributeNS(null, "group", group);
        }
        for (int i = 1; i < nameParts.size(); i++) {
            String param = (String) nameParts.get(i);
            int equals = param.indexOf('=');
            String paramName;
            List paramValues;
            if (equals >= 0) {
                paramName = param.substring(0, equals).trim().toUpperCase();
                paramValues = split(param.substring(equals + 1), ',');
            } else if (convertVersion) {
                paramName = "TYPE";
                paramValues = split(param, ',');
            } else {
                paramName = param.trim().toUpperCase();
                paramValues = new ArrayList();
            }
            Element paramElement = document.createElementNS(NAMESPACE, "param");
            paramElement.setAttributeNS(null, "name", paramName);
            for (int j = 0; j < paramValues.size(); j++) {
                Element paramValue = document.createElementNS(NAMESPACE, "value");
                paramValue.setTextContent(unquote((String) paramValues.get(j)));
                paramElement.appendChild(paramValue);
            }
            type.appendChild(paramElement);
        }
        if (convertVersion && name.equalsIgnoreCase("VERSION") && value.trim().equals("2.1")) {
            value = "3.0";
        }
        Element valueElement = document.createElementNS(NAMESPACE, "value");
        valueElement.setTextContent(value);
        type.appendChild(valueElement);
        return type;
    }
}
