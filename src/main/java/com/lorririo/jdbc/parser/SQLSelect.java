/*
 * Parses SELECT col, ... FROM table, ... into column and table name lists. It splits on commas and
 * stops at WHERE, and the first listed table is reported as the table name.
 */
package com.lorririo.jdbc.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SQLSelect extends SQLStatement {
  private List<String> columns = new ArrayList<String>();
  private List<String> tables = new ArrayList<String>();

  public SQLSelect(String sql, List<SQLToken> tokens) {
    super(sql, tokens);

    Iterator<SQLToken> iter = tokens.iterator();
    SQLToken tknSelect = iter.next();

    SQLToken t = iter.next();
    // Each non-comma token before FROM becomes a column, so SELECT * gives [*] and count(x) gives
    // count, (, x and ) as separate entries.
    while (t != null && !t.getString().equalsIgnoreCase("FROM")) {
      if (t.getString().equals(",")) {
        t = iter.hasNext() ? iter.next() : null;
      } else {
        // identifier
        columns.add(t.getString());

        // next
        t = iter.hasNext() ? iter.next() : null;
      }
    }

    // Needs FROM to be present; tokens after WHERE are ignored.
    t = iter.next();
    while (t != null && !t.getString().equalsIgnoreCase("WHERE")) {
      if (t.getString().equals(",")) {
        t = iter.hasNext() ? iter.next() : null;
      } else {
        // identifier
        tables.add(t.getString());

        // next
        t = iter.hasNext() ? iter.next() : null;
      }
    }

  }

  /**
   * Throws IndexOutOfBoundsException when no table followed FROM.
   */
  @Override
  public String getTableName() {
    return tables.get(0);
  }
}
