package org.ietf.mimedir.vcard;

import org.ietf.mimedir.MimeDir;

/**
 * <p>A vCard defined by the <a href="http://www.ietf.org/rfc/rfc2426.txt">RFC</a>.
 *
 * <pre>
 VCARD        = "BEGIN" ":" "VCARD" CRLF
                  vCardEntity
                "END" ":" "VCARD" CRLF

 vCardEntity  = 1*(generalProperty / extendedProperty)

 generalProperty = adrProperty / agentProperty /
                  categoriesProperty / classProperty /
                  emailProperty / fnProperty /
                  labelProperty / logoProperty /
                  nProperty / nameProperty /
                  noteProperty / orgProperty /
                  photoProperty / prodIdProperty /
                  revProperty / roleProperty /
                  telephoneProperty / titleProperty /
                  tzProperty / typeProperty
 * </pre>
 */
public interface VCard extends MimeDir
{
    interface PhoneNumberValueType extends SingleValueType
    {
        /**
         * Represents a phone number value
         */
        String getPhoneNumberValue();
    }

    /**
     * Lets a property value hold a whole vCard, so vCards can nest, as the AGENT property allows.
     */
    interface VCardValueType extends SingleValueType
    {
        /**
         * Represents an embedded vCard value
         */
        VCard getVCardValue();
    }

    /**
     * Used for inline data such as PHOTO or LOGO, held as a byte array.
     */
    interface BinaryValueType extends SingleValueType
    {
        /**
         * Represents a value holding binary data
         */
        byte[]getBinaryValue();
    }

    /**
     * A structured value such as N or ADR has several components, each itself a list of values;
     * the index selects one component by position.
     */
    interface StructuredValueType extends MultipleValueType
    {
        /**
         * Represents a single value in a structured value
         */
        ListValueType getStructuredValue(int i);
    }
}
