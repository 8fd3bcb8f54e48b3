/*
 * Builds a vCard from content lines by handing them to MimeDirImpl, and adds four nested value
 * wrappers for vCard-specific values. Each wrapper passes its value to a MimeDirImpl value base in
 * its constructor, and its getter casts what the base returns back to that constructor's type.
 */
package org.ietf.mimedir.vcard.impl;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.impl.MimeDirImpl;
import org.ietf.mimedir.util.MimeDirUtil;
import org.ietf.mimedir.vcard.VCard;

/**
 * A vCard made of content lines.
 */
public class VCardImpl extends MimeDirImpl implements VCard
{
    /**
     * The content lines go straight to MimeDirImpl; no vCard-specific checking happens here.
     */
    public VCardImpl(
        MimeDir.ContentLine[] content)
    {
        super(content);
    }

    static public class StructuredValueType
        extends MimeDirImpl.MultipleValueType
        implements VCard.StructuredValueType
    {
        public StructuredValueType(MimeDir.ListValueType[] structuredValue)
        {
            super(structuredValue);
        }

        /**
         * The cast assumes getValue(i) returns an element of the ListValueType array given to the
         * constructor.
         */
        public MimeDir.ListValueType getStructuredValue(int i)
        {
            return (MimeDir.ListValueType)getValue(i);
        }

        public String toString()
        {
            // The text form is built by MimeDirUtil, not here.
            return MimeDirUtil.toString(this);
        }
    }

    static public class BinaryValueType
        extends MimeDirImpl.SingleValueType
        implements VCard.BinaryValueType
    {
        public BinaryValueType(byte[] binaryValue)
        {
            super(binaryValue);
        }

        public byte[]getBinaryValue()
        {
            return (byte[])getValue();
        }
    }

    static public class VCardValueType
        extends MimeDirImpl.SingleValueType
        implements VCard.VCardValueType
    {
        public VCardValueType(VCard vCardValue)
        {
            super(vCardValue);
        }

        public VCard getVCardValue()
        {
            return (VCard)getValue();
        }
    }

    static public class PhoneNumberValueType
        extends MimeDirImpl.SingleValueType
        implements VCard.PhoneNumberValueType
    {
        public PhoneNumberValueType(String phoneNumberValue)
        {
            super(phoneNumberValue);
        }

        /**
         * The phone number is stored as a plain String, with no parsing or format check here.
         */
        public String getPhoneNumberValue()
        {
            return (String)getValue();
        }
    }
}
