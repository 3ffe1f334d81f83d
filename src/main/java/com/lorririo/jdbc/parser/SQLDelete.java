/*
 * Parses a single-table DELETE token list into its table name and the WHERE equality pairs kept by
 * SQLWithWhere. The constructor walks the tokens once, in order: DELETE, FROM, table, then
 * optionally WHERE followed by col = value pairs joined by AND.
 */
package com.lorririo.jdbc.parser;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * DELETE FROM table WHERE col=val AND col=val
 *
 */
public class SQLDelete extends SQLWithWhere {
  protected static final Logger logger = Logger.getLogger(SQLDelete.class);

  protected String tableName;

  public SQLDelete(String sql, List<SQLToken> tokens) throws SQLParserException {
    super(sql, tokens);

    // The first two tokens are skipped without checking that they are DELETE and FROM, and at
    // least three tokens must exist.
    Iterator<SQLToken> iter = tokens.iterator();
    SQLToken tknDelete = iter.next();
    SQLToken tknFrom = iter.next();
    SQLToken tknTablename = iter.next();
    this.tableName = tknTablename.getString();

    // With no token after the table name, the statement has no WHERE clause and both WHERE lists
    // stay empty.
    if (iter.hasNext()) {
      SQLToken t = iter.next();
      // A comma after the table name means a multi-table form such as DELETE FROM a, b, which is
      // rejected.
      if (t.getType() == SQLToken.TOKEN_COMMA) {
        throw new SQLParserException("DELETE statements with more than one table are not supported");
      }

      if (!t.getString().equalsIgnoreCase("WHERE")) {
        throw new SQLParserException("Expected 'WHERE' but found '" + t + "'");
      }

      // Each pass consumes column, '=', one value token and an optional AND; e.g. WHERE id = 5 AND
      // x = 7 adds id/5 then x/7.
      while (iter.hasNext()) {
        SQLToken tknColumnName = iter.next();
        whereColumnName.add(tknColumnName.getString());

        SQLToken tknEquals = iter.next();

        if (tknEquals.getType() != SQLToken.TOKEN_EQUALS || !tknEquals.getString().equals("=")) {
          throw new SQLParserException("Expected '=' but found '" + tknEquals.getString() + "'");
        }

        // The value is a single token, so an expression such as x = a + 1 stops at '+' with the
        // "Expected 'AND'" error.
        SQLToken tknColumnValue = iter.next();
        whereColumnValue.add(tknColumnValue.getString());

        if (iter.hasNext()) {
          t = iter.next();
          // hit AND or reached end?
          if (t.getString().equalsIgnoreCase("AND")) {
            // expecting more
            continue;
          } else {
            throw new SQLParserException("Expected 'AND' but found '" + t.getString() + "'");
          }

        }
      }
    }
  }

  public String getTableName() {
    return tableName;
  }

  
}
