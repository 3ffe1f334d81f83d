/*
 * Parses a single-table UPDATE into SET column/value lists and the WHERE equality pairs held by
 * SQLWithWhere. Each SET value is the concatenated text of the tokens after '=' up to the next
 * comma or WHERE, so an expression is kept as one string without spaces. After WHERE, pairs are
 * read as in DELETE: column, '=', a single-token value, joined by AND.
 */
package com.lorririo.jdbc.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * UPDATE table SET col=val, col=val WHERE ...
 *
 */
public class SQLUpdate extends SQLWithWhere {
  protected static final Logger logger = Logger.getLogger(SQLUpdate.class);
  /**
   * Read once when the class loads, so changing the log level later does not turn these debug
   * messages on or off.
   */
  private static final boolean DEBUG = logger.isDebugEnabled();

  protected String tableName;

  protected List<String> setColumnName = new ArrayList<String>();
  protected List<String> setColumnValue = new ArrayList<String>();

  public SQLUpdate(String sql, List<SQLToken> tokens) throws SQLParserException {
    super(sql, tokens);

    Iterator<SQLToken> iter = tokens.iterator();
    // The keyword is not checked; the second token is taken as the table name.
    SQLToken tknUpdate = iter.next();

    SQLToken tknTablename = iter.next();
    this.tableName = tknTablename.getString();

    // what is the next token?
    SQLToken t = iter.next();

    // if it was a comma, we have a multi-table update
    if (t.getType() == SQLToken.TOKEN_COMMA) {
      throw new SQLParserException("UPDATE statements with more than one table are not supported");
    }

    if (!t.getString().equalsIgnoreCase("SET")) {
      throw new SQLParserException("Expected 'SET' but found '" + t.getString() + "'");
    }

    // E.g. SET a = b + 1, c = 'x' WHERE id = 3 gives set columns [a, c] with values b+1 and 'x',
    // then WHERE pair id/3.
    while (iter.hasNext()) {
      SQLToken tknColumnName = iter.next();
      setColumnName.add(tknColumnName.getString());
      if (DEBUG)
        logger.debug("column name=" + tknColumnName);

      SQLToken tknEquals = iter.next();

      if (tknEquals.getType() != SQLToken.TOKEN_EQUALS) {
        throw new SQLParserException("Expected '=' but found '" + tknEquals.getString() + "'");
      }

      StringBuilder expr = new StringBuilder();
      SQLToken token = null;
      // consume the rest
      while (iter.hasNext()) {
        token = iter.next();
        if (DEBUG)
          logger.debug("token=" + token);

        // A comma always ends the value, even inside parentheses, so f(x, y) would be split at the
        // comma.
        if (token.getType() == SQLToken.TOKEN_COMMA) {
          if (DEBUG)
            logger.debug("expr=" + expr.toString());
          setColumnValue.add(expr.toString());
          // Clearing the buffer keeps the check after this loop from adding the same value twice.
          expr.setLength(0);
          break;
        } else if (token.getString().equalsIgnoreCase("WHERE")) {
          if (DEBUG)
            logger.debug("expr=" + expr.toString());
          // we're done, just break out of both loops
          setColumnValue.add(expr.toString());
          expr.setLength(0);
          break;
        } else {
          // anything within a set clause is an expression,
          // we'll keep appending tokens until the
          // next token is a comma
          expr.append(token.getString());
        }
      }

      // Non-empty only when tokens ran out without a comma or WHERE, i.e. the last SET value of an
      // UPDATE with no WHERE clause.
      if (expr.length() > 0) {
        // we have more to the expression
        if (DEBUG)
          logger.debug("expr=" + expr.toString());
        setColumnValue.add(expr.toString());
      }

      // Ending on WHERE moves to WHERE parsing; ending on a comma or at end of input loops back,
      // where hasNext decides whether another column follows.
      if (token.getString().equalsIgnoreCase("WHERE")) {
        // if we ended at the WHERE, we're ready to do the where
        break;
      } else {
        // we hit the comma, we'll skip it, reset buffer
        // --loop to get another column
        continue;
      }
    }

    // parse where
    while (iter.hasNext()) {
      // Each WHERE value is one token, so id = a + 1 fails at '+' with the "Expected 'AND'" error.
      SQLToken tknColumnName = iter.next();
      whereColumnName.add(tknColumnName.getString());

      SQLToken tknEquals = iter.next();

      if (tknEquals.getType() != SQLToken.TOKEN_EQUALS || !tknEquals.getString().equals("=")) {
        throw new SQLParserException("Expected '=' but found '" + tknEquals.getString() + "'");
      }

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

  public String getTableName() {
    return tableName;
  }

  public List<String> getSetColumnName() {
    return setColumnName;
  }

  public List<String> getSetColumnValue() {
    return setColumnValue;
  }
}
