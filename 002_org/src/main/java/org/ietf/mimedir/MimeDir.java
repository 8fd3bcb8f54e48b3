/*
 * Declares a read-only model of a directory record as an ordered list of content lines. Each line
 * has an optional group, a name, indexed parameters holding string values, and one typed value.
 * Values are either single, exposing one object, or multiple, exposing an indexed sequence, and
 * each kind has a typed getter. Every level is read as a count plus access by position.
 */
package org.ietf.mimedir;

import java.net.URI;
import java.util.Date;

/**
 * RFC 2425 - MIME Directory Profile
 */
public interface MimeDir {
    
    /**
     * Terminator that MimeDirUtil appends after every serialized content line.
     */
    static public final String CRLF=
    "\r\n";

    int getContentLineCount();
    
    ContentLine getContentLine(
        int i
    );
    
    public interface ValueType {
    }
    
    public interface MultipleValueType extends ValueType {
        int
        getValueCount(
        );
        
        /**
         * Valid indexes run from zero up to getValueCount() minus one.
         */
        Object
        getValue(
            int i
        );
    }
    
    public interface SingleValueType extends ValueType {
        Object
        getValue(
        );
    }
    
    public interface ListValueType extends MultipleValueType {
    }
    
    public interface TextValueType extends ListValueType {
        String
        getTextValue(
            int i
        );
    }
    
    public interface IntegerValueType extends ListValueType {
        Integer
        getIntegerValue(
            int i
        );
    }
    
    public interface FloatValueType extends ListValueType {
        Float
        getFloatValue(
            int i
        );
    }
    
    public interface BooleanValueType extends SingleValueType {
        Boolean
        getBooleanValue(
        );
    }
    
    public interface DateValueType extends ListValueType {
        Date
        getDateValue(
            int i
        );
    }
    
    public interface TimeValueType extends ListValueType {
        Date
        getTimeValue(
            int i
        );
    }
    
    public interface DateTimeValueType extends ListValueType {
        Date
        getDateTimeValue(
            int i
        );
    }
    
    public interface URIValueType extends SingleValueType {
        URI
        getURIValue(
        );
    }
    
    public interface ContentLine {
        public interface Parameter {
            String
            getName(
            );
            
            int
            getValueCount(
            );
            
            String
            getValue(
                int i
            );
        }
        
        String
        getGroup(
        );
        
        String
        getName(
        );
        
        int
        getParameterCount(
        );
        
        /**
         * MimeDirImpl returns null for an out-of-range index, and MimeDirUtil walks parameters
         * until that null appears.
         */
        Parameter
        getParameter(
            int i
        );
        
        ValueType
        getValueType(
        );
    }
}
