/*
 * Parses a single message from a token stream and reports each step to an ANTLR debug listener.
 * processMessage expects the tokens DBSMSG, NL, DBSSNDR, EQUALS, DBSMSGEND in that order and,
 * outside backtracking, prints the text of the DBSSNDR token. tagname consumes one token from a
 * fixed set of tag types. Both rules share ruleLevel, so only the outermost rule starts and ends
 * the debug session, and both use the base parser's backtracking flags and memo table. A
 * SymbolTable is held and can be swapped through the accessors.
 */
package com.lorririo.analyze.eval.parser;

import com.lorririo.analyze.eval.engine.SymbolTable;

import java.io.IOException;
import java.util.Map;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.debug.DebugEventListener;
import org.antlr.runtime.debug.DebugEventSocketProxy;
import org.antlr.runtime.debug.DebugParser;

public class DBSMessageParser extends DebugParser {
	/**
	 * Indexed by token type, so each position must match the constants below; for example index 10
	 * is "DBSMSG" and DBSMSG is 10.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "LBRACKET", "RBRACKET", "LPAREN",
			"RPAREN", "DOT", "EQUALS", "DBSMSG", "NL", "DBSSNDR", "DBSMSGEND",
			"DBSMSGLEN", "DBTRANID", "DBSSRDID", "DBSMSGTYPE", "DBSTMSTMP",
			"DBSSQL", "HexDigit", "IntegerTypeSuffix", "UnicodeEscape",
			"OctalEscape", "EscapeSequence", "Letter", "JavaIDDigit" };

	public static final int DBSMSGEND = 13;
	public static final int DBSSRDID = 16;
	public static final int DBSSQL = 19;
	public static final int IntegerTypeSuffix = 21;
	public static final int EQUALS = 9;
	public static final int DBSTMSTMP = 18;
	public static final int EOF = -1;
	public static final int HexDigit = 20;
	public static final int DBSMSGTYPE = 17;
	public static final int LPAREN = 6;
	public static final int DBTRANID = 15;
	public static final int LBRACKET = 4;
	public static final int RPAREN = 7;
	public static final int DBSMSG = 10;
	public static final int DBSMSGLEN = 14;
	public static final int UnicodeEscape = 22;
	public static final int JavaIDDigit = 26;
	public static final int NL = 11;
	public static final int RBRACKET = 5;
	public static final int DOT = 8;
	public static final int Letter = 25;
	public static final int EscapeSequence = 24;
	public static final int OctalEscape = 23;
	public static final int DBSSNDR = 12;

	public String[] getTokenNames() {
		return DBSMessageParser.tokenNames;
	}

	public String getGrammarFileName() {
		return "C:\\Users\\developer\\workspace\\dbShards\\source\\analyze\\src\\com\\dbshards\\analyze\\eval\\parser\\DBSMessage.g";
	}

	/**
	 * Nesting depth of active rules. At depth 0 a rule entry calls commence, and a return to depth
	 * 0 calls terminate.
	 */
	public int ruleLevel = 0;

	public DBSMessageParser(TokenStream input) {
		this(input, 49153);
	}

	/**
	 * Wires a socket proxy as the debug listener. If the handshake throws IOException, the error
	 * is only reported and construction continues.
	 */
	public DBSMessageParser(final TokenStream input, int port) {
		super(input, port);

		DebugEventSocketProxy proxy = new DebugEventSocketProxy(this, port,
				null);
		setDebugListener(proxy);
		try {
			proxy.handshake();
		} catch (IOException ioe) {

			reportError(ioe);
		}

		// Memo storage for backtracking, looked up by the rule numbers 1 and 2 used in the rules.
		ruleMemo = new Map[9];

	}

	/**
	 * Uses the given listener directly, with no socket and no memo array set up here.
	 */
	public DBSMessageParser(TokenStream input, DebugEventListener dbg) {

		super(input, dbg);

	}

	/**
	 * Tells the listener the predicate's outcome and returns the result unchanged.
	 */
	protected boolean evalPredicate(boolean result, String predicate) {
		dbg.semanticPredicate(result, predicate);
		return result;
	}

	/**
	 * Positions match the rule numbers passed to alreadyParsedRule and memoize: 1 is
	 * processMessage, 2 is tagname.
	 */
	public static final String[] ruleNames = new String[] { "invalidRule",
			"processMessage", "tagname" };

	// $ANTLR start "processMessage"
	// processMessage : DBSMSG NL t= DBSSNDR EQUALS DBSMSGEND {...} ;
	public final void processMessage() throws RecognitionException {

		// Start position kept so memoize can record this attempt against it.
		int processMessage_StartIndex = input.index();

		Token t = null;

		try {
			dbg.enterRule("processMessage");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(75, 1);

			try {
				// Skip the rule if it was already parsed here while backtracking
				if (backtracking > 0 && alreadyParsedRule(input, 1)) {
					// Returning still runs both finally blocks, so ruleLevel and exitRule stay
					// balanced.
					return;
				}

				dbg.enterAlt(1);

				// com\\lorririo\\analyze\\eval\\parser\\DBSMessage.g:76:5:
				// DBSMSG NL t= DBSSNDR EQUALS DBSMSGEND {...}
				{
					dbg.location(76, 5);
					match(input, DBSMSG, DBSMessageParser.FOLLOW_DBSMSG_in_processMessage134);
					// When backtracking, match sets failed instead of throwing, so each step must
					// check it and stop early.
					if (failed) {
						return;
					}

					dbg.location(76, 12);
					match(input, NL, DBSMessageParser.FOLLOW_NL_in_processMessage136);
					if (failed) {
						return;
					}

					dbg.location(76, 16);
					// Reads the token before match consumes it, so t holds the sender token
					// afterwards.
					t = input.LT(1);
					match(input, DBSSNDR, DBSMessageParser.FOLLOW_DBSSNDR_in_processMessage140);
					if (failed) {
						return;
					}

					dbg.location(76, 25);
					match(input, EQUALS, DBSMessageParser.FOLLOW_EQUALS_in_processMessage142);
					if (failed) {
						return;
					}

					dbg.location(76, 32);
					match(input, DBSMSGEND,
							DBSMessageParser.FOLLOW_DBSMSGEND_in_processMessage144);
					if (failed) {
						return;
					}

					dbg.location(76, 42);
					// The action runs only on a real parse, so a speculative attempt prints
					// nothing.
					if (backtracking == 0) {
						System.out.println(t.getText());
					}

				}

			} catch (RecognitionException re) {
				// Outside backtracking, a mismatch is reported and recovery skips input so parsing
				// can go on.
				reportError(re);
				recover(input, re);
			} finally {
				// Memoize (match or no match) if backtracking

				if (backtracking > 0) {
					// Stores this attempt's outcome, success or failure, so a repeat attempt at
					// the same index can be skipped.
					memoize(input, 1, processMessage_StartIndex);
				}

			}
			dbg.location(77, 1);
		} finally {
			// Runs on every exit path, so every early return still lowers ruleLevel.
			dbg.exitRule("processMessage");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return;
	}

	// $ANTLR end "processMessage"

	// $ANTLR start "tagname"
	// tagname : ( DBSSNDR | DBSMSGLEN | DBTRANID | DBSSRDID | DBSMSGTYPE |
	// DBSTMSTMP | DBSSQL ) ;
	public final void tagname() throws RecognitionException {

		int tagname_StartIndex = input.index();

		try {
			dbg.enterRule("tagname");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(91, 1);

			try {
				// Skip the rule if it was already parsed here while backtracking
				if (backtracking > 0 && alreadyParsedRule(input, 2)) {
					return;
				}

				dbg.enterAlt(1);

				// com\\lorririo\\analyze\\eval\\parser\\DBSMessage.g:91:9: (
				// DBSSNDR | DBSMSGLEN | DBTRANID | DBSSRDID | DBSMSGTYPE |
				// DBSTMSTMP | DBSSQL )
				{
					dbg.location(91, 9);
					// Accepts DBSSNDR (12) or any type from 14 to 19. Type 17, DBSMSGTYPE, passes,
					// while 13, DBSMSGEND, sits inside the span and is rejected.
					if (input.LA(1) == DBSSNDR
							|| (input.LA(1) >= DBSMSGLEN && input.LA(1) <= DBSSQL)) {
						input.consume();
						// A successful match clears any earlier error or failure state.
						errorRecovery = false;
						failed = false;
					} else {
						// While backtracking, a mismatch just marks failure so the caller can try
						// another path.
						if (backtracking > 0) {
							failed = true;
							return;
						}

						MismatchedSetException mse = new MismatchedSetException(
								null, input);
						dbg.recognitionException(mse);
						recoverFromMismatchedSet(input, mse,
								DBSMessageParser.FOLLOW_set_in_tagname0);
						// The outer catch reports this and calls recover, so the exception does
						// not reach the caller.
						throw mse;
					}

				}

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			} finally {
				// Memoize (match or no match) if backtracking

				if (backtracking > 0) {
					memoize(input, 2, tagname_StartIndex);
				}

			}
			dbg.location(100, 1);
		} finally {
			dbg.exitRule("tagname");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return;
	}

	// $ANTLR end "tagname"

	public static final BitSet FOLLOW_DBSMSG_in_processMessage134 = new BitSet(
			new long[] { 2048L });
	/**
	 * Follow sets handed to match and recoverFromMismatchedSet, which use them during error
	 * recovery.
	 */
	public static final BitSet FOLLOW_NL_in_processMessage136 = new BitSet(
			new long[] { 4096L });
	public static final BitSet FOLLOW_DBSSNDR_in_processMessage140 = new BitSet(
			new long[] { 512L });
	public static final BitSet FOLLOW_EQUALS_in_processMessage142 = new BitSet(
			new long[] { 8192L });
	public static final BitSet FOLLOW_DBSMSGEND_in_processMessage144 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_set_in_tagname0 = new BitSet(
			new long[] { 2L });

	public SymbolTable sym = new SymbolTable();

	/**
	 * Stores the caller's reference, so later changes through either reference are visible to
	 * both.
	 */
	public void setSymbolTable(SymbolTable symbolTable) {
		sym = symbolTable;
	}

	public SymbolTable getSymbolTable() {
		return sym;
	}

}
