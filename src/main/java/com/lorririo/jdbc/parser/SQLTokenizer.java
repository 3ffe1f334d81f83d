/*
 * Splits a SQL string into SQLToken objects in one pass during construction. It reads characters
 * through a cursor (ch, pos, len) and a reused buffer. Single-character symbols reuse shared
 * static tokens, quoted text becomes string-literal tokens, and runs of letters, digits, dots,
 * underscores and quotes become keyword tokens. The finished list is available through getTokens
 * or through hasNext and next.
 */
package com.lorririo.jdbc.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SQLTokenizer {
  protected String sql;
  protected StringBuilder buf = new StringBuilder();
  protected char ch;
  protected int pos;
  protected int len;
  /**
   * Starts with room for 256 tokens and grows as needed.
   */
  protected List<SQLToken> tokens = new ArrayList<SQLToken>(256);
  protected Iterator<SQLToken> iterator;
  protected boolean eof = false;

  /**
   * Shared instances, so the same token object appears in every token list that contains that
   * symbol.
   */
  protected static final SQLToken TOKEN_OPEN_PAREN = new SQLToken(SQLToken.TOKEN_OPEN_PAREN, "(");
  protected static final SQLToken TOKEN_CLOSE_PAREN =
      new SQLToken(SQLToken.TOKEN_CLOSE_PAREN, ")");
  protected static final SQLToken TOKEN_STAR = new SQLToken(SQLToken.TOKEN_STAR, "*");
  /**
   * '+' and '-' take the STAR type and '<' and '>' the EQUALS type, so type checks in the parsers
   * treat them as those codes.
   */
  protected static final SQLToken TOKEN_PLUS = new SQLToken(SQLToken.TOKEN_STAR, "+");
  protected static final SQLToken TOKEN_MINUS = new SQLToken(SQLToken.TOKEN_STAR, "-");
  protected static final SQLToken TOKEN_COMMA = new SQLToken(SQLToken.TOKEN_COMMA, ",");
  protected static final SQLToken TOKEN_QUESTION_MARK = new SQLToken(
      SQLToken.TOKEN_QUESTION_MARK, "?");
  protected static final SQLToken TOKEN_EQUALS = new SQLToken(SQLToken.TOKEN_EQUALS, "=");
  protected static final SQLToken TOKEN_LT = new SQLToken(SQLToken.TOKEN_EQUALS, "<");
  protected static final SQLToken TOKEN_GT = new SQLToken(SQLToken.TOKEN_EQUALS, ">");

  public SQLTokenizer(String sql) throws IOException {
    this.sql = sql;
    parse();
  }

  /**
   * Raised by readChar when the cursor passes the end; parse catches it to stop reading.
   */
  class EOFException extends IOException {

  }

  protected void parse() throws IOException {
    // This local flag, not the eof field, ends the loops below.
    boolean eof = false;
    len = sql.length();
    // Primes ch with the first character; an empty string throws EOFException out of the
    // constructor, which SQLParser reports as a parse failure.
    readChar();
    while (pos <= len && !eof) {

      boolean readAtEnd = true;

      skipWhitespace();
      // only trailing whitespace is left
      if (Character.isWhitespace(ch)) {
        break;
      }

      switch (ch) {
        case '(':
          tokens.add(TOKEN_OPEN_PAREN);
          break;
        case ')':
          tokens.add(TOKEN_CLOSE_PAREN);
          break;
        case '*':
          tokens.add(TOKEN_STAR);
          break;
        case '+':
          tokens.add(TOKEN_PLUS);
          break;
        case '-':
          tokens.add(TOKEN_MINUS);
          break;
        case ',':
          tokens.add(TOKEN_COMMA);
          break;
        case '?':
          tokens.add(TOKEN_QUESTION_MARK);
          break;
        case '=':
          tokens.add(TOKEN_EQUALS);
          break;
        case '<':
          tokens.add(TOKEN_LT);
          break;
        case '>':
          tokens.add(TOKEN_GT);
          break;
        // Both quotes stay in the token text, and a doubled quote stays inside the literal:
        // 'it''s' yields the one literal 'it''s'.
        case '\'':
          buf.setLength(0);
          // keep reading until we find another single-quote or pos > len
          while (!eof) {
            buf.append(ch);
            try {
              readChar();
            } catch (EOFException e) {
              // An unterminated literal keeps what was read; after adding it the outer read fails
              // again and the loop ends.
              eof = true;
              break;
            }
            if(ch == '\'') {
              buf.append(ch);
              if (pos < len && sql.charAt(pos) == '\'') {
                readChar();
                continue;
              }
              break;
            }
          }
          tokens.add(new SQLToken(SQLToken.TOKEN_STRING_LITERAL, buf.toString()));
          // The closing quote is already consumed, so the outer loop reads the next character.
          readAtEnd = true;
          break;
        default:
          // Because isVariableChar accepts a quote, O'Brien stays one keyword token, as do t.col
          // and 3.14; a quote at token start goes to the literal case instead.
          if (isVariableChar()) {
            buf.setLength(0);
            while (isVariableChar()) {
              buf.append(ch);
              try {
                readChar();
              } catch (EOFException e) {
                eof = true;
                break;
              }
            }
            tokens.add(new SQLToken(SQLToken.TOKEN_KEYWORD, buf.toString()));
            // since i hit one char past the end
            readAtEnd = false;
            break;
          } else {
            // Characters such as ';' or '"' end tokenizing with an unchecked exception rather than
            // an IOException.
            throw new RuntimeException("Bad char: " + ch);
          }

      }// switch

      try {
        if (readAtEnd) {
          readChar();
        }
      } catch (EOFException e) {
        eof = true;
        break;
      }
    }// while
    // Built after all tokens are added, so hasNext and next walk the complete list.
    iterator = tokens.iterator();
  }

  protected boolean isKeywordChar() {
    return Character.isLetter(ch);
  }

  protected boolean isVariableChar() {
    return Character.isLetter(ch) || Character.isDigit(ch) || ch == '.' || ch == '_' || ch == '\'';
  }

  /**
   * Advances the cursor, so pos is always one past the index of ch.
   */
  protected void readChar() throws IOException {
    if (pos < len) {
      ch = sql.charAt(pos);
      pos++;
    } else {
      throw new EOFException();
    }
  }

  /**
   * Unlike readChar it never throws; at end of input ch keeps the last character read.
   */
  protected void skipWhitespace() {
    while (pos < len && Character.isWhitespace(ch)) {
      ch = sql.charAt(pos++);
    }
  }
  
  public List<SQLToken> getTokens() {
    return tokens;
  }

  public boolean hasNext() {
    return iterator.hasNext();
  }

  public SQLToken next() throws IOException {
    return iterator.next();
  }

}
