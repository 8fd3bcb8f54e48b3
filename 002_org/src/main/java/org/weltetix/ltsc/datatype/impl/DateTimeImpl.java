/*
 * Implements a date-time data element with two optional children, a Date value and a
 * language-string description, on top of DualDataElementImpl. Each child sits in a single-child
 * slot whose element comes from an abstract factory, so a concrete subclass picks the classes
 * while this class handles lookup by index or name, copying and text output. The nested ValueImpl
 * holds the Date and prints it as ISO 8601, while the DescriptionImpl, StringImpl and LanguageImpl
 * chain binds the generic lang-string hooks to the date-time type tree. Static helpers parse and
 * print ISO 8601 text and print RFC 1123-style text.
 */
package org.weltetix.ltsc.datatype.impl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.CharacterStringType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.DateTime;
import org.weltetix.ltsc.datatype.DateTimeType;
import org.weltetix.ltsc.datatype.DualDataElementType;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.LangStringType;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.SimpleDataElementType;
import org.w3c.util.DateParser;
import org.w3c.util.InvalidDateException;

/**
 * Subclasses supply the child factories declared further down, and every type accessor here
 * derives from getDateTimeType.
 */
public abstract class DateTimeImpl extends DualDataElementImpl
    implements
        DateTime
{

// Data type operations

    protected DateTimeImpl ()
    {
        super ();
    }


    public DualDataElementType getDualDataElementType ()
    {
        // The dual type is the date-time type itself, which DualDataElementImpl then reports as
        // both the aggregate and the simple type.
        return getDateTimeType ();
    }


// Type operations

    public DateTimeType.ValueType getDateTimeValueType ()
    {
        // Child types are read from the date-time type on each call rather than cached, so they
        // always follow whatever getDateTimeType returns.
        return getDateTimeType ().getDateTimeValueType ();
    }

    public DateTimeType.DescriptionType getDateTimeDescriptionType ()
    {
        return getDateTimeType ().getDateTimeDescriptionType ();
    }


// Aggregate Data Element operations

    public AggregateDataElement.Child getDataElementChild (int index)
    {
        // Index 0 is the value slot and 1 the description slot; any other index, negative ones
        // included, falls through to null, so index 2 gives null.
        switch(index)
            {
            case 0: return value;
            case 1: return description;
            }
        return null;
    }


    /**
     * Slot for the value child; the slot is final and lives as long as this element, while the
     * element inside it can be created and removed.
     */
    protected final ValueChild value = new ValueChild ();
    protected class ValueChild extends SingleChild
    {
        public DataElementType getDataElementType () {
            return getDateTimeValueType ();
        }

        /**
         * Deferring to newDateTimeValueInternal lets the subclass choose the concrete ValueImpl
         * this slot holds.
         */
        protected DataElementImpl newDataElementInternal ()
        {
            return newDateTimeValueInternal ();
        }
    }


    /**
     * Slot for the description child, built like the value slot but typed and filled through the
     * description type and factory.
     */
    protected final DescriptionChild description = new DescriptionChild ();
    protected class DescriptionChild extends SingleChild
    {
        public DataElementType getDataElementType () {
            return getDateTimeDescriptionType ();
        }

        protected DataElementImpl newDataElementInternal ()
        {
            return newDateTimeDescriptionInternal ();
        }
    }


// Accessors

    public DateTime.Value value ()
    {
        // The cast relies on the slot holding elements made by newDateTimeValueInternal, whose
        // return type is ValueImpl; a null from the slot passes through the cast as null.
        return (ValueImpl)value.getDataElement ();
    }

    public DateTime.Description description ()
    {
        return (DescriptionImpl)description.getDataElement ();
    }


// New accessors

    protected DataElementImpl newDataElementChildByNameInternal
        (java.lang.String name)
    {
        // The name is compared with the value type's element name first, so if both child names
        // were equal the value slot would win; a null or unmatched name creates nothing and gives
        // null.
        if(name == null)
            return null;
        else if(name.equals (getDateTimeValueType ().getDataElementName ()))
            return newValue ();
        else if(name.equals
                (getDateTimeDescriptionType ().getDataElementName ()))
            return newDescription ();
        return null;
    }


// Oper operations

    public synchronized void copySimpleDataElement (SimpleDataElement dataElement)
    {
        // Rejects null and any source that is not a DateTime with IllegalArgumentException; the
        // second message names the class of the source's type object, not of the source.
        if(dataElement == null)
            throw new IllegalArgumentException ("attempt to DateTimeImpl.copyValueOf "
                                                        + "null dataElement");
        if(!(dataElement instanceof DateTime))
            throw new IllegalArgumentException ("attempt to DateTimeImpl.copyValueOf("
                + dataElement.getSimpleDataElementType ().getClass
                ().getName () + ")");
        DateTime dateTime = (DateTime)dataElement;
        // A self-copy has to stop here, because the steps below clear this element's children
        // before reading the source's and would otherwise erase the data they are about to copy.
        if(dateTime == this)
            return;
        // Each child is cleared first and recreated only when the source has one, so a source
        // without a value leaves this element without one instead of keeping the old value. The
        // local named value shadows the field, but newValue still reaches the field.
        removeValue ();
        DateTime.Value value = dateTime.value ();
        if(value != null)
            newValue ().copySimpleDataElement (value);
        // Same clear-then-copy step for the description, after the value is done.
        removeDescription ();
        LangString description = dateTime.description ();
        if(description != null)
            newDescription ().copySimpleDataElement (description);
    }


// Child operations

    public ValueImpl newValue ()
    {
        return (ValueImpl)value.newDataElement ();
    }

    public ValueImpl removeValue ()
    {
        return (ValueImpl)value.removeDataElement ();
    }

    public DescriptionImpl newDescription ()
    {
        return (DescriptionImpl)description.newDataElement ();
    }

    public DescriptionImpl removeDescription ()
    {
        return (DescriptionImpl)description.removeDataElement ();
    }


// Implementation orchestrations

    protected abstract ValueImpl newDateTimeValueInternal ();
    /**
     * Factories the two slots call when a child is created, through ValueChild and
     * DescriptionChild.
     */
    protected abstract DescriptionImpl newDateTimeDescriptionInternal ();


// Object conversion

    public synchronized java.lang.String toString ()
    {
        // Renders an XML-like string: with neither child the element is self-closing, so name "t"
        // gives "<t/>"; otherwise the children's own toString output is placed between "<t>" and
        // "</t>", value before description.
        StringBuffer sb = new StringBuffer ();
        if(value () == null && description () == null)
            {
                sb.append ('<'); sb.append (getDataElementName ());
                sb.append ("/>");
                return sb.toString ();
            }
        sb.append ('<'); sb.append (getDataElementName ()); sb.append ('>');
        if(value () != null)
            sb.append (value ());
        if(description () != null)
            sb.append (description ());
        sb.append ("</"); sb.append (getDataElementName ()); sb.append ('>');
        return sb.toString ();
    }


// Data element implementation

    public static abstract class ValueImpl extends SimpleDataElementImpl
        implements
            DateTime.Value
    {

// Data type operations

        protected ValueImpl ()
        {
            super ();
        }

        /**
         * Subclasses link each value to its owning DateTimeImpl; the parent and relation accessors
         * below both return that link.
         */
        public abstract DateTimeImpl getDateTimeImpl ();

        public SimpleDataElementType getSimpleDataElementType ()
        {
            // The value type serves as both the simple and the character-string type, so one type
            // object describes this element in both roles.
            return getDateTimeValueType ();
        }

        public CharacterStringType getCharacterStringType ()
        {
            return getDateTimeValueType ();
        }


// Type operations

        public DateTimeType getDateTimeType ()
        {
            // The owning date-time type is reached upward from the value type, not through the
            // parent element.
            return getDateTimeValueType ().getDateTimeType ();
        }


// Aggregate Data Element operations

        public AggregateDataElementImpl getDataElementParentImpl ()
        {
            return getDateTimeImpl ();
        }


// Relation operations

        public DateTime getDateTime ()
        {
            return getDateTimeImpl ();
        }


// Textual representation

        public java.lang.String string ()
        {
            // The text form is the ISO 8601 rendering of the stored Date, or null when no Date is
            // set.
            return printISO8601DateTime (dateTime ());
        }


// Oper operations

        public synchronized void copySimpleDataElement (SimpleDataElement dataElement)
        {
            // Same guards as the outer copy: null or a source that is not a DateTime.Value raises
            // IllegalArgumentException.
            if(dataElement == null)
                throw new IllegalArgumentException ("attempt to "
                    + "DateTimeImpl.ValueImpl.copyValueOf null dataElement");
            if(!(dataElement instanceof DateTime.Value))
                throw new IllegalArgumentException ("attempt to "
                    + "DateTimeImpl.ValueImpl.copyValueOf("
                    + dataElement.getSimpleDataElementType ().getClass
                    ().getName () + ")");
            DateTime.Value dateTimeValue = (DateTime.Value)dataElement;
            // Only the Date is taken over, and setDateTime stores the reference it receives, so
            // both elements can end up holding one Date object.
            setDateTime (dateTimeValue.dateTime ());
        }


        /**
         * Null means no value; reads and writes go through synchronized methods locked on this
         * value element.
         */
        protected Date dateTime;

        public synchronized Date dateTime ()
        {
            return dateTime;
        }

        public synchronized void setDateTime (Date dateTime)
            throws IllegalArgumentException
        {
            // No check is made, so null is accepted and clears the value.
            this.dateTime = dateTime;
        }
    }


    /**
     * Binds the generic language-string element to the date-time description type and owner;
     * subclasses supply the owner link and the StringImpl factory.
     */
    public static abstract class DescriptionImpl extends LangStringImpl
        implements
            DateTime.Description
    {

// Data type operations

        protected DescriptionImpl ()
        {
            super ();
        }


// Language String operations

        public LangStringType getLangStringType ()
        {
            // The description type is what LangStringImpl sees as its lang-string type.
            return getDateTimeDescriptionType ();
        }


// Type operations

        public DateTimeType getDateTimeType ()
        {
            // The date-time type is found by stepping up from the description type, and the string
            // type by stepping down from it.
            return getDateTimeDescriptionType ().getDateTimeType ();
        }

        public DateTimeType.DescriptionType.StringType
        getDateTimeDescriptionStringType ()
        {
            return getDateTimeDescriptionType ()
                .getDateTimeDescriptionStringType ();
        }


// Relation operations

        public abstract DateTimeImpl getDateTimeImpl ();

        public DateTime getDateTime ()
        {
            return getDateTimeImpl ();
        }


// Aggregate Data Element operations

        public AggregateDataElementImpl getDataElementParentImpl ()
        {
            return getDateTimeImpl ();
        }


// Implementation orchestrations

        protected abstract StringImpl newDateTimeDescriptionStringInternal ();

        /**
         * LangStringImpl calls this hook to create string children; routing it to
         * newDateTimeDescriptionStringInternal keeps those children typed as date-time description
         * strings.
         */
        protected LangStringImpl.StringImpl newLangStringStringInternal ()
        {
            return newDateTimeDescriptionStringInternal ();
        }


        /**
         * Same pattern one level down: a string's types come from its string type, and its parent
         * DescriptionImpl is returned both as a generic lang-string and as a date-time
         * description.
         */
        public static abstract class StringImpl extends LangStringImpl.StringImpl
            implements
                DateTime.Description.String
        {

// Data type operations

            protected StringImpl ()
            {
                super ();
            }


// Language String operations

            public LangStringType.StringType getLangStringStringType ()
            {
                return getDateTimeDescriptionStringType ();
            }


// Type operations

            public DateTimeType.DescriptionType getDateTimeDescriptionType ()
            {
                // The description type lies one step up from the string type and the language type
                // one step down.
                return getDateTimeDescriptionStringType ()
                    .getDateTimeDescriptionType ();
            }

            public DateTimeType.DescriptionType.StringType.LanguageType
            getDateTimeDescriptionStringLanguageType ()
            {
                return getDateTimeDescriptionStringType ()
                    .getDateTimeDescriptionStringLanguageType ();
            }


// Relation operations

            public abstract DescriptionImpl getDateTimeDescriptionImpl ();

            public LangStringImpl getLangStringImpl ()
            {
                return getDateTimeDescriptionImpl ();
            }

            public DateTime.Description getDateTimeDescription ()
            {
                return getDateTimeDescriptionImpl ();
            }


// Implementation orchestrations

            protected abstract LanguageImpl
                newDateTimeDescriptionStringLanguageInternal ();

            /**
             * Language children are created through the date-time factory for the same reason as
             * string children.
             */
            protected LangStringImpl.StringImpl.LanguageImpl
                newLangStringStringLanguageInternal ()
            {
                return newDateTimeDescriptionStringLanguageInternal ();
            }


            /**
             * Innermost level: its string type comes from its language type, and its owner string
             * is returned under both the generic and the date-time interface.
             */
            public static abstract class LanguageImpl
                extends LangStringImpl.StringImpl.LanguageImpl
                implements
                    DateTime.Description.String.Language
            {

// Data type operations

                protected LanguageImpl ()
                {
                    super ();
                }


// Language String operations

                public LangStringType.StringType.LanguageType
                getLangStringStringLanguageType ()
                {
                    return getDateTimeDescriptionStringLanguageType ();
                }


// Type operations

                public DateTimeType.DescriptionType.StringType
                getDateTimeDescriptionStringType ()
                {
                    return getDateTimeDescriptionStringLanguageType ()
                        .getDateTimeDescriptionStringType ();
                }


// Relation operations

                public abstract StringImpl getDateTimeDescriptionStringImpl ();

                public LangString.String getLangStringString ()
                {
                    return getDateTimeDescriptionStringImpl ();
                }

                public DateTime.Description.String
                getDateTimeDescriptionString ()
                {
                    return getDateTimeDescriptionStringImpl ();
                }
            }
        }
    }


// utility operations

    protected static final DateFormat DATE_FORMAT_1123 =
        new SimpleDateFormat ("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);


// Value operations

    public static final Date parseISO8601DateTime (java.lang.String dateTime)
        throws
            ParseException
    {
        // Input first goes through DataTypeUtil.mkNull; if that yields null the result is null and
        // nothing is parsed.
        dateTime = DataTypeUtil.mkNull (dateTime, true);
        if(dateTime == null)
            return null;
        try {
            // The W3C DateParser does the parsing; its InvalidDateException becomes a
            // ParseException with offset -1, since no position is known, with the original kept as
            // cause.
            return DateParser.parse (dateTime);
        } catch(InvalidDateException ide) {
            ParseException pe = new ParseException
                (ide.getClass ().getName () + ": " + ide.getMessage (), -1);
            pe.initCause (ide);
            throw pe;
        }
    }


    public static final Date parseISO8601DateTimeArgument
        (java.lang.String dateTime)
        throws
            IllegalArgumentException
    {
        // For argument checking, a ParseException is rethrown as IllegalArgumentException whose
        // message starts with the exception class name, with the original as cause.
        try {
            return parseISO8601DateTime (dateTime);
        } catch(ParseException pe) {
            IllegalArgumentException iae = new IllegalArgumentException
                (pe.getClass ().getName () + ": " + pe.getMessage ());
            iae.initCause (pe);
            throw iae;
        }
    }


    public static final java.lang.String printISO8601DateTime (Date dateTime)
    {
        // Null in gives null out; otherwise DateParser.getIsoDate does the formatting.
        if(dateTime == null)
            return null;
        return DateParser.getIsoDate (dateTime);
    }


    public static final java.lang.String printRFC1123DateTime (Date dateTime)
    {
        if(dateTime == null)
            return null;
        // The shared SimpleDateFormat is not thread-safe, so each use locks on it; its Locale.US
        // pattern gives English day and month abbreviations, and the zone name comes from the
        // formatter's default time zone.
        synchronized(DATE_FORMAT_1123) {
            return DATE_FORMAT_1123.format (dateTime);
        }
    }
}
