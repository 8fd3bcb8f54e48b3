/*
 * Holds an identifier as a plain string and compares identifiers only by that string, so any two
 * OSID Ids whose strings are equal, or both null, count as equal.
 */
package org.dramedex.okibus.cons.id;

import org.osid.shared.SharedException;

public class Id implements org.osid.shared.Id {

    private static final long serialVersionUID = 1L;
    String id = null;
    public String getIdString() throws SharedException {
        return id;
    }

    public void setIdString(String id) {
        this.id = id;
    }

    /**
     * Both strings null means a match, exactly one null never matches, and otherwise String.equals
     * decides; a null argument throws NullPointerException when its string is read.
     */
    public boolean isEqual(org.osid.shared.Id id) throws SharedException {
        boolean result = false;
        String otherIdString = id.getIdString();
        if (this.id == null && otherIdString == null) {
            result = true;
        } else if (this.id != null && otherIdString != null) {
            result = this.id.equals(otherIdString);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * A SharedException raised while reading the other id's string is turned into false instead of
     * propagating, because equals cannot throw checked exceptions.
     */
    public boolean equals(Object another) {
        if (another instanceof org.osid.shared.Id) {
            try {
                return isEqual((org.osid.shared.Id) another);
            } catch (SharedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * A null string hashes to 0, matching equals, which treats two null strings as equal.
     */
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

}
