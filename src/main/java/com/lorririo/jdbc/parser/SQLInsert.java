/*
 * Parses INSERT INTO table (cols) VALUES (vals) into parallel column and value lists. It then maps
 * requested column names to their values, replacing '?' placeholders with the statement's bound
 * parameters. The column list is required; without it the constructor throws
 * UnsupportedOperationException.
 */
package com.lorririo.jdbc.parser;

import com.lorririo.jdbc.DbsStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SQLInsert extends SQLStatement {
  protected String tableName;
  protected List<String> columns = new ArrayList<String>();
  protected List<String> values = new ArrayList<String>();

  public SQLInsert(String sql, List<SQLToken> tokens) {
    super(sql, tokens);

    // INSERT and INTO are skipped without checking their text; the third token is taken as the
    // table name.
    Iterator<SQLToken> iter = tokens.iterator();
    SQLToken tknInsert = iter.next();
    SQLToken tknInto = iter.next();
    SQLToken tknTablename = iter.next();
    this.tableName = tknTablename.getString();

    SQLToken t = iter.next();
    if (t.getType() == SQLToken.TOKEN_OPEN_PAREN) {
      // optional field list
      t = iter.next();
      // Commas are skipped, so each other token becomes one column; e.g. (a, b) yields [a, b].
      while (t.getType() != SQLToken.TOKEN_CLOSE_PAREN) {
        if (t.getType() != SQLToken.TOKEN_COMMA) {
          columns.add(t.getString());
        }
        t = iter.next();
      }

      // After the column list, the next token must be VALUES (case-insensitive) and then an open
      // paren, else IllegalStateException.
      t = iter.next();
      if (!t.getString().equalsIgnoreCase("values")) {
        throw new IllegalStateException();
      }

      t = iter.next();
      if (t.getType() != SQLToken.TOKEN_OPEN_PAREN) {
        throw new IllegalStateException();
      }

      t = iter.next();
      // Values are gathered the same way, so the i-th value pairs with the i-th column.
      while (t.getType() != SQLToken.TOKEN_CLOSE_PAREN) {
        if (t.getType() != SQLToken.TOKEN_COMMA) {
          values.add(t.getString());
        }
        t = iter.next();
      }
    } else {
      // INSERT INTO foo VALUES (1, 2, 3)
      throw new UnsupportedOperationException("INSERT must include field list");
    }
    
  }

  public String getTableName() {
    return tableName;
  }

  public List<String> getInsertColumnList() {
    return columns;
  }

  public List<String> getValueList() {
    return values;
  }

  /**
   * For each requested name, the first column that matches by case-sensitive equals supplies the
   * value at the same index; e.g. columns [id, name] with values [?, 'x'] and a request for name
   * returns ['x'].
   */
  public Object[] getColumnValue(String[] columnName,DbsStatement stmt) {
    Object[] ret = new Object[columnName.length];
    for (int j = 0; j < columnName.length; j++) {
      for (int i = 0; i < columns.size(); i++) {
        if (columns.get(i).equals(columnName[j])) {
          Object str = values.get(i);
          // A '?' value is replaced by stmt.getParameter called with the placeholder's ordinal,
          // the number of '?' values before index i.
          if(str.equals("?")) {
            str = stmt.getParameter(Collections.frequency(values.subList(0, i), "?"));
          }
          ret[j] = str;
          break;
        }
      }
      // A null entry means no column matched, or the parameter came back null, and either case
      // throws.
      if (ret[j] == null) {
        throw new IllegalStateException("could not find value for column '" + columnName[j]
            + "' in query '" + sql + "'");
      }
    }
    return ret;
  }
  
  
}
