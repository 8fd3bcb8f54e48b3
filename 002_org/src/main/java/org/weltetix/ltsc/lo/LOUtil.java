/*
 * Helpers that look up and subtract identifiers, matching on equal catalog and entry strings.
 * Identifiers can be read from an LO by index or from an array. The LO scans stop at the first
 * null identifier, while the array scans skip null slots. Lookups return null when nothing
 * matches. The list-producing methods return null, not an empty array, when no identifier is left.
 */
package org.weltetix.ltsc.lo;

import java.util.Vector;

import org.weltetix.ltsc.id.Identifier;

public abstract class LOUtil 
{
    public static final boolean hasIdentifier(LO lo, Identifier id) {
        return getIdentifier(lo,id) != null;
    }
    
    // Scans the LO's identifiers by index until the first null one.
    public static final LO.Identifier getIdentifier(LO lo, Identifier id) {
        if (id == null || lo == null) return null;
        String cat = id.getCatalog();
        String ent = id.getEntry();
        LO.Identifier loid;
        for(int i=0; (loid = lo.getIdentifier(i))!=null; i++) {
            // Both catalog and entry must match; the searched id's catalog and entry are the
            // receivers of equals.
            if (cat.equals(loid.getCatalog()) && ent.equals(loid.getEntry()))
                return loid;
        }
        return null;
    }

    public static final LO.Identifier[] getIdentifiers(LO lo) {
        if (lo == null) return null;
        Vector ids = new Vector();
        LO.Identifier id;
        for(int i=0; (id = lo.getIdentifier(i))!=null; i++) 
            ids.add(id);
        // An LO with no identifier at index 0 yields null rather than a zero-length array.
        if (ids.isEmpty()) return null;
        LO.Identifier[] idArray = new LO.Identifier[ids.size()];
        ids.copyInto(idArray);
        return idArray;
    }

    // Returns the identifiers of lo1 that lo2 does not have, or null if none remain.
    public static final LO.Identifier[] filterIdentifierIntersection(LO lo1, LO lo2) {
        if (lo1 == null) return null;
        Vector ids = new Vector();
        LO.Identifier id;
        for(int i=0; (id = lo1.getIdentifier(i))!=null; i++) 
            if(!hasIdentifier(lo2,id))
                ids.add(id);
        if (ids.isEmpty()) return null;
        LO.Identifier[] idArray = new LO.Identifier[ids.size()];
        ids.copyInto(idArray);
        return idArray;
    }

    public static final boolean hasIdentifier(Identifier id, LO.Identifier[] ids) {
        return getIdentifier(id,ids) != null;
    }
    
    public static final LO.Identifier getIdentifier(Identifier id, LO.Identifier[] ids) {
        if (id == null || ids == null) return null;
        String cat = id.getCatalog();
        String ent = id.getEntry();
        for(int i = 0; i < ids.length; i++) {
            // Null slots are skipped rather than ending the search.
            if (ids[i] == null) continue;
            if (cat.equals(ids[i].getCatalog()) && ent.equals(ids[i].getEntry()))
                return ids[i];
        }
        return null;
    }

    // Returns the entries of ids1 not found in ids2, or null if none remain.
    public static final LO.Identifier[] filterIntersection(LO.Identifier[] ids1, LO.Identifier[] ids2) {
        if (ids1 == null) return null;
        // Returns the ids1 array itself, not a new array.
        if (ids2 == null) return ids1;
        Vector ids = new Vector();
        for(int i = 0; i < ids1.length; i++) {
            // For ids1 {a, b} and ids2 {b}, only a fails the lookup, giving {a}; a null entry in
            // ids1 never matches and so is kept.
            if (!hasIdentifier(ids1[i],ids2))
                ids.add(ids1[i]);
        }
        if (ids.isEmpty()) return null;
        LO.Identifier[] idArray = new LO.Identifier[ids.size()];
        ids.copyInto(idArray);
        return idArray;
    }
}
