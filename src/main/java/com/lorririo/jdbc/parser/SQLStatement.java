/*
 * Base for parsed statements. It holds the SQL text, its token list and the client config that
 * SQLParser sets after construction, while subclasses parse the tokens and supply getTableName.
 */
package com.lorririo.jdbc.parser;

import com.lorririo.core.config.ClientConfig;

import java.util.List;

public abstract class SQLStatement {
  protected ClientConfig config;
  protected String sql;
  protected List<SQLToken> tokens;

  public SQLStatement(String sql, List<SQLToken> tokens) {
    this.sql = sql;
    this.tokens = tokens;
  }

  /**
   * True only for letters, digits and underscore.
   */
  public boolean isValidTableNameChar(char ch) {
    return Character.isLetter(ch) || Character.isDigit(ch) || ch == '_';
  }

  public abstract String getTableName();

  public ClientConfig getConfig() {
    return config;
  }

  /**
   * Called by SQLParser right after construction, so config is null while a subclass constructor
   * runs.
   */
  public void setConfig(ClientConfig config) {
    this.config = config;
  }

  public String getSql() {
    return sql;
  }

  @Override
  public String toString() {
    return sql;
  }
}
