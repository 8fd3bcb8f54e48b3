/*
 * Maps int keys to values in a chained hash table that grows its bucket array as entries are
 * added. put both adds and, given a null value, removes a key, so it never stores a null value.
 * The other public methods read the same table and count. All public methods synchronize on the
 * instance, and rehash runs only from inside put under that lock, so table and count change
 * together.
 */
package com.brasafen.havi.ui;

/**
 * A hash table mapping int keys to values.
 */
public class KeySet
{
    private Entry table[];
    private int count;
    private int threshold = INITIAL_CAPACITY - 3;

    private static final int INITIAL_CAPACITY = 10;
    private static final float LOAD_FACTOR = 0.75f;

    public KeySet()
    {
        this.table = new Entry[INITIAL_CAPACITY + 1];
    }

    public synchronized Object put(int key, Object value)
    {
    	// Makes sure the index is in range
        Entry tab[] = table;
        // Masking off the sign bit keeps the index non-negative: key -1 becomes 2147483647, which
        // is bucket 1 of the initial 11.
        int hash = (key & 0x7FFFFFFF) % tab.length;

        for (Entry e = tab[hash], prev = null ; e != null ; prev = e, e = e.next)
		{
            if (e.key == key) {
                Object old = e.value;
                if (value != null) {
                    e.value = value;
                } else {
                    // A null value deletes the match by unlinking it from its chain, and the old
                    // value is still returned.
                    if (prev == null)
                        tab[hash] = e.next;
                    else
                        prev.next = e.next;
                    count--;
                }
                return old;
            }
        }

        if (value == null)
            return null;

        // With the initial threshold of 7, the eighth insertion grows the table from 11 to 23
        // buckets, with threshold 17.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();

            tab = table;
            hash = (key & 0x7FFFFFFF) % tab.length;
        }

        // Creates the new entry.
        Entry e = new Entry(this, key, value, tab[hash]);
        tab[hash] = e;
        count++;
        return null;
    }

    public synchronized Object get(int key)
    {
        Entry tab[] = table;
        int hash = (key & 0x7FFFFFFF) % tab.length;
        for (Entry e = tab[hash] ; e != null ; e = e.next)
            if (e.key == key)
                return e.value;
        return null;
    }

    /**
     * Rehashes the contents of the hashtable into a hashtable with a
     * larger capacity.  This method is called automatically when the
     * number of keys in the hashtable exceeds this hashtable's capacity
     * and load factor.
     */
    private void rehash()
    {
        int oldCapacity = table.length;
        int newCapacity = oldCapacity * 2 + 1;

        Entry oldMap[] = table;
        Entry newMap[] = new Entry[newCapacity];

        for (int k = 0 ; k < oldCapacity ; k++) {
            Entry old = oldMap[k];
            while (old != null) {
                Entry e = old;
                old = old.next;

                // Each entry is placed again by its own key, because the bucket index depends on
                // the table length.
                int index = (e.key & 0x7FFFFFFF) % newCapacity;
                e.next = newMap[index];
                newMap[index] = e;
            }
        }

        threshold = (int)(newCapacity * LOAD_FACTOR);
        table = newMap;
    }

    public synchronized int[] getKeys()
    {
        Entry tab[] = table;
        int[] keys = new int[count];
        int j = 0;
        for ( int i = 0; i < tab.length; i++ ) {
            for ( Entry e = tab[i]; e != null; e = e.next)
                keys[j++] = e.key;
        }
        return keys;
    }

    public synchronized int[] getKeysNull()
    {
        // An empty table yields null rather than a zero-length array.
        int[] keys = count != 0 ? getKeys() : null;
        return keys;
    }

    public synchronized char[] getChars()
    {
        Entry tab[] = table;
        char[] keys = new char[count];
        int j = 0;
        for ( int i = 0; i < tab.length; i++ ) {
            for ( Entry e = tab[i]; e != null; e = e.next)
                keys[j++] = (char)e.key;
        }
        return keys;
    }
}
