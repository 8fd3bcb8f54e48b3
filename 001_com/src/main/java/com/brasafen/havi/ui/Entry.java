/*
 * One node in a KeySet bucket chain, linking an int key and its value to the next node.
 */
package com.brasafen.havi.ui;

class Entry
{
    int key;
    Object value;
    Entry next;
    private final KeySet owner;

    Entry(KeySet owner, int key, Object value, Entry next)
    {
        this.owner = owner;
        this.key   = key;
        this.value = value;
        this.next  = next;
    }
}
