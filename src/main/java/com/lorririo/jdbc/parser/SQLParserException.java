/*
 * A statement that the SQL parser cannot read; as an SQLException it reaches the caller of the
 * driver unchanged.
 */
package com.lorririo.jdbc.parser;

import java.sql.SQLException;

public class SQLParserException extends SQLException {

  public SQLParserException(String message) {
    super(message);
  }
}
