/*
 * Runs the sharding JDBC driver end to end against two shard databases, and checks each physical
 * database directly through rowsIn over a plain MySQL connection. Before every test, createTables
 * drops and recreates customer and person through the driver and inserts four customers and two
 * persons, so each test starts from the same rows. close releases the driver connection afterward.
 * The tests cover insert routing, cross-shard and single-shard selects, updates, deletes, prepared
 * statements, a connection pinned to one shard, local and XA transactions, rejected SQL, parsing
 * and the sender thread.
 */
package com.lorririo.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.lorririo.core.config.ClientConfig;
import com.lorririo.jdbc.parser.SQLParser;
import com.lorririo.jdbc.xa.DbsXaDataSource;

/**
 * Runs the driver against the two sample shards on the local MariaDB (conf/shard-config.xml).
 */
public class DriverTest {

    /**
     * Every test connects through this URL; the pinned-shard test appends ?shard=1 to it.
     */
    static final String URL = "jdbc:lorririo:conf";
    Connection conn;

    /**
     * Reads the first column of each row straight from one physical database, bypassing the
     * driver, so a test sees where rows really landed; it opens and closes its own connection on
     * each call.
     */
    public static List<String> rowsIn(String database, String sql) throws SQLException {
        List<String> ret = new ArrayList<String>();
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/" + database + "?useSSL=false",
                "lorririo", "lorririo"); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                ret.add(rs.getString(1));
            }
        }
        return ret;
    }

    @Before
    public void createTables() throws Exception {
        // Loading the class lets it register with DriverManager, so the URL below can be resolved.
        Class.forName("com.lorririo.jdbc.Driver");
        conn = DriverManager.getConnection(URL);
        // Autocommit makes the setup rows visible to the separate connections that rowsIn opens.
        conn.setAutoCommit(true);
        Statement s = conn.createStatement();
        s.executeUpdate("drop table if exists customer");
        s.executeUpdate("drop table if exists person");
        // The later direct reads on both shard1 and shard2 rely on these tables existing in each
        // database.
        s.executeUpdate("create table customer (id int primary key, name varchar(40))");
        s.executeUpdate("create table person (id int primary key, last_name varchar(40))");
        for (int id = 1; id <= 4; id++) {
            s.executeUpdate("insert into customer (id, name) values (" + id + ", 'c" + id + "')");
        }
        s.executeUpdate("insert into person (id, last_name) values (1, 'Adams')");
        s.executeUpdate("insert into person (id, last_name) values (2, 'Smith')");
    }

    @After
    public void close() throws SQLException {
        conn.close();
    }

    @Test
    public void insertsLandOnTheirShards() throws Exception {
        // id % 4 picks virtual shard 1..4; shard 1 holds 1 and 2, shard 2 holds 3 and 4
        assertEquals("[1, 4]", rowsIn("shard1", "select id from customer order by id").toString());
        assertEquals("[2, 3]", rowsIn("shard2", "select id from customer order by id").toString());
        // A..M goes to virtual shard 1, N..Z to virtual shard 3
        assertEquals("[Adams]", rowsIn("shard1", "select last_name from person").toString());
        assertEquals("[Smith]", rowsIn("shard2", "select last_name from person").toString());
    }

    @Test
    public void selectsMergeAcrossShardsOrReadOne() throws Exception {
        // There is no shard key in the where clause, so the rows come from both shards and their
        // order is not fixed, hence containsAll.
        ResultSet rs = conn.createStatement().executeQuery("select id, name from customer");
        List<Integer> ids = new ArrayList<Integer>();
        while (rs.next()) {
            ids.add(rs.getInt("id"));
        }
        assertEquals(4, ids.size());
        assertTrue(ids.containsAll(java.util.Arrays.asList(1, 2, 3, 4)));

        // The key pins one shard, so the result holds exactly one buffered row, as getRows
        // confirms.
        DbsResultSet one = (DbsResultSet) conn.createStatement().executeQuery("select name from customer where id = 3");
        assertTrue(one.next());
        assertEquals("c3", one.getString(1));
        assertFalse(one.next());
        assertEquals(1, one.getRows().size());
    }

    @Test
    public void selectOnRangeTableGoesToAllShards() throws Exception {
        Statement s = conn.createStatement();
        s.executeUpdate("delete from person where id = 1");
        s.executeUpdate("delete from person where id = 2");
        // Names on both sides of the N boundary, one of them lowercase, get ids 3 to 6 in array
        // order.
        String[] names = {"Zeta", "baker", "Nash", "Moss"};
        for (int i = 0; i < names.length; i++) {
            s.executeUpdate("insert into person (id, last_name) values (" + (i + 3) + ", '" + names[i] + "')");
        }
        // Nash is index 2, so its id is 5; filtering on last_name must still find it.
        ResultSet rs = s.executeQuery("select id from person where last_name = 'Nash'");
        assertTrue(rs.next());
        assertEquals(5, rs.getInt(1));
        assertFalse(rs.next());
        List<String> all = new ArrayList<String>();
        rs = s.executeQuery("select last_name from person");
        while (rs.next()) {
            all.add(rs.getString(1));
        }
        assertEquals(4, all.size());
        assertTrue(all.containsAll(java.util.Arrays.asList(names)));
    }

    @Test
    public void updatesDeletesPreparedStatementsAndFixedShard() throws Exception {
        Statement s = conn.createStatement();
        // Id 3 lives on shard2 and id 4 on shard1, as the direct reads below confirm; each
        // statement must report one row changed.
        assertEquals(1, s.executeUpdate("update customer set name = 'renamed' where id = 3"));
        assertEquals(1, s.executeUpdate("delete from customer where id = 4"));
        assertEquals("[renamed]", rowsIn("shard2", "select name from customer where id = 3").toString());
        assertEquals("[1]", rowsIn("shard1", "select id from customer").toString());

        PreparedStatement ps = conn.prepareStatement("insert into customer (id, name) values (?, ?)");
        ps.setInt(1, 6);
        ps.setString(2, "c6");
        // Parameter 1 binds the shard key, so id 6 is routed as a literal would be and lands on
        // shard2.
        assertEquals(1, ps.executeUpdate());
        assertEquals("[2, 3, 6]", rowsIn("shard2", "select id from customer order by id").toString());
        ps = conn.prepareStatement("select name from customer where id = ?");
        ps.setInt(1, 6);
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals("c6", rs.getString("name"));

        // The pinned connection sends a keyless select only to shard 1, which holds just id 1
        // after id 4 was deleted.
        Connection fixed = DriverManager.getConnection(URL + "?shard=1");
        fixed.setAutoCommit(true);
        rs = fixed.createStatement().executeQuery("select id from customer");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        assertFalse(rs.next());
        fixed.close();
    }

    @Test
    public void transactionsCommitOrRollBack() throws Exception {
        conn.setAutoCommit(false);
        Statement s = conn.createStatement();
        s.executeUpdate("insert into customer (id, name) values (10, 'rolled back')");
        // The rollback discards id 10, so after the commit only 11 is added beside 2 and 3 on
        // shard2.
        conn.rollback();
        s.executeUpdate("insert into customer (id, name) values (11, 'committed')");
        conn.commit();
        assertEquals("[2, 3, 11]", rowsIn("shard2", "select id from customer order by id").toString());

        DbsXaDataSource ds = new DbsXaDataSource();
        ds.setUrl(URL);
        XAConnection xa = ds.getXAConnection();
        XAResource res = xa.getXAResource();
        Connection c = xa.getConnection();
        // The insert runs before start and a one-phase commit on the XA resource; id 12 is
        // expected on shard1 afterward.
        c.createStatement().executeUpdate("insert into customer (id, name) values (12, 'xa')");
        Xid xid = new Xid() {
            public int getFormatId() { return 1; }
            public byte[] getGlobalTransactionId() { return new byte[] {1}; }
            public byte[] getBranchQualifier() { return new byte[] {1}; }
        };
        res.start(xid, XAResource.TMNOFLAGS);
        res.commit(xid, true);
        assertEquals("[1, 4, 12]", rowsIn("shard1", "select id from customer order by id").toString());
        xa.close();
    }

    @Test
    public void rejectedStatementsGiveSQLException() throws Exception {
        Statement s = conn.createStatement();
        // Each of these must be refused: a missing SET, two tables in one delete, an insert
        // without the key column, and a range condition on the key.
        String[] bad = {
            "update customer name = 'x' where id = 1",
            "delete from customer, person where id = 1",
            "insert into customer (name) values ('no key')",
            "update customer set name = 'x' where id < 3",
        };
        for (String sql : bad) {
            try {
                s.executeUpdate(sql);
                fail(sql);
            } catch (SQLException expected) {
            }
        }
    }

    @Test
    public void statementFormsRouteAndParse() throws Exception {
        Statement s = conn.createStatement();
        // execute returns true for a query, with its rows left on getResultSet, and false for an
        // update.
        assertTrue(s.execute("select id from customer"));
        assertEquals(4, ((DbsResultSet) s.getResultSet()).getRows().size());
        // This delete removes id 1 from shard1, which is why the mixed insert below finds only 4
        // there.
        assertFalse(s.execute("delete from customer where id = 1"));

        // a negative key takes the floor modulo: -1 goes to virtual shard 4, on shard 2
        PreparedStatement neg = conn.prepareStatement("insert into customer (id, name) values (?, 'neg')");
        neg.setInt(1, -1);
        neg.executeUpdate();
        assertEquals("[-1, 2, 3]", rowsIn("shard2", "select id from customer order by id").toString());
        // the first placeholder binds parameter 1, whatever column it stands in
        PreparedStatement ps = conn.prepareStatement("insert into customer (name, id) values ('mixed', ?)");
        ps.setInt(1, 5);
        assertEquals(1, ps.executeUpdate());
        // Id 5 lands on shard1 beside 4.
        assertEquals("[4, 5]", rowsIn("shard1", "select id from customer order by id").toString());
        // The doubled quote inside the literal must be stored as a single apostrophe.
        assertEquals(1, s.executeUpdate("update customer set name = 'O''Brien' where id = 3"));
        assertEquals("[O'Brien]", rowsIn("shard2", "select name from customer where id = 3").toString());

        // Built with the no-argument constructor and then init; it must route and run like a
        // statement from prepareStatement.
        DbsPreparedStatement pooled = new DbsPreparedStatement();
        pooled.init((DbsConnection) conn, "select name from customer where id = ?");
        pooled.setInt(1, 5);
        ResultSet rs = pooled.executeQuery();
        assertTrue(rs.next());
        assertEquals("mixed", rs.getString(1));

        ClientConfig other = new ClientConfig();
        // Parsing first with the connection's config and then with a new one checks that the
        // result keeps the config it was given.
        SQLParser.parse(((DbsConnection) conn).getClientConfig(), "delete from customer where id = 9");
        assertSame(other, SQLParser.parse(other, "delete from customer where id = 9").getConfig());
    }

    @Test
    public void idleConnectionAndSenderThread() throws Exception {
        // A new connection that has run nothing has no current shard.
        assertNull(((DbsConnection) DriverManager.getConnection(URL)).getCurrentShardConfig());
        // Null collaborators and an empty queue; the thread must end once interrupted, within a
        // five-second join.
        MessageSenderThread sender = new MessageSenderThread(null, null,
                new LinkedBlockingQueue<com.lorririo.messaging.model.AbstractMessage>(), null);
        sender.start();
        sender.interrupt();
        sender.join(5000);
        assertFalse(sender.isAlive());
    }
}
