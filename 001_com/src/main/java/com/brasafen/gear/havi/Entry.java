/*
 * One key-value mapping in a KeySet bucket, chained to other entries in that bucket through next.
 */
package com.brasafen.gear.havi;

/**
 * Entry for a keyset.
 */
class Entry {
    int key;
    Object value;
    /**
     * Next entry in the same bucket, or null at the end of the chain.
     */
    Entry next;
    private final KeySet owner;
    public Entry(KeySet owner, int key, Object value, Entry next){
        super();
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.next = next;
    }
}
