/*
 * Maps string keys, compared without regard to case, to arbitrary values held in two parallel
 * arrays where a key and its value always share an index. getKeyIndex drives both put and get. It
 * returns the slot holding a matching key, or else the first empty slot, and doubles both arrays
 * when neither exists. Slots are filled from the front and never cleared, so the first empty slot
 * marks the end of the stored keys.
 */
package com.lorririo.core.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * SimpleFixedDictionary associates case-insensitive key names to values using parallel key and value arrays.
 * Lookups are linear in the number of entries, and the arrays double in size when they are full.
 */
public class SimpleFixedDictionary {
    private int size;
    private String[] keyArray;
    private Object[] valueArray;

    /**
     * Leaves the arrays unset; initialize must be called before use.
     */
    public SimpleFixedDictionary() {
    }

    public SimpleFixedDictionary(int initSize) {
        initialize(initSize);
    }

    public void initialize(int initSize) {
        size = initSize;
        keyArray = new String[size];
        valueArray = new Object[size];
    }

    /**
     * the dictionary keeps track of the index of the keys. The values' indexes are always the key's indexes
     */
    public void put(String aKey, Object anObject) {
        int newIndex = getKeyIndex(aKey);
        if (newIndex == -1) return;

        // Overwriting also replaces the stored key, so put Name then put NAME leaves one entry,
        // keyed NAME, holding the second value.
        keyArray[newIndex] = aKey;
        valueArray[newIndex] = anObject;
    }

    /**
     * Gets the value object associated with a key.
     * @param aKey The key name to look for.
     * @return The value object or null if the key is not found.
     */
    public Object get(String aKey) {
        int newIndex = getKeyIndex(aKey);
        // A missing key maps to the first empty slot, whose value is null, so a miss returns null;
        // on a full dictionary, a miss still doubles the arrays first.
        if (newIndex == -1) return null;
        return valueArray[newIndex];
    }

    /**
     * Gets the index in the double arrays that the final value will rest in.
     * If there's a problem, expand.
     */
    private int getKeyIndex(String aKey) {
        if (aKey == null) return -1;

        // search for the right key
        for (int i = 0; i < size; i++) {
            // new index found
            if (keyArray[i] == null)
                return i;
            // key found
            if (aKey.equalsIgnoreCase(keyArray[i])) {
                return i;
            }
        }
        // couldnt find proper index, blindly resize the array
        resize(Math.max(1, size * 2));
        return getKeyIndex(aKey);
    }

    public void dump() {
        for (int i = 0; i < size; i++) {
            if (keyArray[i] != null) {
                System.out.println(keyArray[i] + "=" + valueArray[i]);
            }

        }
    }

    public String[] keys() {
        String[] returnArray = new String[keyArray.length];
        System.arraycopy(keyArray, 0, returnArray, 0, keyArray.length);
        return returnArray;
    }

    /**
     * Returns the capacity, not the number of stored keys; keys() likewise includes the empty
     * trailing slots as nulls.
     */
    public int size() {
        return keyArray.length;
    }

    /**
     * Resize the key and value arrays
     */
    private void resize(int newSize) {
        String[] TempkeyArray = new String[newSize];
        Object[] TempvalueArray = new Object[newSize];

        // Copying keeps every key at its old index, so each key stays paired with its value.
        System.arraycopy(keyArray, 0, TempkeyArray, 0, keyArray.length);
        System.arraycopy(valueArray, 0, TempvalueArray, 0, valueArray.length);
        keyArray = TempkeyArray;
        valueArray = TempvalueArray;
        size = newSize;
    }

    @Override
    protected void finalize() {
        for (int i = 0; i < size; i++) {
            keyArray[i] = null;
            valueArray[i] = null;
        }
    }

    /**
     * Load hook; currently does nothing.
     */
    public void load(InputStream in) {
    }

    /**
     * Store hook; currently does nothing.
     */
    public void store(OutputStream out, String header) {
    }

    /**
     * Comparison is not implemented; always returns false.
     * @param sfd the collection to compare.
     * @return false
     */
    public boolean equals(SimpleFixedDictionary sfd) {
        return false;
    }
}
