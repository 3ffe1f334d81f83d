/*
 * Starts three agents from conf/agent1.properties, agent2.properties and agent3.properties on
 * freshly created customer tables in shard1, shard2 and shard1_backup. It then writes through the
 * lorririo driver with conf/messaging and polls shard1_backup to see the rows arrive. startAgents
 * is synchronized and guarded by a static flag, so AdminTest can call it too and the agents start
 * only once per JVM. The other tests pause and resume the backup through AgentHelper, check the
 * error lines Agent logs, and drive MessageAssemblyConsumer and AgentConsumerFactory directly
 * without messaging.
 */
package com.lorririo.agent;

import static com.lorririo.jdbc.DriverTest.rowsIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lorririo.admin.legacy.AgentHelper;
import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommitMessage;
import com.lorririo.messaging.model.MessageGroup;
import com.lorririo.messaging.model.StatementMessage;
import com.lorririo.core.config.ConfigException;
import com.lorririo.core.config.ConfigReader;
import com.lorririo.core.config.DeploymentConfig;

/**
 * Starts the primary, the backup and the master agent of conf/deployment-config.xml and writes through
 * the driver with messaging enabled (conf/messaging): replication brings the rows to the backup's
 * database, and the master answers the selects over all shards.
 */
public class AgentTest {

    /** Waits up to 10 s for the backup to replicate the customer row, and returns what it holds. */
    static List<String> replicatedName(int id) throws Exception {
        String sql = "select name from customer where id = " + id;
        long end = System.currentTimeMillis() + 10000;
        // The row reaches the backup some time after the commit, so this loop polls every 200 ms.
        // An empty list after 10 s is returned as it is, and the caller's assert fails on it.
        while (rowsIn("shard1_backup", sql).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        return rowsIn("shard1_backup", sql);
    }

    static void insert(int id, String name) throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:lorririo:conf/messaging")) {
            // With autocommit off, the insert takes effect through the explicit commit below.
            conn.setAutoCommit(false);
            conn.createStatement().executeUpdate("insert into customer (id, name) values (" + id + ", '" + name + "')");
            conn.commit();
        }
    }

    /**
     * Read and set only inside the synchronized startAgents.
     */
    static boolean started;

    /** Starts the two agents once for all the test classes that need them. */
    @BeforeClass
    public static synchronized void startAgents() throws Exception {
        if (started) {
            return;
        }
        // The flag is set before any work, so a startup that throws is not tried again by a later
        // caller.
        started = true;
        // Set before the first driver or channel opens a socket, since the JVM reads this property
        // when its networking starts.
        System.setProperty("java.net.preferIPv4Stack", "true");
        for (String db : new String[] { "shard1", "shard2", "shard1_backup" }) {
            try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/" + db + "?useSSL=false",
                    "lorririo", "lorririo")) {
                Statement s = c.createStatement();
                s.executeUpdate("drop table if exists customer");
                // Dropping and re-creating the table gives each JVM run empty customer tables, so
                // ids from an earlier run cannot collide.
                s.executeUpdate("create table customer (id int primary key, name varchar(40))");
            }
        }
        Agent primary = new Agent(new File("conf/agent1.properties"));
        Agent backup = new Agent(new File("conf/agent2.properties"));
        Agent master = new Agent(new File("conf/agent3.properties"));
        primary.runAgent();
        backup.runAgent();
        master.runAgent();
        // A fixed pause gives the three agents time to start and join before the first write is
        // sent.
        Thread.sleep(3000);
        // Loading the driver class lets it register with DriverManager, so the jdbc:lorririo URLs
        // in insert resolve.
        Class.forName("com.lorririo.jdbc.Driver");
    }

    @Test
    public void backupReplicatesWhatThePrimaryLogs() throws Exception {
        insert(4, "replicated");
        // The primary's shard1 holds the row as soon as insert returns, while the backup needs
        // replicatedName's polling.
        assertEquals("[replicated]", rowsIn("shard1", "select name from customer where id = 4").toString());
        assertEquals("[replicated]", replicatedName(4).toString());
    }

    @Test
    public void theMasterAnswersASelectOverAllShards() throws Exception {
        // id 5 lands on shard 1, id 7 on shard 2
        insert(5, "first");
        insert(7, "second");
        List<String> names = new ArrayList<String>();
        try (Connection conn = DriverManager.getConnection("jdbc:lorririo:conf/messaging")) {
            ResultSet rs = conn.createStatement().executeQuery("select id, name from customer");
            while (rs.next()) {
                names.add(rs.getString("name"));
            }
        }
        // Checking with contains keeps the test independent of the row order and of rows that
        // other tests left behind.
        assertEquals(true, names.contains("first"));
        assertEquals(true, names.contains("second"));
    }

    @Test
    public void aPausedBackupReplicatesOnlyOnceResumed() throws Exception {
        DeploymentConfig dc = ConfigReader.INSTANCE.loadDeploymentConfig(new File("conf/deployment-config.xml"));
        AgentHelper backup = new AgentHelper(dc, dc.getAgentConfig(2));
        backup.pauseAgent();
        // This gives the pause time to take effect before the insert is sent.
        Thread.sleep(500);
        try {
            insert(8, "paused");
            Thread.sleep(2000);
            // Two seconds without the row in shard1_backup show that the paused backup held the
            // change back.
            assertEquals("[]", rowsIn("shard1_backup", "select name from customer where id = 8").toString());
        } finally {
            // The backup is resumed even when the assert fails, so later tests do not find it
            // paused.
            backup.resumeAgent();
        }
        assertEquals("[paused]", replicatedName(8).toString());
    }

    @Test
    public void aMissingOrWrongConfigFileLogsTheUsageOrErrorLine() throws Exception {
        StringWriter log = new StringWriter();
        // The appender collects what Agent logs, so the lines from both main calls below can be
        // searched.
        Logger.getLogger(Agent.class).addAppender(new WriterAppender(new SimpleLayout(), log));
        Agent.main(new String[0]);
        Agent.main(new String[] { "conf/none.properties" });
        String text = log.toString();
        assertEquals(true, text.contains("Incorrect command line usage, please provide [config-file]"));
        assertEquals(true, text.contains("Invalid location specified for configuration files: conf/none.properties"));
    }

    @Test
    public void aCommitThatStopsWaitingLeavesItsGroupToTheLastStatement() throws Exception {
        final List<AbstractMessage> processed = new ArrayList<AbstractMessage>();
        MessageAssemblyConsumer assembly = new MessageAssemblyConsumer();
        assembly.setConsumer(new MessageConsumer() {
            public void processAsync(AbstractMessage msg) { processed.add(msg); }
            public AbstractMessage processSync(AbstractMessage msg) { return null; }
        });
        // The 50 ms wait lets processSync on the commit give up quickly. The commit announces one
        // message, but its statement has not arrived yet.
        assembly.setCommitWaitTimeout(50);
        CommitMessage commit = new CommitMessage();
        commit.setMessageCount((short) 1);
        StatementMessage stmt = new StatementMessage();
        stmt.setSequence(1);
        // Both messages get the same connection id and transaction id, so they belong to one
        // group.
        for (AbstractMessage m : new AbstractMessage[] { commit, stmt }) {
            m.setConnectionId("c");
            m.setTransactionId("late");
        }
        try {
            assembly.processSync(commit);
            fail("the commit did not time out");
        } catch (IllegalStateException expected) {
        }
        // The statement that arrives after the commit gave up is still passed on by itself, giving
        // exactly one processed message.
        assembly.processSync(stmt);
        assertEquals(1, processed.size());
        assertEquals("late", processed.get(0).getTransactionId());
        assertEquals("open", new MessageGroup("open").getTransactionId());
    }

    @Test
    public void anAgentWhoseDriverDoesNotLoadGetsNoConsumer() throws Exception {
        File conf = File.createTempFile("deployment", ".xml");
        // jdbc.driver names a class that cannot be loaded, so createConsumer is expected to throw
        // a ConfigException.
        Files.write(conf.toPath(), ("<deployment><network multicast=\"224.0.0.5\"/><server name=\"s\"><agent id=\"9\" role=\"primary\">"
                + "<property name=\"jdbc.driver\" value=\"no.such.Driver\"/></agent></server></deployment>").getBytes());
        try {
            new AgentConsumerFactory(null, conf, 9).createConsumer();
            fail("a consumer without its driver");
        } catch (ConfigException expected) {
        }
    }
}
