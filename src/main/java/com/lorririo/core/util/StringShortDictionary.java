/*
 * Maps String keys to short values through two parallel arrays searched linearly: stored entries
 * fill slots from 0 upward, and the first null key marks the end of the used region. Lookups in
 * both directions work the same way. Each scans from slot 0, stops at a match or at the first
 * empty slot, and, if it finds neither, grows both arrays and scans again. String keys match
 * against the key array, and short keys match against the value array; in both directions a null
 * key marks an empty slot.
 */
package com.lorririo.core.util;

public class StringShortDictionary
{
	/**
	 * Capacity of both arrays, kept equal to their length by initialize and resize; the count of
	 * stored entries comes from size().
	 */
	private int size;
	private String keyArray[];
	private short valueArray[];
	
 /**
  * Leaves the arrays null, so initialize must run before any put or get.
  */
 public StringShortDictionary() {
}
public StringShortDictionary(int initSize)
 {
  initialize(initSize);
 }

 public void initialize(int initSize)
 {
	 size=initSize;
	 keyArray= new String[size];
	 valueArray=new short[size];
 }

 /**
  * An existing key keeps its slot and has its value overwritten, a new key takes the first empty
  * slot, and a null key is ignored.
  */
 public void put(String aKey, short aShort) {
  int newIndex=getKeyIndex(aKey);
  if (newIndex==-1) return;
  keyArray[newIndex]=aKey;
  valueArray[newIndex]=aShort;
 }

 public short get(String aKey) {
  int newIndex=getKeyIndex(aKey);
  // A missing key resolves to the first empty slot, so the value read is that slot's; on a full
  // dictionary the lookup grows the arrays first.
  if (newIndex==-1) return 0;
  return valueArray[newIndex];
 }

 private int getKeyIndex(String aKey) {
  if (aKey==null) return -1;

  for (int i=0;i<size;i++) {
   if (keyArray[i]==null) {
    return i;
   }
   if (aKey.equals(keyArray[i])) {
    return i;
   }
  }
  // Neither a match nor an empty slot was found, so the arrays grow and the repeated scan stops at
  // the first new, empty slot.
  resize(getNewSize());
  return getKeyIndex(aKey);
 }

 /**
  * Growth narrows as capacity rises: 5 becomes 10, 50 becomes 70, 855 becomes 1111 (1111.5
  * truncated) and 20000 becomes 22000.
  */
 private int getNewSize() {
  if (size<10) return Math.max(1, size*2);

  if (size<100) return (int) (size*1.4);

  if (size<1000) return (int) (size*1.3);

  if (size<10000) return (int) (size*1.2);

  return (int)(size*1.1);
 }

 public void put(short aShort, String aKey) {
  int newIndex=getKeyIndex(aShort);
  
  if (newIndex==-1) return;
  keyArray[newIndex]=aKey;
  valueArray[newIndex]=aShort;
 }

 public String get(short aKey) {
  int newIndex=getKeyIndex(aKey);
  if (newIndex==-1) return null;
  return keyArray[newIndex];
 }

 private int getKeyIndex(short aKey) {
  // 0 is the empty marker of the value array, so the short-keyed put and get ignore it.
  if (aKey==0) return -1;

  for (int i=0;i<size;i++) {
   if (keyArray[i]==null) {
    return i;
   }
   if (aKey==valueArray[i]) {
    return i;
   }
  }
  resize(getNewSize());
  return getKeyIndex(aKey);
 }

 public String getKeyAt(int index) {
  // Indexes at or past the used count return the default; with 3 entries stored, index 3 already
  // gives null.
  if (index>size()-1) return null;
  return keyArray[index];
 }

 public short getValueAt(int index) {
  if (index>size()-1) return 0;
  return valueArray[index];
 }


 public void dump()
 {
  for (int i=0;i<size;i++) {
   if (keyArray[i]!=null) {
    System.out.println(keyArray[i]+"="+valueArray[i]);
   }
  }
 }

 public String[] keys() {
  // Copies the whole capacity, so elements from size() onward are null.
  String[] returnArray=new String[keyArray.length];
  System.arraycopy( keyArray,0,returnArray,0,keyArray.length);
  return returnArray;
 }

 public int size() {
  int count=size; //all slots used unless an empty one is found
  for (int i=0;i<size;i++) {
   if (keyArray[i]==null) {
    count=i;
    break;
   }
  }
  return count;
 }

 public int length() {
  return keyArray.length;
 }

 private void resize(int newSize) {
  String TempkeyArray[] = new String[newSize];
  short TempvalueArray[] = new short[newSize];
  System.arraycopy( keyArray,0,TempkeyArray,0,keyArray.length);
  System.arraycopy( valueArray,0,TempvalueArray,0,valueArray.length);

  keyArray=TempkeyArray;
  valueArray=TempvalueArray;
  size=newSize;
 }

	protected void finalize() {
		 for (int i=0;i<size;i++) {
			 keyArray[i]=null;
		  }
		  valueArray=null;
		  keyArray=null;
		}

 
 /**
  * With 855, the keys testkey0 to testkey854 fill every slot, so "Extra Item" forces a resize to
  * 1111 and the line printed reports 856 used. The lookup then takes "testkey854", gets 855 and
  * maps 855 back to that key.
  */
 public static void main(String[] args)
 {
  int testSize=855;
  //init dictionary
  StringShortDictionary ssd = new StringShortDictionary(testSize);
  String bigTest="BigTest";
  if (testSize>1000) {
   for (int i=0;i<testSize;i++) {
    ssd.put((short)(i+1),bigTest);
   }
  } else {
   for (int i=0;i<testSize;i++) {
    ssd.put("testkey"+i,(short)(i+1));
   }
  }
  ssd.put("Extra Item",(short)-1);
  System.out.println("Resize from "+testSize+" to "+ssd.length()+" Used: "+ssd.size());

  ssd.put("testkey0",(short)99);

  if (testSize>1000) {
   String val=ssd.getKeyAt(ssd.size()-2);
   System.out.println("Key=Value for size: "+val+"="+ssd.get(val));
   System.out.println("Last Value = "+ssd.getValueAt(ssd.size()-3));
  } else {
   short val=ssd.get("testkey"+(ssd.size()-2));
   System.out.println("Key=Value for size: "+ssd.get(val)+"="+val);
  }
  if (testSize<25) {
   ssd.dump();
   //How to get keys
   String[] myKeys=ssd.keys();
   for (int j=0;j<ssd.size();j++) {
    System.out.println("Key"+j+" = "+myKeys[j]);
   }
  }
 }
}
