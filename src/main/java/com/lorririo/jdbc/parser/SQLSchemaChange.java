/*
 * Wraps CREATE, ALTER or DROP statements without parsing them, and asking for a table name throws
 * IllegalStateException.
 */
package com.lorririo.jdbc.parser;

import java.util.List;

/**
 * CREATE DROP ...
 *
 */
public class SQLSchemaChange extends SQLStatement {

  public SQLSchemaChange(String sql, List<SQLToken> tokens) {
    super(sql, tokens);
  }

  public String getTableName() {
    throw new IllegalStateException();
  }

}
