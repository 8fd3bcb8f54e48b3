/*
 * Serializes the directory model to text and compares model instances structurally. Serialization
 * works top-down: a record becomes its lines in order, and each line joins group, name, parameters
 * and value with '.', ';', '=' and ':'. Values are escaped, lists are joined with commas and
 * structured values with semicolons, and each line is folded every 75 characters and ended with
 * CRLF. Comparison follows the same nesting and pairs unordered items greedily with a used-flag
 * array, so duplicates must match one to one. Lookup helpers find lines by a case-insensitive
 * name.
 */
package org.ietf.mimedir.util;

import java.util.Vector;

import org.ietf.mimedir.MimeDir;

public abstract class MimeDirUtil {
    
    /**
     * Puts a backslash before each backslash, semicolon and comma, and turns a CRLF pair or a lone
     * LF into backslash-n; a lone CR is left unchanged. Returns the same instance when nothing
     * changed. Example: a;b CR LF c becomes a\;b\nc, where \n is two literal characters.
     */
    public static final String
    escapeTextValue(
        String text
    ) {    

        if (text==null) {
            return null;
        }
        boolean modified=false;
        StringBuffer sb=new StringBuffer(text);
        for (int n=0; n<sb.length(); n++) {
            char c=sb.charAt(n);
            if (c=='\\') {
                sb.insert(n,"\\");
                // After the insert, the original character sits at n+1; stepping to it here lets
                // the loop increment pass it, so it is not escaped twice.
                n++;
                modified=true;
            } else if (c==';') {
                sb.insert(n,"\\");
                n++;
                modified=true;
            } else if (c==',') {
                sb.insert(n,"\\");
                n++;
                modified=true;
            } else if (c=='\r') {
                // The CRLF pair is overwritten in place by two characters, so the length does not
                // change.
                if (n+1<sb.length() && sb.charAt(n+1)=='\n') {
                    sb.setCharAt(n,'\\');
                    sb.setCharAt(n+1,'n');
                    n++;
                    modified=true;
                }
            } else if (c=='\n') {
                // A lone LF grows by one character, and n is advanced past the added n.
                sb.setCharAt(n,'\\');
                sb.insert(n+1,"n");
                n++;
                modified=true;
            }
        }
        return (modified ? sb.toString() : text);
    }
    
    /**
     * Undoes escapeTextValue: a backslash before a backslash, semicolon or comma is dropped, and a
     * backslash before n or N becomes one LF. Other escapes and a trailing backslash stay as they
     * are. A CRLF that was escaped comes back as a single LF.
     */
    public static final String
    unescapeTextValue(
        String text
    ) {
        if (text==null) {
            return null; 
        }
        boolean modified=false;
        StringBuffer sb=new StringBuffer(text);
        for (int n=0; n<sb.length(); n++) {
            char c=sb.charAt(n);
            // The length check keeps charAt(n+1) in range when the backslash is the last
            // character.
            if (c=='\\' && n!=sb.length()-1) {
                char nc=sb.charAt(n+1);
                // after deleting the backslash the escaped char sits at n and is skipped by the loop
                if (nc=='\\') {
                    sb.deleteCharAt(n);
                    modified=true;
                } else if (nc=='N' || nc=='n') {
                    sb.setCharAt(n+1,'\n');
                    sb.deleteCharAt(n);
                    modified=true;
                } else if (nc==';' || nc==',') {
                    sb.deleteCharAt(n);
                    modified=true;
                }
            }
        }
        return (modified ? sb.toString() : text);
    }
    
    /**
     * Treats empty strings as null so that callers can handle both as absent.
     */
    protected static final String
    mkNull(
        String s
    ) {
        if (s==null) return null;
        if (s.length()==0) return null;
        return s;
    }
    
    /**
     * Writes name=v1,v2 with each part escaped, e.g. TYPE with work and voice gives
     * TYPE=work,voice. Reading stops at the first null or empty value and does not consult
     * getValueCount().
     */
    public static final String
    toString(
        MimeDir.ContentLine.Parameter parameter
    ) {
        if (parameter==null) {
            return null;
        }
        StringBuffer sb=new StringBuffer();
        sb.append(MimeDirUtil.escapeTextValue(parameter.getName()));
        sb.append('=');
        String v;
        for (int i=0; ((v=mkNull(parameter.getValue(i)))!=null); i++) {
            if (i>0) sb.append(',');
            sb.append(MimeDirUtil.escapeTextValue(v));
        }    
        return sb.toString();
    }
    
    /**
     * Escapes the held object's toString; a null value or an empty string gives null, which
     * callers then leave out.
     */
    public static final String
    toString(
        MimeDir.SingleValueType singleValueType
    ) {
        if (singleValueType==null) {
            return null;
        }
        Object value=singleValueType.getValue();
        if (value==null) return null;
        return MimeDirUtil.escapeTextValue(mkNull(value.toString()));
    }
    
    /**
     * Joins the components with ';', each one written as a comma list. An empty or null component
     * keeps its separator, so positions survive: components Doe, John and an empty list give
     * Doe;John; with a trailing semicolon. Returns null when there are no components.
     */
    public static final String
    toString(
        org.ietf.mimedir.vcard.VCard.StructuredValueType structuredValueType
    ) {
        if (structuredValueType==null) {
            return null;
        }
        int s=structuredValueType.getValueCount();
        if (s==0) return null;
        StringBuffer sb=new StringBuffer();
        for (int i=0; i<s; i++) {
            if (i>0) sb.append(';');
            MimeDir.ListValueType value=structuredValueType.getStructuredValue(i);
            if (value!=null) {
                String valueString=MimeDirUtil.toString(value);
                if (valueString!=null) sb.append(valueString);
            }
        }
        return sb.toString();
    }
    
    public static final String
    toString(
        MimeDir.MultipleValueType multipleValueType
    ) {
        if (multipleValueType==null) {
            return null;
        }
        // Structured values are sent to their own formatter so that their components are joined
        // with ';' rather than ','.
        if (multipleValueType instanceof org.ietf.mimedir.vcard.VCard.StructuredValueType) {
            return MimeDirUtil.toString((org.ietf.mimedir.vcard.VCard.StructuredValueType)multipleValueType);
        }
        int s=multipleValueType.getValueCount();
        if (s==0) return null;
        StringBuffer sb=new StringBuffer();
        // A null or empty element still gets its comma, so a, null, b gives a,,b.
        for (int i=0; i<s; i++) {
            if (i>0) sb.append(',');
            Object value=multipleValueType.getValue(i);
            if (value!=null) {
                String valueString=mkNull(value.toString());
                if (valueString!=null) {
                    sb.append(MimeDirUtil.escapeTextValue(valueString));
                }
            }
        }
        return sb.toString();
    }
    
    public static final String
    toString(
        MimeDir.ValueType valueType
    ) {
        if (valueType==null) {
            return null;
        }
        if (valueType instanceof MimeDir.SingleValueType) return MimeDirUtil.toString((MimeDir.SingleValueType)valueType);
        if (valueType instanceof MimeDir.MultipleValueType) return MimeDirUtil.toString((MimeDir.MultipleValueType)valueType);
        // A type that is neither single nor multiple falls back to its own toString, escaped.
        return MimeDirUtil.escapeTextValue(valueType.toString());
    }
    
    /**
     * Cuts strings longer than 75 characters into 75-character chunks, each followed by CRLF and a
     * space. Example: a 160-character string gives chunks of 75, 75 and 10, each followed by CRLF
     * and a space.
     */
    public static final String
    fold(
        String string
    ) {
        if (string==null) {
            return null;
        }
        if (string.length()<=75) return string;
        StringBuffer sb=new StringBuffer();
        for (int i=0; i<string.length();) {
            int e=Math.min(i+75,string.length());
            sb.append(string.substring(i,e));
            sb.append("\r\n ");
            i=e;
        }
        return sb.toString();
    }
        
    /**
     * Builds group.name;param;param:value, leaving out the group and its dot when the group is
     * null, escapes group and name as text, and always writes the colon. The result is then folded
     * and ended with CRLF.
     */
    public static final String
    toString(
        MimeDir.ContentLine contentLine
    ) {
        if (contentLine==null) {
            return null;
        }
        StringBuffer sb=new StringBuffer();
        String group=contentLine.getGroup();
        if (group!=null) {
            sb.append(MimeDirUtil.escapeTextValue(group));
            sb.append('.');
        }
        String name=contentLine.getName();
        if (name!=null) sb.append(MimeDirUtil.escapeTextValue(name));
        MimeDir.ContentLine.Parameter p;
        for (int i=0; ((p=contentLine.getParameter(i))!=null); i++) {
            sb.append(';');
            sb.append(MimeDirUtil.toString(p));
        }
        sb.append(':');
        MimeDir.ValueType valueType=contentLine.getValueType();
        if (valueType!=null) {
            String valueTypeString=MimeDirUtil.toString(valueType);    
            if (valueTypeString!=null) sb.append(valueTypeString);
        }
        return MimeDirUtil.fold(sb.toString())+MimeDir.CRLF;
    }
    
    public static final String
    toString(
        MimeDir mimeDir
    ) {
        if (mimeDir==null) {
            return null;
        }
        StringBuffer sb=new StringBuffer();
        MimeDir.ContentLine cl;
        // Walks lines until getContentLine returns null; getContentLineCount is not consulted.
        for (int i=0; ((cl=mimeDir.getContentLine(i))!=null); i++) {
            sb.append(MimeDirUtil.toString(cl));
        }
        return sb.toString();
    }
    
    public static final String
    toString(
        org.ietf.mimedir.vcard.VCard vCard
    ) {
        if (vCard==null) {
            return null;
        }
        StringBuffer sb=new StringBuffer();
        sb.append("BEGIN:VCARD\r\n");
        // The cast makes the call bind to the MimeDir overload; without it the call would resolve
        // to this method again.
        sb.append(MimeDirUtil.toString((MimeDir)vCard));
        sb.append("END:VCARD\r\n");
        return sb.toString();
    }
    
    /**
     * Null equals only null, and identical references short-circuit before the content is
     * compared.
     */
    protected static final boolean
    equalStrings(
        String s1,
        String s2,
        boolean caseSensitive
    ) {
        if (s1==null) return (s2==null);
        if (s2==null) return false;
        if (s1==s2) return true;
        return (caseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2));
    }
    
    protected static final boolean
    equalObjects(
        Object o1,
        Object o2
    ) {
        if (o1==null) return (o2==null);
        if (o2==null) return false;
        if (o1==o2) return true;
        return o1.equals(o2);
    }
    
    /**
     * Returns the first unused index in p2 whose value equals p1v exactly, or -1; used marks
     * values already paired so that each can match only once.
     */
    protected static final int
    indexOfValue(
        String p1v,
        MimeDir.ContentLine.Parameter p2,
        int p2vc,
        boolean[] used
    ) {
        for (int p2vi=0; p2vi<p2vc; p2vi++) {
            if (used[p2vi]) continue;
            if (MimeDirUtil.equalStrings(p1v,p2.getValue(p2vi),true)) return p2vi;
        }
        return -1;
    }
    
    /**
     * Names compare case-insensitively and values case-sensitively. In unordered mode each p1
     * value claims a distinct p2 value, so [a,a] against [a,b] fails: the second a finds no unused
     * match.
     */
    public static final boolean
    equal(
        MimeDir.ContentLine.Parameter p1,
        MimeDir.ContentLine.Parameter p2,
        boolean orderedValues
    ) {
        if (p1==null) return (p2==null);
        if (p2==null) return false;
        if (p1==p2) return true;
        if (!MimeDirUtil.equalStrings(p1.getName(),p2.getName(),false)) return false;
        int p1vc=p1.getValueCount();
        int p2vc=p2.getValueCount();
        if (p1vc!=p2vc) return false;
        if (orderedValues) {
            for (int pvi=0; pvi<p1vc; pvi++) {
                if (!MimeDirUtil.equalStrings(p1.getValue(pvi),p2.getValue(pvi),true)) return false;
            }
        } else {
            boolean[] used=new boolean[p2vc];
            for (int p1vi=0; p1vi<p1vc; p1vi++) {
                int p2vi=MimeDirUtil.indexOfValue(p1.getValue(p1vi),p2,p2vc,used);
                if (p2vi<0) return false;
                used[p2vi]=true;
            }
        }
        return true;
    }
    
    public static final boolean
    equal(
        MimeDir.SingleValueType v1,
        MimeDir.SingleValueType v2
    ) {
        if (v1==null) return (v2==null);
        if (v2==null) return false;
        if (v1==v2) return true;
        return MimeDirUtil.equalObjects(v1.getValue(),v2.getValue());
    }
    
    /**
     * Components compare position by position, while the values inside each component compare
     * regardless of order.
     */
    public static final boolean
    equal(
        org.ietf.mimedir.vcard.VCard.StructuredValueType v1,
        org.ietf.mimedir.vcard.VCard.StructuredValueType v2
    ) {
        if (v1==null) return (v2==null);
        if (v2==null) return false;
        if (v1==v2) return true;
        int v1vc=v1.getValueCount();
        int v2vc=v2.getValueCount();
        if (v1vc!=v2vc) return false;
        for (int vi=0; vi<v1vc; vi++) {
            if (!MimeDirUtil.equal(v1.getStructuredValue(vi),v2.getStructuredValue(vi),false)) return false;
        }
        return true;
    }
    
    /**
     * Same one-to-one pairing as the parameter version, but elements are compared with equals.
     */
    protected static final int
    indexOfValue(
        Object v1,
        MimeDir.MultipleValueType v2,
        int v2vc,
        boolean[] used
    ) {
        for (int v2i=0; v2i<v2vc; v2i++) {
            if (used[v2i]) continue;
            if (MimeDirUtil.equalObjects(v1,v2.getValue(v2i))) return v2i;
        }
        return -1;
    }
    
    public static final boolean
    equal(
        MimeDir.MultipleValueType v1,
        MimeDir.MultipleValueType v2,
        boolean orderedValues
    ) {
        if (v1==null) return (v2==null);
        if (v2==null) return false;
        if (v1==v2) return true;
        // The component-wise comparison applies only when both sides are structured; otherwise the
        // elements are compared as flat lists.
        if (v1 instanceof org.ietf.mimedir.vcard.VCard.StructuredValueType && v2 instanceof org.ietf.mimedir.vcard.VCard.StructuredValueType) {
            return MimeDirUtil.equal((org.ietf.mimedir.vcard.VCard.StructuredValueType)v1,(org.ietf.mimedir.vcard.VCard.StructuredValueType)v2);
        } else {
            int v1vc=v1.getValueCount();
            int v2vc=v2.getValueCount();
            if (v1vc!=v2vc) return false;
            if (orderedValues) {
                for (int pvi=0; pvi<v1vc; pvi++) {
                    if (!MimeDirUtil.equalObjects(v1.getValue(pvi),v2.getValue(pvi))) return false;
                }
            } else {
                boolean[] used=new boolean[v2vc];
                for (int v1i=0; v1i<v1vc; v1i++) {
                    int v2i=MimeDirUtil.indexOfValue(v1.getValue(v1i),v2,v2vc,used);
                    if (v2i<0) return false;
                    used[v2i]=true;
                }
            }
            return true;
        }
    }
    
    public static final boolean
    equal(
        MimeDir.ValueType v1,
        MimeDir.ValueType v2
    ) {
        if (v1==null) return (v2==null);
        if (v2==null) return false;
        if (v1==v2) return true;
        // Single values compare by the object they hold, multiple values without regard to order;
        // mixed kinds fall back to v1.equals(v2).
        if (v1 instanceof MimeDir.SingleValueType && v2 instanceof MimeDir.SingleValueType) {
            return MimeDirUtil.equal((MimeDir.SingleValueType)v1,(MimeDir.SingleValueType)v2);
        } else if (v1 instanceof MimeDir.MultipleValueType && v2 instanceof MimeDir.MultipleValueType) {
            return MimeDirUtil.equal((MimeDir.MultipleValueType)v1,(MimeDir.MultipleValueType)v2,false);
        }
        return v1.equals(v2);
    }
    
    /**
     * Each parameter of c2 can be claimed once, so repeated parameters must appear equally often
     * on both lines.
     */
    protected static final int
    indexOfParameter(
        MimeDir.ContentLine.Parameter p1,
        MimeDir.ContentLine c2,
        int c2pc,
        boolean[] used
    ) {
        for (int c2pi=0; c2pi<c2pc; c2pi++) {
            if (used[c2pi]) continue;
            if (MimeDirUtil.equal(p1,c2.getParameter(c2pi),false)) return c2pi;
        }
        return -1;
    }
    
    /**
     * Group and name compare case-insensitively, and the parameter counts must match before the
     * parameters are paired regardless of order. The values are then compared through
     * equal(ValueType).
     */
    public static final boolean
    equal(
        MimeDir.ContentLine c1,
        MimeDir.ContentLine c2
    ) {
        if (c1==null) return (c2==null);
        if (c2==null) return false;
        if (c1==c2) return true;
        if (!MimeDirUtil.equalStrings(c1.getGroup(),c2.getGroup(),false)) return false;
        if (!MimeDirUtil.equalStrings(c1.getName(),c2.getName(),false)) return false;
        int c1pc=c1.getParameterCount();
        int c2pc=c2.getParameterCount();
        if (c1pc!=c2pc) return false;
        boolean[] used=new boolean[c2pc];
        for (int c1pi=0; c1pi<c1pc; c1pi++) {
            int p2i=MimeDirUtil.indexOfParameter(c1.getParameter(c1pi),c2,c2pc,used);
            if (p2i<0) return false;
            used[p2i]=true;
        }
        if (!MimeDirUtil.equal(c1.getValueType(),c2.getValueType())) return false;
        return true;
    }
    
    /**
     * Returns the first unused line of md2 equal to cl1, or -1.
     */
    protected static final int
    indexOfContentLine(
        MimeDir.ContentLine cl1,
        MimeDir md2,
        int md2clc,
        boolean[] used
    ) {
        for (int cl2i=0; cl2i<md2clc; cl2i++) {
            if (used[cl2i]) continue;
            if (MimeDirUtil.equal(cl1,md2.getContentLine(cl2i))) return cl2i;
        }
        return -1;
    }
    
    public static final boolean
    equal(
        MimeDir md1,
        MimeDir md2,
        boolean orderedLines
    ) {
        if (md1==null) return (md2==null);
        if (md2==null) return false;
        if (md1==md2) return true;
        int md1clc=md1.getContentLineCount();
        int md2clc=md2.getContentLineCount();
        if (md1clc!=md2clc) return false;
        if (orderedLines) {
            for (int cli=0; cli<md1clc; cli++) {
                if (!MimeDirUtil.equal(md1.getContentLine(cli),md2.getContentLine(cli))) return false;
            }
        } else {
            boolean[] used=new boolean[md2clc];
            // The bound md2clc equals md1clc once the count check has passed.
            for (int cl1i=0; cl1i<md2clc; cl1i++) {
                int cl2i=MimeDirUtil.indexOfContentLine(md1.getContentLine(cl1i),md2,md2clc,used);
                if (cl2i<0) return false;
                used[cl2i]=true;
            }
        }
        return true;
    }
    
    public static final boolean
    equal(
        org.ietf.mimedir.vcard.VCard vc1,
        org.ietf.mimedir.vcard.VCard vc2
    ) {
        // vCards always compare with the order of their lines ignored.
        return MimeDirUtil.equal(vc1,vc2,false);
    }
    
    /**
     * Returns the first line whose name matches case-insensitively; a line with a null name never
     * matches.
     */
    public static final MimeDir.ContentLine
    getContentLineByName(
        MimeDir mimeDir,
        String name
    ) {
        if (mimeDir==null || name==null) return null;
        MimeDir.ContentLine cl;
        for (int i=0; ((cl=mimeDir.getContentLine(i))!=null); i++) {
            if (name.equalsIgnoreCase(cl.getName())) return cl;
        }
        return null;
    }
    
    /**
     * Collects every matching line in order and returns null, not an empty array, when none match.
     */
    public static final MimeDir.ContentLine[]
    getContentLinesByName(
        MimeDir mimeDir,
        String name
    ) {
        if (mimeDir==null || name==null) return null;
        Vector v=new Vector();
        MimeDir.ContentLine cl;
        for (int i=0; ((cl=mimeDir.getContentLine(i))!=null); i++) {
            if (name.equalsIgnoreCase(cl.getName())) v.add(cl);
        }
        if (v.isEmpty()) return null;
        MimeDir.ContentLine[] contentLines=new MimeDir.ContentLine[v.size()];
        v.copyInto(contentLines);
        return contentLines;
    }
}
