/*
 * Checks the analyzing MySQLDriver, the readers of the log it writes, and the ANTLR-generated
 * parsers. The first test deletes client-logs/MySQLDriver.log and runs statements through
 * jdbc:analyze:mysql. It then reads the log back through LogProcessor and through what
 * LogProcessor.main and ShowApiUsage.main print. The parser tests take their input from tokens, a
 * hand-built token stream, so their results do not depend on a lexer.
 */
package com.lorririo.analyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorririo.core.util.UtilityMainTest.stdout;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenSource;
import org.antlr.runtime.debug.BlankDebugEventListener;
import org.junit.Test;

import com.lorririo.analyze.eval.engine.LogProcessor;
import com.lorririo.analyze.eval.engine.ShowApiUsage;
import com.lorririo.analyze.eval.engine.SymbolTable;
import com.lorririo.analyze.eval.parser.DBSAnalyzeLogParser;
import com.lorririo.analyze.eval.parser.DBSAnalyzeSQLLexer;
import com.lorririo.analyze.eval.parser.DBSMessageParser;
import com.lorririo.core.util.UtilityMainTest.Main;

/**
 * The analyzing MySQLDriver against the local MariaDB, the log readers over its client log, and
 * the generated parsers.
 */
public class AnalyzeTest {

    @Test
    public void theDriverLogsEachCallForLogProcessorAndShowApiUsage() throws Exception {
        // Deleting the log first makes the first record that getNextRecord returns come from this
        // test's createStatement.
        new File("client-logs/MySQLDriver.log").delete();
        Class.forName("com.lorririo.analyze.driver.jdbc.MySQLDriver");
        try (Connection c = DriverManager.getConnection("jdbc:analyze:mysql")) {
            c.createStatement().executeUpdate("create table if not exists analyzed (id int primary key, name varchar(20))");
            PreparedStatement ps = c.prepareStatement("replace into analyzed values (?, ?)");
            ps.setInt(1, 1);
            // The quotes inside the value check escaping: the logged call must show them as \"
            // inside the quoted parameter.
            ps.setString(2, "say \"one\"");
            assertTrue(ps.executeUpdate() > 0);
        }
        LogProcessor logs = new LogProcessor("client-logs");
        String record = logs.getNextRecord();
        // The record must be the marker, three bracketed numbers, the call with its signature, and
        // then [dbsEnd] on its own line.
        assertTrue(record, record.matches("\\[lorriRio\\]\\[\\d+\\]\\[\\d+\\]\\[\\d+\\] Connection.createStatement\\(\\)\n\\[dbsEnd\\]"));
        assertTrue(stdout(new Main() {
            public void run() throws Exception { LogProcessor.main(new String[] { "client-logs" }); }
        }).contains("PreparedStatement.setString(int, String) {2, \"say \\\"one\\\"\"}\n[dbsEnd]"));
        // Each call signature appears once, in alphabetical order, in ShowApiUsage's output.
        assertEquals(Arrays.asList("Connection.close()", "Connection.createStatement()", "Connection.prepareStatement(String)",
                "PreparedStatement.executeUpdate()", "PreparedStatement.setInt(int, int)",
                "PreparedStatement.setString(int, String)", "Statement.executeUpdate(String)"),
                Arrays.asList(stdout(new Main() {
                    public void run() throws Exception { ShowApiUsage.main(new String[] { "client-logs" }); }
                }).split("\n")));
    }

    /** A token stream of the given (type, text) pairs. */
    static CommonTokenStream tokens(Object... typesAndTexts) {
        final List<Token> list = new ArrayList<Token>();
        // Reads the arguments in pairs: an Integer type, then a String text. An argument of
        // another class throws ClassCastException, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < typesAndTexts.length; i += 2) {
            list.add(new CommonToken((Integer) typesAndTexts[i], (String) typesAndTexts[i + 1]));
        }
        final Iterator<Token> it = list.iterator();
        return new CommonTokenStream(new TokenSource() {
            // After the last pair, every call returns EOF_TOKEN, so the parser finds the end
            // however far it looks ahead.
            public Token nextToken() { return it.hasNext() ? it.next() : Token.EOF_TOKEN; }
        });
    }

    @Test
    public void theLogParserFillsItsSymbolTable() throws Exception {
        // The texts spell one log record: the marker, three bracketed numbers,
        // PreparedStatement.setString(int, String), the parameters {2, "one"}, and [dbsEnd].
        DBSAnalyzeLogParser parser = new DBSAnalyzeLogParser(tokens(9, "[lorriRio]",
                4, "[", 12, "1", 5, "]", 4, "[", 12, "1798", 5, "]", 4, "[", 12, "3", 5, "]",
                11, "PreparedStatement", 8, ".", 11, "setString", 6, "(", 37, "int", 31, ",", 11, "String", 7, ")",
                30, "{", 12, "2", 31, ",", 15, "\"one\"", 32, "}", 10, "[dbsEnd]"));
        parser.processLogRecord();
        SymbolTable sym = parser.getSymbolTable();
        // The three bracketed numbers fill log.threadid, log.timestamp and log.duration in that
        // order, here 1, 1798 and 3.
        assertEquals("1 1798 3", sym.getString("log.threadid") + " " + sym.getString("log.timestamp") + " "
                + sym.getString("log.duration"));
        assertEquals("PreparedStatement.setString", sym.getString("jdbc.classname") + "." + sym.getString("jdbc.methodname"));
        // The string parameter keeps its quotes in the list.
        assertEquals("[2, \"one\"]", sym.getList("jdbc.method.param").toString());
    }

    @Test
    public void theMessageParserPrintsTheSenderAndTheSqlLexerFindsKeywords() throws Exception {
        // The debug listener ignores all parse events, so only what processMessage prints is
        // captured.
        final DBSMessageParser parser = new DBSMessageParser(tokens(10, "DBSMSG", 11, "\n", 12, "agent-1", 9, "=",
                13, "DBSMSGEND"), new BlankDebugEventListener());
        // trim drops the line end that follows the printed sender.
        assertEquals("agent-1", stdout(new Main() {
            public void run() throws Exception { parser.processMessage(); }
        }).trim());
        DBSAnalyzeSQLLexer lexer = new DBSAnalyzeSQLLexer(new ANTLRStringStream("select name from customer"));
        assertEquals(DBSAnalyzeSQLLexer.SELECT, lexer.nextToken().getType());
        // a character that no rule covers is skipped, and the lexer reaches the end
        lexer = new DBSAnalyzeSQLLexer(new ANTLRStringStream("select $ from t"));
        int count = 0;
        // The count cap ends the loop after 100 tokens, so a lexer that never reaches EOF fails
        // the assert instead of hanging.
        while (lexer.nextToken().getType() != Token.EOF && count < 100) {
            count++;
        }
        assertTrue(count < 100);
    }

    @Test
    public void symbolTableMainStoresAndReadsValues() throws Exception {
        String out = stdout(new Main() {
            public void run() throws Exception { SymbolTable.main(new String[0]); }
        });
        // These are the lines SymbolTable.main prints for the values it stores and reads back.
        assertTrue(out, out.contains("lorririo.list: size: 2\n"));
        assertTrue(out, out.contains("select.column.list: [C1, C2, C3]\nsql.type: update\nupdate.fromtable.list: [ABC]"));
    }
}
