/*
 * Parses one log record of a JDBC call from an ANTLR 3 token stream and writes the values it picks
 * out into a SymbolTable under fixed string keys. processLogRecord is the entry point. It matches
 * LOGSTART, three bracketed numeric fields (thread id, timestamp, duration), then the call: class
 * name, '.' method name, a parenthesised list of parameter types and an optional '{' ... '}' list
 * of literal parameter values, and finally LOGEND. Every rule method shares the runtime's input
 * cursor, follow stack, failed flag and backtracking depth. Symbol-table writes happen only when
 * backtracking is zero, so speculative parses leave the table untouched. Errors are caught inside
 * each rule, reported and recovered from rather than passed to the caller.
 */
package com.lorririo.analyze.eval.parser;

import com.lorririo.analyze.eval.engine.SymbolTable;

import java.util.HashMap;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * Recursive-descent parser with one method per grammar rule. A caller builds it over a
 * TokenStream, optionally swaps in its own SymbolTable, calls processLogRecord, then reads the
 * collected values back with getSymbolTable.
 */
public class DBSAnalyzeLogParser extends Parser {
    /**
     * Indexed by token type, so tokenNames[t] is the display name of token type t; the constants
     * below must agree with these positions, for example LOGSTART = 9 is the ninth-indexed entry
     * "LOGSTART" and 31 is "','".
     */
    public static final String[] tokenNames = new String[]{"<invalid>", "<EOR>", "<DOWN>", "<UP>", "LBRACKET", "RBRACKET", "LPAREN", "RPAREN", "DOT", "LOGSTART", "LOGEND", "Identifier", "DecimalLiteral", "FloatingPointLiteral", "CharacterLiteral", "StringLiteral", "HexLiteral", "OctalLiteral", "HexDigit", "IntegerTypeSuffix", "Exponent", "FloatTypeSuffix", "EscapeSequence", "UnicodeEscape", "OctalEscape", "Letter", "JavaIDDigit", "WS", "COMMENT", "LINE_COMMENT", "'{'", "','", "'}'", "'boolean'", "'char'", "'byte'", "'short'", "'int'", "'long'", "'float'", "'double'", "'null'", "'true'", "'false'"};
    /**
     * Token type numbers used by the rule methods; the literal tokens (30 to 43) have no constant,
     * so the rules compare against their raw numbers.
     */
    public static final int HexLiteral = 16;
    public static final int LOGSTART = 9;
    public static final int LINE_COMMENT = 29;
    public static final int FloatTypeSuffix = 21;
    public static final int OctalLiteral = 17;
    public static final int IntegerTypeSuffix = 19;
    public static final int CharacterLiteral = 14;
    public static final int Exponent = 20;
    public static final int LOGEND = 10;
    /**
     * End-of-input token type; typeName tests the second lookahead token against -1 to pick its
     * single-identifier alternative.
     */
    public static final int EOF = -1;
    public static final int DecimalLiteral = 12;
    public static final int HexDigit = 18;
    public static final int Identifier = 11;
    public static final int LPAREN = 6;
    public static final int LBRACKET = 4;
    public static final int StringLiteral = 15;
    public static final int RPAREN = 7;
    public static final int WS = 27;
    public static final int UnicodeEscape = 23;
    public static final int FloatingPointLiteral = 13;
    public static final int JavaIDDigit = 26;
    public static final int RBRACKET = 5;
    public static final int COMMENT = 28;
    public static final int DOT = 8;
    public static final int Letter = 25;
    public static final int OctalEscape = 24;
    public static final int EscapeSequence = 22;
    /**
     * Destination for every value the rule actions extract; public and replaceable, so whoever
     * holds the parser can read or swap it between records.
     */
    public SymbolTable sym;

    /**
     * Starts with an empty SymbolTable of its own, so values parsed before any setSymbolTable call
     * land in a table only this parser references.
     */
    public DBSAnalyzeLogParser(TokenStream input) {
        super(input);
        this.sym = new SymbolTable();
        // memoization table used while backtracking, one slot per rule
        this.ruleMemo = new HashMap[42];
    }

    /**
     * Lets the runtime turn token types into readable names in error messages, using the array
     * above.
     */
    public String[] getTokenNames() {
        return tokenNames;
    }

    /**
     * Returns a fixed path string; nothing in this class reads that file.
     */
    public String getGrammarFileName() {
        return "C:\\Users\\jdoe\\workspace\\dbShards\\source\\analyze\\src\\com\\dbshards\\analyze\\eval\\parser\\DBSAnalyzeLog.g";
    }

    /**
     * Replaces the table the actions write into; call it before processLogRecord so the record's
     * values go into the caller's table rather than the default one.
     */
    public void setSymbolTable(SymbolTable symbolTable) {
        this.sym = symbolTable;
    }

    /**
     * Returns whichever table is current, holding the values written by rules that ran with
     * backtracking at zero.
     */
    public SymbolTable getSymbolTable() {
        return this.sym;
    }

    /**
     * Entry rule: matches LOGSTART, threadid, timestamp, duration, jdbccall and LOGEND in that
     * fixed order. After each step it returns early if the failed flag is set, which only happens
     * while backtracking; outside backtracking a mismatch throws and is handled by the catch
     * below.
     */
    public final void processLogRecord() throws RecognitionException {
        // Remembered so the finally block can record, under rule index 1, where this attempt began
        // when memoizing.
        int startIndex = this.input.index();

        try {
            // While speculating, a rule already tried at this input position is not parsed again;
            // the runtime's memo either skips past the earlier success or marks the attempt
            // failed.
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 1)) {
                return;
            }

            // Token 9 is LOGSTART; the FOLLOW set passed along tells recovery which tokens may
            // come next if the match goes wrong.
            this.match(this.input, LOGSTART, FOLLOW_LOGSTART_in_processLogRecord113);
            if (this.failed) {
                return;
            }

            // Each sub-rule call is bracketed by pushFollow and the decrement of _fsp; the pushed
            // set is what recover uses to resynchronise inside the sub-rule, so dropping the
            // decrement would leave stale sets on the follow stack for later rules.
            this.pushFollow(FOLLOW_threadid_in_processLogRecord115);
            this.threadid();
            --this._fsp;
            if (this.failed) {
                return;
            }

            this.pushFollow(FOLLOW_timestamp_in_processLogRecord117);
            this.timestamp();
            --this._fsp;
            if (this.failed) {
                return;
            }

            this.pushFollow(FOLLOW_duration_in_processLogRecord119);
            this.duration();
            --this._fsp;
            if (this.failed) {
                return;
            }

            this.pushFollow(FOLLOW_jdbccall_in_processLogRecord121);
            this.jdbccall();
            --this._fsp;
            if (this.failed) {
                return;
            }

            // Token 10 is LOGEND, closing the record; without it the record is treated as
            // malformed and goes through error reporting.
            this.match(this.input, LOGEND, FOLLOW_LOGEND_in_processLogRecord123);
            if (this.failed) {
                return;
            }
        } catch (RecognitionException re) {
            // Reports the error, then recover consumes tokens until one in the current follow sets
            // appears; the method then returns normally, so the caller sees no exception and the
            // table may hold only the fields parsed before the error.
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            // Memoizing only while backtracking means an ordinary top-level parse never fills the
            // memo table.
            if (this.backtracking > 0) {
                this.memoize(this.input, 1, startIndex);
            }

        }

    }

    /**
     * Matches the call part: class name, then '.' method name, then the parenthesised parameter
     * types, then an optional '{' literal list '}' of parameter values. The first two store their
     * identifiers; the types are matched but not stored.
     */
    public final void jdbccall() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 2)) {
                return;
            }

            this.pushFollow(FOLLOW_classname_in_jdbccall133);
            this.classname();
            --this._fsp;
            if (this.failed) {
                return;
            }

            this.pushFollow(FOLLOW_methodname_in_jdbccall135);
            this.methodname();
            --this._fsp;
            if (this.failed) {
                return;
            }

            this.pushFollow(FOLLOW_methodDeclaration_in_jdbccall137);
            this.methodDeclaration();
            --this._fsp;
            if (this.failed) {
                return;
            }

            // Alternative 2 means no value list; it becomes 1 only when the next token is type 30,
            // which tokenNames shows is '{'. For example, "(int)" followed directly by LOGEND
            // skips paramvalues.
            int alt = 2;
            int lookahead = this.input.LA(1);
            if (lookahead == 30) {
                alt = 1;
            }

            // Case 1 falls through into the empty default; both paths then leave the switch and
            // end the rule.
            switch (alt) {
                case 1:
                    this.pushFollow(FOLLOW_paramvalues_in_jdbccall139);
                    this.paramvalues();
                    --this._fsp;
                    if (this.failed) {
                        return;
                    }
                default:
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 2, startIndex);
            }

        }

    }

    /**
     * Matches one Identifier and stores its text under "jdbc.classname".
     */
    public final void classname() throws RecognitionException {
        int startIndex = this.input.index();
        Token classToken = null;

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 3)) {
                return;
            }

            // The token is captured before match consumes it, because after matching LT(1) would
            // already point at the following token.
            classToken = this.input.LT(1);
            this.match(this.input, Identifier, FOLLOW_Identifier_in_classname152);
            if (this.failed) {
                return;
            }

            // Skipped during speculation so a trial parse that is later abandoned cannot leave a
            // class name in the table.
            if (this.backtracking == 0) {
                this.sym.putString("jdbc.classname", classToken.getText());
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 3, startIndex);
            }

        }

    }

    /**
     * Matches '{' literal (',' literal)* '}' and appends the source text of each literal, in
     * order, to the list under "jdbc.method.param". For example, {3, "x"} adds two entries, the
     * text of 3 and then the text of "x".
     */
    public final void paramvalues() throws RecognitionException {
        int startIndex = this.input.index();
        // Hold the start and stop tokens of the most recent literal so its exact token span can be
        // turned back into text.
        literal_return firstLiteral = null;
        literal_return nextLiteral = null;

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 4)) {
                return;
            }

            // Token 30 is '{'; jdbccall only calls this rule after seeing that token, so this
            // match normally succeeds.
            this.match(this.input, 30, FOLLOW_30_in_paramvalues168);
            if (this.failed) {
                return;
            }

            this.pushFollow(FOLLOW_literal_in_paramvalues172);
            firstLiteral = this.literal();
            --this._fsp;
            if (this.failed) {
                return;
            }

            if (this.backtracking == 0) {
                // input.toString(start, stop) rebuilds the text of the tokens from the literal's
                // first to last token, which for every literal alternative is a single token.
                this.sym.addStringToList("jdbc.method.param", this.input.toString(firstLiteral.start, firstLiteral.stop));
            }

            // Each pass handles one ',' literal pair; the loop ends only through the default
            // branch or an early return on failure.
            while (true) {
                int alt = 2;
                int lookahead = this.input.LA(1);
                // Token 31 is ','; any other token ends the list and is expected to be the closing
                // '}'.
                if (lookahead == 31) {
                    alt = 1;
                }

                switch (alt) {
                    case 1:
                        this.match(this.input, 31, FOLLOW_31_in_paramvalues181);
                        if (this.failed) {
                            return;
                        }

                        this.pushFollow(FOLLOW_literal_in_paramvalues185);
                        nextLiteral = this.literal();
                        --this._fsp;
                        if (this.failed) {
                            return;
                        }

                        if (this.backtracking == 0) {
                            this.sym.addStringToList("jdbc.method.param", this.input.toString(nextLiteral.start, nextLiteral.stop));
                        }
                        break;
                    default:
                        // Token 32 is '}'; the rule returns right after this match.
                        this.match(this.input, 32, FOLLOW_32_in_paramvalues193);
                        return;
                }
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 4, startIndex);
            }

        }

    }

    /**
     * Matches '.' followed by an Identifier and stores the identifier's text under
     * "jdbc.methodname"; the dot itself is not stored.
     */
    public final void methodname() throws RecognitionException {
        int startIndex = this.input.index();
        Token methodToken = null;

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 5)) {
                return;
            }

            // Token 8 is DOT, the separator between the class name and the method name.
            this.match(this.input, DOT, FOLLOW_DOT_in_methodname204);
            if (this.failed) {
                return;
            }

            // Captured before matching for the same reason as in classname: after consumption
            // LT(1) would be the next token.
            methodToken = this.input.LT(1);
            this.match(this.input, Identifier, FOLLOW_Identifier_in_methodname208);
            if (this.failed) {
                return;
            }

            // Written only outside speculation, like every symbol-table write in this parser.
            if (this.backtracking == 0) {
                this.sym.putString("jdbc.methodname", methodToken.getText());
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 5, startIndex);
            }

        }

    }

    /**
     * Matches '(' then zero or more types separated by ',' then ')'. The types are consumed for
     * validation only; nothing from this rule reaches the symbol table.
     */
    public final void methodDeclaration() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 6)) {
                return;
            }

            this.match(this.input, LPAREN, FOLLOW_LPAREN_in_methodDeclaration224);
            if (this.failed) {
                return;
            }

            int alt = 2;
            int lookahead = this.input.LA(1);
            // A type can start with an Identifier (11) or one of tokens 33 to 40, which tokenNames
            // lists as the primitive keywords 'boolean' through 'double'; anything else, such as
            // ')', means an empty parameter list.
            if (lookahead == Identifier || lookahead >= 33 && lookahead <= 40) {
                alt = 1;
            }

            // Case 1 parses the first type and then falls through into the default, so the ','
            // type loop and the closing ')' run whether or not a first type was present.
            switch (alt) {
                case 1:
                    this.pushFollow(FOLLOW_type_in_methodDeclaration226);
                    this.type();
                    --this._fsp;
                    if (this.failed) {
                        return;
                    }
                default:
                    while (true) {
                        int loopAlt = 2;
                        int loopLookahead = this.input.LA(1);
                        // Token 31 is ','; each comma must be followed by another type. For "(int,
                        // String)" the loop runs once for ", String" and then leaves through the
                        // default.
                        if (loopLookahead == 31) {
                            loopAlt = 1;
                        }

                        switch (loopAlt) {
                            case 1:
                                this.match(this.input, 31, FOLLOW_31_in_methodDeclaration230);
                                if (this.failed) {
                                    return;
                                }

                                this.pushFollow(FOLLOW_type_in_methodDeclaration232);
                                this.type();
                                --this._fsp;
                                if (this.failed) {
                                    return;
                                }
                                break;
                            default:
                                // Token 7 is RPAREN; the rule returns right after this match.
                                this.match(this.input, RPAREN, FOLLOW_RPAREN_in_methodDeclaration236);
                                return;
                        }
                    }
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 6, startIndex);
            }

        }

    }

    /**
     * Matches an Identifier followed by any number of '.' Identifier pairs, each extra pair taken
     * only when the synpred5 check confirms it. It records nothing and is reached here only
     * through typeName.
     */
    public final void packageOrTypeName() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 7)) {
                return;
            }

            this.match(this.input, Identifier, FOLLOW_Identifier_in_packageOrTypeName249);
            if (this.failed) {
                return;
            }

            // Loops once per further '.' Identifier segment; the default branch ends the rule
            // without consuming anything.
            while (true) {
                int alt = 2;
                int lookahead = this.input.LA(1);
                // The segment is considered only when the next two tokens are DOT (8) and
                // Identifier (11); then synpred5 tries the pair speculatively and rewinds, and
                // only its success selects alternative 1.
                if (lookahead == DOT) {
                    lookahead = this.input.LA(2);
                    if (lookahead == Identifier) {
                        this.input.LA(3);
                        if (this.synpred5()) {
                            alt = 1;
                        }
                    }
                }

                switch (alt) {
                    case 1:
                        this.match(this.input, DOT, FOLLOW_DOT_in_packageOrTypeName252);
                        if (this.failed) {
                            return;
                        }

                        this.match(this.input, Identifier, FOLLOW_Identifier_in_packageOrTypeName254);
                        if (this.failed) {
                            return;
                        }
                        break;
                    default:
                        // Any other lookahead, or a failed trial, ends the name here and leaves
                        // the tokens for the caller.
                        return;
                }
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 7, startIndex);
            }

        }

    }

    /**
     * Chooses between a single Identifier and packageOrTypeName '.' Identifier by looking at the
     * token after the first Identifier.
     */
    public final void typeName() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 8)) {
                return;
            }

            int alt = 2;
            int lookahead = this.input.LA(1);
            // Both alternatives must start with an Identifier; anything else goes to the else
            // branch and fails.
            if (lookahead == Identifier) {
                lookahead = this.input.LA(2);
                // With end of input (-1) right after the Identifier, the single-identifier
                // alternative is chosen.
                if (lookahead == EOF) {
                    alt = 1;
                } else {
                    // The only other accepted second token is DOT, which selects the qualified
                    // alternative; any other second token fails the rule.
                    if (lookahead != DOT) {
                        // While speculating, the failure is signalled through the failed flag
                        // instead of an exception, so the enclosing trial can simply report no
                        // match.
                        if (this.backtracking > 0) {
                            this.failed = true;
                            return;
                        }

                        // Carries the rule text plus the decision and state numbers for the error
                        // message; it is caught by this method's own catch, reported and recovered
                        // from.
                        NoViableAltException nvae = new NoViableAltException("92:1: typeName : ( Identifier | packageOrTypeName '.' Identifier );", 6, 1, this.input);
                        throw nvae;
                    }

                    alt = 2;
                }
            } else {
                if (this.backtracking > 0) {
                    this.failed = true;
                    return;
                }

                NoViableAltException nvae = new NoViableAltException("92:1: typeName : ( Identifier | packageOrTypeName '.' Identifier );", 6, 0, this.input);
                throw nvae;
            }

            switch (alt) {
                case 1:
                    this.match(this.input, Identifier, FOLLOW_Identifier_in_typeName270);
                    if (this.failed) {
                        return;
                    }
                    break;
                case 2:
                    // The qualified form: packageOrTypeName consumes the leading segments, then
                    // this rule itself expects a further '.' and Identifier.
                    this.pushFollow(FOLLOW_packageOrTypeName_in_typeName280);
                    this.packageOrTypeName();
                    --this._fsp;
                    if (this.failed) {
                        return;
                    }

                    this.match(this.input, DOT, FOLLOW_DOT_in_typeName282);
                    if (this.failed) {
                        return;
                    }

                    this.match(this.input, Identifier, FOLLOW_Identifier_in_typeName284);
                    if (this.failed) {
                        return;
                    }
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 8, startIndex);
            }

        }

    }

    /**
     * Matches either a dotted name, Identifier ('.' Identifier)*, or one primitive keyword. It is
     * used by methodDeclaration for each parameter type and stores nothing.
     */
    public final void type() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 9)) {
                return;
            }

            int alt = 2;
            int lookahead = this.input.LA(1);
            // An Identifier selects the dotted-name alternative.
            if (lookahead == Identifier) {
                alt = 1;
            } else {
                // Otherwise only tokens 33 to 40, the primitive keywords in tokenNames, are
                // accepted; others fail through the flag while speculating or by exception
                // otherwise.
                if (lookahead < 33 || lookahead > 40) {
                    if (this.backtracking > 0) {
                        this.failed = true;
                        return;
                    }

                    NoViableAltException nvae = new NoViableAltException("97:1: type : ( Identifier ( '.' Identifier )* | primitiveType );", 8, 0, this.input);
                    throw nvae;
                }

                alt = 2;
            }

            switch (alt) {
                case 1:
                    this.match(this.input, Identifier, FOLLOW_Identifier_in_type295);
                    if (this.failed) {
                        return;
                    }

                    // Consumes '.' Identifier pairs while the next token is DOT; for example
                    // "java.lang.String" takes two passes, and the loop leaves through the return
                    // in the default branch.
                    while (true) {
                        int loopAlt = 2;
                        int loopLookahead = this.input.LA(1);
                        if (loopLookahead == DOT) {
                            loopAlt = 1;
                        }

                        switch (loopAlt) {
                            case 1:
                                this.match(this.input, DOT, FOLLOW_DOT_in_type298);
                                if (this.failed) {
                                    return;
                                }

                                this.match(this.input, Identifier, FOLLOW_Identifier_in_type300);
                                if (this.failed) {
                                    return;
                                }
                                break;
                            default:
                                return;
                        }
                    }
                // Case 1 always returns from inside its loop, so only alternative 2 reaches this
                // code.
                case 2:
                    this.pushFollow(FOLLOW_primitiveType_in_type309);
                    this.primitiveType();
                    --this._fsp;
                    // On success this returns at once; if primitiveType failed during speculation,
                    // control falls out of the switch with the failed flag still set for the
                    // caller to see.
                    if (!this.failed) {
                        return;
                    }
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 9, startIndex);
            }

        }

    }

    /**
     * Consumes exactly one token if it is one of the primitive keywords, types 33 to 40.
     */
    public final void primitiveType() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 10)) {
                return;
            }

            // A set match is done by hand: test the range, then consume directly rather than
            // calling match.
            if (this.input.LA(1) >= 33 && this.input.LA(1) <= 40) {
                this.input.consume();
                // Clearing errorRecovery after a good token lets later errors be reported again;
                // clearing failed marks this attempt as successful.
                this.errorRecovery = false;
                this.failed = false;
            } else {
                // Outside speculation a mismatch raises MismatchedSetException; whichever way it
                // leaves recoverFromMismatchedSet, the catch below reports it and recovers.
                if (this.backtracking <= 0) {
                    MismatchedSetException mse = new MismatchedSetException(null, this.input);
                    this.recoverFromMismatchedSet(this.input, mse, FOLLOW_set_in_primitiveType0);
                    throw mse;
                }

                // While speculating, no token is consumed and the flag alone tells the caller the
                // trial failed.
                this.failed = true;
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 10, startIndex);
            }

        }

    }

    /**
     * Matches '[' DecimalLiteral ']' and stores the number's text under "log.threadid". Exactly
     * one number is allowed, unlike timestamp and duration.
     */
    public final void threadid() throws RecognitionException {
        int startIndex = this.input.index();
        Token threadToken = null;

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 11)) {
                return;
            }

            this.match(this.input, LBRACKET, FOLLOW_LBRACKET_in_threadid396);
            if (this.failed) {
                return;
            }

            // Captured before the DecimalLiteral (12) is matched so its text is still reachable
            // afterwards.
            threadToken = this.input.LT(1);
            this.match(this.input, DecimalLiteral, FOLLOW_DecimalLiteral_in_threadid400);
            if (this.failed) {
                return;
            }

            this.match(this.input, RBRACKET, FOLLOW_RBRACKET_in_threadid402);
            if (this.failed) {
                return;
            }

            // The write happens only after the closing ']' (5) is matched, so a bracket that never
            // closes stores nothing.
            if (this.backtracking == 0) {
                this.sym.putString("log.threadid", threadToken.getText());
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 11, startIndex);
            }

        }

    }

    /**
     * Matches '[' followed by one or more DecimalLiterals and ']', then stores the text of the
     * last number only under "log.timestamp". For example, [100 200] stores "200"; earlier numbers
     * are consumed and discarded.
     */
    public final void timestamp() throws RecognitionException {
        int startIndex = this.input.index();
        Token timestampToken = null;

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 12)) {
                return;
            }

            this.match(this.input, LBRACKET, FOLLOW_LBRACKET_in_timestamp414);
            if (this.failed) {
                return;
            }

            // Counts matched numbers so the loop can require at least one before the ']' is
            // accepted.
            int count = 0;

            while (true) {
                int alt = 2;
                int lookahead = this.input.LA(1);
                if (lookahead == DecimalLiteral) {
                    alt = 1;
                }

                switch (alt) {
                    case 1:
                        // Overwritten on every pass, which is why only the final number in the
                        // brackets survives to be stored.
                        timestampToken = this.input.LT(1);
                        this.match(this.input, DecimalLiteral, FOLLOW_DecimalLiteral_in_timestamp418);
                        if (this.failed) {
                            return;
                        }

                        ++count;
                        break;
                    default:
                        // With at least one number read, the non-number token must be ']'
                        // (RBRACKET, 5); the value is stored only after that match.
                        if (count >= 1) {
                            this.match(this.input, RBRACKET, FOLLOW_RBRACKET_in_timestamp421);
                            if (this.failed) {
                                return;
                            }

                            if (this.backtracking == 0) {
                                this.sym.putString("log.timestamp", timestampToken.getText());
                            }

                            return;
                        }

                        // Zero numbers, as in "[]", fails the rule: by flag while speculating,
                        // otherwise by the exception below.
                        if (this.backtracking > 0) {
                            this.failed = true;
                            return;
                        }

                        // EarlyExitException marks a one-or-more loop that matched nothing; the
                        // number passed identifies the loop decision in messages.
                        EarlyExitException eee = new EarlyExitException(9, this.input);
                        throw eee;
                }
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 12, startIndex);
            }

        }

    }

    /**
     * Same shape as timestamp: '[' one or more DecimalLiterals ']', storing only the text of the
     * last number, here under "log.duration", and failing when the brackets hold no number.
     */
    public final void duration() throws RecognitionException {
        int startIndex = this.input.index();
        Token durationToken = null;

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 13)) {
                return;
            }

            this.match(this.input, LBRACKET, FOLLOW_LBRACKET_in_duration431);
            if (this.failed) {
                return;
            }

            int count = 0;

            while (true) {
                int alt = 2;
                int lookahead = this.input.LA(1);
                if (lookahead == DecimalLiteral) {
                    alt = 1;
                }

                switch (alt) {
                    case 1:
                        durationToken = this.input.LT(1);
                        this.match(this.input, DecimalLiteral, FOLLOW_DecimalLiteral_in_duration435);
                        if (this.failed) {
                            return;
                        }

                        ++count;
                        break;
                    default:
                        if (count >= 1) {
                            this.match(this.input, RBRACKET, FOLLOW_RBRACKET_in_duration438);
                            if (this.failed) {
                                return;
                            }

                            if (this.backtracking == 0) {
                                this.sym.putString("log.duration", durationToken.getText());
                            }

                            return;
                        }

                        if (this.backtracking > 0) {
                            this.failed = true;
                            return;
                        }

                        EarlyExitException eee = new EarlyExitException(10, this.input);
                        throw eee;
                }
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 13, startIndex);
            }

        }

    }

    /**
     * Matches one literal and returns its first and last tokens so paramvalues can turn the span
     * back into text; nothing is stored here.
     */
    public final literal_return literal() throws RecognitionException {
        literal_return retval = new literal_return();
        // The start token is taken before anything is consumed, so it is set even when the rule
        // ends early.
        retval.start = this.input.LT(1);
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 14)) {
                return retval;
            }

            // Defaults to alternative 6 but is always reassigned by the switch below or the rule
            // leaves first.
            int alt = 6;
            // Picks the alternative from one token of lookahead: 12, 16 and 17 (decimal, hex and
            // octal) go to integerLiteral; 13 floating point; 14 character; 15 string; 41 'null';
            // 42 and 43 'true' and 'false' go to booleanLiteral.
            switch (this.input.LA(1)) {
                case DecimalLiteral:
                case HexLiteral:
                case OctalLiteral:
                    alt = 1;
                    break;
                case FloatingPointLiteral:
                    alt = 2;
                    break;
                case CharacterLiteral:
                    alt = 3;
                    break;
                case StringLiteral:
                    alt = 4;
                    break;
                case 41:
                    alt = 6;
                    break;
                case 42:
                case 43:
                    alt = 5;
                    break;
                default:
                    // Any other token cannot begin a literal: fail by flag while speculating,
                    // otherwise throw with the rule text for the message.
                    if (this.backtracking > 0) {
                        this.failed = true;
                        return retval;
                    }

                    NoViableAltException nvae = new NoViableAltException("126:1: literal : ( integerLiteral | FloatingPointLiteral | CharacterLiteral | StringLiteral | booleanLiteral | 'null' );", 11, 0, this.input);
                    throw nvae;
            }

            switch (alt) {
                case 1:
                    this.pushFollow(FOLLOW_integerLiteral_in_literal455);
                    this.integerLiteral();
                    --this._fsp;
                    if (this.failed) {
                        return retval;
                    }
                    break;
                case 2:
                    this.match(this.input, FloatingPointLiteral, FOLLOW_FloatingPointLiteral_in_literal465);
                    if (this.failed) {
                        return retval;
                    }
                    break;
                case 3:
                    this.match(this.input, CharacterLiteral, FOLLOW_CharacterLiteral_in_literal475);
                    if (this.failed) {
                        return retval;
                    }
                    break;
                case 4:
                    this.match(this.input, StringLiteral, FOLLOW_StringLiteral_in_literal485);
                    if (this.failed) {
                        return retval;
                    }
                    break;
                case 5:
                    this.pushFollow(FOLLOW_booleanLiteral_in_literal495);
                    this.booleanLiteral();
                    --this._fsp;
                    if (this.failed) {
                        return retval;
                    }
                    break;
                case 6:
                    this.match(this.input, 41, FOLLOW_41_in_literal505);
                    if (this.failed) {
                        return retval;
                    }
            }

            // LT(-1) is the last token consumed, so stop marks the end of the literal just
            // matched; on the early-return and error paths stop is never assigned.
            retval.stop = this.input.LT(-1);
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return retval;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 14, startIndex);
            }

        }

        return retval;
    }

    /**
     * Consumes one integer token, decimal (12), hex (16) or octal (17), as a set match.
     */
    public final void integerLiteral() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 15)) {
                return;
            }

            // The condition accepts 12 or the range 16 to 17; for example token 13, a
            // floating-point literal, is rejected here.
            if (this.input.LA(1) != DecimalLiteral && (this.input.LA(1) < HexLiteral || this.input.LA(1) > OctalLiteral)) {
                if (this.backtracking <= 0) {
                    MismatchedSetException mse = new MismatchedSetException(null, this.input);
                    this.recoverFromMismatchedSet(this.input, mse, FOLLOW_set_in_integerLiteral0);
                    throw mse;
                }

                this.failed = true;
            } else {
                this.input.consume();
                this.errorRecovery = false;
                this.failed = false;
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 15, startIndex);
            }

        }

    }

    /**
     * Consumes one token if it is 'true' or 'false', types 42 and 43 in tokenNames.
     */
    public final void booleanLiteral() throws RecognitionException {
        int startIndex = this.input.index();

        try {
            if (this.backtracking > 0 && this.alreadyParsedRule(this.input, 16)) {
                return;
            }

            // The range test covers exactly those two types; any other token goes to the mismatch
            // branch.
            if (this.input.LA(1) >= 42 && this.input.LA(1) <= 43) {
                this.input.consume();
                this.errorRecovery = false;
                this.failed = false;
            } else {
                if (this.backtracking <= 0) {
                    MismatchedSetException mse = new MismatchedSetException(null, this.input);
                    this.recoverFromMismatchedSet(this.input, mse, FOLLOW_set_in_booleanLiteral0);
                    throw mse;
                }

                this.failed = true;
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            return;
        } finally {
            if (this.backtracking > 0) {
                this.memoize(this.input, 16, startIndex);
            }

        }

    }

    /**
     * The syntactic-predicate body for packageOrTypeName: '.' followed by Identifier. Run only
     * inside synpred5 with backtracking raised, so a mismatch sets the failed flag instead of
     * throwing.
     */
    public final void synpred5_fragment() throws RecognitionException {
        this.match(this.input, DOT, FOLLOW_DOT_in_synpred5252);
        if (this.failed) {
            return;
        }

        this.match(this.input, Identifier, FOLLOW_Identifier_in_synpred5254);
        if (this.failed) {
            return;
        }
    }

    // Speculatively matches '.' Identifier and rewinds the input afterwards.
    public final boolean synpred5() {
        // Raising the depth makes every rule reached from here fail by flag, skip symbol-table
        // writes and use memoization.
        ++this.backtracking;
        // The marker records the current position so the trial's consumption can be undone
        // whatever the outcome.
        int marker = this.input.mark();

        try {
            this.synpred5_fragment();
        } catch (RecognitionException re) {
            // The catch only prints the exception; the result is still taken from the failed flag
            // below.
            System.err.println("impossible: " + re);
        }

        boolean success;
        // Read before the flag is cleared, since it is the only record of whether the trial
        // matched.
        success = !this.failed;
        // The input goes back to the marker and the depth comes back down before returning, so the
        // caller continues from where it was before the trial.
        this.input.rewind(marker);
        --this.backtracking;
        // Cleared so the trial's outcome does not look like a failure of the calling rule.
        this.failed = false;
        return success;
    }

    /**
     * Follow sets: each holds the token types that may come after one element of one rule, and is
     * passed to match or pushFollow so error recovery knows where to resynchronise. Each name
     * gives the element and rule it belongs to.
     */
    public static final BitSet FOLLOW_LOGSTART_in_processLogRecord113 = new BitSet(new long[]{16L});
    public static final BitSet FOLLOW_threadid_in_processLogRecord115 = new BitSet(new long[]{16L});
    public static final BitSet FOLLOW_timestamp_in_processLogRecord117 = new BitSet(new long[]{16L});
    public static final BitSet FOLLOW_duration_in_processLogRecord119 = new BitSet(new long[]{2048L});
    public static final BitSet FOLLOW_jdbccall_in_processLogRecord121 = new BitSet(new long[]{1024L});
    public static final BitSet FOLLOW_LOGEND_in_processLogRecord123 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_classname_in_jdbccall133 = new BitSet(new long[]{256L});
    public static final BitSet FOLLOW_methodname_in_jdbccall135 = new BitSet(new long[]{64L});
    public static final BitSet FOLLOW_methodDeclaration_in_jdbccall137 = new BitSet(new long[]{1073741826L});
    public static final BitSet FOLLOW_paramvalues_in_jdbccall139 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_Identifier_in_classname152 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_30_in_paramvalues168 = new BitSet(new long[]{15393163046912L});
    public static final BitSet FOLLOW_literal_in_paramvalues172 = new BitSet(new long[]{6442450944L});
    public static final BitSet FOLLOW_31_in_paramvalues181 = new BitSet(new long[]{15393163046912L});
    public static final BitSet FOLLOW_literal_in_paramvalues185 = new BitSet(new long[]{6442450944L});
    public static final BitSet FOLLOW_32_in_paramvalues193 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_DOT_in_methodname204 = new BitSet(new long[]{2048L});
    public static final BitSet FOLLOW_Identifier_in_methodname208 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_LPAREN_in_methodDeclaration224 = new BitSet(new long[]{2192580806784L});
    public static final BitSet FOLLOW_type_in_methodDeclaration226 = new BitSet(new long[]{2147483776L});
    public static final BitSet FOLLOW_31_in_methodDeclaration230 = new BitSet(new long[]{2190433323008L});
    public static final BitSet FOLLOW_type_in_methodDeclaration232 = new BitSet(new long[]{2147483776L});
    public static final BitSet FOLLOW_RPAREN_in_methodDeclaration236 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_Identifier_in_packageOrTypeName249 = new BitSet(new long[]{258L});
    public static final BitSet FOLLOW_DOT_in_packageOrTypeName252 = new BitSet(new long[]{2048L});
    public static final BitSet FOLLOW_Identifier_in_packageOrTypeName254 = new BitSet(new long[]{258L});
    public static final BitSet FOLLOW_Identifier_in_typeName270 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_packageOrTypeName_in_typeName280 = new BitSet(new long[]{256L});
    public static final BitSet FOLLOW_DOT_in_typeName282 = new BitSet(new long[]{2048L});
    public static final BitSet FOLLOW_Identifier_in_typeName284 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_Identifier_in_type295 = new BitSet(new long[]{258L});
    public static final BitSet FOLLOW_DOT_in_type298 = new BitSet(new long[]{2048L});
    public static final BitSet FOLLOW_Identifier_in_type300 = new BitSet(new long[]{258L});
    public static final BitSet FOLLOW_primitiveType_in_type309 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_set_in_primitiveType0 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_LBRACKET_in_threadid396 = new BitSet(new long[]{4096L});
    public static final BitSet FOLLOW_DecimalLiteral_in_threadid400 = new BitSet(new long[]{32L});
    public static final BitSet FOLLOW_RBRACKET_in_threadid402 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_LBRACKET_in_timestamp414 = new BitSet(new long[]{4096L});
    public static final BitSet FOLLOW_DecimalLiteral_in_timestamp418 = new BitSet(new long[]{4128L});
    public static final BitSet FOLLOW_RBRACKET_in_timestamp421 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_LBRACKET_in_duration431 = new BitSet(new long[]{4096L});
    public static final BitSet FOLLOW_DecimalLiteral_in_duration435 = new BitSet(new long[]{4128L});
    public static final BitSet FOLLOW_RBRACKET_in_duration438 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_integerLiteral_in_literal455 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_FloatingPointLiteral_in_literal465 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_CharacterLiteral_in_literal475 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_StringLiteral_in_literal485 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_booleanLiteral_in_literal495 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_41_in_literal505 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_set_in_integerLiteral0 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_set_in_booleanLiteral0 = new BitSet(new long[]{2L});
    public static final BitSet FOLLOW_DOT_in_synpred5252 = new BitSet(new long[]{2048L});
    public static final BitSet FOLLOW_Identifier_in_synpred5254 = new BitSet(new long[]{2L});

    /**
     * Return value of literal; the inherited start and stop fields hold the first and last tokens
     * of the matched literal.
     */
    public static class literal_return extends ParserRuleReturnScope {
    }
}
