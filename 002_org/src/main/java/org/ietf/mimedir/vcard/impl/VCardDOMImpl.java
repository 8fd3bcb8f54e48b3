package org.ietf.mimedir.vcard.impl;

import java.util.Vector;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.impl.MimeDirImpl;
import org.ietf.mimedir.util.MimeDirUtil;
import org.ietf.mimedir.vcard.VCard;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A vcard4j DOM vCard that is also a vCard of content lines. The lines are read once, at
 * construction, from the property elements of the "vcard" element: each property element gives
 * its group attribute, its "param" children and the value text of its "value" child.
 */
public class VCardDOMImpl extends net.sf.vcard4j.java.VCard implements VCard
{
    protected final VCardImpl contentLines;

    public VCardDOMImpl(Element vCardElement)
    {
        super(vCardElement);
        Vector lines = new Vector();
        for (Node n = vCardElement.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE)
                lines.add(toContentLine((Element)n));
        }
        MimeDir.ContentLine[] content = new MimeDir.ContentLine[lines.size()];
        lines.copyInto(content);
        contentLines = new VCardImpl(content);
    }

    public int getContentLineCount()
    {
        return contentLines.getContentLineCount();
    }

    public MimeDir.ContentLine getContentLine(int i)
    {
        return contentLines.getContentLine(i);
    }

    public String toString()
    {
        return MimeDirUtil.toString(this);
    }

    protected static String[] getChildValues(Element element)
    {
        Vector values = new Vector();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && "value".equals(n.getLocalName()))
                values.add(n.getTextContent());
        }
        String[] valueArray = new String[values.size()];
        values.copyInto(valueArray);
        return valueArray;
    }

    protected static MimeDir.ContentLine toContentLine(Element typeElement)
    {
        Vector parameters = new Vector();
        for (Node n = typeElement.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE && "param".equals(n.getLocalName()))
            {
                String[] values = getChildValues((Element)n);
                parameters.add(new MimeDirImpl.ContentLine.Parameter(
                    ((Element)n).getAttribute("name"), values.length > 0 ? values : null));
            }
        }
        MimeDir.ContentLine.Parameter[] parameterArray =
            new MimeDir.ContentLine.Parameter[parameters.size()];
        parameters.copyInto(parameterArray);
        String[] values = getChildValues(typeElement);
        String group = typeElement.getAttribute("group");
        return new MimeDirImpl.ContentLine(
            group.length() > 0 ? group : null,
            typeElement.getLocalName(),
            parameterArray.length > 0 ? parameterArray : null,
            values.length > 0 ? parseValue(values[0]) : null);
    }

    /**
     * Splits at each delimiter not escaped by a backslash; escapes stay in the pieces and empty
     * pieces are kept, so "Doe;John;;;" gives five pieces.
     */
    protected static String[] split(String value, char delimiter)
    {
        Vector pieces = new Vector();
        int start = 0;
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\')
                i++;
            else if (c == delimiter)
            {
                pieces.add(value.substring(start, i));
                start = i + 1;
            }
        }
        pieces.add(value.substring(start));
        String[] pieceArray = new String[pieces.size()];
        pieces.copyInto(pieceArray);
        return pieceArray;
    }

    protected static MimeDirImpl.TextValueType parseTextList(String value)
    {
        String[] items = split(value, ',');
        for (int i = 0; i < items.length; i++)
            items[i] = MimeDirUtil.unescapeTextValue(items[i]);
        return new MimeDirImpl.TextValueType(items);
    }

    /**
     * A value with unescaped semicolons is structured, each component a comma list of texts, as
     * in N or ADR; any other value is one comma list of texts.
     */
    protected static MimeDir.ValueType parseValue(String value)
    {
        String[] components = split(value, ';');
        if (components.length == 1)
            return parseTextList(value);
        MimeDir.ListValueType[] structuredValue = new MimeDir.ListValueType[components.length];
        for (int i = 0; i < components.length; i++)
            structuredValue[i] = parseTextList(components[i]);
        return new VCardImpl.StructuredValueType(structuredValue);
    }
}
