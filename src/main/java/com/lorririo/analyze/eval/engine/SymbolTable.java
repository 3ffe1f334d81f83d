/*
 * Stores values under string keys in one HashMap: plain strings, lists of strings, and lists of
 * nested SymbolTables. The nesting lets a parsed record be built as a tree of tables. The list
 * helpers create a list the first time a key is used and append to it later. Values are stored as
 * Object, so each getter casts. Reading a key with the wrong accessor throws ClassCastException.
 */
package com.lorririo.analyze.eval.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements a hashtable for storing key-value pairs.
 */
public class SymbolTable implements Serializable {
  /**
   * Each key holds one value of any of the three kinds; a later put under the same key replaces
   * it.
   */
  protected HashMap<String, Object> symbolMap = null;

  public SymbolTable() {
    reset();
  }

  /**
   * Swaps in an empty map, so lists returned earlier stay intact but are no longer reachable from
   * this table.
   */
  public void reset() {
    symbolMap = new HashMap<String, Object>();
  }

  /**
   * Overwrites any earlier value for the key, including a list.
   */
  public void putString(String key, String value) {
    symbolMap.put(key, value);
  }

  /**
   * Returns null for a missing key; throws ClassCastException if the key holds a list.
   */
  public String getString(String key) {
    return (String) symbolMap.get(key);
  }

  /**
   * Returns the stored list itself, creating and storing an empty one on first use, so callers can
   * append to it directly.
   */
  public List addStringList(String key) {
    List list = null;

    list = getList(key);
    if (list == null) {    
      list = new ArrayList();
      symbolMap.put(key, list);
    }

    return list;
  }
  
  /**
   * An existing value under the key must be an ArrayList, or the cast fails.
   */
  public void addStringToList(String key, String value) {
    ArrayList list = null;

    if (symbolMap.containsKey(key)) {
      list = (ArrayList) symbolMap.get(key);
      list.add(value);

    } else {
      list = new ArrayList();
      list.add(value);
      symbolMap.put(key, list);
    }
  }

  /**
   * The new empty table is appended to the key's list and returned, so the caller fills it in
   * place. Two calls with "sql.statement" give a list of two tables in call order.
   */
  public SymbolTable addSymbolTableToList(String key) {
    ArrayList list = null;

    SymbolTable lSymbolTable = new SymbolTable();

    if (symbolMap.containsKey(key)) {
      list = (ArrayList) symbolMap.get(key);
      list.add(lSymbolTable);

    } else {
      list = new ArrayList();
      list.add(lSymbolTable);
      symbolMap.put(key, list);
    }

    return lSymbolTable;
  }

  /**
   * Returns null when the key is absent.
   */
  public List getList(String key) {
    return (List) symbolMap.get(key);
  }

  public String getStringFromList(String key, int index) {
    ArrayList list = null;
    list = (ArrayList) symbolMap.get(key);
    if (list == null) {
      return null;
    }
    // With a list of size 2, index 1 returns the second string, while 2 or -1 returns null.
    if ((index < 0) || (index > (list.size() - 1))) {
      return null;
    }
    return (String) list.get(index);
  }

  public int getListSize(String key) {
    ArrayList list = null;
    list = (ArrayList) symbolMap.get(key);
    if (list == null) {
      // -1 tells a missing key apart from an empty list, which returns 0.
      return -1;
    }
    return list.size();
  }

  public Collection getEntries() {
    // The entry set is a live view of the map, not a copy.
    return symbolMap.entrySet();
  }

  public String toString() {
    return dumpSymbolTable(this);
  }

  private String dumpSymbolTable(SymbolTable symbolTable) {
    StringBuffer dumpBuffer = new StringBuffer();
    String key = null;
    Object value = null;
    Map.Entry entry = null;

    Collection entriesColl = getEntries();
    Iterator entryIter = entriesColl.iterator();
    while(entryIter.hasNext()) {
      entry = (Map.Entry) entryIter.next();
      key = (String) entry.getKey();
      dumpBuffer.append(key);
      dumpBuffer.append(": ");
      value = entry.getValue();
      // Lists print through ArrayList.toString, which calls each element's toString, so nested
      // tables dump inline. Entries come out in HashMap order, which is unspecified.
      dumpBuffer.append(value.toString());
      dumpBuffer.append("\n");
    }
    return dumpBuffer.toString();
  }

  /**
   * Demonstrates the accessors and builds a sample record holding two nested statement tables.
   */
  public static void main(String[] args) {
    SymbolTable symbolTable = new SymbolTable();
    symbolTable.putString("lorririo.data", "Test String");
    System.out.println("lorririo.data: " + 
		       symbolTable.getString("lorririo.data"));

    ArrayList list = null;
    symbolTable.addStringToList("lorririo.list", "Test List Val1");
    symbolTable.addStringToList("lorririo.list", "Test List Val2");

    list = (ArrayList) symbolTable.getList("lorririo.list");
    System.out.println("lorririo.list: " + list);
    for (int i=0; i < list.size(); i++) {
      System.out.println("lorririo.list: " 
			 + i + " " 
			 + (String) list.get(i));
    }

    System.out.println("lorririo.list: " 
		       + symbolTable.getStringFromList("lorririo.list", 1));

    System.out.println("lorririo.list: size: " 
		       + symbolTable.getListSize("lorririo.list"));

    // Build a sample parsed log entry and read it back
    System.out.println("Parse example...");
    symbolTable.putString("log.timestamp", "123456789");
    symbolTable.putString("log.jdbc.command", "executeStatement");

    SymbolTable sqlTable = null;

    sqlTable = symbolTable.addSymbolTableToList("sql.statement");
    sqlTable.putString("sql.type", "select");
    sqlTable.addStringToList("select.column.list", "C1");
    sqlTable.addStringToList("select.column.list", "C2");
    sqlTable.addStringToList("select.column.list", "C3");

    sqlTable = symbolTable.addSymbolTableToList("sql.statement");
    sqlTable.putString("sql.type", "update");
    sqlTable.addStringToList("update.fromtable.list", "ABC");

    System.out.println("log.timestamp: " 
		       + symbolTable.getString("log.timestamp"));

    System.out.println("log.jdbc.command: " 
		       + symbolTable.getString("log.jdbc.command"));

    list = (ArrayList) symbolTable.getList("sql.statement");
    System.out.println("sql.statement: " 
		       + symbolTable.getList("sql.statement"));
    // Index 0 is the "select" table and index 1 the "update" table, because list order follows the
    // addSymbolTableToList calls.
    sqlTable = (SymbolTable) list.get(0);
    System.out.println("sql.type: " 
		       + sqlTable.getString("sql.type"));
    System.out.println("select.column.list: "
		       + sqlTable.getList("select.column.list"));
    sqlTable = (SymbolTable) list.get(1);
    System.out.println("sql.type: " 
		       + sqlTable.getString("sql.type"));    
    System.out.println("update.fromtable.list: "
		       + sqlTable.getList("update.fromtable.list"));
    System.out.println("End of parse example...");        

  }
}
