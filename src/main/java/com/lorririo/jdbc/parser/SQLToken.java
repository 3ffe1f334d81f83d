/*
 * Pairs a token type code with its text. The tokenizer reuses these codes loosely: '+' and '-'
 * carry TOKEN_STAR, and '<' and '>' carry TOKEN_EQUALS. So the type alone does not identify the
 * symbol.
 */
package com.lorririo.jdbc.parser;

public class SQLToken {
  /**
   * Type codes are compared with == by the parser classes; they are non-final statics.
   */
  protected static int TOKEN_KEYWORD = 1;
  protected static int TOKEN_VARIABLE = 2;
  protected static int TOKEN_OPEN_PAREN = 3;
  protected static int TOKEN_CLOSE_PAREN = 4;
  protected static int TOKEN_COMMA = 5;
  protected static int TOKEN_QUESTION_MARK = 6;
  protected static int TOKEN_EQUALS = 7;
  protected static int TOKEN_STAR = 8;
  protected static int TOKEN_STRING_LITERAL = 9;

  protected int type;
  protected String string;

  public SQLToken(int type, String string) {
    this.type = type;
    this.string = string;
  }

  public int getType() {
    return type;
  }

  public String getString() {
    return string;
  }

  @Override
  public String toString() {
    return "SQLToken: " + string;
  }

}
