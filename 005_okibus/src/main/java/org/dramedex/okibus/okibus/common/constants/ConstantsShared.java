/*
 * Holds the iterator names and next-operation keys for nine shared iterator kinds, each kind
 * appearing once in each block and in the same order. Every iterator name ends in
 * _ITERATOR_OPERATION and every next key starts with NEXT_, so the two blocks never share a value.
 */
package org.dramedex.okibus.okibus.common.constants;

public class ConstantsShared {

    //iterator names
    public static final String BYTEVALUE_ITERATOR = "BYTE_VALUE_ITERATOR_OPERATION";
    public static final String CHARVALUE_ITERATOR = "CHAR_VALUE_ITERATOR_OPERATION";
    public static final String ID_ITERATOR = "ID_ITERATOR_OPERATION";
    public static final String INTVALUE_ITERATOR = "INT_VALUE_ITERATOR_OPERATION";
    public static final String LONGVALUE_ITERATOR = "LONG_VALUE_ITERATOR_OPERATION";
    public static final String OBJECT_ITERATOR = "OBJECT_ITERATOR_OPERATION";
    public static final String PROPERTIES_ITERATOR = "PROPERTIES_ITERATOR_OPERATION";
    public static final String STRING_ITERATOR = "STRING_ITERATOR_OPERATION";
    public static final String TYPE_ITERATOR = "TYPE_ITERATOR_OPERATION";

    //iterator interface operations
    public static final String BYTEVALUE_NEXTBYTEVALUE = "NEXT_BYTEVALUE";
    public static final String CHARVALUE_NEXTCHARVALUE = "NEXT_CHARVALUE";
    public static final String ID_NEXTID = "NEXT_ID";
    public static final String INTVALUE_NEXTINTVALUE = "NEXT_INTVALUE";
    public static final String LONGVALUE_NEXTLONGVALUE = "NEXT_LONGVALUE";
    public static final String OBJECT_NEXTOBJECT = "NEXT_OBJECT";
    public static final String PROPERTIES_NEXTPROPERTIES = "NEXT_PROPERTIES";
    public static final String STRING_NEXTSTRING = "NEXT_STRING";
    public static final String TYPE_NEXTTYPE = "NEXT_TYPE";
}
