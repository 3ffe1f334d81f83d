package com.lorririo.analyze.eval.parser;

import java.util.HashMap;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.DFA;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;

public class DBSAnalyzeSQLLexer extends Lexer {
    public static final int CAST=62;
    public static final int STAR=40;
    public static final int MOD=76;
    public static final int GREATERTHANOREQUALTO1=81;
    public static final int DOT_STAR=50;
    public static final int CASE=57;
    public static final int DAY=86;
    public static final int NOT=30;
    public static final int ASSIGNEQUAL=14;
    public static final int EOF=-1;
    public static final int MONTH=85;
    public static final int RPAREN=7;
    public static final int FULL=44;
    public static final int Variable=52;
    public static final int ESCAPE=34;
    public static final int INSERT=4;
    public static final int NonQuotedIdentifier=56;
    public static final int SELECT=16;
    public static final int INTO=5;
    public static final int DIVIDE=75;
    public static final int PLACEHOLDER=51;
    public static final int GREATERTHAN=82;
    public static final int SECOND=89;
    public static final int ASC=24;
    public static final int UnicodeStringLiteral=64;
    public static final int NULL=32;
    public static final int ELSE=60;
    public static final int ON=48;
    public static final int DELETE=11;
    public static final int GROUP=26;
    public static final int MAccessDateTime=69;
    public static final int OR=28;
    public static final int LESSTHANOREQUALTO1=79;
    public static final int END=61;
    public static final int FROM=12;
    public static final int DISTINCT=18;
    public static final int Letter=90;
    public static final int WHERE=21;
    public static final int UnicodeStringRun=96;
    public static final int INNER=41;
    public static final int YEAR=84;
    public static final int ORDER=22;
    public static final int UPDATE=9;
    public static final int AsciiStringLiteral=65;
    public static final int Exponent=92;
    public static final int FOR=54;
    public static final int AND=29;
    public static final int CROSS=47;
    public static final int INTERVAL=71;
    public static final int LPAREN=6;
    public static final int AS=49;
    public static final int IN=36;
    public static final int THEN=59;
    public static final int Number=93;
    public static final int COMMA=13;
    public static final int IS=31;
    public static final int LEFT=42;
    public static final int SOME=38;
    public static final int ALL=17;
    public static final int Real=67;
    public static final int PLUS=72;
    public static final int EXISTS=37;
    public static final int EXTRACT=55;
    public static final int DOT=63;
    public static final int Whitespace=98;
    public static final int LIKE=33;
    public static final int OUTER=45;
    public static final int HexLiteral=68;
    public static final int BY=23;
    public static final int LESSTHAN=80;
    public static final int AsciiStringRun=95;
    public static final int DEFAULT=15;
    public static final int VALUES=8;
    public static final int RIGHT=43;
    public static final int SET=10;
    public static final int HAVING=27;
    public static final int MINUS=73;
    public static final int HOUR=87;
    public static final int Digit=91;
    public static final int Tokens=99;
    public static final int QuotedIdentifier=66;
    public static final int WordTail=94;
    public static final int JOIN=46;
    public static final int UNION=83;
    public static final int SUBSTRING=53;
    public static final int COLON=97;
    public static final int STRCONCAT=74;
    public static final int ANY=39;
    public static final int WHEN=58;
    public static final int NOTEQUAL1=77;
    public static final int NOTEQUAL2=78;
    public static final int DESC=25;
    public static final int MINUTE=88;
    public static final int TOP=19;
    public static final int BETWEEN=35;
    public static final int Integer=20;
    public static final int Iso8601DateTime=70;

        public DBSAnalyzeSQLLexer() 
        {
        }
        public DBSAnalyzeSQLLexer(CharStream input) 
        {
            super(input);
            ruleMemo = new HashMap[98];

        }
        

        public String getGrammarFileName() { return "C:\\Users\\devuser\\workspace\\dbShards\\source\\analyze\\src\\com\\dbshards\\analyze\\eval\\parser\\DBSAnalyzeSQL.g"; }

    // $ANTLR start "ALL"
    public final void mALL() throws RecognitionException {
        try {
            int _type = ALL;
            // ( 'all' )
            // 'all'
            {
            match("all"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ALL"

    // $ANTLR start "AND"
    public final void mAND() throws RecognitionException {
        try {
            int _type = AND;
            // ( 'and' )
            // 'and'
            {
            match("and"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "AND"

    // $ANTLR start "ANY"
    public final void mANY() throws RecognitionException {
        try {
            int _type = ANY;
            // ( 'any' )
            // 'any'
            {
            match("any"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ANY"

    // $ANTLR start "AS"
    public final void mAS() throws RecognitionException {
        try {
            int _type = AS;
            // ( 'as' )
            // 'as'
            {
            match("as"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "AS"

    // $ANTLR start "ASC"
    public final void mASC() throws RecognitionException {
        try {
            int _type = ASC;
            // ( 'asc' )
            // 'asc'
            {
            match("asc"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ASC"

    // $ANTLR start "BETWEEN"
    public final void mBETWEEN() throws RecognitionException {
        try {
            int _type = BETWEEN;
            // ( 'between' )
            // 'between'
            {
            match("between"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "BETWEEN"

    // $ANTLR start "BY"
    public final void mBY() throws RecognitionException {
        try {
            int _type = BY;
            // ( 'by' )
            // 'by'
            {
            match("by"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "BY"

    // $ANTLR start "CASE"
    public final void mCASE() throws RecognitionException {
        try {
            int _type = CASE;
            // ( 'case' )
            // 'case'
            {
            match("case"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "CASE"

    // $ANTLR start "CAST"
    public final void mCAST() throws RecognitionException {
        try {
            int _type = CAST;
            // ( 'cast' )
            // 'cast'
            {
            match("cast"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "CAST"

    // $ANTLR start "CROSS"
    public final void mCROSS() throws RecognitionException {
        try {
            int _type = CROSS;
            // ( 'cross' )
            // 'cross'
            {
            match("cross"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "CROSS"

    // $ANTLR start "DAY"
    public final void mDAY() throws RecognitionException {
        try {
            int _type = DAY;
            // ( 'day' )
            // 'day'
            {
            match("day"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DAY"

    // $ANTLR start "DEFAULT"
    public final void mDEFAULT() throws RecognitionException {
        try {
            int _type = DEFAULT;
            // ( 'default' )
            // 'default'
            {
            match("default"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DEFAULT"

    // $ANTLR start "DELETE"
    public final void mDELETE() throws RecognitionException {
        try {
            int _type = DELETE;
            // ( 'delete' )
            // 'delete'
            {
            match("delete"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DELETE"

    // $ANTLR start "DESC"
    public final void mDESC() throws RecognitionException {
        try {
            int _type = DESC;
            // ( 'desc' )
            // 'desc'
            {
            match("desc"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DESC"

    // $ANTLR start "DISTINCT"
    public final void mDISTINCT() throws RecognitionException {
        try {
            int _type = DISTINCT;
            // ( 'distinct' )
            // 'distinct'
            {
            match("distinct"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DISTINCT"

    // $ANTLR start "ELSE"
    public final void mELSE() throws RecognitionException {
        try {
            int _type = ELSE;
            // ( 'else' )
            // 'else'
            {
            match("else"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ELSE"

    // $ANTLR start "END"
    public final void mEND() throws RecognitionException {
        try {
            int _type = END;
            // ( 'end' )
            // 'end'
            {
            match("end"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "END"

    // $ANTLR start "ESCAPE"
    public final void mESCAPE() throws RecognitionException {
        try {
            int _type = ESCAPE;
            // ( 'escape' )
            // 'escape'
            {
            match("escape"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ESCAPE"

    // $ANTLR start "EXISTS"
    public final void mEXISTS() throws RecognitionException {
        try {
            int _type = EXISTS;
            // ( 'exists' )
            // 'exists'
            {
            match("exists"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "EXISTS"

    // $ANTLR start "EXTRACT"
    public final void mEXTRACT() throws RecognitionException {
        try {
            int _type = EXTRACT;
            // ( 'extract' )
            // 'extract'
            {
            match("extract"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "EXTRACT"

    // $ANTLR start "FOR"
    public final void mFOR() throws RecognitionException {
        try {
            int _type = FOR;
            // ( 'for' )
            // 'for'
            {
            match("for"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "FOR"

    // $ANTLR start "FROM"
    public final void mFROM() throws RecognitionException {
        try {
            int _type = FROM;
            // ( 'from' )
            // 'from'
            {
            match("from"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "FROM"

    // $ANTLR start "FULL"
    public final void mFULL() throws RecognitionException {
        try {
            int _type = FULL;
            // ( 'full' )
            // 'full'
            {
            match("full"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "FULL"

    // $ANTLR start "GROUP"
    public final void mGROUP() throws RecognitionException {
        try {
            int _type = GROUP;
            // ( 'group' )
            // 'group'
            {
            match("group"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "GROUP"

    // $ANTLR start "HAVING"
    public final void mHAVING() throws RecognitionException {
        try {
            int _type = HAVING;
            // ( 'having' )
            // 'having'
            {
            match("having"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "HAVING"

    // $ANTLR start "HOUR"
    public final void mHOUR() throws RecognitionException {
        try {
            int _type = HOUR;
            // ( 'hour' )
            // 'hour'
            {
            match("hour"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "HOUR"

    // $ANTLR start "IN"
    public final void mIN() throws RecognitionException {
        try {
            int _type = IN;
            // ( 'in' )
            // 'in'
            {
            match("in"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "IN"

    // $ANTLR start "INNER"
    public final void mINNER() throws RecognitionException {
        try {
            int _type = INNER;
            // ( 'inner' )
            // 'inner'
            {
            match("inner"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "INNER"

    // $ANTLR start "INSERT"
    public final void mINSERT() throws RecognitionException {
        try {
            int _type = INSERT;
            // ( 'insert' )
            // 'insert'
            {
            match("insert"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "INSERT"

    // $ANTLR start "INTERVAL"
    public final void mINTERVAL() throws RecognitionException {
        try {
            int _type = INTERVAL;
            // ( 'interval' )
            // 'interval'
            {
            match("interval"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "INTERVAL"

    // $ANTLR start "INTO"
    public final void mINTO() throws RecognitionException {
        try {
            int _type = INTO;
            // ( 'into' )
            // 'into'
            {
            match("into"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "INTO"

    // $ANTLR start "IS"
    public final void mIS() throws RecognitionException {
        try {
            int _type = IS;
            // ( 'is' )
            // 'is'
            {
            match("is"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "IS"

    // $ANTLR start "JOIN"
    public final void mJOIN() throws RecognitionException {
        try {
            int _type = JOIN;
            // ( 'join' )
            // 'join'
            {
            match("join"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "JOIN"

    // $ANTLR start "LEFT"
    public final void mLEFT() throws RecognitionException {
        try {
            int _type = LEFT;
            // ( 'left' )
            // 'left'
            {
            match("left"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "LEFT"

    // $ANTLR start "LIKE"
    public final void mLIKE() throws RecognitionException {
        try {
            int _type = LIKE;
            // ( 'like' )
            // 'like'
            {
            match("like"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "LIKE"

    // $ANTLR start "MINUTE"
    public final void mMINUTE() throws RecognitionException {
        try {
            int _type = MINUTE;
            // ( 'minute' )
            // 'minute'
            {
            match("minute"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "MINUTE"

    // $ANTLR start "MONTH"
    public final void mMONTH() throws RecognitionException {
        try {
            int _type = MONTH;
            // ( 'month' )
            // 'month'
            {
            match("month"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "MONTH"

    // $ANTLR start "NOT"
    public final void mNOT() throws RecognitionException {
        try {
            int _type = NOT;
            // ( 'not' )
            // 'not'
            {
            match("not"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "NOT"

    // $ANTLR start "NULL"
    public final void mNULL() throws RecognitionException {
        try {
            int _type = NULL;
            // ( 'null' )
            // 'null'
            {
            match("null"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "NULL"

    // $ANTLR start "ON"
    public final void mON() throws RecognitionException {
        try {
            int _type = ON;
            // ( 'on' )
            // 'on'
            {
            match("on"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ON"

    // $ANTLR start "OR"
    public final void mOR() throws RecognitionException {
        try {
            int _type = OR;
            // ( 'or' )
            // 'or'
            {
            match("or"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "OR"

    // $ANTLR start "ORDER"
    public final void mORDER() throws RecognitionException {
        try {
            int _type = ORDER;
            // ( 'order' )
            // 'order'
            {
            match("order"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ORDER"

    // $ANTLR start "OUTER"
    public final void mOUTER() throws RecognitionException {
        try {
            int _type = OUTER;
            // ( 'outer' )
            // 'outer'
            {
            match("outer"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "OUTER"

    // $ANTLR start "RIGHT"
    public final void mRIGHT() throws RecognitionException {
        try {
            int _type = RIGHT;
            // ( 'right' )
            // 'right'
            {
            match("right"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "RIGHT"

    // $ANTLR start "SECOND"
    public final void mSECOND() throws RecognitionException {
        try {
            int _type = SECOND;
            // ( 'second' )
            // 'second'
            {
            match("second"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "SECOND"

    // $ANTLR start "SELECT"
    public final void mSELECT() throws RecognitionException {
        try {
            int _type = SELECT;
            // ( 'select' )
            // 'select'
            {
            match("select"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "SELECT"

    // $ANTLR start "SET"
    public final void mSET() throws RecognitionException {
        try {
            int _type = SET;
            // ( 'set' )
            // 'set'
            {
            match("set"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "SET"

    // $ANTLR start "SOME"
    public final void mSOME() throws RecognitionException {
        try {
            int _type = SOME;
            // ( 'some' )
            // 'some'
            {
            match("some"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "SOME"

    // $ANTLR start "SUBSTRING"
    public final void mSUBSTRING() throws RecognitionException {
        try {
            int _type = SUBSTRING;
            // ( 'substring' )
            // 'substring'
            {
            match("substring"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "SUBSTRING"

    // $ANTLR start "THEN"
    public final void mTHEN() throws RecognitionException {
        try {
            int _type = THEN;
            // ( 'then' )
            // 'then'
            {
            match("then"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "THEN"

    // $ANTLR start "TOP"
    public final void mTOP() throws RecognitionException {
        try {
            int _type = TOP;
            // ( 'top' )
            // 'top'
            {
            match("top"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "TOP"

    // $ANTLR start "UNION"
    public final void mUNION() throws RecognitionException {
        try {
            int _type = UNION;
            // ( 'union' )
            // 'union'
            {
            match("union"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "UNION"

    // $ANTLR start "UPDATE"
    public final void mUPDATE() throws RecognitionException {
        try {
            int _type = UPDATE;
            // ( 'update' )
            // 'update'
            {
            match("update"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "UPDATE"

    // $ANTLR start "VALUES"
    public final void mVALUES() throws RecognitionException {
        try {
            int _type = VALUES;
            // ( 'values' )
            // 'values'
            {
            match("values"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "VALUES"

    // $ANTLR start "WHEN"
    public final void mWHEN() throws RecognitionException {
        try {
            int _type = WHEN;
            // ( 'when' )
            // 'when'
            {
            match("when"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "WHEN"

    // $ANTLR start "WHERE"
    public final void mWHERE() throws RecognitionException {
        try {
            int _type = WHERE;
            // ( 'where' )
            // 'where'
            {
            match("where"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "WHERE"

    // $ANTLR start "YEAR"
    public final void mYEAR() throws RecognitionException {
        try {
            int _type = YEAR;
            // ( 'year' )
            // 'year'
            {
            match("year"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "YEAR"

    // $ANTLR start "DOT_STAR"
    public final void mDOT_STAR() throws RecognitionException {
        try {
            int _type = DOT_STAR;
            // ( '.*' )
            // '.*'
            {
            match(".*"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DOT_STAR"

    // $ANTLR start "DOT"
    public final void mDOT() throws RecognitionException {
        try {
            int _type = DOT;
            // ( '.' )
            // '.'
            {
            match('.'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DOT"

    // $ANTLR start "COMMA"
    public final void mCOMMA() throws RecognitionException {
        try {
            int _type = COMMA;
            // ( ',' )
            // ','
            {
            match(','); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "COMMA"

    // $ANTLR start "LPAREN"
    public final void mLPAREN() throws RecognitionException {
        try {
            int _type = LPAREN;
            // ( '(' )
            // '('
            {
            match('('); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "LPAREN"

    // $ANTLR start "RPAREN"
    public final void mRPAREN() throws RecognitionException {
        try {
            int _type = RPAREN;
            // ( ')' )
            // ')'
            {
            match(')'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "RPAREN"

    // $ANTLR start "ASSIGNEQUAL"
    public final void mASSIGNEQUAL() throws RecognitionException {
        try {
            int _type = ASSIGNEQUAL;
            // ( '=' )
            // '='
            {
            match('='); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "ASSIGNEQUAL"

    // $ANTLR start "NOTEQUAL1"
    public final void mNOTEQUAL1() throws RecognitionException {
        try {
            int _type = NOTEQUAL1;
            // ( '<>' )
            // '<>'
            {
            match("<>"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "NOTEQUAL1"

    // $ANTLR start "NOTEQUAL2"
    public final void mNOTEQUAL2() throws RecognitionException {
        try {
            int _type = NOTEQUAL2;
            // ( '!=' )
            // '!='
            {
            match("!="); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "NOTEQUAL2"

    // $ANTLR start "LESSTHANOREQUALTO1"
    public final void mLESSTHANOREQUALTO1() throws RecognitionException {
        try {
            int _type = LESSTHANOREQUALTO1;
            // ( '<=' )
            // '<='
            {
            match("<="); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "LESSTHANOREQUALTO1"

    // $ANTLR start "LESSTHAN"
    public final void mLESSTHAN() throws RecognitionException {
        try {
            int _type = LESSTHAN;
            // ( '<' )
            // '<'
            {
            match('<'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "LESSTHAN"

    // $ANTLR start "GREATERTHANOREQUALTO1"
    public final void mGREATERTHANOREQUALTO1() throws RecognitionException {
        try {
            int _type = GREATERTHANOREQUALTO1;
            // ( '>=' )
            // '>='
            {
            match(">="); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "GREATERTHANOREQUALTO1"

    // $ANTLR start "GREATERTHAN"
    public final void mGREATERTHAN() throws RecognitionException {
        try {
            int _type = GREATERTHAN;
            // ( '>' )
            // '>'
            {
            match('>'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "GREATERTHAN"

    // $ANTLR start "DIVIDE"
    public final void mDIVIDE() throws RecognitionException {
        try {
            int _type = DIVIDE;
            // ( '/' )
            // '/'
            {
            match('/'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "DIVIDE"

    // $ANTLR start "PLUS"
    public final void mPLUS() throws RecognitionException {
        try {
            int _type = PLUS;
            // ( '+' )
            // '+'
            {
            match('+'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "PLUS"

    // $ANTLR start "STAR"
    public final void mSTAR() throws RecognitionException {
        try {
            int _type = STAR;
            // ( '*' )
            // '*'
            {
            match('*'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "STAR"

    // $ANTLR start "MOD"
    public final void mMOD() throws RecognitionException {
        try {
            int _type = MOD;
            // ( '%' )
            // '%'
            {
            match('%'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "MOD"

    // $ANTLR start "STRCONCAT"
    public final void mSTRCONCAT() throws RecognitionException {
        try {
            int _type = STRCONCAT;
            // ( '||' )
            // '||'
            {
            match("||"); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "STRCONCAT"

    // $ANTLR start "PLACEHOLDER"
    public final void mPLACEHOLDER() throws RecognitionException {
        try {
            int _type = PLACEHOLDER;
            // ( '?' )
            // '?'
            {
            match('?'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "PLACEHOLDER"

    // $ANTLR start "Letter"
    public final void mLetter() throws RecognitionException {
        try {
            // ( 'a' .. 'z' )
            // 'a' .. 'z'
            {
            matchRange('a','z'); if (failed) return ;

            }

        }
        finally {
        }
    }
    // $ANTLR end "Letter"

    // $ANTLR start "Digit"
    public final void mDigit() throws RecognitionException {
        try {
            // ( '0' .. '9' )
            // '0' .. '9'
            {
            matchRange('0','9'); if (failed) return ;

            }

        }
        finally {
        }
    }
    // $ANTLR end "Digit"

    // $ANTLR start "Integer"
    public final void mInteger() throws RecognitionException {
        try {
            int _type = Integer;
            // ( )
            {
            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "Integer"

    // $ANTLR start "Real"
    public final void mReal() throws RecognitionException {
        try {
            // ( )
            {
            }

        }
        finally {
        }
    }
    // $ANTLR end "Real"

    // $ANTLR start "Exponent"
    public final void mExponent() throws RecognitionException {
        try {
            // ( 'e' ( '+' | '-' )? ( Digit )+ )
            // 'e' ( '+' | '-' )? ( Digit )+
            {
            match('e'); if (failed) return ;
            // ( '+' | '-' )?
            int alt1=2;
            int LA1_0 = input.LA(1);
            if ( (LA1_0=='+'||LA1_0=='-') ) {
                alt1=1;
            }
            switch (alt1) {
                case 1 :
                    {
                    if ( input.LA(1)=='+'||input.LA(1)=='-' ) {
                        input.consume();
                    failed=false;
                    }
                    else {
                        if (backtracking>0) {failed=true; return ;}
                        MismatchedSetException mse =
                            new MismatchedSetException(null,input);
                        recover(mse);
                        throw mse;}

                    }
                    break;

            }

            // ( Digit )+
            int cnt2=0;
            loop2:
            do {
                int alt2=2;
                int LA2_0 = input.LA(1);
                if ( ((LA2_0>='0' && LA2_0<='9')) ) {
                    alt2=1;
                }


                switch (alt2) {
            	case 1 :
            	    {
            	    mDigit(); if (failed) return ;

            	    }
            	    break;

            	default :
            	    if ( cnt2 >= 1 ) break loop2;
            	    if (backtracking>0) {failed=true; return ;}
                        EarlyExitException eee =
                            new EarlyExitException(2, input);
                        throw eee;
                }
                cnt2++;
            } while (true);


            }

        }
        finally {
        }
    }
    // $ANTLR end "Exponent"

    // $ANTLR start "MAccessDateTime"
    public final void mMAccessDateTime() throws RecognitionException {
        try {
            int _type = MAccessDateTime;
            // ( '#' Digit Digit Digit Digit '-' Digit Digit '-' Digit Digit ' ' Digit Digit ':' Digit Digit ':' Digit Digit '#' )
            // '#' Digit Digit Digit Digit '-' Digit Digit '-' Digit Digit ' ' Digit Digit ':' Digit Digit ':' Digit Digit '#'
            {
            match('#'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match('-'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match('-'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match(' '); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match(':'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match(':'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match('#'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "MAccessDateTime"

    // $ANTLR start "Iso8601DateTime"
    public final void mIso8601DateTime() throws RecognitionException {
        try {
            int _type = Iso8601DateTime;
            // ( Digit Digit Digit Digit '-' Digit Digit '-' Digit Digit ( ' ' | 't' ) Digit Digit ':' Digit Digit ':' Digit Digit )
            // Digit Digit Digit Digit '-' Digit Digit '-' Digit Digit ( ' ' | 't' ) Digit Digit ':' Digit Digit ':' Digit Digit
            {
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match('-'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match('-'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            if ( input.LA(1)==' '||input.LA(1)=='t' ) {
                input.consume();
            failed=false;
            }
            else {
                if (backtracking>0) {failed=true; return ;}
                MismatchedSetException mse =
                    new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}

            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match(':'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;
            match(':'); if (failed) return ;
            mDigit(); if (failed) return ;
            mDigit(); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "Iso8601DateTime"

    // $ANTLR start "Number"
    public final void mNumber() throws RecognitionException {
        try {
            int _type = Number;
            // ( ( ( Digit )+ ( '.' | 'e' ) )=> ( Digit )+ ( '.' ( Digit )* ( Exponent )? | Exponent ) | '.' ( ( Digit )+ ( Exponent )? )? | ( Digit )+ | '0x' ( 'a' .. 'f' | Digit )* )
            int alt12=4;
            alt12 = dfa12.predict(input);
            switch (alt12) {
                case 1 :
                    // ( ( Digit )+ ( '.' | 'e' ) )=> ( Digit )+ ( '.' ( Digit )* ( Exponent )? | Exponent )
                    {
                    // ( Digit )+
                    int cnt3=0;
                    loop3:
                    do {
                        int alt3=2;
                        int LA3_0 = input.LA(1);
                        if ( ((LA3_0>='0' && LA3_0<='9')) ) {
                            alt3=1;
                        }


                        switch (alt3) {
                    	case 1 :
                    	    {
                    	    mDigit(); if (failed) return ;

                    	    }
                    	    break;

                    	default :
                    	    if ( cnt3 >= 1 ) break loop3;
                    	    if (backtracking>0) {failed=true; return ;}
                                EarlyExitException eee =
                                    new EarlyExitException(3, input);
                                throw eee;
                        }
                        cnt3++;
                    } while (true);

                    // ( '.' ( Digit )* ( Exponent )? | Exponent )
                    int alt6=2;
                    int LA6_0 = input.LA(1);
                    if ( (LA6_0=='.') ) {
                        alt6=1;
                    }
                    else if ( (LA6_0=='e') ) {
                        alt6=2;
                    }
                    else {
                        if (backtracking>0) {failed=true; return ;}
                        NoViableAltException nvae =
                            new NoViableAltException("647:39: ( '.' ( Digit )* ( Exponent )? | Exponent )", 6, 0, input);

                        throw nvae;
                    }
                    switch (alt6) {
                        case 1 :
                            // '.' ( Digit )* ( Exponent )?
                            {
                            match('.'); if (failed) return ;
                            // ( Digit )*
                            loop4:
                            do {
                                int alt4=2;
                                int LA4_0 = input.LA(1);
                                if ( ((LA4_0>='0' && LA4_0<='9')) ) {
                                    alt4=1;
                                }


                                switch (alt4) {
                            	case 1 :
                            	    {
                            	    mDigit(); if (failed) return ;

                            	    }
                            	    break;

                            	default :
                            	    break loop4;
                                }
                            } while (true);

                            // ( Exponent )?
                            int alt5=2;
                            int LA5_0 = input.LA(1);
                            if ( (LA5_0=='e') ) {
                                alt5=1;
                            }
                            switch (alt5) {
                                case 1 :
                                    {
                                    mExponent(); if (failed) return ;

                                    }
                                    break;

                            }


                            }
                            break;
                        case 2 :
                            // Exponent
                            {
                            mExponent(); if (failed) return ;

                            }
                            break;

                    }

                    if ( backtracking==0 ) {
                        _type = Real;
                    }

                    }
                    break;
                case 2 :
                    // '.' ( ( Digit )+ ( Exponent )? )?
                    {
                    match('.'); if (failed) return ;
                    if ( backtracking==0 ) {
                        _type = DOT;
                    }
                    // ( ( Digit )+ ( Exponent )? )?
                    int alt9=2;
                    int LA9_0 = input.LA(1);
                    if ( ((LA9_0>='0' && LA9_0<='9')) ) {
                        alt9=1;
                    }
                    switch (alt9) {
                        case 1 :
                            // ( Digit )+ ( Exponent )?
                            {
                            // ( Digit )+
                            int cnt7=0;
                            loop7:
                            do {
                                int alt7=2;
                                int LA7_0 = input.LA(1);
                                if ( ((LA7_0>='0' && LA7_0<='9')) ) {
                                    alt7=1;
                                }


                                switch (alt7) {
                            	case 1 :
                            	    {
                            	    mDigit(); if (failed) return ;

                            	    }
                            	    break;

                            	default :
                            	    if ( cnt7 >= 1 ) break loop7;
                            	    if (backtracking>0) {failed=true; return ;}
                                        EarlyExitException eee =
                                            new EarlyExitException(7, input);
                                        throw eee;
                                }
                                cnt7++;
                            } while (true);

                            // ( Exponent )?
                            int alt8=2;
                            int LA8_0 = input.LA(1);
                            if ( (LA8_0=='e') ) {
                                alt8=1;
                            }
                            switch (alt8) {
                                case 1 :
                                    {
                                    mExponent(); if (failed) return ;

                                    }
                                    break;

                            }

                            if ( backtracking==0 ) {
                                _type = Real;
                            }

                            }
                            break;

                    }


                    }
                    break;
                case 3 :
                    // ( Digit )+
                    {
                    int cnt10=0;
                    loop10:
                    do {
                        int alt10=2;
                        int LA10_0 = input.LA(1);
                        if ( ((LA10_0>='0' && LA10_0<='9')) ) {
                            alt10=1;
                        }


                        switch (alt10) {
                    	case 1 :
                    	    {
                    	    mDigit(); if (failed) return ;

                    	    }
                    	    break;

                    	default :
                    	    if ( cnt10 >= 1 ) break loop10;
                    	    if (backtracking>0) {failed=true; return ;}
                                EarlyExitException eee =
                                    new EarlyExitException(10, input);
                                throw eee;
                        }
                        cnt10++;
                    } while (true);

                    if ( backtracking==0 ) {
                        _type = Integer;
                    }

                    }
                    break;
                case 4 :
                    // '0x' ( 'a' .. 'f' | Digit )*
                    {
                    match("0x"); if (failed) return ;

                    // ( 'a' .. 'f' | Digit )*
                    loop11:
                    do {
                        int alt11=2;
                        int LA11_0 = input.LA(1);
                        if ( ((LA11_0>='0' && LA11_0<='9')||(LA11_0>='a' && LA11_0<='f')) ) {
                            alt11=1;
                        }


                        switch (alt11) {
                    	case 1 :
                    	    {
                    	    if ( (input.LA(1)>='0' && input.LA(1)<='9')||(input.LA(1)>='a' && input.LA(1)<='f') ) {
                                input.consume();
                            failed=false;
                            }
                            else {
                                if (backtracking>0) {failed=true; return ;}
                                MismatchedSetException mse =
                                    new MismatchedSetException(null,input);
                                recover(mse);
                                throw mse;}

                    	    }
                    	    break;

                    	default :
                    	    break loop11;
                        }
                    } while (true);

                    if ( backtracking==0 ) {
                        _type = HexLiteral;
                    }

                    }
                    break;

            }
            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "Number"

    // $ANTLR start "WordTail"
    public final void mWordTail() throws RecognitionException {
        try {
            // ( ( '0' .. '9' | '_' | 'a' .. 'z' )* )
            // ( '0' .. '9' | '_' | 'a' .. 'z' )*
            {
            loop13:
            do {
                int alt13=2;
                int LA13_0 = input.LA(1);
                if ( ((LA13_0>='0' && LA13_0<='9')||LA13_0=='_'||(LA13_0>='a' && LA13_0<='z')) ) {
                    alt13=1;
                }


                switch (alt13) {
            	case 1 :
            	    {
            	    if ( (input.LA(1)>='0' && input.LA(1)<='9')||input.LA(1)=='_'||(input.LA(1)>='a' && input.LA(1)<='z') ) {
                        input.consume();
                    failed=false;
                    }
                    else {
                        if (backtracking>0) {failed=true; return ;}
                        MismatchedSetException mse =
                            new MismatchedSetException(null,input);
                        recover(mse);
                        throw mse;}

                    }
                    break;

                default :
                    break loop13;
                }
            } while (true);


            }

        }
        finally {
        }
    }
    // $ANTLR end "WordTail"

    // $ANTLR start "NonQuotedIdentifier"
    public final void mNonQuotedIdentifier() throws RecognitionException {
        try {
            int _type = NonQuotedIdentifier;
            // ( Letter WordTail )
            // Letter WordTail
            {
            mLetter(); if (failed) return ;
            mWordTail(); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "NonQuotedIdentifier"

    // $ANTLR start "QuotedIdentifier"
    public final void mQuotedIdentifier() throws RecognitionException {
        try {
            int _type = QuotedIdentifier;
            // ( '[' (~ ']' )* ']' ( ']' (~ ']' )* ']' )* | '\"' (~ '\"' )* '\"' ( '\"' (~ '\"' )* '\"' )* | '`' (~ '`' )* '`' )
            int alt21=3;
            switch ( input.LA(1) ) {
            case '[':
                {
                alt21=1;
                }
                break;
            case '\"':
                {
                alt21=2;
                }
                break;
            case '`':
                {
                alt21=3;
                }
                break;
            default:
                if (backtracking>0) {failed=true; return ;}
                NoViableAltException nvae =
                    new NoViableAltException("660:1: QuotedIdentifier : ( '[' (~ ']' )* ']' ( ']' (~ ']' )* ']' )* | '\"' (~ '\"' )* '\"' ( '\"' (~ '\"' )* '\"' )* | '`' (~ '`' )* '`' );", 21, 0, input);

                throw nvae;
            }

            switch (alt21) {
                case 1 :
                    // '[' (~ ']' )* ']' ( ']' (~ ']' )* ']' )*
                    {
                    match('['); if (failed) return ;
                    // (~ ']' )*
                    loop14:
                    do {
                        int alt14=2;
                        int LA14_0 = input.LA(1);
                        if ( ((LA14_0>='\u0000' && LA14_0<='\\')||(LA14_0>='^' && LA14_0<='\uFFFE')) ) {
                            alt14=1;
                        }


                        switch (alt14) {
                    	case 1 :
                    	    {
                    	    if ( (input.LA(1)>='\u0000' && input.LA(1)<='\\')||(input.LA(1)>='^' && input.LA(1)<='\uFFFE') ) {
                                input.consume();
                            failed=false;
                            }
                            else {
                                if (backtracking>0) {failed=true; return ;}
                                MismatchedSetException mse =
                                    new MismatchedSetException(null,input);
                                recover(mse);
                                throw mse;}

                    	    }
                    	    break;

                    	default :
                    	    break loop14;
                        }
                    } while (true);

                    match(']'); if (failed) return ;
                    // ( ']' (~ ']' )* ']' )*
                    loop16:
                    do {
                        int alt16=2;
                        int LA16_0 = input.LA(1);
                        if ( (LA16_0==']') ) {
                            alt16=1;
                        }


                        switch (alt16) {
                    	case 1 :
                    	    // ']' (~ ']' )* ']'
                    	    {
                    	    match(']'); if (failed) return ;
                    	    // (~ ']' )*
                    	    loop15:
                    	    do {
                    	        int alt15=2;
                    	        int LA15_0 = input.LA(1);
                    	        if ( ((LA15_0>='\u0000' && LA15_0<='\\')||(LA15_0>='^' && LA15_0<='\uFFFE')) ) {
                    	            alt15=1;
                    	        }


                    	        switch (alt15) {
                    	    	case 1 :
                    	    	    {
                    	    	    if ( (input.LA(1)>='\u0000' && input.LA(1)<='\\')||(input.LA(1)>='^' && input.LA(1)<='\uFFFE') ) {
                    	                input.consume();
                    	            failed=false;
                    	            }
                    	            else {
                    	                if (backtracking>0) {failed=true; return ;}
                    	                MismatchedSetException mse =
                    	                    new MismatchedSetException(null,input);
                    	                recover(mse);
                    	                throw mse;}

                    	    	    }
                    	    	    break;

                    	    	default :
                    	    	    break loop15;
                    	        }
                    	    } while (true);

                    	    match(']'); if (failed) return ;

                    	    }
                    	    break;

                    	default :
                    	    break loop16;
                        }
                    } while (true);


                    }
                    break;
                case 2 :
                    // '\"' (~ '\"' )* '\"' ( '\"' (~ '\"' )* '\"' )*
                    {
                    match('\"'); if (failed) return ;
                    // (~ '\"' )*
                    loop17:
                    do {
                        int alt17=2;
                        int LA17_0 = input.LA(1);
                        if ( ((LA17_0>='\u0000' && LA17_0<='!')||(LA17_0>='#' && LA17_0<='\uFFFE')) ) {
                            alt17=1;
                        }


                        switch (alt17) {
                    	case 1 :
                    	    {
                    	    if ( (input.LA(1)>='\u0000' && input.LA(1)<='!')||(input.LA(1)>='#' && input.LA(1)<='\uFFFE') ) {
                                input.consume();
                            failed=false;
                            }
                            else {
                                if (backtracking>0) {failed=true; return ;}
                                MismatchedSetException mse =
                                    new MismatchedSetException(null,input);
                                recover(mse);
                                throw mse;}

                    	    }
                    	    break;

                    	default :
                    	    break loop17;
                        }
                    } while (true);

                    match('\"'); if (failed) return ;
                    // ( '\"' (~ '\"' )* '\"' )*
                    loop19:
                    do {
                        int alt19=2;
                        int LA19_0 = input.LA(1);
                        if ( (LA19_0=='\"') ) {
                            alt19=1;
                        }


                        switch (alt19) {
                    	case 1 :
                    	    // '\"' (~ '\"' )* '\"'
                    	    {
                    	    match('\"'); if (failed) return ;
                    	    // (~ '\"' )*
                    	    loop18:
                    	    do {
                    	        int alt18=2;
                    	        int LA18_0 = input.LA(1);
                    	        if ( ((LA18_0>='\u0000' && LA18_0<='!')||(LA18_0>='#' && LA18_0<='\uFFFE')) ) {
                    	            alt18=1;
                    	        }


                    	        switch (alt18) {
                    	    	case 1 :
                    	    	    {
                    	    	    if ( (input.LA(1)>='\u0000' && input.LA(1)<='!')||(input.LA(1)>='#' && input.LA(1)<='\uFFFE') ) {
                    	                input.consume();
                    	            failed=false;
                    	            }
                    	            else {
                    	                if (backtracking>0) {failed=true; return ;}
                    	                MismatchedSetException mse =
                    	                    new MismatchedSetException(null,input);
                    	                recover(mse);
                    	                throw mse;}

                    	    	    }
                    	    	    break;

                    	    	default :
                    	    	    break loop18;
                    	        }
                    	    } while (true);

                    	    match('\"'); if (failed) return ;

                    	    }
                    	    break;

                    	default :
                    	    break loop19;
                        }
                    } while (true);


                    }
                    break;
                case 3 :
                    // '`' (~ '`' )* '`'
                    {
                    match('`'); if (failed) return ;
                    // (~ '`' )*
                    loop20:
                    do {
                        int alt20=2;
                        int LA20_0 = input.LA(1);
                        if ( ((LA20_0>='\u0000' && LA20_0<='_')||(LA20_0>='a' && LA20_0<='\uFFFE')) ) {
                            alt20=1;
                        }


                        switch (alt20) {
                    	case 1 :
                    	    {
                    	    if ( (input.LA(1)>='\u0000' && input.LA(1)<='_')||(input.LA(1)>='a' && input.LA(1)<='\uFFFE') ) {
                                input.consume();
                            failed=false;
                            }
                            else {
                                if (backtracking>0) {failed=true; return ;}
                                MismatchedSetException mse =
                                    new MismatchedSetException(null,input);
                                recover(mse);
                                throw mse;}

                    	    }
                    	    break;

                    	default :
                    	    break loop20;
                        }
                    } while (true);

                    match('`'); if (failed) return ;

                    }
                    break;

            }
            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "QuotedIdentifier"

    // $ANTLR start "Variable"
    public final void mVariable() throws RecognitionException {
        try {
            int _type = Variable;
            // ( ( ':' | '@' ) Letter WordTail )
            // ( ':' | '@' ) Letter WordTail
            {
            if ( input.LA(1)==':'||input.LA(1)=='@' ) {
                input.consume();
            failed=false;
            }
            else {
                if (backtracking>0) {failed=true; return ;}
                MismatchedSetException mse =
                    new MismatchedSetException(null,input);
                recover(mse);
                throw mse;}

            mLetter(); if (failed) return ;
            mWordTail(); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "Variable"

    // $ANTLR start "AsciiStringRun"
    public final void mAsciiStringRun() throws RecognitionException {
        try {
            // ( '\\t' | ' ' .. '&' | '(' .. '~' )+
            {
            int cnt22=0;
            loop22:
            do {
                int alt22=2;
                int LA22_0 = input.LA(1);
                if ( (LA22_0=='\t'||(LA22_0>=' ' && LA22_0<='&')||(LA22_0>='(' && LA22_0<='~')) ) {
                    alt22=1;
                }


                switch (alt22) {
            	case 1 :
            	    {
            	    if ( input.LA(1)=='\t'||(input.LA(1)>=' ' && input.LA(1)<='&')||(input.LA(1)>='(' && input.LA(1)<='~') ) {
                        input.consume();
                    failed=false;
                    }
                    else {
                        if (backtracking>0) {failed=true; return ;}
                        MismatchedSetException mse =
                            new MismatchedSetException(null,input);
                        recover(mse);
                        throw mse;}

                    }
                    break;

                default :
                    if ( cnt22 >= 1 ) break loop22;
                    if (backtracking>0) {failed=true; return ;}
                        EarlyExitException eee =
                            new EarlyExitException(22, input);
                        throw eee;
                }
                cnt22++;
            } while (true);


            }

        }
        finally {
        }
    }
    // $ANTLR end "AsciiStringRun"

    // $ANTLR start "AsciiStringLiteral"
    public final void mAsciiStringLiteral() throws RecognitionException {
        try {
            int _type = AsciiStringLiteral;
            Token s=null;

            // ( '\\'' (s= AsciiStringRun )? '\\'' ( '\\'' (s= AsciiStringRun )? '\\'' )* )
            {
            match('\''); if (failed) return ;
            // (s= AsciiStringRun )?
            int alt23=2;
            int LA23_0 = input.LA(1);
            if ( (LA23_0=='\t'||(LA23_0>=' ' && LA23_0<='&')||(LA23_0>='(' && LA23_0<='~')) ) {
                alt23=1;
            }
            switch (alt23) {
                case 1 :
                    {
                    int sStart1223 = getCharIndex();
                    mAsciiStringRun(); if (failed) return ;
                    s = new CommonToken(input, 0, 0, sStart1223, getCharIndex()-1);

                    }
                    break;

            }

            match('\''); if (failed) return ;
            // ( '\\'' (s= AsciiStringRun )? '\\'' )*
            loop25:
            do {
                int alt25=2;
                int LA25_0 = input.LA(1);
                if ( (LA25_0=='\'') ) {
                    alt25=1;
                }


                switch (alt25) {
            	case 1 :
            	    // '\\'' (s= AsciiStringRun )? '\\''
            	    {
            	    match('\''); if (failed) return ;
            	    // (s= AsciiStringRun )?
            	    int alt24=2;
            	    int LA24_0 = input.LA(1);
            	    if ( (LA24_0=='\t'||(LA24_0>=' ' && LA24_0<='&')||(LA24_0>='(' && LA24_0<='~')) ) {
            	        alt24=1;
            	    }
            	    switch (alt24) {
            	        case 1 :
            	            {
            	            int sStart1244 = getCharIndex();
            	            mAsciiStringRun(); if (failed) return ;
            	            s = new CommonToken(input, 0, 0, sStart1244, getCharIndex()-1);

            	            }
            	            break;

            	    }

            	    match('\''); if (failed) return ;

            	    }
            	    break;

            	default :
            	    break loop25;
                }
            } while (true);

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "AsciiStringLiteral"

    // $ANTLR start "UnicodeStringRun"
    public final void mUnicodeStringRun() throws RecognitionException {
        try {
            // ( ( ~ ( '\\'' ) )+ )
            // ( ~ ( '\\'' ) )+
            {
            int cnt26=0;
            loop26:
            do {
                int alt26=2;
                int LA26_0 = input.LA(1);
                if ( ((LA26_0>='\u0000' && LA26_0<='&')||(LA26_0>='(' && LA26_0<='\uFFFE')) ) {
                    alt26=1;
                }


                switch (alt26) {
            	case 1 :
            	    // ~ ( '\\'' )
            	    {
            	    if ( (input.LA(1)>='\u0000' && input.LA(1)<='&')||(input.LA(1)>='(' && input.LA(1)<='\uFFFE') ) {
                        input.consume();
                    failed=false;
                    }
                    else {
                        if (backtracking>0) {failed=true; return ;}
                        MismatchedSetException mse =
                            new MismatchedSetException(null,input);
                        recover(mse);
                        throw mse;}

                    }
                    break;

                default :
                    if ( cnt26 >= 1 ) break loop26;
                    if (backtracking>0) {failed=true; return ;}
                        EarlyExitException eee =
                            new EarlyExitException(26, input);
                        throw eee;
                }
                cnt26++;
            } while (true);


            }

        }
        finally {
        }
    }
    // $ANTLR end "UnicodeStringRun"

    // $ANTLR start "UnicodeStringLiteral"
    public final void mUnicodeStringLiteral() throws RecognitionException {
        try {
            int _type = UnicodeStringLiteral;
            Token s=null;

            // ( 'n' '\\'' (s= UnicodeStringRun )? '\\'' ( '\\'' (s= UnicodeStringRun )? '\\'' )* )
            {
            match('n'); if (failed) return ;
            match('\''); if (failed) return ;
            // (s= UnicodeStringRun )?
            int alt27=2;
            int LA27_0 = input.LA(1);
            if ( ((LA27_0>='\u0000' && LA27_0<='&')||(LA27_0>='(' && LA27_0<='\uFFFE')) ) {
                alt27=1;
            }
            switch (alt27) {
                case 1 :
                    {
                    int sStart1298 = getCharIndex();
                    mUnicodeStringRun(); if (failed) return ;
                    s = new CommonToken(input, 0, 0, sStart1298, getCharIndex()-1);

                    }
                    break;

            }

            match('\''); if (failed) return ;
            // ( '\\'' (s= UnicodeStringRun )? '\\'' )*
            loop29:
            do {
                int alt29=2;
                int LA29_0 = input.LA(1);
                if ( (LA29_0=='\'') ) {
                    alt29=1;
                }


                switch (alt29) {
            	case 1 :
            	    // '\\'' (s= UnicodeStringRun )? '\\''
            	    {
            	    match('\''); if (failed) return ;
            	    // (s= UnicodeStringRun )?
            	    int alt28=2;
            	    int LA28_0 = input.LA(1);
            	    if ( ((LA28_0>='\u0000' && LA28_0<='&')||(LA28_0>='(' && LA28_0<='\uFFFE')) ) {
            	        alt28=1;
            	    }
            	    switch (alt28) {
            	        case 1 :
            	            {
            	            int sStart1319 = getCharIndex();
            	            mUnicodeStringRun(); if (failed) return ;
            	            s = new CommonToken(input, 0, 0, sStart1319, getCharIndex()-1);

            	            }
            	            break;

            	    }

            	    match('\''); if (failed) return ;

            	    }
            	    break;

            	default :
            	    break loop29;
                }
            } while (true);

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "UnicodeStringLiteral"

    // $ANTLR start "HexLiteral"
    public final void mHexLiteral() throws RecognitionException {
        try {
            // ()
            {
            }

        }
        finally {
        }
    }
    // $ANTLR end "HexLiteral"

    // $ANTLR start "MINUS"
    public final void mMINUS() throws RecognitionException {
        try {
            int _type = MINUS;
            // ( '-' )
            // '-'
            {
            match('-'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "MINUS"

    // $ANTLR start "COLON"
    public final void mCOLON() throws RecognitionException {
        try {
            int _type = COLON;
            // ( ':' )
            // ':'
            {
            match(':'); if (failed) return ;

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "COLON"

    // $ANTLR start "Whitespace"
    public final void mWhitespace() throws RecognitionException {
        try {
            int _type = Whitespace;
            // ( ( '\\t' | '\\r' | '\\n' | ' ' )+ )
            // ( '\\t' | '\\r' | '\\n' | ' ' )+
            {
            int cnt30=0;
            loop30:
            do {
                int alt30=2;
                int LA30_0 = input.LA(1);
                if ( ((LA30_0>='\t' && LA30_0<='\n')||LA30_0=='\r'||LA30_0==' ') ) {
                    alt30=1;
                }


                switch (alt30) {
            	case 1 :
            	    {
            	    if ( (input.LA(1)>='\t' && input.LA(1)<='\n')||input.LA(1)=='\r'||input.LA(1)==' ' ) {
                        input.consume();
                    failed=false;
                    }
                    else {
                        if (backtracking>0) {failed=true; return ;}
                        MismatchedSetException mse =
                            new MismatchedSetException(null,input);
                        recover(mse);
                        throw mse;}

                    }
                    break;

                default :
                    if ( cnt30 >= 1 ) break loop30;
                    if (backtracking>0) {failed=true; return ;}
                        EarlyExitException eee =
                            new EarlyExitException(30, input);
                        throw eee;
                }
                cnt30++;
            } while (true);

            // whitespace goes to the hidden channel
            if ( backtracking==0 ) {
                this.channel = 99;
            }

            }

            this.type = _type;
        }
        finally {
        }
    }
    // $ANTLR end "Whitespace"

    public void mTokens() throws RecognitionException {
        // ( ALL | AND | ANY | AS | ASC | BETWEEN | BY | CASE | CAST | CROSS | DAY | DEFAULT | DELETE | DESC | DISTINCT | ELSE | END | ESCAPE | EXISTS | EXTRACT | FOR | FROM | FULL | GROUP | HAVING | HOUR | IN | INNER | INSERT | INTERVAL | INTO | IS | JOIN | LEFT | LIKE | MINUTE | MONTH | NOT | NULL | ON | OR | ORDER | OUTER | RIGHT | SECOND | SELECT | SET | SOME | SUBSTRING | THEN | TOP | UNION | UPDATE | VALUES | WHEN | WHERE | YEAR | DOT_STAR | DOT | COMMA | LPAREN | RPAREN | ASSIGNEQUAL | NOTEQUAL1 | NOTEQUAL2 | LESSTHANOREQUALTO1 | LESSTHAN | GREATERTHANOREQUALTO1 | GREATERTHAN | DIVIDE | PLUS | STAR | MOD | STRCONCAT | PLACEHOLDER | Integer | MAccessDateTime | Iso8601DateTime | Number | NonQuotedIdentifier | QuotedIdentifier | Variable | AsciiStringLiteral | UnicodeStringLiteral | MINUS | COLON | Whitespace )
        int alt31=87;
        switch ( input.LA(1) ) {
        case 'a':
            {
            switch ( input.LA(2) ) {
            case 'l':
                {
                int LA31_48 = input.LA(3);

                if ( (LA31_48=='l') ) {
                    int LA31_103 = input.LA(4);

                    if ( ((LA31_103>='0' && LA31_103<='9')||LA31_103=='_'||(LA31_103>='a' && LA31_103<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=1;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'n':
                {
                switch ( input.LA(3) ) {
                case 'd':
                    {
                    int LA31_102 = input.LA(4);

                    if ( ((LA31_102>='0' && LA31_102<='9')||LA31_102=='_'||(LA31_102>='a' && LA31_102<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=2;}
                    }
                    break;
                case 'y':
                    {
                    int LA31_101 = input.LA(4);

                    if ( ((LA31_101>='0' && LA31_101<='9')||LA31_101=='_'||(LA31_101>='a' && LA31_101<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=3;}
                    }
                    break;
                default:
                    alt31=80;}

                }
                break;
            case 's':
                {
                switch ( input.LA(3) ) {
                case 'c':
                    {
                    int LA31_104 = input.LA(4);

                    if ( ((LA31_104>='0' && LA31_104<='9')||LA31_104=='_'||(LA31_104>='a' && LA31_104<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=5;}
                    }
                    break;
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '_':
                case 'a':
                case 'b':
                case 'd':
                case 'e':
                case 'f':
                case 'g':
                case 'h':
                case 'i':
                case 'j':
                case 'k':
                case 'l':
                case 'm':
                case 'n':
                case 'o':
                case 'p':
                case 'q':
                case 'r':
                case 's':
                case 't':
                case 'u':
                case 'v':
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                    {
                    alt31=80;
                    }
                    break;
                default:
                    alt31=4;}

                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'b':
            {
            switch ( input.LA(2) ) {
            case 'e':
                {
                int LA31_50 = input.LA(3);

                if ( (LA31_50=='t') ) {
                    int LA31_106 = input.LA(4);

                    if ( (LA31_106=='w') ) {
                        int LA31_160 = input.LA(5);

                        if ( (LA31_160=='e') ) {
                            int LA31_208 = input.LA(6);

                            if ( (LA31_208=='e') ) {
                                int LA31_250 = input.LA(7);

                                if ( (LA31_250=='n') ) {
                                    int LA31_275 = input.LA(8);

                                    if ( ((LA31_275>='0' && LA31_275<='9')||LA31_275=='_'||(LA31_275>='a' && LA31_275<='z')) ) {
                                        alt31=80;
                                    }
                                    else {
                                        alt31=6;}
                                }
                                else {
                                    alt31=80;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'y':
                {
                int LA31_51 = input.LA(3);

                if ( ((LA31_51>='0' && LA31_51<='9')||LA31_51=='_'||(LA31_51>='a' && LA31_51<='z')) ) {
                    alt31=80;
                }
                else {
                    alt31=7;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'c':
            {
            switch ( input.LA(2) ) {
            case 'a':
                {
                int LA31_53 = input.LA(3);

                if ( (LA31_53=='s') ) {
                    switch ( input.LA(4) ) {
                    case 'e':
                        {
                        int LA31_162 = input.LA(5);

                        if ( ((LA31_162>='0' && LA31_162<='9')||LA31_162=='_'||(LA31_162>='a' && LA31_162<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=8;}
                        }
                        break;
                    case 't':
                        {
                        int LA31_163 = input.LA(5);

                        if ( ((LA31_163>='0' && LA31_163<='9')||LA31_163=='_'||(LA31_163>='a' && LA31_163<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=9;}
                        }
                        break;
                    default:
                        alt31=80;}

                }
                else {
                    alt31=80;}
                }
                break;
            case 'r':
                {
                int LA31_52 = input.LA(3);

                if ( (LA31_52=='o') ) {
                    int LA31_108 = input.LA(4);

                    if ( (LA31_108=='s') ) {
                        int LA31_161 = input.LA(5);

                        if ( (LA31_161=='s') ) {
                            int LA31_209 = input.LA(6);

                            if ( ((LA31_209>='0' && LA31_209<='9')||LA31_209=='_'||(LA31_209>='a' && LA31_209<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=10;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'd':
            {
            switch ( input.LA(2) ) {
            case 'a':
                {
                int LA31_54 = input.LA(3);

                if ( (LA31_54=='y') ) {
                    int LA31_110 = input.LA(4);

                    if ( ((LA31_110>='0' && LA31_110<='9')||LA31_110=='_'||(LA31_110>='a' && LA31_110<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=11;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'e':
                {
                switch ( input.LA(3) ) {
                case 'f':
                    {
                    int LA31_113 = input.LA(4);

                    if ( (LA31_113=='a') ) {
                        int LA31_167 = input.LA(5);

                        if ( (LA31_167=='u') ) {
                            int LA31_214 = input.LA(6);

                            if ( (LA31_214=='l') ) {
                                int LA31_253 = input.LA(7);

                                if ( (LA31_253=='t') ) {
                                    int LA31_277 = input.LA(8);

                                    if ( ((LA31_277>='0' && LA31_277<='9')||LA31_277=='_'||(LA31_277>='a' && LA31_277<='z')) ) {
                                        alt31=80;
                                    }
                                    else {
                                        alt31=12;}
                                }
                                else {
                                    alt31=80;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                case 'l':
                    {
                    int LA31_111 = input.LA(4);

                    if ( (LA31_111=='e') ) {
                        int LA31_165 = input.LA(5);

                        if ( (LA31_165=='t') ) {
                            int LA31_212 = input.LA(6);

                            if ( (LA31_212=='e') ) {
                                int LA31_252 = input.LA(7);

                                if ( ((LA31_252>='0' && LA31_252<='9')||LA31_252=='_'||(LA31_252>='a' && LA31_252<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=13;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                case 's':
                    {
                    int LA31_112 = input.LA(4);

                    if ( (LA31_112=='c') ) {
                        int LA31_166 = input.LA(5);

                        if ( ((LA31_166>='0' && LA31_166<='9')||LA31_166=='_'||(LA31_166>='a' && LA31_166<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=14;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                default:
                    alt31=80;}

                }
                break;
            case 'i':
                {
                int LA31_56 = input.LA(3);

                if ( (LA31_56=='s') ) {
                    int LA31_114 = input.LA(4);

                    if ( (LA31_114=='t') ) {
                        int LA31_168 = input.LA(5);

                        if ( (LA31_168=='i') ) {
                            int LA31_215 = input.LA(6);

                            if ( (LA31_215=='n') ) {
                                int LA31_254 = input.LA(7);

                                if ( (LA31_254=='c') ) {
                                    int LA31_278 = input.LA(8);

                                    if ( (LA31_278=='t') ) {
                                        int LA31_293 = input.LA(9);

                                        if ( ((LA31_293>='0' && LA31_293<='9')||LA31_293=='_'||(LA31_293>='a' && LA31_293<='z')) ) {
                                            alt31=80;
                                        }
                                        else {
                                            alt31=15;}
                                    }
                                    else {
                                        alt31=80;}
                                }
                                else {
                                    alt31=80;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'e':
            {
            switch ( input.LA(2) ) {
            case 'l':
                {
                int LA31_60 = input.LA(3);

                if ( (LA31_60=='s') ) {
                    int LA31_119 = input.LA(4);

                    if ( (LA31_119=='e') ) {
                        int LA31_173 = input.LA(5);

                        if ( ((LA31_173>='0' && LA31_173<='9')||LA31_173=='_'||(LA31_173>='a' && LA31_173<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=16;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'n':
                {
                int LA31_59 = input.LA(3);

                if ( (LA31_59=='d') ) {
                    int LA31_118 = input.LA(4);

                    if ( ((LA31_118>='0' && LA31_118<='9')||LA31_118=='_'||(LA31_118>='a' && LA31_118<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=17;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 's':
                {
                int LA31_58 = input.LA(3);

                if ( (LA31_58=='c') ) {
                    int LA31_117 = input.LA(4);

                    if ( (LA31_117=='a') ) {
                        int LA31_171 = input.LA(5);

                        if ( (LA31_171=='p') ) {
                            int LA31_218 = input.LA(6);

                            if ( (LA31_218=='e') ) {
                                int LA31_257 = input.LA(7);

                                if ( ((LA31_257>='0' && LA31_257<='9')||LA31_257=='_'||(LA31_257>='a' && LA31_257<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=18;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'x':
                {
                switch ( input.LA(3) ) {
                case 'i':
                    {
                    int LA31_115 = input.LA(4);

                    if ( (LA31_115=='s') ) {
                        int LA31_169 = input.LA(5);

                        if ( (LA31_169=='t') ) {
                            int LA31_216 = input.LA(6);

                            if ( (LA31_216=='s') ) {
                                int LA31_255 = input.LA(7);

                                if ( ((LA31_255>='0' && LA31_255<='9')||LA31_255=='_'||(LA31_255>='a' && LA31_255<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=19;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                case 't':
                    {
                    int LA31_116 = input.LA(4);

                    if ( (LA31_116=='r') ) {
                        int LA31_170 = input.LA(5);

                        if ( (LA31_170=='a') ) {
                            int LA31_217 = input.LA(6);

                            if ( (LA31_217=='c') ) {
                                int LA31_256 = input.LA(7);

                                if ( (LA31_256=='t') ) {
                                    int LA31_280 = input.LA(8);

                                    if ( ((LA31_280>='0' && LA31_280<='9')||LA31_280=='_'||(LA31_280>='a' && LA31_280<='z')) ) {
                                        alt31=80;
                                    }
                                    else {
                                        alt31=20;}
                                }
                                else {
                                    alt31=80;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                default:
                    alt31=80;}

                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'f':
            {
            switch ( input.LA(2) ) {
            case 'o':
                {
                int LA31_63 = input.LA(3);

                if ( (LA31_63=='r') ) {
                    int LA31_122 = input.LA(4);

                    if ( ((LA31_122>='0' && LA31_122<='9')||LA31_122=='_'||(LA31_122>='a' && LA31_122<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=21;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'r':
                {
                int LA31_62 = input.LA(3);

                if ( (LA31_62=='o') ) {
                    int LA31_121 = input.LA(4);

                    if ( (LA31_121=='m') ) {
                        int LA31_175 = input.LA(5);

                        if ( ((LA31_175>='0' && LA31_175<='9')||LA31_175=='_'||(LA31_175>='a' && LA31_175<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=22;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'u':
                {
                int LA31_61 = input.LA(3);

                if ( (LA31_61=='l') ) {
                    int LA31_120 = input.LA(4);

                    if ( (LA31_120=='l') ) {
                        int LA31_174 = input.LA(5);

                        if ( ((LA31_174>='0' && LA31_174<='9')||LA31_174=='_'||(LA31_174>='a' && LA31_174<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=23;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'g':
            {
            int LA31_7 = input.LA(2);

            if ( (LA31_7=='r') ) {
                int LA31_64 = input.LA(3);

                if ( (LA31_64=='o') ) {
                    int LA31_123 = input.LA(4);

                    if ( (LA31_123=='u') ) {
                        int LA31_177 = input.LA(5);

                        if ( (LA31_177=='p') ) {
                            int LA31_222 = input.LA(6);

                            if ( ((LA31_222>='0' && LA31_222<='9')||LA31_222=='_'||(LA31_222>='a' && LA31_222<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=24;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
            }
            else {
                alt31=80;}
            }
            break;
        case 'h':
            {
            switch ( input.LA(2) ) {
            case 'a':
                {
                int LA31_65 = input.LA(3);

                if ( (LA31_65=='v') ) {
                    int LA31_124 = input.LA(4);

                    if ( (LA31_124=='i') ) {
                        int LA31_178 = input.LA(5);

                        if ( (LA31_178=='n') ) {
                            int LA31_223 = input.LA(6);

                            if ( (LA31_223=='g') ) {
                                int LA31_259 = input.LA(7);

                                if ( ((LA31_259>='0' && LA31_259<='9')||LA31_259=='_'||(LA31_259>='a' && LA31_259<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=25;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'o':
                {
                int LA31_66 = input.LA(3);

                if ( (LA31_66=='u') ) {
                    int LA31_125 = input.LA(4);

                    if ( (LA31_125=='r') ) {
                        int LA31_179 = input.LA(5);

                        if ( ((LA31_179>='0' && LA31_179<='9')||LA31_179=='_'||(LA31_179>='a' && LA31_179<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=26;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'i':
            {
            switch ( input.LA(2) ) {
            case 'n':
                {
                switch ( input.LA(3) ) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '_':
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'g':
                case 'h':
                case 'i':
                case 'j':
                case 'k':
                case 'l':
                case 'm':
                case 'o':
                case 'p':
                case 'q':
                case 'r':
                case 'u':
                case 'v':
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                    {
                    alt31=80;
                    }
                    break;
                case 'n':
                    {
                    int LA31_128 = input.LA(4);

                    if ( (LA31_128=='e') ) {
                        int LA31_183 = input.LA(5);

                        if ( (LA31_183=='r') ) {
                            int LA31_228 = input.LA(6);

                            if ( ((LA31_228>='0' && LA31_228<='9')||LA31_228=='_'||(LA31_228>='a' && LA31_228<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=28;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                case 's':
                    {
                    int LA31_126 = input.LA(4);

                    if ( (LA31_126=='e') ) {
                        int LA31_180 = input.LA(5);

                        if ( (LA31_180=='r') ) {
                            int LA31_225 = input.LA(6);

                            if ( (LA31_225=='t') ) {
                                int LA31_260 = input.LA(7);

                                if ( ((LA31_260>='0' && LA31_260<='9')||LA31_260=='_'||(LA31_260>='a' && LA31_260<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=29;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                case 't':
                    {
                    switch ( input.LA(4) ) {
                    case 'e':
                        {
                        int LA31_182 = input.LA(5);

                        if ( (LA31_182=='r') ) {
                            int LA31_227 = input.LA(6);

                            if ( (LA31_227=='v') ) {
                                int LA31_261 = input.LA(7);

                                if ( (LA31_261=='a') ) {
                                    int LA31_284 = input.LA(8);

                                    if ( (LA31_284=='l') ) {
                                        int LA31_295 = input.LA(9);

                                        if ( ((LA31_295>='0' && LA31_295<='9')||LA31_295=='_'||(LA31_295>='a' && LA31_295<='z')) ) {
                                            alt31=80;
                                        }
                                        else {
                                            alt31=30;}
                                    }
                                    else {
                                        alt31=80;}
                                }
                                else {
                                    alt31=80;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                        }
                        break;
                    case 'o':
                        {
                        int LA31_181 = input.LA(5);

                        if ( ((LA31_181>='0' && LA31_181<='9')||LA31_181=='_'||(LA31_181>='a' && LA31_181<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=31;}
                        }
                        break;
                    default:
                        alt31=80;}

                    }
                    break;
                default:
                    alt31=27;}

                }
                break;
            case 's':
                {
                int LA31_68 = input.LA(3);

                if ( ((LA31_68>='0' && LA31_68<='9')||LA31_68=='_'||(LA31_68>='a' && LA31_68<='z')) ) {
                    alt31=80;
                }
                else {
                    alt31=32;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'j':
            {
            int LA31_10 = input.LA(2);

            if ( (LA31_10=='o') ) {
                int LA31_69 = input.LA(3);

                if ( (LA31_69=='i') ) {
                    int LA31_131 = input.LA(4);

                    if ( (LA31_131=='n') ) {
                        int LA31_184 = input.LA(5);

                        if ( ((LA31_184>='0' && LA31_184<='9')||LA31_184=='_'||(LA31_184>='a' && LA31_184<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=33;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
            }
            else {
                alt31=80;}
            }
            break;
        case 'k':
        case 'p':
        case 'q':
        case 'x':
        case 'z':
            {
            alt31=80;
            }
            break;
        case 'l':
            {
            switch ( input.LA(2) ) {
            case 'e':
                {
                int LA31_71 = input.LA(3);

                if ( (LA31_71=='f') ) {
                    int LA31_133 = input.LA(4);

                    if ( (LA31_133=='t') ) {
                        int LA31_186 = input.LA(5);

                        if ( ((LA31_186>='0' && LA31_186<='9')||LA31_186=='_'||(LA31_186>='a' && LA31_186<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=34;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'i':
                {
                int LA31_70 = input.LA(3);

                if ( (LA31_70=='k') ) {
                    int LA31_132 = input.LA(4);

                    if ( (LA31_132=='e') ) {
                        int LA31_185 = input.LA(5);

                        if ( ((LA31_185>='0' && LA31_185<='9')||LA31_185=='_'||(LA31_185>='a' && LA31_185<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=35;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'm':
            {
            switch ( input.LA(2) ) {
            case 'i':
                {
                int LA31_72 = input.LA(3);

                if ( (LA31_72=='n') ) {
                    int LA31_134 = input.LA(4);

                    if ( (LA31_134=='u') ) {
                        int LA31_187 = input.LA(5);

                        if ( (LA31_187=='t') ) {
                            int LA31_232 = input.LA(6);

                            if ( (LA31_232=='e') ) {
                                int LA31_263 = input.LA(7);

                                if ( ((LA31_263>='0' && LA31_263<='9')||LA31_263=='_'||(LA31_263>='a' && LA31_263<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=36;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'o':
                {
                int LA31_73 = input.LA(3);

                if ( (LA31_73=='n') ) {
                    int LA31_135 = input.LA(4);

                    if ( (LA31_135=='t') ) {
                        int LA31_188 = input.LA(5);

                        if ( (LA31_188=='h') ) {
                            int LA31_233 = input.LA(6);

                            if ( ((LA31_233>='0' && LA31_233<='9')||LA31_233=='_'||(LA31_233>='a' && LA31_233<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=37;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'n':
            {
            switch ( input.LA(2) ) {
            case 'o':
                {
                int LA31_75 = input.LA(3);

                if ( (LA31_75=='t') ) {
                    int LA31_136 = input.LA(4);

                    if ( ((LA31_136>='0' && LA31_136<='9')||LA31_136=='_'||(LA31_136>='a' && LA31_136<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=38;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'u':
                {
                int LA31_76 = input.LA(3);

                if ( (LA31_76=='l') ) {
                    int LA31_137 = input.LA(4);

                    if ( (LA31_137=='l') ) {
                        int LA31_190 = input.LA(5);

                        if ( ((LA31_190>='0' && LA31_190<='9')||LA31_190=='_'||(LA31_190>='a' && LA31_190<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=39;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case '\'':
                {
                alt31=84;
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'o':
            {
            switch ( input.LA(2) ) {
            case 'n':
                {
                int LA31_79 = input.LA(3);

                if ( ((LA31_79>='0' && LA31_79<='9')||LA31_79=='_'||(LA31_79>='a' && LA31_79<='z')) ) {
                    alt31=80;
                }
                else {
                    alt31=40;}
                }
                break;
            case 'r':
                {
                switch ( input.LA(3) ) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '_':
                case 'a':
                case 'b':
                case 'c':
                case 'e':
                case 'f':
                case 'g':
                case 'h':
                case 'i':
                case 'j':
                case 'k':
                case 'l':
                case 'm':
                case 'n':
                case 'o':
                case 'p':
                case 'q':
                case 'r':
                case 's':
                case 't':
                case 'u':
                case 'v':
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                    {
                    alt31=80;
                    }
                    break;
                case 'd':
                    {
                    int LA31_138 = input.LA(4);

                    if ( (LA31_138=='e') ) {
                        int LA31_191 = input.LA(5);

                        if ( (LA31_191=='r') ) {
                            int LA31_235 = input.LA(6);

                            if ( ((LA31_235>='0' && LA31_235<='9')||LA31_235=='_'||(LA31_235>='a' && LA31_235<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=42;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                default:
                    alt31=41;}

                }
                break;
            case 'u':
                {
                int LA31_78 = input.LA(3);

                if ( (LA31_78=='t') ) {
                    int LA31_140 = input.LA(4);

                    if ( (LA31_140=='e') ) {
                        int LA31_192 = input.LA(5);

                        if ( (LA31_192=='r') ) {
                            int LA31_236 = input.LA(6);

                            if ( ((LA31_236>='0' && LA31_236<='9')||LA31_236=='_'||(LA31_236>='a' && LA31_236<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=43;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'r':
            {
            int LA31_15 = input.LA(2);

            if ( (LA31_15=='i') ) {
                int LA31_80 = input.LA(3);

                if ( (LA31_80=='g') ) {
                    int LA31_142 = input.LA(4);

                    if ( (LA31_142=='h') ) {
                        int LA31_193 = input.LA(5);

                        if ( (LA31_193=='t') ) {
                            int LA31_237 = input.LA(6);

                            if ( ((LA31_237>='0' && LA31_237<='9')||LA31_237=='_'||(LA31_237>='a' && LA31_237<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=44;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
            }
            else {
                alt31=80;}
            }
            break;
        case 's':
            {
            switch ( input.LA(2) ) {
            case 'e':
                {
                switch ( input.LA(3) ) {
                case 'c':
                    {
                    int LA31_145 = input.LA(4);

                    if ( (LA31_145=='o') ) {
                        int LA31_196 = input.LA(5);

                        if ( (LA31_196=='n') ) {
                            int LA31_239 = input.LA(6);

                            if ( (LA31_239=='d') ) {
                                int LA31_269 = input.LA(7);

                                if ( ((LA31_269>='0' && LA31_269<='9')||LA31_269=='_'||(LA31_269>='a' && LA31_269<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=45;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                case 'l':
                    {
                    int LA31_144 = input.LA(4);

                    if ( (LA31_144=='e') ) {
                        int LA31_195 = input.LA(5);

                        if ( (LA31_195=='c') ) {
                            int LA31_238 = input.LA(6);

                            if ( (LA31_238=='t') ) {
                                int LA31_268 = input.LA(7);

                                if ( ((LA31_268>='0' && LA31_268<='9')||LA31_268=='_'||(LA31_268>='a' && LA31_268<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=46;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                    }
                    break;
                case 't':
                    {
                    int LA31_143 = input.LA(4);

                    if ( ((LA31_143>='0' && LA31_143<='9')||LA31_143=='_'||(LA31_143>='a' && LA31_143<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=47;}
                    }
                    break;
                default:
                    alt31=80;}

                }
                break;
            case 'o':
                {
                int LA31_83 = input.LA(3);

                if ( (LA31_83=='m') ) {
                    int LA31_147 = input.LA(4);

                    if ( (LA31_147=='e') ) {
                        int LA31_198 = input.LA(5);

                        if ( ((LA31_198>='0' && LA31_198<='9')||LA31_198=='_'||(LA31_198>='a' && LA31_198<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=48;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'u':
                {
                int LA31_82 = input.LA(3);

                if ( (LA31_82=='b') ) {
                    int LA31_146 = input.LA(4);

                    if ( (LA31_146=='s') ) {
                        int LA31_197 = input.LA(5);

                        if ( (LA31_197=='t') ) {
                            int LA31_240 = input.LA(6);

                            if ( (LA31_240=='r') ) {
                                int LA31_270 = input.LA(7);

                                if ( (LA31_270=='i') ) {
                                    int LA31_288 = input.LA(8);

                                    if ( (LA31_288=='n') ) {
                                        int LA31_296 = input.LA(9);

                                        if ( (LA31_296=='g') ) {
                                            int LA31_299 = input.LA(10);

                                            if ( ((LA31_299>='0' && LA31_299<='9')||LA31_299=='_'||(LA31_299>='a' && LA31_299<='z')) ) {
                                                alt31=80;
                                            }
                                            else {
                                                alt31=49;}
                                        }
                                        else {
                                            alt31=80;}
                                    }
                                    else {
                                        alt31=80;}
                                }
                                else {
                                    alt31=80;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 't':
            {
            switch ( input.LA(2) ) {
            case 'h':
                {
                int LA31_84 = input.LA(3);

                if ( (LA31_84=='e') ) {
                    int LA31_148 = input.LA(4);

                    if ( (LA31_148=='n') ) {
                        int LA31_199 = input.LA(5);

                        if ( ((LA31_199>='0' && LA31_199<='9')||LA31_199=='_'||(LA31_199>='a' && LA31_199<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=50;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'o':
                {
                int LA31_85 = input.LA(3);

                if ( (LA31_85=='p') ) {
                    int LA31_149 = input.LA(4);

                    if ( ((LA31_149>='0' && LA31_149<='9')||LA31_149=='_'||(LA31_149>='a' && LA31_149<='z')) ) {
                        alt31=80;
                    }
                    else {
                        alt31=51;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'u':
            {
            switch ( input.LA(2) ) {
            case 'n':
                {
                int LA31_87 = input.LA(3);

                if ( (LA31_87=='i') ) {
                    int LA31_151 = input.LA(4);

                    if ( (LA31_151=='o') ) {
                        int LA31_202 = input.LA(5);

                        if ( (LA31_202=='n') ) {
                            int LA31_244 = input.LA(6);

                            if ( ((LA31_244>='0' && LA31_244<='9')||LA31_244=='_'||(LA31_244>='a' && LA31_244<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=52;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            case 'p':
                {
                int LA31_86 = input.LA(3);

                if ( (LA31_86=='d') ) {
                    int LA31_150 = input.LA(4);

                    if ( (LA31_150=='a') ) {
                        int LA31_201 = input.LA(5);

                        if ( (LA31_201=='t') ) {
                            int LA31_243 = input.LA(6);

                            if ( (LA31_243=='e') ) {
                                int LA31_271 = input.LA(7);

                                if ( ((LA31_271>='0' && LA31_271<='9')||LA31_271=='_'||(LA31_271>='a' && LA31_271<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=53;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
                }
                break;
            default:
                alt31=80;}

            }
            break;
        case 'v':
            {
            int LA31_19 = input.LA(2);

            if ( (LA31_19=='a') ) {
                int LA31_88 = input.LA(3);

                if ( (LA31_88=='l') ) {
                    int LA31_152 = input.LA(4);

                    if ( (LA31_152=='u') ) {
                        int LA31_203 = input.LA(5);

                        if ( (LA31_203=='e') ) {
                            int LA31_245 = input.LA(6);

                            if ( (LA31_245=='s') ) {
                                int LA31_273 = input.LA(7);

                                if ( ((LA31_273>='0' && LA31_273<='9')||LA31_273=='_'||(LA31_273>='a' && LA31_273<='z')) ) {
                                    alt31=80;
                                }
                                else {
                                    alt31=54;}
                            }
                            else {
                                alt31=80;}
                        }
                        else {
                            alt31=80;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
            }
            else {
                alt31=80;}
            }
            break;
        case 'w':
            {
            int LA31_20 = input.LA(2);

            if ( (LA31_20=='h') ) {
                int LA31_89 = input.LA(3);

                if ( (LA31_89=='e') ) {
                    switch ( input.LA(4) ) {
                    case 'n':
                        {
                        int LA31_204 = input.LA(5);

                        if ( ((LA31_204>='0' && LA31_204<='9')||LA31_204=='_'||(LA31_204>='a' && LA31_204<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=55;}
                        }
                        break;
                    case 'r':
                        {
                        int LA31_205 = input.LA(5);

                        if ( (LA31_205=='e') ) {
                            int LA31_247 = input.LA(6);

                            if ( ((LA31_247>='0' && LA31_247<='9')||LA31_247=='_'||(LA31_247>='a' && LA31_247<='z')) ) {
                                alt31=80;
                            }
                            else {
                                alt31=56;}
                        }
                        else {
                            alt31=80;}
                        }
                        break;
                    default:
                        alt31=80;}

                }
                else {
                    alt31=80;}
            }
            else {
                alt31=80;}
            }
            break;
        case 'y':
            {
            int LA31_21 = input.LA(2);

            if ( (LA31_21=='e') ) {
                int LA31_90 = input.LA(3);

                if ( (LA31_90=='a') ) {
                    int LA31_154 = input.LA(4);

                    if ( (LA31_154=='r') ) {
                        int LA31_206 = input.LA(5);

                        if ( ((LA31_206>='0' && LA31_206<='9')||LA31_206=='_'||(LA31_206>='a' && LA31_206<='z')) ) {
                            alt31=80;
                        }
                        else {
                            alt31=57;}
                    }
                    else {
                        alt31=80;}
                }
                else {
                    alt31=80;}
            }
            else {
                alt31=80;}
            }
            break;
        case '.':
            {
            switch ( input.LA(2) ) {
            case '*':
                {
                alt31=58;
                }
                break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                {
                alt31=79;
                }
                break;
            default:
                alt31=59;}

            }
            break;
        case ',':
            {
            alt31=60;
            }
            break;
        case '(':
            {
            alt31=61;
            }
            break;
        case ')':
            {
            alt31=62;
            }
            break;
        case '=':
            {
            alt31=63;
            }
            break;
        case '<':
            {
            switch ( input.LA(2) ) {
            case '=':
                {
                alt31=66;
                }
                break;
            case '>':
                {
                alt31=64;
                }
                break;
            default:
                alt31=67;}

            }
            break;
        case '>':
            {
            int LA31_29 = input.LA(2);

            if ( (LA31_29=='=') ) {
                alt31=68;
            }
            else {
                alt31=69;}
            }
            break;
        case '/':
            {
            alt31=70;
            }
            break;
        case '+':
            {
            alt31=71;
            }
            break;
        case '*':
            {
            alt31=72;
            }
            break;
        case '%':
            {
            alt31=73;
            }
            break;
        case '|':
            {
            alt31=74;
            }
            break;
        case '?':
            {
            alt31=75;
            }
            break;
        case ':':
            {
            switch ( input.LA(2) ) {
            case 'a':
            case 'b':
            case 'c':
            case 'd':
            case 'e':
            case 'f':
            case 'g':
            case 'h':
            case 'i':
            case 'j':
            case 'k':
            case 'l':
            case 'm':
            case 'n':
            case 'o':
            case 'p':
            case 'q':
            case 'r':
            case 's':
            case 't':
            case 'u':
            case 'v':
            case 'w':
            case 'x':
            case 'y':
            case 'z':
                {
                alt31=82;
                }
                break;
            default:
                alt31=86;}

            }
            break;
        case '@':
            {
            alt31=82;
            }
            break;
        case '\'':
            {
            alt31=83;
            }
            break;
        case '-':
            {
            alt31=85;
            }
            break;
        case '!':
            {
            alt31=65;
            }
            break;
        case '\"':
        case '[':
        case '`':
            {
            alt31=81;
            }
            break;
        case '#':
            {
            alt31=77;
            }
            break;
        case '\t':
        case '\n':
        case '\r':
        case ' ':
            {
            alt31=87;
            }
            break;
        case '0':
            {
            int LA31_38 = input.LA(2);

            if ( ((LA31_38>='0' && LA31_38<='9')) ) {
                int LA31_99 = input.LA(3);

                if ( ((LA31_99>='0' && LA31_99<='9')) ) {
                    int LA31_155 = input.LA(4);

                    if ( ((LA31_155>='0' && LA31_155<='9')) ) {
                        int LA31_207 = input.LA(5);

                        if ( (LA31_207=='-') ) {
                            alt31=78;
                        }
                        else {
                            alt31=79;}
                    }
                    else {
                        alt31=79;}
                }
                else {
                    alt31=79;}
            }
            else {
                alt31=79;}
            }
            break;
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
            {
            int LA31_39 = input.LA(2);

            if ( ((LA31_39>='0' && LA31_39<='9')) ) {
                int LA31_99 = input.LA(3);

                if ( ((LA31_99>='0' && LA31_99<='9')) ) {
                    int LA31_155 = input.LA(4);

                    if ( ((LA31_155>='0' && LA31_155<='9')) ) {
                        int LA31_207 = input.LA(5);

                        if ( (LA31_207=='-') ) {
                            alt31=78;
                        }
                        else {
                            alt31=79;}
                    }
                    else {
                        alt31=79;}
                }
                else {
                    alt31=79;}
            }
            else {
                alt31=79;}
            }
            break;
        default:
            // A character that no rule starts with is reported and skipped by nextToken.
            if (backtracking>0) {failed=true; return ;}
            NoViableAltException nvae =
                new NoViableAltException("1:1: Tokens", 31, 0, input);

            throw nvae;
        }

        switch (alt31) {
            case 1 :
                // ALL
                {
                mALL(); if (failed) return ;

                }
                break;
            case 2 :
                // AND
                {
                mAND(); if (failed) return ;

                }
                break;
            case 3 :
                // ANY
                {
                mANY(); if (failed) return ;

                }
                break;
            case 4 :
                // AS
                {
                mAS(); if (failed) return ;

                }
                break;
            case 5 :
                // ASC
                {
                mASC(); if (failed) return ;

                }
                break;
            case 6 :
                // BETWEEN
                {
                mBETWEEN(); if (failed) return ;

                }
                break;
            case 7 :
                // BY
                {
                mBY(); if (failed) return ;

                }
                break;
            case 8 :
                // CASE
                {
                mCASE(); if (failed) return ;

                }
                break;
            case 9 :
                // CAST
                {
                mCAST(); if (failed) return ;

                }
                break;
            case 10 :
                // CROSS
                {
                mCROSS(); if (failed) return ;

                }
                break;
            case 11 :
                // DAY
                {
                mDAY(); if (failed) return ;

                }
                break;
            case 12 :
                // DEFAULT
                {
                mDEFAULT(); if (failed) return ;

                }
                break;
            case 13 :
                // DELETE
                {
                mDELETE(); if (failed) return ;

                }
                break;
            case 14 :
                // DESC
                {
                mDESC(); if (failed) return ;

                }
                break;
            case 15 :
                // DISTINCT
                {
                mDISTINCT(); if (failed) return ;

                }
                break;
            case 16 :
                // ELSE
                {
                mELSE(); if (failed) return ;

                }
                break;
            case 17 :
                // END
                {
                mEND(); if (failed) return ;

                }
                break;
            case 18 :
                // ESCAPE
                {
                mESCAPE(); if (failed) return ;

                }
                break;
            case 19 :
                // EXISTS
                {
                mEXISTS(); if (failed) return ;

                }
                break;
            case 20 :
                // EXTRACT
                {
                mEXTRACT(); if (failed) return ;

                }
                break;
            case 21 :
                // FOR
                {
                mFOR(); if (failed) return ;

                }
                break;
            case 22 :
                // FROM
                {
                mFROM(); if (failed) return ;

                }
                break;
            case 23 :
                // FULL
                {
                mFULL(); if (failed) return ;

                }
                break;
            case 24 :
                // GROUP
                {
                mGROUP(); if (failed) return ;

                }
                break;
            case 25 :
                // HAVING
                {
                mHAVING(); if (failed) return ;

                }
                break;
            case 26 :
                // HOUR
                {
                mHOUR(); if (failed) return ;

                }
                break;
            case 27 :
                // IN
                {
                mIN(); if (failed) return ;

                }
                break;
            case 28 :
                // INNER
                {
                mINNER(); if (failed) return ;

                }
                break;
            case 29 :
                // INSERT
                {
                mINSERT(); if (failed) return ;

                }
                break;
            case 30 :
                // INTERVAL
                {
                mINTERVAL(); if (failed) return ;

                }
                break;
            case 31 :
                // INTO
                {
                mINTO(); if (failed) return ;

                }
                break;
            case 32 :
                // IS
                {
                mIS(); if (failed) return ;

                }
                break;
            case 33 :
                // JOIN
                {
                mJOIN(); if (failed) return ;

                }
                break;
            case 34 :
                // LEFT
                {
                mLEFT(); if (failed) return ;

                }
                break;
            case 35 :
                // LIKE
                {
                mLIKE(); if (failed) return ;

                }
                break;
            case 36 :
                // MINUTE
                {
                mMINUTE(); if (failed) return ;

                }
                break;
            case 37 :
                // MONTH
                {
                mMONTH(); if (failed) return ;

                }
                break;
            case 38 :
                // NOT
                {
                mNOT(); if (failed) return ;

                }
                break;
            case 39 :
                // NULL
                {
                mNULL(); if (failed) return ;

                }
                break;
            case 40 :
                // ON
                {
                mON(); if (failed) return ;

                }
                break;
            case 41 :
                // OR
                {
                mOR(); if (failed) return ;

                }
                break;
            case 42 :
                // ORDER
                {
                mORDER(); if (failed) return ;

                }
                break;
            case 43 :
                // OUTER
                {
                mOUTER(); if (failed) return ;

                }
                break;
            case 44 :
                // RIGHT
                {
                mRIGHT(); if (failed) return ;

                }
                break;
            case 45 :
                // SECOND
                {
                mSECOND(); if (failed) return ;

                }
                break;
            case 46 :
                // SELECT
                {
                mSELECT(); if (failed) return ;

                }
                break;
            case 47 :
                // SET
                {
                mSET(); if (failed) return ;

                }
                break;
            case 48 :
                // SOME
                {
                mSOME(); if (failed) return ;

                }
                break;
            case 49 :
                // SUBSTRING
                {
                mSUBSTRING(); if (failed) return ;

                }
                break;
            case 50 :
                // THEN
                {
                mTHEN(); if (failed) return ;

                }
                break;
            case 51 :
                // TOP
                {
                mTOP(); if (failed) return ;

                }
                break;
            case 52 :
                // UNION
                {
                mUNION(); if (failed) return ;

                }
                break;
            case 53 :
                // UPDATE
                {
                mUPDATE(); if (failed) return ;

                }
                break;
            case 54 :
                // VALUES
                {
                mVALUES(); if (failed) return ;

                }
                break;
            case 55 :
                // WHEN
                {
                mWHEN(); if (failed) return ;

                }
                break;
            case 56 :
                // WHERE
                {
                mWHERE(); if (failed) return ;

                }
                break;
            case 57 :
                // YEAR
                {
                mYEAR(); if (failed) return ;

                }
                break;
            case 58 :
                // DOT_STAR
                {
                mDOT_STAR(); if (failed) return ;

                }
                break;
            case 59 :
                // DOT
                {
                mDOT(); if (failed) return ;

                }
                break;
            case 60 :
                // COMMA
                {
                mCOMMA(); if (failed) return ;

                }
                break;
            case 61 :
                // LPAREN
                {
                mLPAREN(); if (failed) return ;

                }
                break;
            case 62 :
                // RPAREN
                {
                mRPAREN(); if (failed) return ;

                }
                break;
            case 63 :
                // ASSIGNEQUAL
                {
                mASSIGNEQUAL(); if (failed) return ;

                }
                break;
            case 64 :
                // NOTEQUAL1
                {
                mNOTEQUAL1(); if (failed) return ;

                }
                break;
            case 65 :
                // NOTEQUAL2
                {
                mNOTEQUAL2(); if (failed) return ;

                }
                break;
            case 66 :
                // LESSTHANOREQUALTO1
                {
                mLESSTHANOREQUALTO1(); if (failed) return ;

                }
                break;
            case 67 :
                // LESSTHAN
                {
                mLESSTHAN(); if (failed) return ;

                }
                break;
            case 68 :
                // GREATERTHANOREQUALTO1
                {
                mGREATERTHANOREQUALTO1(); if (failed) return ;

                }
                break;
            case 69 :
                // GREATERTHAN
                {
                mGREATERTHAN(); if (failed) return ;

                }
                break;
            case 70 :
                // DIVIDE
                {
                mDIVIDE(); if (failed) return ;

                }
                break;
            case 71 :
                // PLUS
                {
                mPLUS(); if (failed) return ;

                }
                break;
            case 72 :
                // STAR
                {
                mSTAR(); if (failed) return ;

                }
                break;
            case 73 :
                // MOD
                {
                mMOD(); if (failed) return ;

                }
                break;
            case 74 :
                // STRCONCAT
                {
                mSTRCONCAT(); if (failed) return ;

                }
                break;
            case 75 :
                // PLACEHOLDER
                {
                mPLACEHOLDER(); if (failed) return ;

                }
                break;
            case 76 :
                // Integer
                {
                mInteger(); if (failed) return ;

                }
                break;
            case 77 :
                // MAccessDateTime
                {
                mMAccessDateTime(); if (failed) return ;

                }
                break;
            case 78 :
                // Iso8601DateTime
                {
                mIso8601DateTime(); if (failed) return ;

                }
                break;
            case 79 :
                // Number
                {
                mNumber(); if (failed) return ;

                }
                break;
            case 80 :
                // NonQuotedIdentifier
                {
                mNonQuotedIdentifier(); if (failed) return ;

                }
                break;
            case 81 :
                // QuotedIdentifier
                {
                mQuotedIdentifier(); if (failed) return ;

                }
                break;
            case 82 :
                // Variable
                {
                mVariable(); if (failed) return ;

                }
                break;
            case 83 :
                // AsciiStringLiteral
                {
                mAsciiStringLiteral(); if (failed) return ;

                }
                break;
            case 84 :
                // UnicodeStringLiteral
                {
                mUnicodeStringLiteral(); if (failed) return ;

                }
                break;
            case 85 :
                // MINUS
                {
                mMINUS(); if (failed) return ;

                }
                break;
            case 86 :
                // COLON
                {
                mCOLON(); if (failed) return ;

                }
                break;
            case 87 :
                // Whitespace
                {
                mWhitespace(); if (failed) return ;

                }
                break;

        }

    }

    // $ANTLR start synpred1_fragment
    public final void synpred1_fragment() throws RecognitionException {   
        // ( ( Digit )+ ( '.' | 'e' ) )
        // ( Digit )+ ( '.' | 'e' )
        {
        // ( Digit )+
        int cnt32=0;
        loop32:
        do {
            int alt32=2;
            int LA32_0 = input.LA(1);
            if ( ((LA32_0>='0' && LA32_0<='9')) ) {
                alt32=1;
            }


            switch (alt32) {
        	case 1 :
        	    {
        	    mDigit(); if (failed) return ;

        	    }
        	    break;

        	default :
        	    if ( cnt32 >= 1 ) break loop32;
        	    if (backtracking>0) {failed=true; return ;}
                    EarlyExitException eee =
                        new EarlyExitException(32, input);
                    throw eee;
            }
            cnt32++;
        } while (true);

        if ( input.LA(1)=='.'||input.LA(1)=='e' ) {
            input.consume();
        failed=false;
        }
        else {
            if (backtracking>0) {failed=true; return ;}
            MismatchedSetException mse =
                new MismatchedSetException(null,input);
            recover(mse);
            throw mse;}


        }
    }
    // $ANTLR end synpred1_fragment

    public final boolean synpred1() {
        backtracking++;
        int start = input.mark();
        try {
            synpred1_fragment(); // can never throw exception
        } catch (RecognitionException re) {
            System.err.println("impossible: "+re);
        }
        boolean success = !failed;
        input.rewind(start);
        backtracking--;
        failed=false;
        return success;
    }


    protected DFA12 dfa12 = new DFA12(this);
    static final String DFA12_eotS =
        "\1\uffff\1\5\1\uffff\1\5\4\uffff";
    static final String DFA12_eofS =
        "\10\uffff";
    static final String DFA12_minS =
        "\2\56\1\uffff\1\56\4\uffff";
    static final String DFA12_maxS =
        "\1\71\1\170\1\uffff\1\145\4\uffff";
    static final String DFA12_acceptS =
        "\2\uffff\1\2\1\uffff\1\4\1\3\2\1";
    static final String DFA12_specialS =
        "\1\uffff\1\1\1\uffff\1\0\4\uffff}>";
    static final String[] DFA12_transitionS = {
            "\1\2\1\uffff\1\1\11\3",
            "\1\6\1\uffff\12\3\53\uffff\1\7\22\uffff\1\4",
            "",
            "\1\6\1\uffff\12\3\53\uffff\1\7",
            "",
            "",
            "",
            ""
    };

    static final short[] DFA12_eot = DFA.unpackEncodedString(DFA12_eotS);
    static final short[] DFA12_eof = DFA.unpackEncodedString(DFA12_eofS);
    static final char[] DFA12_min = DFA.unpackEncodedStringToUnsignedChars(DFA12_minS);
    static final char[] DFA12_max = DFA.unpackEncodedStringToUnsignedChars(DFA12_maxS);
    static final short[] DFA12_accept = DFA.unpackEncodedString(DFA12_acceptS);
    static final short[] DFA12_special = DFA.unpackEncodedString(DFA12_specialS);
    static final short[][] DFA12_transition;

    static {
        int numStates = DFA12_transitionS.length;
        DFA12_transition = new short[numStates][];
        for (int i=0; i<numStates; i++) {
            DFA12_transition[i] = DFA.unpackEncodedString(DFA12_transitionS[i]);
        }
    }

    class DFA12 extends DFA {

        public DFA12(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 12;
            this.eot = DFA12_eot;
            this.eof = DFA12_eof;
            this.min = DFA12_min;
            this.max = DFA12_max;
            this.accept = DFA12_accept;
            this.special = DFA12_special;
            this.transition = DFA12_transition;
        }
        public String getDescription() {
            return "646:1: Number : ( ( ( Digit )+ ( '.' | 'e' ) )=> ( Digit )+ ( '.' ( Digit )* ( Exponent )? | Exponent ) | '.' ( ( Digit )+ ( Exponent )? )? | ( Digit )+ | '0x' ( 'a' .. 'f' | Digit )* );";
        }
        public int specialStateTransition(int s, IntStream input) throws NoViableAltException {
        	int _s = s;
            switch ( s ) {
                    case 0 : 
                        int LA12_3 = input.LA(1);

                         
                        int index12_3 = input.index();
                        input.rewind();
                        s = -1;
                        if ( ((LA12_3>='0' && LA12_3<='9')) ) {s = 3;}

                        else if ( (LA12_3=='.') && (synpred1()) ) {s = 6;}

                        else if ( (LA12_3=='e') && (synpred1()) ) {s = 7;}

                        else s = 5;

                         
                        input.seek(index12_3);
                        if ( s>=0 ) return s;
                        break;
                    case 1 : 
                        int LA12_1 = input.LA(1);

                         
                        int index12_1 = input.index();
                        input.rewind();
                        s = -1;
                        if ( (LA12_1=='x') ) {s = 4;}

                        else if ( ((LA12_1>='0' && LA12_1<='9')) ) {s = 3;}

                        else if ( (LA12_1=='.') && (synpred1()) ) {s = 6;}

                        else if ( (LA12_1=='e') && (synpred1()) ) {s = 7;}

                        else s = 5;

                         
                        input.seek(index12_1);
                        if ( s>=0 ) return s;
                        break;
            }
            if (backtracking>0) {failed=true; return -1;}
            NoViableAltException nvae =
                new NoViableAltException(getDescription(), 12, _s, input);
            error(nvae);
            throw nvae;
        }
    }
 

}
