/*
 * Runs the management side over multicast: ManagementService started in this JVM or in a child
 * JVM, and a Monitor watching group membership. One test sends client and replicate stat messages
 * on the service topic and polls dbs_management until the rows appear. Another checks that the
 * service exits with status 0 and a log line when it has no properties. The monitor test waits for
 * an agent to join and then leave, and then feeds a STATUS command into the agent state cache.
 */
package com.lorririo.management;

import static com.lorririo.jdbc.DriverTest.rowsIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.apache.catalina.tribes.Member;
import org.junit.Test;

import com.lorririo.core.util.ClientStats;
import com.lorririo.core.util.ReplicateStats;
import com.lorririo.messaging.model.ClientPerfStatMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.model.ReplicatePerfStatMessage;
import com.lorririo.messaging.tribes.TribesProducerHelper;
import com.lorririo.messaging.tribes.TribesServer;

/**
 * Runs the ManagementService from conf/ManagementService.properties and a Monitor beside it.
 */
public class ManagementServiceTest {

    /**
     * Polls every 200 ms for up to ten seconds until the query returns a row, then queries once
     * more and returns that result, which may still be empty.
     */
    static List<String> waitForRows(String sql) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (rowsIn("dbs_management", sql).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        return rowsIn("dbs_management", sql);
    }

    @Test
    public void perfStatMessagesAreStoredByPerfDb() throws Exception {
        System.setProperty("java.net.preferIPv4Stack", "true");
        Thread service = new Thread(new ManagementService());
        // A daemon thread, so the running service does not keep the JVM alive after the tests.
        service.setDaemon(true);
        service.start();
        // A clock-based id keeps rows left by earlier runs from matching these queries.
        int id = (int) (System.currentTimeMillis() % 1000000);
        ClientStats client = new ClientStats();
        client.setClientId(id);
        client.setReportTimeStamp(new Date());
        client.setReportDurationMs(1000);
        client.setAvgTps(12.5f);
        ReplicateStats replicate = new ReplicateStats();
        replicate.setAgentId(id);
        replicate.setReportTimestamp(new Date());
        replicate.setReportDurationMs(1000);
        replicate.setNumStatements(17);
        // Gives the service time to join the group before anything is sent.
        Thread.sleep(5000);
        TribesProducerHelper producer = TribesProducerHelper.getInstance("224.0.0.5");
        producer.send(ManagementService.TOPIC_NAME, new ClientPerfStatMessage(client));
        producer.send(ManagementService.TOPIC_NAME, new ReplicatePerfStatMessage(replicate));
        assertEquals("[12.5]", waitForRows("select avg_tps from client_perf_stat where client_id = " + id).toString());
        assertEquals("[17]", waitForRows("select num_statements from replicate_perf_stat where agent_id = " + id).toString());
    }

    @Test
    public void withoutItsPropertiesTheServiceLogsAndStops() throws Exception {
        Path dir = Files.createTempDirectory("ms");
        Files.copy(new File("conf/log4j.xml").toPath(), dir.resolve("log4j.xml"));
        // Runs in a temp directory holding only log4j.xml, so the service finds no properties; the
        // child reuses this JVM's classpath.
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                ManagementService.class.getName()).directory(dir.toFile()).redirectErrorStream(true).start();
        // The \A delimiter reads the whole merged output as one token, up to the point where the
        // process closes the stream.
        String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
        assertEquals(0, p.waitFor());
        assertTrue(out, out.contains("No configuration properties retrieved."));
    }

    static boolean sees(Monitor monitor, int port) {
        // Holds the list's lock while scanning, so membership changes cannot interleave with the
        // loop.
        synchronized (monitor.members) {
            for (Member m : monitor.members) {
                if (m.getPort() == port) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void monitorSeesAnAgentJoinAndLeaveAndKeepsItsState() throws Exception {
        System.setProperty("java.net.preferIPv4Stack", "true");
        Monitor monitor = new Monitor();
        // The agent on port 8093 joins the same group; sees recognises it by that port.
        TribesServer agent = new TribesServer("127.0.0.1", 8093, "224.0.0.5", new StatusMessageConsumer(),
                new ManagementService(), "AGENT-7", 1, 1);
        long end = System.currentTimeMillis() + 10000;
        while (!sees(monitor, 8093) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue(sees(monitor, 8093));
        agent.shutdown();
        end = System.currentTimeMillis() + 10000;
        while (sees(monitor, 8093) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue(!sees(monitor, 8093));

        // The STATUS arguments are the agent id, the message, the timestamp in milliseconds and
        // the transaction count, as the assertions read them back for agent 7.
        monitor.messageReceived(new CommandMessage("STATUS", new String[] { "7", "ok", "1000", "42" }), null);
        AgentState state = AgentStateCache.get(7);
        assertEquals(Const.STATE_RUNNING, state.getState());
        assertEquals("ok", state.getStatusMessage());
        assertEquals(1000, state.getStatusDate().getTime());
        assertEquals(42, state.getTxCount());
    }
}
