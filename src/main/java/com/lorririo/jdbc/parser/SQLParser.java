package com.lorririo.jdbc.parser;

import com.lorririo.core.config.ClientConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Top-level class for handling SQL strings. Static methods, map additional internal state.
 *
 */
public class SQLParser {
  
  private final static Logger logger = Logger.getLogger(SQLParser.class);
  
  /**
   * Cache from SQL text to parsed statement, shared by all threads; a hit returns the earlier
   * instance when it was parsed for the same config.
   */
  protected static final Map<String,SQLStatement> statementMap;
  static {
    statementMap = new ConcurrentHashMap<String, SQLStatement>();
  }
  
  public static SQLStatement parse(ClientConfig config, String sql) throws SQLParserException {
    try {
      SQLStatement ss = statementMap.get(sql);
      if (ss == null || ss.getConfig() != config) {
        if (sql.startsWith("/*")) {
          sql = sql.substring(sql.indexOf("*/") + 2);
        }
        SQLTokenizer st = new SQLTokenizer(sql);
        List<SQLToken> tokens = st.getTokens();
        // Throws IndexOutOfBoundsException if the tokenizer produced no tokens, e.g. for
        // whitespace-only input.
        SQLToken first = tokens.get(0);
        String str = first.getString();
        if (str.equalsIgnoreCase("select")) {
          ss = new SQLSelect(sql, tokens);
        } else if (str.equalsIgnoreCase("insert")) {
          ss = new SQLInsert(sql, tokens);
        } else if (str.equalsIgnoreCase("update")) {
          ss = new SQLUpdate(sql, tokens);
        } else if (str.equalsIgnoreCase("delete")) {
          ss = new SQLDelete(sql, tokens);
        } else if (str.equalsIgnoreCase("create") || str.equalsIgnoreCase("alter")
            || str.equalsIgnoreCase("drop")) {
          ss = new SQLSchemaChange(sql, tokens);
        } else {
          throw new IllegalStateException("Could not parse SQL starting with token " + str);
        }
        ss.setConfig(config);
        statementMap.put(sql, ss);
      }
      return ss;
    } catch (IOException e) {
      String errorMessage = "failed to parse sql \"" + sql + "\"";
      logger.error(errorMessage, e);
      throw new SQLParserException(errorMessage);
    }
  }

}
