/*
 * Implements the directory model with immutable holders that store references to the arrays passed
 * to their constructors, without copying them. Every indexed getter returns null for a null array,
 * a negative index or an index past the end instead of throwing. Every count getter returns zero
 * for a null array, so callers in MimeDirUtil can loop until they see null. The typed value
 * classes only cast the stored Object to the expected type, and every toString hands the object to
 * MimeDirUtil for serialization.
 */
package org.ietf.mimedir.impl;

import java.net.URI;
import java.util.Date;

import org.ietf.mimedir.MimeDir;
import org.ietf.mimedir.util.MimeDirUtil;

/**
 * RFC 2425 - MIME Directory Profile
 */
public class MimeDirImpl
implements MimeDir {
    
    /**
     * Common base so that toString on any value object goes through MimeDirUtil's type dispatch,
     * which picks single, multiple or structured formatting.
     */
    public static abstract class ValueType
    implements MimeDir.ValueType {
        protected
        ValueType(
        ) {
        }
        
        public String
        toString(
        ) {
            return MimeDirUtil.toString(this);
        }
    }
    
    public static abstract class MultipleValueType
    extends ValueType
    implements MimeDir.MultipleValueType {
        /**
         * Shared with the caller by reference, so later writes to that array show through; null
         * reads as zero values.
         */
        private final Object[] values;
        
        protected
        MultipleValueType(
            Object[] values
        ) {
            this.values=values;
        }
        
        public int
        getValueCount(
        ) {
            return (this.values!=null ? this.values.length : 0);
        }
        
        public Object
        getValue(
            int i
        ) {
            // Example: with three values, getValue(3) and getValue(-1) both give null, and a null
            // element also gives null, so null cannot tell a missing index from an empty slot.
            return ((this.values==null || i<0) ? null : (i>=this.values.length) ? null : this.values[i]);
        }
        
        /**
         * Overridden so that the call binds at compile time to the multiple-value overload, which
         * still routes structured values to their own formatter.
         */
        public String
        toString(
        ) {
            return MimeDirUtil.toString(this);
        }
    }
    
    public static abstract class SingleValueType
    extends ValueType
    implements MimeDir.SingleValueType {
        private final Object value;
        
        protected
        SingleValueType(
            Object value
        ) {
            this.value=value;
        }
        
        public Object
        getValue(
        ) {
            return this.value;
        }
        
        /**
         * Overridden so that the call binds directly to the single-value overload instead of going
         * through the generic ValueType dispatch.
         */
        public String
        toString(
        ) {
            return MimeDirUtil.toString(this);
        }
    }
    
    /**
     * Adds no behaviour beyond MultipleValueType; MimeDirUtil serializes these values as a
     * comma-separated list.
     */
    public static abstract class ListValueType
    extends MultipleValueType
    implements MimeDir.ListValueType {
        protected
        ListValueType(
            Object[] values
        ) {
            super(values);
        }
    }
    
    public static class TextValueType
    extends ListValueType
    implements MimeDir.TextValueType {
        public
        TextValueType(
            String[] textValues
        ) {
            super(textValues);
        }
        
        public String
        getTextValue(
            int i
        ) {
            // An out-of-range index yields null through getValue rather than an exception.
            return (String)this.getValue(i);
        }
    }
    
    public static class IntegerValueType
    extends ListValueType
    implements MimeDir.IntegerValueType {
        public
        IntegerValueType(
            Integer[] integerValues
        ) {
            super(integerValues);
        }
        
        public Integer
        getIntegerValue(
            int i
        ) {
            return (Integer)this.getValue(i);
        }
    }
    
    public static class FloatValueType
    extends ListValueType
    implements MimeDir.FloatValueType {
        public
        FloatValueType(
            Float[] floatValues
        ) {
            super(floatValues);
        }
        
        public Float
        getFloatValue(
            int i
        ) {
            return (Float)this.getValue(i);
        }
    }
    
    public static class BooleanValueType
    extends SingleValueType
    implements MimeDir.BooleanValueType {
        public
        BooleanValueType(
            Boolean booleanValue
        ) {
            super(booleanValue);
        }
        
        public Boolean
        getBooleanValue(
        ) {
            // Returns whatever was passed to the constructor, possibly null.
            return (Boolean)this.getValue();
        }
    }
    
    public static class DateValueType
    extends ListValueType
    implements MimeDir.DateValueType {
        public
        DateValueType(
            Date[] dateValues
        ) {
            super(dateValues);
        }
        
        public Date
        getDateValue(
            int i
        ) {
            return (Date)this.getValue(i);
        }
    }
    
    /**
     * Uses the same Date storage as DateValueType, so only the implemented interface tells a time
     * apart from a date.
     */
    public static class TimeValueType
    extends ListValueType
    implements MimeDir.TimeValueType {
        public
        TimeValueType(
            Date[] timeValues
        ) {
            super(timeValues);
        }
        
        public Date
        getTimeValue(
            int i
        ) {
            return (Date)this.getValue(i);
        }
    }
    
    /**
     * Stores Date objects like DateValueType and TimeValueType; MimeDirUtil writes all three
     * through Date.toString.
     */
    public static class DateTimeValueType
    extends ListValueType
    implements MimeDir.DateTimeValueType {
        public
        DateTimeValueType(
            Date[] dateTimeValues
        ) {
            super(dateTimeValues);
        }
        
        public Date
        getDateTimeValue(
            int i
        ) {
            return (Date)this.getValue(i);
        }
    }
    
    public static class URIValueType
    extends SingleValueType
    implements MimeDir.URIValueType {
        public
        URIValueType(
            URI uriValue
        ) {
            super(uriValue);
        }
        
        public URI
        getURIValue(
        ) {
            return (URI)this.getValue();
        }
    }
    
    /**
     * One line of the record; a null group or name is left out when MimeDirUtil serializes the
     * line.
     */
    public static class ContentLine
    implements MimeDir.ContentLine {
        
        public static class Parameter
        implements MimeDir.ContentLine.Parameter {
            protected final String name;
            /**
             * May be null or empty, and either reads as zero values.
             */
            protected final String[] values;
            
            public
            Parameter(
                String name,
                String[] values
            ) {
                this.name=name;
                this.values=values;
            }
            
            public String
            getName(
            ) {
                return this.name;
            }
            
            public int
            getValueCount(
            ) {
                return (this.values!=null ? this.values.length : 0);
            }
            
            public String
            getValue(
                int i
            ) {
                return ((this.values==null || i<0) ? null : (i>=this.values.length) ? null : this.values[i]);
            }
            
            public String
            toString(
            ) {
                return MimeDirUtil.toString(this);
            }
        }
        
        protected final String group;
        protected final String name;
        /**
         * May be null, which reads as zero parameters.
         */
        protected final MimeDir.ContentLine.Parameter[] parameters;
        /**
         * May be null, in which case the serialized line ends right after its colon.
         */
        protected final MimeDir.ValueType valueType;
        
        public
        ContentLine(
            String group,
            String name,
            MimeDir.ContentLine.Parameter[] parameters,
            MimeDir.ValueType valueType
        ) {
            this.group=group;
            this.name=name;
            this.parameters=parameters;
            this.valueType=valueType;
        }
        
        public String
        getGroup(
        ) {
            return this.group;
        }
        
        public String
        getName(
        ) {
            return this.name;
        }
        
        public int
        getParameterCount(
        ) {
            return (this.parameters!=null ? this.parameters.length : 0);
        }
        
        public MimeDir.ContentLine.Parameter
        getParameter(
            int i
        ) {
            // MimeDirUtil walks parameters until this returns null, so the first null entry in the
            // array ends that walk.
            return ((i<0 || this.parameters==null) ? null : (i>=this.parameters.length) ? null : this.parameters[i]);
        }
        
        public MimeDir.ValueType
        getValueType(
        ) {
            return this.valueType;
        }
        
        public String
        toString(
        ) {
            return MimeDirUtil.toString(this);
        }
    }
    
    /**
     * Held by reference and may be null, which reads as an empty record.
     */
    protected final MimeDir.ContentLine[] content;
    
    public
    MimeDirImpl(
        MimeDir.ContentLine[] content
    ) {
        this.content=content;
    }
    
    public int
    getContentLineCount(
    ) {
        return (this.content!=null ? this.content.length : 0);
    }
    
    public MimeDir.ContentLine
    getContentLine(
        int i
    ) {
        // Out-of-range or null entries return null; MimeDirUtil.toString and the lookup helpers
        // stop at the first null.
        return ((i<0 || this.content==null) ? null : (i>=this.content.length) ? null : this.content[i]);
    }
    
    public String
    toString(
    ) {
        return MimeDirUtil.toString(this);
    }
}
