package com.brasafen.gear.havi;

/**
 * A hashtable keyed by integer (character) keys.
 */
class KeySet {

    /**
     * The hash table data for the KeySet .
     */
    private Entry table[];

    /**
     * The total number of entries in the hash table.
     */
    private int count;

    /**
     * Rehashes the table when count exceeds this threshold.
     */
    private int threshold;

    private static final int     INITIAL_CAPACITY   = 10;
    private static final float   LOAD_FACTOR        = 0.75f;

    /**
     * Constructs a new, empty hashtable with a default capacity and load
     * factor, which is <code>11</code> and <code>0.75</code>.
     */
    public KeySet() {
        super();
        table = new Entry[11];
        // The table starts with 11 buckets, but the threshold comes from INITIAL_CAPACITY:
        // (int)(10 * 0.75) = 7, so the eighth insertion rehashes.
        threshold = (int) (INITIAL_CAPACITY * LOAD_FACTOR);
    }

    /**
     * Maps the specified <code>key</code> to the specified
     * <code>value</code> in this hashtable. A <code>null</code> value
     * removes the mapping for the key.
     *
     * <p>
     *
     * The value can be retrieved by calling the <code>get</code> method
     * with a key that is equal to the original key.
     *
     * @param      key     the hashtable key.
     * @param      value   the value, or <code>null</code> to remove the key.
     * @return     the previous value of the specified key in this hashtable,
     *             or <code>null</code> if it did not have one.
     */
    public synchronized Object put(int key, Object value) {
        // A null value removes the key
        if (value == null) {
            Object old = null;
            boolean found = false;
            Entry tab[] = table;
            // Clearing the sign bit keeps the bucket index non-negative for negative keys.
            final int hash = key & 0x7FFFFFFF;
            final int index = hash % tab.length;
            Entry e = tab[index];
            // Keys are unique within the table, so the walk stops at the first match and unlinks
            // it.
            for (Entry prev = null ; (e != null)&&(!found);) {
                if(e.key == key){
                    found = true;
                    old = e.value;
                    if (prev == null) {
                        tab[index] = e.next;
                    } else {
                        prev.next = e.next;
                    }
                    count--;
                } else {
                    prev = e;
                    e = e.next;
                }
            }
            return old;
        } else {
            // Replaces the value if the key is already in the hashtable.
            Object old = get(key);
            boolean found = false;
            Entry tab[] = table;
            final int hash = key & 0x7FFFFFFF;
            int index = hash % tab.length;
            Entry e = tab[index];
            for (; (e != null)&&(!found) ; e = e.next) {
                if(e.key==key){
                    found = true;
                    e.value = value;
                }
            }
            if(found){
                return old;
            }
            // The rehash happens before inserting, and the index is recomputed because the table
            // length has changed.
            if (count >= threshold) {
                // Rehash the table if the threshold is exceeded
                rehash();
                tab = table;
                index = hash % tab.length;
            }

            // Creates the new entry.
            e = new Entry(this, key, value, tab[index]);
            tab[index] = e;
            count++;
        }
        return null;
    }

    /**
     * Returns the value to which the specified key is mapped in this
     * hashtable.
     *
     * @param   key   a key in the hashtable.
     * @return  the value to which the key is mapped in this hashtable;
     *             <code>null</code> if the key is not mapped to any value in
     *             this hashtable.
     */
    public synchronized Object get(int key) {
        Entry tab[] = table;
        int hash = key & 0x7FFFFFFF;
        int index = hash % tab.length;
        Entry e = tab[index];
        for (; e != null ; e = e.next) {
            if (e.key == key) {
                return e.value;
            }
        }
        return null;
    }

    /**
     * Rehashes the contents of the hashtable into a hashtable with a
     * larger capacity. This method is called automatically when the
     * number of keys in the hashtable exceeds this hashtable's capacity
     * and load factor.
     */
    private void rehash() {
        int oldCapacity = table.length;
        // Capacity grows as 2n + 1, so it stays odd: 11, 23, 47. The threshold after the first
        // rehash is (int)(23 * 0.75) = 17.
        int newCapacity = oldCapacity * 2 + 1;

        Entry oldTable[] = table;
        Entry newTable[] = new Entry[newCapacity];

        for (int i = 0; i < oldCapacity; i++) {
            for (Entry e = oldTable[i], next; e != null; e = next) {
                // next is saved before relinking because e.next is overwritten. Chains come out
                // reversed in the new buckets.
                next = e.next;
                int hash = (e.key & 0x7FFFFFFF);
                int index = hash % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

        threshold = (int) (newCapacity * LOAD_FACTOR);
        table = newTable;
    }

    /**
     * Retrieves an array of keys in this KeySet
     *
     * @return an array of the keys in this hashtable.
     */
    public synchronized int[] getKeys() {
        Entry tab[] = table;
        // The array is sized from count. Keys come in bucket order, not insertion order.
        int result[] = new int[count];
        int j = 0;
        for(int i=0;i<tab.length;i++){
            Entry e = tab[i];
            while(e != null){
                result[j++] = e.key;
                e = e.next;
            }
        }
        return result;
    }

    /**
     * Retrieves an array of keys in this KeySet
     * This method will return null if the hashtable was empty when called.
     * @return an array of the keys in this hashtable, or null if empty.
     */
    public synchronized int[] getKeysNull() {
        // Returns null rather than an empty array when there are no keys.
        return count!=0?getKeys():null;
    }

    /**
     * Retrieves an array of keys in this KeySet as chars
     *
     * @return an array of the keys in this hashtable as chars.
     */
    public synchronized char[] getChars() {
        Entry tab[] = table;
        char result[] = new char[count];
        int j = 0;
        for(int i=0;i<tab.length;i++){
            Entry e = tab[i];
            while(e != null){
                // The cast keeps only the low 16 bits, so 0x10041 becomes 0x0041.
                result[j++] = (char) e.key;
                e = e.next;
            }
        }
        return result;
    }


}
