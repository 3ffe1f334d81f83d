/*
 * Holds the WHERE clause of UPDATE and DELETE as parallel lists of column names and value texts.
 * Subclass constructors fill the lists, and getColumnValue looks values up by column name.
 */
package com.lorririo.jdbc.parser;

import java.util.ArrayList;
import java.util.List;

public abstract class SQLWithWhere extends SQLStatement {

  protected List<String> whereColumnName = new ArrayList<String>();
  protected List<String> whereColumnValue = new ArrayList<String>();

  public SQLWithWhere(String sql, List<SQLToken> tokens) {
    super(sql, tokens);
  }

  public List<String> getWhereColumnName() {
    return whereColumnName;
  }

  public List<String> getWhereColumnValue() {
    return whereColumnValue;
  }

  /**
   * Uses the first WHERE entry whose name matches case-sensitively; e.g. WHERE id = 5 AND x = 7
   * with [x] returns [7]. Values stay as token text, so '?' and quoted literals come back
   * unchanged, and a name missing from the WHERE clause throws.
   */
  public Object[] getColumnValue(String[] fkColName) {
    Object[] ret = new Object[fkColName.length];
    for (int i = 0; i < fkColName.length; i++) {
      String colName = fkColName[i];
      int pos = whereColumnName.indexOf(colName);
      if (pos < 0) {
        throw new IllegalStateException("Could not locate column '" + colName + "' in WHERE clause");
      }
      ret[i] = whereColumnValue.get(pos);
    }
    return ret;
  }

}
