/*
 * Implements a duration data element whose two optional children are a Long value and a
 * language-string description, built on DualDataElementImpl. Both children live in single-child
 * slots filled by abstract factories, so subclasses choose the element classes while this class
 * finds children by index or name, copies them and renders text. The nested ValueImpl keeps the
 * Long and prints it through Castor's Duration type, and the DescriptionImpl, StringImpl and
 * LanguageImpl chain ties the lang-string hooks to the duration type tree. Static helpers parse
 * duration text into a Long and print it back.
 */
package org.weltetix.ltsc.datatype.impl;

import java.text.ParseException;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.CharacterStringType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DataTypeUtil;
import org.weltetix.ltsc.datatype.DualDataElementType;
import org.weltetix.ltsc.datatype.Duration;
import org.weltetix.ltsc.datatype.DurationType;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.LangStringType;
import org.weltetix.ltsc.datatype.SimpleDataElement;
import org.weltetix.ltsc.datatype.SimpleDataElementType;

/**
 * Subclasses provide the child factories declared further down; every type accessor here derives
 * from getDurationType.
 */
public abstract class DurationImpl extends DualDataElementImpl
    implements
        Duration
{

// Data type operations

    protected DurationImpl ()
    {
        super ();
    }


    public DualDataElementType getDualDataElementType ()
    {
        // The duration type is returned as the dual type, and so it is also the aggregate and
        // simple type.
        return getDurationType ();
    }


// Type operations

    public DurationType.ValueType getDurationValueType ()
    {
        // Child types are looked up from the duration type on every call, not stored.
        return getDurationType ().getDurationValueType ();
    }

    public DurationType.DescriptionType getDurationDescriptionType ()
    {
        return getDurationType ().getDurationDescriptionType ();
    }


// Aggregate Data Element operations

    public AggregateDataElement.Child getDataElementChild (int index)
    {
        // Index 0 gives the value slot and 1 the description slot; any other index, such as -1 or
        // 2, gives null.
        switch(index)
            {
            case 0: return value;
            case 1: return description;
            }
        return null;
    }


    /**
     * Final slot for the value child; the slot stays while its element can be created and removed.
     */
    protected final ValueChild value = new ValueChild ();
    protected class ValueChild extends SingleChild
    {
        public DataElementType getDataElementType () {
            return getDurationValueType ();
        }

        /**
         * The slot asks the subclass for the concrete ValueImpl through newDurationValueInternal.
         */
        protected DataElementImpl newDataElementInternal ()
        {
            return newDurationValueInternal ();
        }
    }


    /**
     * Final slot for the description child, typed by the description type and filled by its own
     * factory.
     */
    protected final DescriptionChild description = new DescriptionChild ();
    protected class DescriptionChild extends SingleChild
    {
        public DataElementType getDataElementType () {
            return getDurationDescriptionType ();
        }

        protected DataElementImpl newDataElementInternal ()
        {
            return newDurationDescriptionInternal ();
        }
    }


// Accessors

    public Duration.Value value ()
    {
        // The cast holds because the slot is filled by newDurationValueInternal, which returns
        // ValueImpl; a null from the slot stays null.
        return (ValueImpl)value.getDataElement ();
    }

    public Duration.Description description ()
    {
        return (DescriptionImpl)description.getDataElement ();
    }


// New accessors

    protected DataElementImpl newDataElementChildByNameInternal
        (java.lang.String name)
    {
        // The value name is tested before the description name, so equal names would resolve to
        // the value; null or unknown names create nothing and give null.
        if(name == null)
            return null;
        else if(name.equals (getDurationValueType ().getDataElementName ()))
            return newValue ();
        else if(name.equals
                (getDurationDescriptionType ().getDataElementName ()))
            return newDescription ();
        return null;
    }


// Oper operations

    public synchronized void copySimpleDataElement (SimpleDataElement dataElement)
    {
        // Null and sources that are not a Duration raise IllegalArgumentException; the second
        // message names the class of the source's type object.
        if(dataElement == null)
            throw new IllegalArgumentException ("attempt to DurationImpl.copyValueOf "
                                                        + "null dataElement");
        if(!(dataElement instanceof Duration))
            throw new IllegalArgumentException ("attempt to DurationImpl.copyValueOf("
                + dataElement.getSimpleDataElementType ().getClass
                ().getName () + ")");
        Duration duration = (Duration)dataElement;
        // Returning on a self-copy matters because the children are removed before the source's
        // are read, which would otherwise lose them.
        if(duration == this)
            return;
        // Removing before copying means a child missing in the source ends up missing here too.
        // The local value hides the field, but newValue uses the field.
        removeValue ();
        Duration.Value value = duration.value ();
        if(value != null)
            newValue ().copySimpleDataElement (value);
        removeDescription ();
        LangString description = duration.description ();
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

    protected abstract ValueImpl newDurationValueInternal ();
    /**
     * Factories called by the two slots when a child is created.
     */
    protected abstract DescriptionImpl newDurationDescriptionInternal ();


// Object conversion

    public synchronized java.lang.String toString ()
    {
        StringBuffer sb = new StringBuffer ();
        // Empty elements print self-closing, so name "d" gives "<d/>"; otherwise the children's
        // toString output, value first, goes between "<d>" and "</d>".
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
            Duration.Value
    {

// Data type operations

        protected ValueImpl ()
        {
            super ();
        }

        /**
         * Subclasses link each value to its owning DurationImpl, which is both its parent and its
         * related duration.
         */
        public abstract DurationImpl getDurationImpl ();

        public SimpleDataElementType getSimpleDataElementType ()
        {
            // One value type object serves as the simple and the character-string type.
            return getDurationValueType ();
        }

        public CharacterStringType getCharacterStringType ()
        {
            return getDurationValueType ();
        }


// Type operations

        public DurationType getDurationType ()
        {
            // The duration type is reached from the value type, not from the parent element.
            return getDurationValueType ().getDurationType ();
        }


// Aggregate Data Element operations

        public AggregateDataElementImpl getDataElementParentImpl ()
        {
            return getDurationImpl ();
        }


// Relation operations

        public Duration getDuration ()
        {
            return getDurationImpl ();
        }


// Textual representation

        public java.lang.String string ()
        {
            // The text form comes from printDuration, so an unset value prints as null.
            return printDuration (duration ());
        }


// Oper operations

        public synchronized void copySimpleDataElement (SimpleDataElement dataElement)
        {
            // Null or a source that is not a Duration.Value raises IllegalArgumentException.
            if(dataElement == null)
                throw new IllegalArgumentException ("attempt to "
                    + "DurationImpl.ValueImpl.copyValueOf null dataElement");
            if(!(dataElement instanceof Duration.Value))
                throw new IllegalArgumentException ("attempt to "
                    + "DurationImpl.ValueImpl.copyValueOf("
                    + dataElement.getSimpleDataElementType ().getClass
                    ().getName () + ")");
            Duration.Value durationValue = (Duration.Value)dataElement;
            // Only the Long is copied; the source's description and other state are left out.
            setDuration (durationValue.duration ());
        }


        /**
         * Null means no value; access is synchronized on this value element.
         */
        protected Long duration;

        public synchronized Long duration ()
        {
            return duration;
        }

        public synchronized void setDuration (Long duration)
            throws IllegalArgumentException
        {
            // Any Long, null included, is stored unchecked.
            this.duration = duration;
        }
    }


    /**
     * Ties the generic language-string element to the duration description type and owner;
     * subclasses provide the owner link and the StringImpl factory.
     */
    public static abstract class DescriptionImpl extends LangStringImpl
        implements
            Duration.Description
    {

// Data type operations

        protected DescriptionImpl ()
        {
            super ();
        }


// Language String operations

        public LangStringType getLangStringType ()
        {
            return getDurationDescriptionType ();
        }


// Type operations

        public DurationType getDurationType ()
        {
            // The duration type sits one step up from the description type and the string type one
            // step down.
            return getDurationDescriptionType ().getDurationType ();
        }

        public DurationType.DescriptionType.StringType
        getDurationDescriptionStringType ()
        {
            return getDurationDescriptionType ()
                .getDurationDescriptionStringType ();
        }


// Relation operations

        public abstract DurationImpl getDurationImpl ();

        public Duration getDuration ()
        {
            return getDurationImpl ();
        }


// Aggregate Data Element operations

        public AggregateDataElementImpl getDataElementParentImpl ()
        {
            return getDurationImpl ();
        }


// Implementation orchestrations

        protected abstract StringImpl newDurationDescriptionStringInternal ();

        protected LangStringImpl.StringImpl newLangStringStringInternal ()
        {
            // LangStringImpl creates string children through this hook, which routes to the
            // duration factory so they carry duration description types.
            return newDurationDescriptionStringInternal ();
        }


        /**
         * A string's types are derived from its string type, and its parent DescriptionImpl is
         * returned both as a generic lang-string and as a duration description.
         */
        public static abstract class StringImpl extends LangStringImpl.StringImpl
            implements
                Duration.Description.String
        {

// Data type operations

            protected StringImpl ()
            {
                super ();
            }


// Language String operations

            public LangStringType.StringType getLangStringStringType ()
            {
                return getDurationDescriptionStringType ();
            }


// Type operations

            public DurationType.DescriptionType getDurationDescriptionType ()
            {
                // Up from the string type lies the description type; down from it lies the
                // language type.
                return getDurationDescriptionStringType ()
                    .getDurationDescriptionType ();
            }

            public DurationType.DescriptionType.StringType.LanguageType
            getDurationDescriptionStringLanguageType ()
            {
                return getDurationDescriptionStringType ()
                    .getDurationDescriptionStringLanguageType ();
            }


// Relation operations

            public abstract DescriptionImpl getDurationDescriptionImpl ();

            public LangStringImpl getLangStringImpl ()
            {
                return getDurationDescriptionImpl ();
            }

            public Duration.Description getDurationDescription ()
            {
                return getDurationDescriptionImpl ();
            }


// Implementation orchestrations

            protected abstract LanguageImpl
                newDurationDescriptionStringLanguageInternal ();

            /**
             * Language children come from the duration factory for the same reason as string
             * children.
             */
            protected LangStringImpl.StringImpl.LanguageImpl
                newLangStringStringLanguageInternal ()
            {
                return newDurationDescriptionStringLanguageInternal ();
            }


            /**
             * Innermost level: its string type is derived from its language type, and its owner
             * string is returned under both interfaces.
             */
            public static abstract class LanguageImpl
                extends LangStringImpl.StringImpl.LanguageImpl
                implements
                    Duration.Description.String.Language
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
                    return getDurationDescriptionStringLanguageType ();
                }


// Type operations

                public DurationType.DescriptionType.StringType
                getDurationDescriptionStringType ()
                {
                    return getDurationDescriptionStringLanguageType ()
                        .getDurationDescriptionStringType ();
                }


// Relation operations

                public abstract StringImpl getDurationDescriptionStringImpl ();

                public LangString.String getLangStringString ()
                {
                    return getDurationDescriptionStringImpl ();
                }

                public Duration.Description.String
                getDurationDescriptionString ()
                {
                    return getDurationDescriptionStringImpl ();
                }
            }
        }
    }


// Value operations

    public static final Long parseDuration (java.lang.String duration)
        throws
            ParseException
    {
        // Text first passes through DataTypeUtil.mkNull; a null result makes the method return
        // null without parsing.
        duration = DataTypeUtil.mkNull (duration, true);
        if(duration == null)
            return null;
        // Castor's Duration.parseDuration parses the text and toLong turns it into a long, boxed
        // as a new Long; malformed text surfaces as the ParseException this method declares.
        return new Long (org.exolab.castor.types.Duration.parseDuration
                         (duration).toLong ());
    }


    public static final Long parseDurationArgument (java.lang.String duration)
        throws
            IllegalArgumentException
    {
        // A ParseException is rethrown as IllegalArgumentException whose message is prefixed by
        // the exception class name, keeping the original as cause.
        try {
            return parseDuration (duration);
        } catch(ParseException pe) {
            IllegalArgumentException iae = new IllegalArgumentException
                (pe.getClass ().getName () + ": " + pe.getMessage ());
            iae.initCause (pe);
            throw iae;
        }
    }


    public static final java.lang.String printDuration (Long duration)
    {
        if(duration == null)
            return null;
        // Printing builds a Castor Duration from the long and returns its toString, so the text is
        // whatever form Castor gives that number; null prints as null.
        org.exolab.castor.types.Duration cDuration =
            new org.exolab.castor.types.Duration (duration);
        return cDuration.toString ();
    }
}
