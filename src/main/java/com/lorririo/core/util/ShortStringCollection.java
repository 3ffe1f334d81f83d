/*
 * Interns strings into a growable array in which each distinct value's slot index serves as its
 * short id. add fills slots strictly from index 0 upward and nothing is ever removed, so the
 * occupied slots always form a prefix. getKey, exists and size rely on this by stopping at the
 * first empty slot. When every slot is taken, findAndAdd grows the array by a step chosen by
 * getNewSize, capped at 32768 slots, and retries.
 */
package com.lorririo.core.util;

/**
 * ShortStringCollection is a collection of string values each represented by a short unique id. The id
 * is the index of the value in the collection. A collection can hold at most 32768 items.
 * It automatically resizes when it is full.
 */
public class ShortStringCollection {
    private int size;
    private String[] valueArray;

    /**
     * Leaves the array unset; initialize must be called before any other method.
     */
    public ShortStringCollection() {
    }

    public ShortStringCollection(int initSize) {
        initialize(initSize);
    }

    public void initialize(int initSize) {
        // Requests above 32768 are cut to 32768, the count of indexes 0 to 32767 that fit in a
        // non-negative short.
        size = ((initSize > 32768) ? 32768 : initSize);
        valueArray = new String[size];
    }

    /**
     * Array keeps size and key is index
     */
    public short add(String aValue) {
        // find a empty spot for the new object.
        return (short) findAndAdd(aValue);
    }

    private int findAndAdd(String aValue) {
        // Returns -1 for null, and also when the array is already full at 32768 slots; add casts
        // this to short -1.
        if (aValue == null) return -1;
        // search for a free slot or the existing value
        for (int i = 0; i < size; i++) {
            // found a blank
            if (valueArray[i] == null) {
                valueArray[i] = aValue;
                return i;
            }
            // Value exists so return i
            if (aValue.equals(valueArray[i])) return i;
        }
        // couldn't find empty spot so increase size
        if (!resize(getNewSize())) return -1;
        return findAndAdd(aValue);
    }

    // pick a size for reizing
    private int getNewSize() {
        // Growth slows as the array gets bigger: 5 becomes 10, 33 becomes 46 (33 × 1.4 = 46.2,
        // truncated), 500 becomes 650, and 20000 becomes 22000 before resize applies the cap.
        if (size < 10)
            return Math.max(1, size * 2);
        if (size < 100)
            return (int) (size * 1.4);
        if (size < 1000)
            return (int) (size * 1.3);
        if (size < 10000)
            return (int) (size * 1.2);
        return (int) (size * 1.1);
    }

    public short getKey(String aValue) {
        if (aValue == null) return -1;
        for (int i = 0; i < size; i++) {
            // A null slot marks the end of the filled prefix, so the search stops there without
            // scanning the rest.
            if (aValue.equals(valueArray[i])) return (short) i;
            else if (valueArray[i] == null) return -1;
        }
        return -1;
    }

    public boolean exists(String aValue) {
        if (aValue == null) return false;
        for (int i = 0; i < size; i++) {
            if (aValue.equals(valueArray[i])) return true;
            else if (valueArray[i] == null) return false;
        }
        return false;
    }

    public String get(short aKey) {
        if (aKey > Short.MAX_VALUE || aKey < 0) return null;
        return valueArray[aKey];
    }

    public void dump() {
        for (int i = 0; i < size; i++) {
            if (valueArray[i] != null)
                System.out.println("" + i + ". " + valueArray[i]);
        }
    }

    /**
     * Copies only the filled prefix, so the result's length equals size() rather than the capacity
     * reported by length().
     */
    public String[] values() {
        int thisSize = size();
        String[] returnArray = new String[thisSize];
        System.arraycopy(valueArray, 0, returnArray, 0, thisSize);
        return returnArray;
    }

    /**
     * Returns the index of the first empty slot, which equals the number of stored values, or the
     * full capacity when no slot is empty; an empty collection gives 0.
     */
    public int size() {
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (valueArray[i] == null) {
                count = i;
                break;
            }
            if (count == 0) //never set count (above) so set to max size
                count = size;

        }
        return count;
    }

    public int length() {
        return valueArray.length;
    }

    /**
     * Resize the value array
     */
    private boolean resize(int newSize) {
        if (newSize > 32768) {
            // don't increase
            if ((32768 - size) <= 0) return false;
            newSize = 32768; // the most space we can have
        }
        String[] TempvalueArray = new String[newSize];

        // Existing values keep their indexes, so ids handed out earlier stay valid.
        System.arraycopy(valueArray, 0, TempvalueArray, 0, valueArray.length);
        valueArray = TempvalueArray;
        size = newSize;
        return true;
    }

    @Override
    protected void finalize() {
        for (int i = 0; i < size; i++) valueArray[i] = null;
        valueArray = null;
    }

    public static void main(String[] args) {
        try {
            int testSize = 33;
            ShortStringCollection ssc = new ShortStringCollection(testSize);
            String bigTest = "BigTest";
            if (testSize > 1000) {
                for (int i = 0; i < testSize; i++) {
                    short index = ssc.add(bigTest + i);
                    if (index < 0) {
                        System.out.println("Size limit reached.");
                    }
                }
            } else {
                for (int i = 0; i < testSize; i++) ssc.add("testvalue" + i);
            }
            System.out.println("Does value exist? " + ssc.exists("test"));
            System.out.println("Index for value is = " + ssc.getKey("test"));
            // With testSize 33, the 33 values fill the array exactly, so this add grows it to 46
            // slots with 34 used, and Extra Item gets key 33.
            ssc.add("Extra Item");
            System.out.println("Resize from " + testSize + " to " + ssc.length() + " Used: " + ssc.size());
            if (testSize > 1000) {
                short key = (short) (ssc.size() - 1);
                String val = ssc.get(key);
                System.out.println("Key=Value for size: " + key + "=" + val);
                System.out.println("Size/length = " + ssc.size() + "//" + ssc.length());
            } else {
                short key = (short) (ssc.size() - 1);
                String val = ssc.get(key);
                System.out.println("Key=Value for size: " + key + "=" + val);
            }
            if (testSize < 25) {
                ssc.dump();
                String[] myValues = ssc.values();
                for (int j = 0; j < ssc.size(); j++) {
                    System.out.println("Value" + j + " = " + myValues[j]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }
}
