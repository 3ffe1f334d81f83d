package com.lorririo.messaging.tribes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.catalina.tribes.Member;
import org.apache.catalina.tribes.MembershipListener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lorririo.messaging.MessageConsumer;
import com.lorririo.messaging.MessagingException;
import com.lorririo.messaging.model.AbstractMessage;
import com.lorririo.messaging.model.CommandMessage;
import com.lorririo.messaging.model.StatementMessage;

public class TribesMessagingTest {

    static final String MCAST = "228.0.0.9";
    /**
     * This queue is static, shared by all tests and never cleared, so anything a test leaves in it
     * is what the next poll returns first.
     */
    static final BlockingQueue<AbstractMessage> received = new LinkedBlockingQueue<AbstractMessage>();
    static TribesServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        MessageConsumer consumer = new MessageConsumer() {
            public void processAsync(AbstractMessage msg) {
            }

            // Every message handled here goes into received, including the PING sent for the
            // request-reply check, so that PING stays queued after the test. Commands get a
            // PING_ACK reply and any other message gets null.
            public AbstractMessage processSync(AbstractMessage msg) {
                received.add(msg);
                return msg instanceof CommandMessage ? new CommandMessage("PING_ACK") : null;
            }
        };
        MembershipListener members = new MembershipListener() {
            public void memberAdded(Member member) {
            }

            public void memberDisappeared(Member member) {
            }
        };
        server = new TribesServer("127.0.0.1", 4300, MCAST, consumer, members, "TEST_TOPIC", 1, 2);
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    private Properties localhost() {
        Properties prop = new Properties();
        // Sets the receive host to loopback, the same address passed to the server in startServer.
        prop.put("tribes.receive.host", "127.0.0.1");
        return prop;
    }

    @Test
    public void consumerReceivesCommandAndStatement() throws Exception {
        TribesProducerHelper helper = TribesProducerHelper.getInstance(MCAST, localhost());
        helper.send("TEST_TOPIC", new CommandMessage("PAUSE", new String[] {"7", "ok"}));
        // If no message arrives within ten seconds, poll gives null, and the next line then fails
        // with a NullPointerException rather than an assertion error.
        CommandMessage cmd = (CommandMessage) received.poll(10, TimeUnit.SECONDS);
        assertEquals("PAUSE", cmd.getMessageText());
        assertArrayEquals(new String[] {"7", "ok"}, cmd.getParams());

        TribesMessageProducer producer = new TribesMessageProducer(MCAST, "conn-1", localhost());
        StatementMessage stmt = new StatementMessage(2);
        stmt.setSql("insert into customer values (?, ?)");
        stmt.setObject(1, 5);
        stmt.setObject(2, "Smith");
        stmt.setSequence(1);
        stmt.setTransactionId("tx-1");
        stmt.addTargetShard((short) 2);
        stmt.setTopic("TEST_TOPIC");
        producer.send(stmt);
        StatementMessage got = (StatementMessage) received.poll(10, TimeUnit.SECONDS);
        assertEquals(stmt, got);
        // The statement never had a connection id set, so this expects the producer to add the
        // conn-1 it was built with.
        assertEquals("conn-1", got.getConnectionId());
        assertEquals(2, (short) got.getTargetShards().get(0));

        CommandMessage ping = new CommandMessage("PING");
        ping.setTopic("TEST_TOPIC");
        // The consumer builds this reply from its text alone, so the conn-1 checked below must be
        // added somewhere on the round trip.
        AbstractMessage reply = producer.sendAndReceive(ping);
        assertEquals("PING_ACK", ((CommandMessage) reply).getMessageText());
        assertEquals("conn-1", reply.getConnectionId());
        producer.close();
    }

    @Test
    public void sendToUnknownTopicFails() {
        try {
            TribesProducerHelper.getInstance(MCAST, localhost()).send("NO_SUCH_TOPIC", new CommandMessage("PING"));
            // fail throws AssertionError, which the catch below does not handle, so a send that
            // returns normally fails the test.
            fail();
        } catch (MessagingException expected) {
            assertTrue(expected.getMessage().contains("NO_SUCH_TOPIC"));
        }
    }
}
